/*
 * STAND-IN for Google Play Billing Library's com.android.billingclient.api.BillingClient (7.x API
 * shape), compiled from stubs/ because there is no Play Store here.
 *
 * It answers unpaid: the client connects, a product query lists no products, no purchase is
 * owned, a purchase flow ends without a purchase (ITEM_UNAVAILABLE, delivered to the
 * PurchasesUpdatedListener), and consume / acknowledge answer ITEM_NOT_OWNED. Every callback is
 * delivered on the main looper. App code has no way to make it answer paid.
 *
 * TEST HOOK: the package-private field {@link #store} decides these answers. Only tests (code under
 * src/test/java in this package) replace it, e.g. with a Store that lists products and completes
 * purchases; no main code reads or writes it. A test that replaces it restores the default after.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    /** How the store answers; the default is unpaid. Test hook: only tests replace it. */
    static Store store = new Store();

    /** The unpaid store. A test overrides these methods; they run on the main looper. */
    static class Store {
        List<ProductDetails> productDetails(QueryProductDetailsParams params) {
            return new ArrayList<>();
        }

        List<Purchase> purchases(QueryPurchasesParams params) {
            return new ArrayList<>();
        }

        void purchaseFlow(Activity activity, BillingFlowParams params, PurchasesUpdatedListener listener) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "No product is sold here."), null);
        }

        int consume(String purchaseToken) {
            return BillingResponseCode.ITEM_NOT_OWNED;
        }

        int acknowledge(String purchaseToken) {
            return BillingResponseCode.ITEM_NOT_OWNED;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(answer(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(final QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final boolean connected = ready;
        mainHandler.post(() -> {
            if (connected)
                listener.onProductDetailsResponse(answer(BillingResponseCode.OK), store.productDetails(params));
            else
                listener.onProductDetailsResponse(disconnected(), new ArrayList<>());
        });
    }

    public void queryPurchasesAsync(final QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final boolean connected = ready;
        mainHandler.post(() -> {
            if (connected)
                listener.onQueryPurchasesResponse(answer(BillingResponseCode.OK), store.purchases(params));
            else
                listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
        });
    }

    /** Returns OK when the flow starts; how it ends goes to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(final Activity activity, final BillingFlowParams params) {
        if (!ready)
            return disconnected();
        mainHandler.post(() -> store.purchaseFlow(activity, params, purchasesUpdatedListener));
        return answer(BillingResponseCode.OK);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final boolean connected = ready;
        mainHandler.post(() -> listener.onConsumeResponse(
                connected ? answer(store.consume(params.purchaseToken)) : disconnected(), params.purchaseToken));
    }

    public void acknowledgePurchase(final AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final boolean connected = ready;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(
                connected ? answer(store.acknowledge(params.purchaseToken)) : disconnected()));
    }

    private static BillingResult answer(int responseCode) {
        return new BillingResult(responseCode, "");
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
    }
}
