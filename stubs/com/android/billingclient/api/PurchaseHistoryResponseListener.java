// Stand-in for Play Billing's PurchaseHistoryResponseListener: the library is not served by any registry here; only the members EZFit calls.
package com.android.billingclient.api;

import java.util.List;

/** Gets the answer of queryPurchaseHistoryAsync. */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
