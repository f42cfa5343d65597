// Stand-in for Play Billing's PurchasesUpdatedListener: the library is not served by any registry here; only the members EZFit calls.
package com.android.billingclient.api;

import java.util.List;

/** Told when purchases change. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
