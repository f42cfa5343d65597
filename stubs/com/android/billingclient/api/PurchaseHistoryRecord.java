// Stand-in for Play Billing's PurchaseHistoryRecord: the library is not served by any registry here; only the members EZFit calls.
package com.android.billingclient.api;

/** One past purchase. EZFit reads nothing from it. */
public class PurchaseHistoryRecord {
}
