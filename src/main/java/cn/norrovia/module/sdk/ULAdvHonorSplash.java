/*
 * Shows an Honor splash ad inside the launch activity held by ULSplashActivity, loading and
 * displaying it in one showAdv call instead of preloading. showAdv attaches a full-screen
 * container once, starts an AdvTimeoutTimer keyed by a per-attempt sequence number and asks
 * SplashAdLoad for an ad. The load listener stops that timer, attaches an AdListener that forwards
 * clicks, impressions, skips and failures to the base class, and adds the ad view to the
 * container. handleTimeout and the listener share the adClosed flag, so a successful load that
 * arrives after the timeout is dropped. initAdv must run before showAdv because it creates the
 * timer.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.norrovia.base.Logger2;
import cn.norrovia.base.adv.AdvManager;
import cn.norrovia.base.adv.AdvReporter;
import cn.norrovia.base.adv.AdvTimeoutListener;
import cn.norrovia.base.adv.AdvTimeoutTimer;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.launch.ULSplashActivity;
import cn.norrovia.utils.ResUtil;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.splash.SplashAdLoad;

public class ULAdvHonorSplash extends ULAdvObjectBase implements AdvTimeoutListener {
    private static final String logTag = "ULAdvHonorSplash";
    private FrameLayout adContainer;
    /**
     * Set by handleTimeout and cleared at the start of each showAdv; onLoadSuccess returns early
     * while it is true, so a timed-out attempt is never shown.
     */
    private boolean adClosed = false;
    private AdvTimeoutTimer timeoutTimer;
    /**
     * Incremented before each timer start so each attempt gets its own key, e.g.
     * ULAdvHonorSplash_1 on the first show and ULAdvHonorSplash_2 on the second.
     */
    private int loadSeq;

    public ULAdvHonorSplash(String id) {
        // The base name is the simple class name, an underscore and the slot id, e.g. id 123 gives
        // ULAdvHonorSplash_123.
        super(id, AdvManager.AdvType.splash.name(), String.format("%s%s%s", ULAdvHonorSplash.class.getSimpleName(), "_", id));
    }

    @Override
    protected void cleanup() {

    }

    /**
     * Loading happens inside showAdv, so the base class load path does nothing for this slot.
     */
    @Override
    protected void loadAdv() {

    }

    /**
     * Called when the timer expires before a load result stopped it; it marks the attempt closed
     * before failing the show.
     */
    @Override
    public void handleTimeout() {
        Logger2.error(logTag, "onAdTimeOut");
        String errorStr = "onAdTimeOut";
        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", errorStr, getAdvId()));
        adClosed = true;
        notifyShowFailed(errorStr);
    }

    @Override
    public void showAdv(JsonObject config) {
        // The ad can only be placed in the launch activity; once ULSplashActivity has released it,
        // the show fails without starting a load or the timer.
        final Activity activity = ULSplashActivity.splashActivity;
        if (activity == null) {
            String res = "开屏activity载体已被释放，无法展示开屏广告";
            Logger2.error(logTag, res);
            notifyShowFailed(res);
            return;
        }
        adClosed = false;
        // Created and attached once and reused by later shows; skip and impression failure only
        // empty it with removeAllViews.
        if (adContainer == null) {
            adContainer = new FrameLayout(activity);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(adContainer, layoutParams);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setSlotId(getAdvId())
                .setTimeOutMillis(3000)
                .build();

        // 实例化一个SplashAdLoadListener对象，并实现开屏广告相关的回调接口
        SplashAdLoadListener adLoadListener = new SplashAdLoadListener() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                errorMessage = ULAdvHonor.formatError(errorCode, errorMessage);
                Logger2.error(logTag, "onFailed:" + errorMessage);
                AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onFailed", errorMessage, getAdvId()));
                // Stops the timer with the current sequence key so handleTimeout does not fail
                // this attempt a second time, then reports both the load and the show as failed.
                timeoutTimer.stop(logTag + "_" + loadSeq);
                notifyLoadFailed(errorMessage);
                notifyShowFailed(errorMessage);
            }
            /**
             * 开屏广告加载成功
             */
            @Override
            public void onLoadSuccess(SplashExpressAd splashAd) {
                Logger2.info(logTag, "onLoadSuccess");
                if (adClosed) {
                    // the timeout already reported the show as failed
                    return;
                }
                AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onLoadSuccess", getAdvId()));
                notifyLoadSuccess();
                timeoutTimer.stop(logTag + "_" + loadSeq);
                // An ad that loads while the slot is switched off is reported as a show failure
                // and never added to the container.
                if (!isAdvOpen()) {
                    String res = "广告处于关闭状态";
                    Logger2.warn(logTag, "onLoadSuccess:" + res);
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onLoadSuccess", res, getAdvId()));
                    notifyShowFailed(res);
                    return;
                }

                splashAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        Logger2.info(logTag, "onAdClicked");
                        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onAdClicked", getAdvId()));
                        notifyClicked(null);

                    }

                    // Only reported; the close notification and the finished flag for the launch
                    // activity are sent from onAdSkip.
                    @Override
                    public void onAdClosed() {
                        Logger2.info(logTag, "onAdClosed");
                        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onAdClosed", getAdvId()));
                    }

                    @Override
                    public void onAdImpression() {
                        Logger2.info(logTag, "onAdImpression");
                        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onAdImpression", getAdvId()));
                        notifyShowed(null);
                        ULSplashActivity.setAdDisplayed(true);
                    }

                    @Override
                    public void onAdImpressionFailed(int code, String msg) {
                        String errorMsg = String.format("code=%s,msg=%s", code, msg);
                        Logger2.info(logTag, "onAdImpressionFailed:" + errorMsg);
                        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(logTag, "showAdv", "onAdImpressionFailed", errorMsg, getAdvId()));
                        adContainer.removeAllViews();
                        notifyShowFailed("onAdImpressionFailed:" + errorMsg);

                    }

                    @Override
                    public void onAdSkip(int code) {
                        Logger2.info(logTag, "onAdSkip");
                        adContainer.removeAllViews();
                        // Emptying the container before notifyClosed frees the screen;
                        // setAdFinished then tells the launch activity the splash is over.
                        notifyClosed(null);
                        ULSplashActivity.setAdFinished(true);

                    }
                });
                splashAd.setLogoResId(ResUtil.getDrawableId(activity, "icon"));
                splashAd.setMediaNameResId(ResUtil.getStringId(activity, "app_name"));
                adContainer.addView(splashAd.getExpressAdView());

            }
        };

        // Bumped before start so the key started here matches the one the listener later passes to
        // stop.
        loadSeq++;
        timeoutTimer.start(logTag + "_" + loadSeq);
        // 实例化SplashAdLoad对象,最后调用loadAd()接口，传入广告请求和广告请求监听器来拉取广告。
        SplashAdLoad splashAdLoad = new SplashAdLoad.Builder()
                .setSplashAdLoadListener(adLoadListener)
                .setAdSlot(adSlot).build();
        notifyLoadStart();
        splashAdLoad.loadAd();
    }

    @Override
    public String getPlatformName() {
        // Returns the ULAdvHonor class name, so splash and video slots report under one platform.
        return ULAdvHonor.class.getSimpleName();
    }

    @Override
    public void closeAdv(JsonValue result) {

    }

    /**
     * Runs once per enabled slot; it marks the slot ready without loading because showAdv does its
     * own loading.
     */
    @Override
    protected void initAdv() {
        if (!advEnabled) {
            return;
        }
        if (advInited) {
            return;
        }
        advInited = true;

        setLoadState(STATE_READY);
        // Its 3000 ms matches the SDK request timeout set on the AdSlot in showAdv, and expiry is
        // delivered to handleTimeout.
        timeoutTimer = new AdvTimeoutTimer(3000, this);
    }
}
