/*
 * Answer of the user agreement query, with the sign state in data.
 */
package com.hihonor.gamecenter.fallback.core.bean;

public class QuerySignByUidResp extends BaseRespBean {
    private QuerySignByUidBean data;

    public QuerySignByUidBean getData() {
        return data;
    }
}
