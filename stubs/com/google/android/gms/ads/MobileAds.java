// Stand-in for Google Mobile Ads' MobileAds: the library is not served by any registry here; only the members EZFit calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Start-up of the ads SDK: there is nothing to start, so the listener is told at once. */
public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
