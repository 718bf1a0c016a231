package com.hihonor.gamecenter.fallback.core.bean;

/**
 * Whether the device signed the agreement, and its latest version; the texts of what changed
 * when an older version was signed.
 */
public class QuerySignByUdidBean {
    private boolean hasUUIDAgreed;
    private boolean hasUUIDAgreedLatest;
    private String agreementUpdateContent;
    private String privacyUpdateContent;

    public boolean getHasUUIDAgreed() {
        return hasUUIDAgreed;
    }

    public boolean getHasUUIDAgreedLatest() {
        return hasUUIDAgreedLatest;
    }

    public String getAgreementUpdateContent() {
        return agreementUpdateContent;
    }

    public String getPrivacyUpdateContent() {
        return privacyUpdateContent;
    }
}
