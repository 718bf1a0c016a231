// Stand-in for the IAP SDK's bean com.hihonor.iap.sdk.bean.IsEnvReadyResult: whether payment can run here, and the country.
package com.hihonor.iap.sdk.bean;

import java.io.Serializable;

public class IsEnvReadyResult implements Serializable {
    private int envStatus;
    private String country;

    public int getEnvStatus() { return envStatus; }
    public void setEnvStatus(int envStatus) { this.envStatus = envStatus; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
}
