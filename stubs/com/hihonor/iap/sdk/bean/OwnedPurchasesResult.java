// Stand-in for the IAP SDK's bean com.hihonor.iap.sdk.bean.OwnedPurchasesResult: the purchases owned (each as JSON), their signatures and a continuation token.
package com.hihonor.iap.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OwnedPurchasesResult implements Serializable {
    private String continueToken;
    private List<String> purchaseList = new ArrayList<>();
    private List<String> sigList = new ArrayList<>();
    private String sigAlgorithm;

    public String getContinueToken() { return continueToken; }
    public List<String> getPurchaseList() { return purchaseList; }
    public List<String> getSigList() { return sigList; }
    public String getSigAlgorithm() { return sigAlgorithm; }
}
