package com.hihonor.gamecenter.fallback.core.bean;

import java.util.ArrayList;

/** Server answer carrying the union activities of the logged-in account. */
public class GetActivitiesConfigResp extends BaseRespBean {
    private ArrayList<UnionActivities> data;

    public ArrayList<UnionActivities> getData() {
        return data;
    }
}
