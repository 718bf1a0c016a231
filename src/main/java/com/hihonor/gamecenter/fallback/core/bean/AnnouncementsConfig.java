package com.hihonor.gamecenter.fallback.core.bean;

import java.util.ArrayList;

/** The announcements configured for the game. */
public class AnnouncementsConfig {
    private ArrayList<UnionAnnouncements> announcements;

    public ArrayList<UnionAnnouncements> getAnnouncements() {
        return announcements;
    }
}
