/*
 * Preloads an Honor rewarded video for one slot and shows it on demand in the current activity.
 * initAdv starts the first preload, loadAdv stores a loaded ad in rewardAd and marks the slot
 * ready, and showAdv consumes that stored instance. After a show the reference is cleared: a
 * normal close preloads the next ad, while a video or impression error marks the slot failed and
 * calls retryLoadAdv. Calling showAdv with nothing loaded fails the show and starts a preload.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.Logger2;
import cn.norrovia.base.NorroVia;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.AdvManager;
import cn.norrovia.base.adv.AdvReporter;
import cn.norrovia.base.adv.ULAdvObjectBase;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.reward.RewardAdLoad;

public class ULAdvHonorVideo extends ULAdvObjectBase {
    private static final String logTag = "ULAdvHonorVideo";

    /**
     * Holds the one loaded ad; set only by a successful load and cleared when the ad closes or
     * errors, so a finished instance is not shown a second time.
     */
    private RewardExpressAd rewardAd;

    public ULAdvHonorVideo(String id) {
        // The base name is the class name, an underscore and the slot id, e.g.
        // ULAdvHonorVideo_456.
        super(id, AdvManager.AdvType.video.name(), String.format("%s%s%s", ULAdvHonorVideo.class.getSimpleName(), "_", id));

    }

    @Override
    protected void cleanup() {

    }


    @Override
    public void closeAdv(JsonValue result) {

    }

    @Override
    public void showAdv(JsonObject config) {
        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", getAdvId()));
        if (rewardAd != null) {
            // Clicks and impression failures reach the base class from this listener; the open,
            // reward and close notifications come from the status listener passed to show below.
            rewardAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    Logger2.info(logTag, "onAdClicked: ");
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onAdClicked", getAdvId()));
                    notifyClicked(null);

                }

                @Override
                public void onAdClosed() {
                    Logger2.info(logTag, "onAdClosed: ");
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onAdClose", getAdvId()));
                }

                @Override
                public void onAdImpression() {
                    Logger2.info(logTag, "onAdImpression: ");
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onAdImpression", getAdvId()));
                }

                @Override
                public void onAdImpressionFailed(int code, String msg) {
                    String errorMsg = String.format("code=%s,msg=%s", code, msg);
                    Logger2.error(logTag, "onAdImpressionFailed:" + errorMsg);
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onAdImpressionFailed", errorMsg, getAdvId()));
                    // Clears the ad, fails the show, marks the slot failed and lets the base class
                    // retry loading, in that order.
                    rewardAd = null;
                    notifyShowFailed("onAdImpressionFailed:" + errorMsg);
                    setLoadState(STATE_FAILED);
                    retryLoadAdv();
                }

                @Override
                public void onAdSkip(int countdownSecond) {
                    Logger2.info(logTag, "onAdSkip:" + countdownSecond);
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onAdSkip", getAdvId()));

                }

                /**
                 * 广告打开miniapp回调
                 */
                @Override
                public void onMiniAppStarted() {
                    Logger2.info(logTag, "onMiniAppStarted");
                }

            });
            // Shows in whichever activity NorroVia currently reports as the foreground one.
            rewardAd.show(NorroVia.getCurrentActivity(), new RewardExpressAd.RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    Logger2.info(logTag, "onRewardAdOpened");
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onRewardAdOpened", getAdvId()));
                    // The show counts as successful when the ad opens, not when onAdImpression
                    // fires.
                    notifyShowed(null);
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    Logger2.info(logTag, "onRewarded");
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onRewarded", getAdvId()));
                    // notifyRewarded is sent only from this callback, separately from the close
                    // handled below.
                    notifyRewarded();
                }

                @Override
                public void onRewardAdClosed() {
                    Logger2.info(logTag, "onRewardAdClosed");
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onRewardAdClosed", getAdvId()));
                    // Dropping the used ad before preloadAdv means a showAdv made before the next
                    // load finishes takes the not-ready branch.
                    rewardAd = null;
                    notifyClosed(null);
                    preloadAdv();
                }

                @Override
                public void onVideoError(int code) {
                    String errorStr = String.format("onVideoError:code=%s", code);
                    Logger2.info(logTag, errorStr);
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", errorStr, String.valueOf(code), getAdvId()));
                    // Video errors also go to AdvManager, in addition to the per-slot show failure
                    // that follows.
                    AdvManager.notifyVideoError();
                    rewardAd = null;
                    notifyShowFailed(errorStr);
                    setLoadState(STATE_FAILED);
                    retryLoadAdv();
                }

            });
        } else {
            // With no ad loaded the caller receives both not-ready and show-failed, and a preload
            // starts for the next request.
            Logger2.error(logTag, "ad is null");
            String res = "ad is null";
            notifyAdvNotReady(res);
            notifyShowFailed(res);
            preloadAdv();
        }
    }

    @Override
    public String getPlatformName() {
        return ULAdvHonor.class.getSimpleName();
    }



    @Override
    protected void initAdv() {
        Logger2.info(logTag, "initAdv");
        // Initialisation waits for an application context and an enabled slot, and runs only once;
        // only the first call that passes these checks preloads.
        if (NorroViaManager.getContext() == null) {
            return;
        }
        if (!advEnabled) {
            return;
        }
        if (advInited) {
            return;
        }
        advInited = true;


        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "initAdv", getAdvId()));

        preloadAdv();
    }

    @Override
    protected void loadAdv() {
        Logger2.info(logTag, "loadAdv");
        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "loadAdv", getAdvId()));
        // Unlike the splash slot, this request sets no timeout of its own.
        AdSlot adSlot = new AdSlot.Builder()
                .setSlotId(getAdvId())
                .build();

        RewardAdLoad rewardAdLoad = new RewardAdLoad.Builder()
                .setRewardAdLoadListener(new RewardAdLoadListener() {
                    @Override
                    public void onLoadSuccess(RewardExpressAd ad) {
                        // 广告加载成功时触发，ad为广告实例对象
                        Logger2.info(logTag, "onLoadSuccess");
                        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "loadAdv", "onLoadSuccess", getAdvId()));
                        notifyLoadSuccess();
                        rewardAd = ad;
                        // The state becomes ready only after rewardAd is stored, so a caller that
                        // sees the ready state finds the ad in place.
                        setLoadState(STATE_READY);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        // 广告加载失败时触发
                        errorMessage = ULAdvHonor.formatError(errorCode, errorMessage);
                        Logger2.error(logTag, "onFailed:" + errorMessage);
                        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "loadAdv", "onFailed", errorMessage, getAdvId()));
                        // The slot is marked failed before the failure is notified; the retry
                        // timing is left to the base class retryLoadAdv.
                        setLoadState(STATE_FAILED);
                        notifyLoadFailed(errorMessage);
                        retryLoadAdv();
                    }
                }).setAdSlot(adSlot).build();
        rewardAdLoad.loadAd();
    }
}
