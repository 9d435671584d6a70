/*
 * Test store for the billing client. install() places it in BillingClient.store and uninstall()
 * puts a plain Store back. Product queries return one detail per requested id, priced by the id's
 * position in the list. A purchase flow adds the product to owned and reports it unacknowledged;
 * purchase queries report every owned product as acknowledged. Tokens are "t" plus an index into
 * remembered, so consume and acknowledge map a token back to its product.
 */
package com.android.billingclient.api;

import android.app.Activity;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test hook for the billing stand-in (see BillingClient.store): a store that lists the products it
 * is asked for at "$N.99", completes every purchase flow, and consumes / acknowledges what it sold.
 * Purchases not yet consumed are owned and listed by queryPurchasesAsync.
 */
public class PaidStore extends BillingClient.Store {
    /**
     * Public so a test can preset or inspect what is owned; the same id may appear more than once.
     */
    public final List<String> owned = new ArrayList<>();
    /**
     * Grows on every purchase() call, so the same product gets a new token each time: buying "x"
     * yields t0, and a later query yields t1.
     */
    private final List<String> remembered = new ArrayList<>();
    private int tokens;

    public static PaidStore install() {
        PaidStore store = new PaidStore();
        BillingClient.store = store;
        return store;
    }

    public static void uninstall() {
        BillingClient.store = new BillingClient.Store();
    }

    @Override
    List<ProductDetails> productDetails(QueryProductDetailsParams params) {
        List<ProductDetails> list = new ArrayList<>();
        try {
            // The price comes from the position: asking for two ids gives "$0.99" and "$1.99".
            for (int i = 0; i < params.productList.size(); i++)
                list.add(new ProductDetails("{\"productId\":\"" + params.productList.get(i).productId
                        + "\",\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$" + i + ".99\"}}"));
        } catch (JSONException e) {
            // The checked JSON error is turned into a test failure.
            throw new AssertionError(e);
        }
        return list;
    }

    @Override
    List<Purchase> purchases(QueryPurchasesParams params) {
        List<Purchase> list = new ArrayList<>();
        for (String productId : owned)
            list.add(purchase(productId, true));
        return list;
    }

    @Override
    void purchaseFlow(Activity activity, BillingFlowParams params, PurchasesUpdatedListener listener) {
        // Only the first product in the flow is bought.
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        owned.add(productId);
        // The listener is called before this method returns, with an empty debug message.
        listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(purchase(productId, false)));
    }

    @Override
    int consume(String purchaseToken) {
        // Removes one occurrence of the product, so consuming the same token twice gives OK and
        // then ITEM_NOT_OWNED.
        return owned.remove(productOf(purchaseToken)) ? BillingClient.BillingResponseCode.OK : BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
    }

    @Override
    int acknowledge(String purchaseToken) {
        // Acknowledging changes nothing; it only checks that the product is still owned.
        return owned.contains(productOf(purchaseToken)) ? BillingClient.BillingResponseCode.OK : BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
    }

    private Purchase purchase(String productId, boolean acknowledged) {
        remembered.add(productId);
        try {
            return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"t" + (remembered.size() - 1)
                    + "\",\"purchaseState\":0,\"quantity\":1,\"acknowledged\":" + acknowledged + "}", "");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private String productOf(String purchaseToken) {
        // Drops the leading "t" and reads the index, so only tokens made by purchase() resolve.
        return remembered.get(Integer.parseInt(purchaseToken.substring(1)));
    }
}
