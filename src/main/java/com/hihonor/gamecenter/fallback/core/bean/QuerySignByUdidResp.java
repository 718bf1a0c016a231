/*
 * Answer of the device agreement query, with the sign state in data.
 */
package com.hihonor.gamecenter.fallback.core.bean;

public class QuerySignByUdidResp extends BaseRespBean {
    private QuerySignByUdidBean data;

    public QuerySignByUdidBean getData() {
        return data;
    }
}
