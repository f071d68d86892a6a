/*
 * Stand-in for the ad service's request, not the ad SDK: it asks for nothing.
 */
package com.google.ads;

public class AdRequest {
}
