/*
 * STAND-IN for Google Play Billing Library's com.android.billingclient.api.BillingClientStateListener (7.x API shape),
 * compiled from stubs/. The billing stand-in answers unpaid; see BillingClient.java.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
