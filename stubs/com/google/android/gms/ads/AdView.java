// Stand-in for Google Mobile Ads' AdView: the library is not served by any registry here; only the members EZFit calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty banner view. No ad is ever available: loadAd posts onAdFailedToLoad to the main thread,
 * to the listener set by the time the post runs.
 */
public class AdView extends View {
    private volatile AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.NO_FILL);
                }
            }
        });
    }
}
