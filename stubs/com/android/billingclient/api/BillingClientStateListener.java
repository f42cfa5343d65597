// Stand-in for Play Billing's BillingClientStateListener: the library is not served by any registry here; only the members EZFit calls.
package com.android.billingclient.api;

/** Told how the connection to the billing service went. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
