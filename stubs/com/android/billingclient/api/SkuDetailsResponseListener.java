// Stand-in for Play Billing's SkuDetailsResponseListener: the library is not served by any registry here; only the members EZFit calls.
package com.android.billingclient.api;

import java.util.List;

/** Gets the answer of querySkuDetailsAsync. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
