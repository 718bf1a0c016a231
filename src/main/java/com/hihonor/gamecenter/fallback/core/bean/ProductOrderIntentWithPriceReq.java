package com.hihonor.gamecenter.fallback.core.bean;

/** A purchase request of the game that names its own price. */
public class ProductOrderIntentWithPriceReq extends ProductOrderIntentReq {
    private String currency;
    private long price;
    private String productName;
    private String productDesc;

    public String getCurrency() {
        return currency;
    }

    public long getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }
}
