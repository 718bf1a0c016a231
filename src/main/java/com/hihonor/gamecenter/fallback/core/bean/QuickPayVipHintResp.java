package com.hihonor.gamecenter.fallback.core.bean;

/** The pay-finish hint (its members come with the pay issue). */
public class QuickPayVipHintResp {
    /** One activity offered after paying. */
    public static class ActivityInfo {
    }
}
