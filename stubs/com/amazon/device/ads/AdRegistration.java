// Stand-in for the Amazon ads SDK's app registration: it keeps the key and registers nowhere.
package com.amazon.device.ads;

public class AdRegistration {

	static String appKey;

	public static void setAppKey(String key) {
		appKey = key;
	}
}
