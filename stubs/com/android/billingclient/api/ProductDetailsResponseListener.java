/*
 * STAND-IN for Google Play Billing Library's com.android.billingclient.api.ProductDetailsResponseListener (7.x API shape),
 * compiled from stubs/. The billing stand-in answers unpaid; see BillingClient.java.
 */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
