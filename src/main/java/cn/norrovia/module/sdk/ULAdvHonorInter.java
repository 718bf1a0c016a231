/*
 * Wraps the Honor SDK's interstitial express ad and keeps at most one loaded ad in the ad field.
 * initAdv checks for an activity, marks init as done and preloads. loadAdv requests a single ad
 * for the slot, and on success stores it and sets STATE_READY. showAdv attaches listeners and asks
 * the SDK to show the ad on the current activity, so no container view is created here. A close
 * clears ad and preloads; an impression failure clears it, sets STATE_FAILED and calls
 * retryLoadAdv.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.NorroVia;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.adv.AdvManager;
import cn.norrovia.base.adv.AdvReporter;
import cn.norrovia.base.Logger2;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.interstitial.InterstitialAdLoad;

/**
 * 插页广告
 */
public class ULAdvHonorInter extends ULAdvObjectBase {

    private static final String TAG = "ULAdvHonorInter";

    // 资源
    private InterstitialExpressAd ad;

    public ULAdvHonorInter(String id) {
        // The third argument is the class's simple name plus an underscore and the id, e.g. id 9
        // gives ULAdvHonorInter_9.
        super(id, AdvManager.AdvType.inter.name(), String.format("%s%s%s", ULAdvHonorInter.class.getSimpleName(), "_", id));
    }

    @Override
    public void showAdv(JsonObject data) {
        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", getAdvId()));
        // Listeners are attached at show time, so each show installs a fresh listener on the held
        // ad.
        if (ad != null) {
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdSkip(int countdownSecond) {
                    Logger2.info(TAG, "onAdSkip:" + countdownSecond);
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdSkip", getAdvId()));
                }

                @Override
                public void onAdClicked() {
                    Logger2.info(TAG, "onAdClicked: ");
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdClicked", getAdvId()));
                    notifyClicked(null);
                }

                @Override
                public void onAdClosed() {
                    Logger2.info(TAG, "onAdClosed: ");
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdClose", getAdvId()));
                    // The field is cleared before preloading, so a showAdv call arriving before
                    // the next load finishes fails instead of reusing the closed ad.
                    ad = null;
                    notifyClosed(null);
                    // Since only one ad is held, every close starts a new preload instead of
                    // checking a buffer.
                    preloadAdv();
                }

                @Override
                public void onAdImpression() {
                    Logger2.info(TAG, "onAdImpression: ");
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdImpression", getAdvId()));
                    notifyShowed(null);
                }

                @Override
                public void onAdImpressionFailed(int errorCode, String errorMsg) {
                    // Combines both values into one text, e.g. 4 and "z" give "code=4,msg=z".
                    String e = String.format("code=%s,msg=%s", errorCode, errorMsg);
                    Logger2.info(TAG, "onAdImpressionFailed:" + e);
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdImpressionFailed", e, getAdvId()));
                    // The failed ad is dropped, so the retry has to supply a new one before the
                    // next show can succeed.
                    ad = null;
                    notifyShowFailed("onAdImpressionFailed:" + e);
                    setLoadState(STATE_FAILED);
                    retryLoadAdv();
                }

                @Override
                public void onMiniAppStarted() {
                    Logger2.info(TAG, "onMiniAppStarted");
                }
            });
            // The ad is shown on NorroVia's current activity, while initAdv only checks
            // NorroViaManager's activity.
            ad.show(NorroVia.getCurrentActivity());
        } else {
            Logger2.error(TAG, "ad is null");
            // With nothing loaded, the show fails at once and a preload is started for later
            // calls.
            notifyShowFailed("ad is null");
            preloadAdv();
        }


    }

    @Override
    public void closeAdv(JsonValue data) {
    }

    @Override
    public String getPlatformName() {
        return ULAdvHonor.class.getSimpleName();
    }

    /**
     * Does nothing when there is no activity, when init is disabled, or when init has already
     * started. advInited is set before loading, so a repeated call never starts a second load.
     */
    @Override
    protected void initAdv() {
        if (NorroViaManager.getActivity() == null) {
            return;
        }
        if (!advEnabled) {
            return;
        }
        if (advInited) {
            return;
        }
        advInited = true;
        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "initAdv", getAdvId()));
        preloadAdv();
    }

    @Override
    protected void loadAdv() {
        Logger2.info(TAG, "loadAdv");

        // No ad count is set, and the load listener receives a single ad rather than a list.
        AdSlot adSlot = new AdSlot.Builder().setSlotId(getAdvId()).build();
        new InterstitialAdLoad.Builder().setAdSlot(adSlot).setInterstitialAdLoadListener(
                new InterstitialAdLoadListener() {
                    @Override
                    public void onAdLoaded(InterstitialExpressAd ad) {
                        Logger2.info(TAG, "onAdLoaded");
                        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "loadAdv", "onAdLoaded", getAdvId()));
                        notifyLoadSuccess();
                        // The qualified name is needed because the callback parameter ad hides the
                        // field of the same name.
                        ULAdvHonorInter.this.ad = ad;
                        setLoadState(STATE_READY);
                    }

                    @Override
                    public void onFailed(String code, String desc) {
                        String e = ULAdvHonor.formatError(code, desc);
                        Logger2.error(TAG, "onFailed:" + e);
                        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "loadAdv", "onFailed", e, getAdvId()));
                        setLoadState(STATE_FAILED);
                        notifyLoadFailed(e);
                        retryLoadAdv();
                    }

                }).build().loadAd();
    }

    @Override
    protected void cleanup() {
    }

}
