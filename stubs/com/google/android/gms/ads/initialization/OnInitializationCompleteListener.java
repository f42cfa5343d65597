// Stand-in for Google Mobile Ads' OnInitializationCompleteListener: the library is not served by any registry here; only the members EZFit calls.
package com.google.android.gms.ads.initialization;

/** Told when MobileAds.initialize is done. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
