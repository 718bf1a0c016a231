/*
 * A read-only holder filled from data, unlike the setter-built BaseReqs requests.
 * ProductOrderIntentWithPriceReq adds the price fields on top.
 */
package com.hihonor.gamecenter.fallback.core.bean;

/** A purchase request of the game. */
public class ProductOrderIntentReq {
    private int productType;
    private String productId;
    private String bizOrderNo;
    private String developerPayload;
    /**
     * An int flag rather than a boolean; 0 when absent.
     */
    private int needSandboxTest;

    public int getProductType() {
        return productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public int getNeedSandboxTest() {
        return needSandboxTest;
    }
}
