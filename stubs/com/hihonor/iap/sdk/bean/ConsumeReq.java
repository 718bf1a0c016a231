// Stand-in for the IAP SDK's bean com.hihonor.iap.sdk.bean.ConsumeReq: consuming (delivering) a purchase by its token.
package com.hihonor.iap.sdk.bean;

public class ConsumeReq {
    private String purchaseToken;

    public String getPurchaseToken() { return purchaseToken; }
    public void setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; }
}
