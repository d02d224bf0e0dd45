// Stand-in for the Amazon ads SDK's targeting options: the stand-in AdLayout asks for no ad, so
// there is nothing to target.
package com.amazon.device.ads;

public class AdTargetingOptions {
}
