/*
 * Stand-in for the ad service's banner size, not the ad SDK: only the size ActivityGame names.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
