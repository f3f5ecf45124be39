/* Billing stand-in: a product's details, made from the stand-in's catalog. */
package com.android.billingclient.api;

import java.math.BigDecimal;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final BigDecimal price;

    SkuDetails(String sku, String type, BigDecimal price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    /**
     * The price is always in dollars here, while Play localizes the real string.
     */
    public String getPrice() {
        return "$" + price.toPlainString();
    }

    public long getPriceAmountMicros() {
        return price.movePointRight(6).longValueExact();
    }

    @Override
    public String toString() {
        return "SkuDetails: {sku: " + sku + ", type: " + type + ", price: " + getPrice() + "}";
    }
}
