package REMOVE_ADS;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import utility.GamePreferences;

/**
 * Play Billing wrapper of the coin market. A screen subclasses it, calls InitPurchase, then
 * StartPurchase for a row. Coin packs are consumed before their coins are reported through
 * onPurchasesUpdated; Remove Ads is acknowledged, then onPurchasesRemoveAds stops interstitials and
 * banners. A purchase that billing does not complete ends in onPurchasesCanceled. All callbacks
 * arrive on the main thread.
 */
public abstract class PurchaseHelper {
    private static final String TAG = "__PurchaseHelper__";
    private static final String SKU_REMOVE_ADS = "callbreakplusremoveads";

    /**
     * The products, in row order: CoinMarket pairs entry i with json/coinmarket.json entry i and
     * with product i of onSkuDetailsResponse.
     */
    public String[] PurchaseSkuCoin = {
            "callbreakpluscoinspack1",
            "callbreakpluscoinspack2",
            "callbreakpluscoinspack3",
            "callbreakpluscoinspack4",
            "callbreakpluscoinspack5",
            "callbreakpluscoinspack6",
            SKU_REMOVE_ADS
    };

    private Activity activity;
    private BillingClient billingClient;
    // The row of each product a purchase was started for, so that a completed purchase knows its coins.
    private final HashMap<String, PurchaseData> startedPurchases = new HashMap<>();

    public abstract void onPurchasesAlreadyOwned();

    public abstract void onPurchasesCanceled();

    public abstract void onPurchasesUpdated(PurchaseData purchaseData, int qty);

    /** The products in PurchaseSkuCoin order, or an empty list when billing does not list them all. */
    public abstract void onSkuDetailsResponse(List<ProductDetails> list);

    /** Remove Ads bought or restored: pref Pur stops interstitials and banners; counts the achievement. */
    public void onPurchasesRemoveAds() {
        GamePreferences.setIsPurchase(true);
        GamePreferences.a_setRemoveAds(GamePreferences.a_getRemoveAds() + 1);
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            Log.d(TAG, "onPurchasesUpdated: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases)
                    HandlePurchase(purchase);
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                onPurchasesAlreadyOwned();
                QueryOwnedPurchases();
            } else {
                onPurchasesCanceled();
            }
        }
    };

    public void InitPurchase(Activity activity) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingClient == null)
                    return;
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    onSkuDetailsResponse(new ArrayList<ProductDetails>());
                    return;
                }
                QueryProductDetails();
                QueryOwnedPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    private void QueryProductDetails() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String sku : PurchaseSkuCoin) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(BillingClient.ProductType.INAPP).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                List<ProductDetails> ordered = new ArrayList<>();
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (String sku : PurchaseSkuCoin) {
                        for (ProductDetails details : productDetailsList) {
                            if (details.getProductId().equals(sku)) {
                                ordered.add(details);
                                break;
                            }
                        }
                    }
                }
                // Rows are paired by index, so a partial list is dropped and the rows keep their JSON prices.
                if (ordered.size() != PurchaseSkuCoin.length)
                    ordered.clear();
                onSkuDetailsResponse(ordered);
            }
        });
    }

    /** Restores Remove Ads, and finishes coin packs that were paid for but not yet consumed. */
    private void QueryOwnedPurchases() {
        if (billingClient == null)
            return;
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : purchases)
                        HandlePurchase(purchase);
                }
            }
        });
    }

    /** A pending purchase grants nothing until it is completed. */
    private void HandlePurchase(final Purchase purchase) {
        if (billingClient == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
            return;
        for (String sku : purchase.getProducts()) {
            if (sku.equals(SKU_REMOVE_ADS))
                AcknowledgeRemoveAds(purchase);
            else
                ConsumeCoins(purchase, startedPurchases.get(sku));
        }
    }

    private void AcknowledgeRemoveAds(Purchase purchase) {
        if (purchase.isAcknowledged()) {
            onPurchasesRemoveAds();
            return;
        }
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    onPurchasesRemoveAds();
                else
                    onPurchasesCanceled();
            }
        });
    }

    /**
     * A pack bought while no row of it was started here (found at start-up) stays unconsumed. Buying
     * that pack again then answers ITEM_ALREADY_OWNED, and the query that follows brings it back here
     * with its row.
     */
    private void ConsumeCoins(final Purchase purchase, final PurchaseData purchaseData) {
        if (purchaseData == null)
            return;
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    onPurchasesUpdated(purchaseData, purchase.getQuantity());
                else
                    onPurchasesCanceled();
            }
        });
    }

    /** A row priced from the JSON has no billing product, so it cannot be bought. */
    public void StartPurchase(PurchaseData purchaseData) {
        ProductDetails details = purchaseData.getProductDetails();
        if (details == null) {
            onPurchasesCanceled();
            return;
        }
        startedPurchases.put(purchaseData.getSku(), purchaseData);
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())).build();
        if (billingClient.launchBillingFlow(activity, params).getResponseCode() != BillingClient.BillingResponseCode.OK)
            onPurchasesCanceled();
    }

    public void DestroyBillingClient() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }
}
