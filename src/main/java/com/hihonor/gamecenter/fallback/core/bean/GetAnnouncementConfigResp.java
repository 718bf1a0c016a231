package com.hihonor.gamecenter.fallback.core.bean;

/** Server answer carrying the announcement config. */
public class GetAnnouncementConfigResp {
    private AnnouncementsConfig data;

    public AnnouncementsConfig getData() {
        return data;
    }
}
