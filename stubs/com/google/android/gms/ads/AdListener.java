// Stand-in for Google Mobile Ads' AdListener: the library is not served by any registry here; only the members EZFit calls.
package com.google.android.gms.ads;

/** Told how loading an ad went; every method does nothing unless overridden. */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
