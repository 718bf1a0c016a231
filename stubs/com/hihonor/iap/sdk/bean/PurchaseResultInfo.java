// Stand-in for the IAP SDK's bean com.hihonor.iap.sdk.bean.PurchaseResultInfo: the result of a pay flow; the purchase as JSON and its signature.
package com.hihonor.iap.sdk.bean;

import java.io.Serializable;

public class PurchaseResultInfo implements Serializable {
    private String purchaseProductInfo;
    private String purchaseProductInfoSig;

    public String getPurchaseProductInfo() { return purchaseProductInfo; }
    public String getPurchaseProductInfoSig() { return purchaseProductInfoSig; }

    @Override
    public String toString() {
        return "PurchaseResultInfo{purchaseProductInfo=" + purchaseProductInfo + ", purchaseProductInfoSig=" + purchaseProductInfoSig + "}";
    }
}
