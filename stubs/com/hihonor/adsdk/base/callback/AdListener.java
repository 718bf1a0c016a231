// Stand-in for the ad SDK's ad event listener (com.hihonor.adsdk.base.callback.AdListener).
package com.hihonor.adsdk.base.callback;

public interface AdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdImpression();

    void onAdImpressionFailed(int code, String msg);

    void onAdSkip(int countdown);

    default void onMiniAppStarted() {
    }
}
