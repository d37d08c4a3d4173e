/*
 * Stand-in for the Google Mobile Ads interstitial: Main only declares a field of this type and
 * calls nothing on it.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
}
