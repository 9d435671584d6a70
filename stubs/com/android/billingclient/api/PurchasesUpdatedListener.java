/*
 * STAND-IN for Google Play Billing Library's com.android.billingclient.api.PurchasesUpdatedListener (7.x API shape),
 * compiled from stubs/. The billing stand-in answers unpaid; see BillingClient.java.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** purchases is null when the flow ended without a purchase. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
