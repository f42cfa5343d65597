// Stand-in for Play Billing's BillingResult: the library is not served by any registry here; only the members EZFit calls.
package com.android.billingclient.api;

/** The answer code of a billing call (BillingClient.BillingResponseCode). */
public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
