// Stand-in for Play Billing's Purchase: the library is not served by any registry here; only the members EZFit calls.
package com.android.billingclient.api;

/** A purchase and its state (Purchase.PurchaseState). */
public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final int purchaseState;

    public Purchase(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
