package com.hihonor.gamecenter.fallback.core.bean;

/**
 * Whether the user signed the agreement, and its latest version; the texts of what changed
 * when an older version was signed.
 */
public class QuerySignByUidBean {
    private boolean hasUIDAgreed;
    private boolean hasUIDAgreedLatest;
    private String agreementUpdateContent;
    private String privacyUpdateContent;

    public boolean getHasUIDAgreed() {
        return hasUIDAgreed;
    }

    public boolean getHasUIDAgreedLatest() {
        return hasUIDAgreedLatest;
    }

    public String getAgreementUpdateContent() {
        return agreementUpdateContent;
    }

    public String getPrivacyUpdateContent() {
        return privacyUpdateContent;
    }
}
