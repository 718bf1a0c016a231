// Stand-in for the IAP SDK's bean com.hihonor.iap.sdk.bean.ProductInfoReq: a query of products by id.
package com.hihonor.iap.sdk.bean;

import java.util.List;

public class ProductInfoReq {
    private int productType;
    private List<String> productIds;

    public int getProductType() { return productType; }
    public void setProductType(int productType) { this.productType = productType; }
    public List<String> getProductIds() { return productIds; }
    public void setProductIds(List<String> productIds) { this.productIds = productIds; }
}
