/*
 * Connects to Google Play Billing for one one-time product, identified by Settings.ezfit_vip, and
 * unlocks premium on the given MainActivity once it is bought. The constructor builds the client
 * with a purchase listener and starts the connection. A successful setup triggers the
 * product-details query, whose callback stores the price and the SkuDetails.
 * RetrieveValueForSkuDetails launches the purchase screen from those stored details, so it depends
 * on that query having finished. Results come back through the listener, and purchased or
 * already-owned items both end in ma.activatePremiumVersion().
 */
package miho.ezfit.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import miho.ezfit.MainActivity;
import miho.ezfit.utilities.Settings;

public class EZFitBilling {
    private BillingClient billingClient;
    private MainActivity ma;
    private String ezfitPrice;
    /**
     * Details passed to the purchase flow. The details callback assigns every returned entry in
     * turn, so this holds the last one, and it stays null until a query succeeds.
     */
    private SkuDetails ezfitSkuDetails;

    public EZFitBilling(MainActivity ma) {
        this.ma = ma;
        // The client must exist before startConnection runs, because the setup callback and every
        // later call go through this field.
        billingClient = createBillingClient();
        startConnection();
    }

    private BillingClient createBillingClient() {
        return BillingClient.newBuilder(ma.getApplicationContext()).
                setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                        // A successful update with a non-null list sends each purchase to
                        // handlePurchase. A user cancel is ignored, ITEM_ALREADY_OWNED unlocks
                        // premium directly because the product was bought before, and any other
                        // response code is dropped.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                            for (Purchase purchase : list) {
                                handlePurchase(purchase);
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            // nothing to do when the user cancels
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            ma.activatePremiumVersion();
                        }
                    }
                }).enablePendingPurchases().build();
    }

    private void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup queries product details; on any other result the price
                // and details stay null.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    readyBillingClient();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void readyBillingClient() {
        // Requests details for the single product ID in Settings.ezfit_vip, as a one-time INAPP
        // item rather than a subscription.
        List<String> skuList = new ArrayList<>();
        skuList.add(Settings.ezfit_vip);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null) {
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    String sku = skuDetails.getSku();
                                    String price = skuDetails.getPrice();
                                    // The formatted price text from the store is kept only when
                                    // the returned ID matches the requested product.
                                    if (Settings.ezfit_vip.equals(sku)) {
                                        ezfitPrice = price;
                                    }
                                    ezfitSkuDetails = skuDetails;
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Opens the store purchase screen over ma with the stored details, so call it only after
     * readyBillingClient's query has filled ezfitSkuDetails. The purchase outcome arrives later in
     * the PurchasesUpdatedListener.
     */
    public void RetrieveValueForSkuDetails() {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(ezfitSkuDetails).build();

        BillingResult responseCode = billingClient.launchBillingFlow(ma, flowParams);
        responseCode.getResponseCode();
    }

    /**
     * Only the PURCHASED state unlocks premium; PENDING and UNSPECIFIED_STATE purchases get no
     * action here.
     */
    private void handlePurchase(Purchase purchases) {
        if (purchases.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ma.activatePremiumVersion();
        } else if (purchases.getPurchaseState() == Purchase.PurchaseState.PENDING) {
        } else if (purchases.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
        }
    }

    private void queryPurchase() {
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                            for (PurchaseHistoryRecord purchase : list) {
                            }
                        }
                    }
                });
    }
}
