// Stand-in for the maker's GRS (global route service) SDK: the base info of a lookup, the app and the
// country it is made for.
package com.hihonor.framework.network.grs;

public class GrsBaseInfo {
    private String appName = "";
    private String serCountry = "";

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public String uniqueCode() {
        return appName + "#" + serCountry;
    }
}
