// Stand-in for the IAP SDK's bean com.hihonor.iap.sdk.bean.ProductOrderIntentReq: a purchase of a product configured in the store.
package com.hihonor.iap.sdk.bean;

public class ProductOrderIntentReq {
    private int productType;
    private String productId;
    private String bizOrderNo;
    private String developerPayload;
    private int needSandboxTest;

    public int getProductType() { return productType; }
    public void setProductType(int productType) { this.productType = productType; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getBizOrderNo() { return bizOrderNo; }
    public void setBizOrderNo(String bizOrderNo) { this.bizOrderNo = bizOrderNo; }
    public String getDeveloperPayload() { return developerPayload; }
    public int getNeedSandboxTest() { return needSandboxTest; }
}
