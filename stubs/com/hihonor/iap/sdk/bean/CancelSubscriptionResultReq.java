// Stand-in for the IAP SDK's bean com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq: cancelling a subscription.
package com.hihonor.iap.sdk.bean;

public class CancelSubscriptionResultReq {
    private String productId;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
}
