// Stand-in for the IAP SDK's bean com.hihonor.iap.sdk.bean.ProductInfoResult: the products found (each as JSON).
package com.hihonor.iap.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductInfoResult implements Serializable {
    private List<String> productInfoList = new ArrayList<>();

    public List<String> getProductInfoList() { return productInfoList; }
}
