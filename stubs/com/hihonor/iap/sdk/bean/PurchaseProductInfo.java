// Stand-in for the IAP SDK's bean com.hihonor.iap.sdk.bean.PurchaseProductInfo: one purchase (order, token, states).
package com.hihonor.iap.sdk.bean;

import java.io.Serializable;

public class PurchaseProductInfo implements Serializable {
    private String productId;
    private String productName;
    private String orderId;
    private String purchaseToken;
    private int purchaseState;
    private int consumptionState;
    private Boolean sandbox;
    private String price;
    private String payMoney;
    private long purchaseTime;

    public String getProductId() { return productId; }
    public String getProductName() { return productName; }
    public String getOrderId() { return orderId; }
    public String getPurchaseToken() { return purchaseToken; }
    public int getPurchaseState() { return purchaseState; }
    public int getConsumptionState() { return consumptionState; }
    public Boolean isSandbox() { return sandbox; }
    public String getPrice() { return price; }
    public String getPayMoney() { return payMoney; }
    public long getPurchaseTime() { return purchaseTime; }
}
