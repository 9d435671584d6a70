package REMOVE_ADS;

import com.android.billingclient.api.ProductDetails;

/**
 * One coin-market row: its product id, the coins it adds (0 for Remove Ads), the price text, the
 * coin-stack drawable, and the billing product, which is null when the row was priced from the
 * bundled JSON and so cannot be bought.
 */
public class PurchaseData {
    private final String sku;
    private final long chipValue;
    private final String priceValue;
    private final int stackID;
    private final ProductDetails productDetails;

    public PurchaseData(String sku, long chipValue, String priceValue, int stackID, ProductDetails productDetails) {
        this.sku = sku;
        this.chipValue = chipValue;
        this.priceValue = priceValue;
        this.stackID = stackID;
        this.productDetails = productDetails;
    }

    public String getSku() {
        return sku;
    }

    public long getChipValue() {
        return chipValue;
    }

    public String getPriceValue() {
        return priceValue;
    }

    public int getStackID() {
        return stackID;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    @Override
    public String toString() {
        return sku + " " + chipValue + " " + priceValue;
    }
}
