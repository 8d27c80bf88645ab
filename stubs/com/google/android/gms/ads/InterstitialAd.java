/*
 * Stand-in for the ad SDK's InterstitialAd, which no registry here serves; ad services are not
 * rebuilt. GenerateOp only declares a field of this type and never calls it.
 */
package com.google.android.gms.ads;

/**
 * An empty class, unlike the SDK's InterstitialAd, which loads and shows full-screen ads.
 */
public class InterstitialAd {
}
