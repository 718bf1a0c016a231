// Stand-in for the IAP SDK's bean com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq: a purchase whose name and price the game gives.
package com.hihonor.iap.sdk.bean;

public class ProductOrderIntentWithPriceReq extends ProductOrderIntentReq {
    private String currency;
    private long price;
    private String productName;
    private String productDesc;

    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public long getPrice() { return price; }
    public void setPrice(long price) { this.price = price; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductDesc() { return productDesc; }
}
