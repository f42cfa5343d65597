// Stand-in for Google Mobile Ads' AdRequest: the library is not served by any registry here; only the members EZFit calls.
package com.google.android.gms.ads;

/** A request for an ad. None is ever served here. */
public class AdRequest {

    /** The error code given to onAdFailedToLoad: no ad to show. */
    static final int NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
