/*
 * STAND-IN for Google Play Billing Library's com.android.billingclient.api.ConsumeResponseListener (7.x API shape),
 * compiled from stubs/. The billing stand-in answers unpaid; see BillingClient.java.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
