// Stand-in for the IAP SDK's bean com.hihonor.iap.sdk.bean.ConsumeResult: a consumed purchase.
package com.hihonor.iap.sdk.bean;

import java.io.Serializable;

public class ConsumeResult implements Serializable {
    private String purchaseToken;

    public String getPurchaseToken() { return purchaseToken; }
}
