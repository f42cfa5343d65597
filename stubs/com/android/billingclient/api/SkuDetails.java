// Stand-in for Play Billing's SkuDetails: the library is not served by any registry here; only the members EZFit calls.
package com.android.billingclient.api;

/** A product for sale: its id and its price as shown to the user. */
public class SkuDetails {
    private final String sku;
    private final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
