// Stand-in for the Amazon ads SDK's app registration: an ad service is not rebuilt here, so the key
// registers nowhere.
package com.amazon.device.ads;

public class AdRegistration {

	public static void setAppKey(String key) {
	}
}
