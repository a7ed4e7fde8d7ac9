package com.elnotra.sdk;

/**
 * A payment request, made by Gson from the game's JSON; price is in cents.
 */
public class PayParams {

    private String productId;

    private String orderId;

    /**
     * Gson leaves a price missing from the JSON at 0.
     */
    private int price;

    private String extension;

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPrice() {
        return price;
    }

    public String getExtension() {
        return extension;
    }
}
