/*
 * Shows picture-text feed ads from the Honor ad SDK as an interstitial: the ad view is centred on
 * a full-screen, dimmed overlay laid over the activity content. initAdv builds that overlay once,
 * hidden, and starts a preload. loadAdv requests three ads and appends the ones that arrive to the
 * ads queue, then sets STATE_READY. showAdv removes the oldest ad, attaches its listeners and
 * shows the overlay. Closing hides the overlay and either keeps STATE_READY for the next queued ad
 * or preloads when none remain; load and impression failures set STATE_FAILED and call
 * retryLoadAdv.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.adv.AdvManager;
import cn.norrovia.base.adv.AdvReporter;
import cn.norrovia.base.Logger2;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad;

import java.util.ArrayList;
import java.util.List;

public class ULAdvHonorFeedInter extends ULAdvObjectBase {

    private static final String TAG = "ULAdvHonorFeedInter";

    /**
     * The full-screen overlay. It is created only in initAdv, and showAdv uses it without a null
     * check, so init must have run with an activity first.
     */
    private FrameLayout container;

    public ULAdvHonorFeedInter(String id) {
        // The third argument is the class's simple name, an underscore and the id, e.g. id 7 gives
        // ULAdvHonorFeedInter_7.
        super(id, AdvManager.AdvType.inter.name(), String.format("%s%s%s", ULAdvHonorFeedInter.class.getSimpleName(), "_", id));
    }

    private boolean flag = false;

    /**
     * First-in, first-out buffer filled by loadAdv and drained from the front by showAdv, so ads
     * are shown in load order and each only once.
     */
    private List<PictureTextExpressAd> ads = new ArrayList<>();

    @Override
    public void showAdv(JsonObject data) {
        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", getAdvId()));
        if (!ads.isEmpty()) {
            // The ad is taken out of the queue before display, so if its impression fails it is
            // not shown again.
            final PictureTextExpressAd ad = ads.remove(0);
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdSkip(int countdownSecond) {
                    Logger2.info(TAG, "onAdSkip");
                }

                @Override
                public void onAdClicked() {
                    Logger2.info(TAG, "onAdClicked");
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdClicked", getAdvId()));
                    notifyClicked(null);
                }

                @Override
                public void onAdClosed() {
                    Logger2.info(TAG, "onAdClosed");
                    // Hiding the overlay also ends its touch blocking, because a View.GONE view
                    // receives no touches.
                    container.setVisibility(View.GONE);
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdClose", getAdvId()));
                    notifyClosed(null);
                    // Reload only when no buffered ad remains. Otherwise STATE_READY is restored for
                    // the next queued ad.
                    if (ads.isEmpty()) {
                        preloadAdv();
                    } else {
                        setLoadState(STATE_READY);
                    }
                }

                @Override
                public void onAdImpressionFailed(int errorCode, String errorMsg) {
                    // Combines both values into one text, e.g. 5 and "y" give "code=5,msg=y".
                    String e = String.format("code=%s,msg=%s", errorCode, errorMsg);
                    Logger2.info(TAG, "onAdImpressionFailed:" + e);
                    container.setVisibility(View.GONE);
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdImpressionFailed", e, getAdvId()));
                    notifyShowFailed("onAdImpressionFailed:" + e);
                    // A failed impression is treated like a failed load: the state becomes
                    // STATE_FAILED and a retry is scheduled, even if ads are still buffered.
                    setLoadState(STATE_FAILED);
                    retryLoadAdv();
                }

                @Override
                public void onAdImpression() {
                    Logger2.info(TAG, "onAdImpression");
                    notifyShowed(null);
                }

                @Override
                public void onMiniAppStarted() {
                    Logger2.info(TAG, "onMiniAppStarted");
                }
            });
            // 监听模板广告不喜欢内容
            ad.setDislikeClickListener(new DislikeItemClickListener() {
                @Override
                public void onFeedItemClick(int i, @Nullable DislikeInfo dislikeInfo, @Nullable View feedView) {
                    Logger2.info(TAG, "onFeedItemClick");
                }

                @Override
                public void onCancel() {
                    Logger2.info(TAG, "onCancel");
                }

                @Override
                public void onShow() {
                    Logger2.info(TAG, "onShow");
                }
            });
            // The overlay is raised above later-added content views and emptied, so only the new
            // ad's view is inside it.
            container.bringToFront();
            container.removeAllViews();
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The overlay fills the content area, so CENTER gravity on the wrap-content ad view
            // places the ad in the middle of the screen.
            frameLayoutParams.gravity = Gravity.CENTER;
            View adView = ad.getExpressAdView();
            // The opaque white background keeps the dimmed overlay from showing through
            // transparent parts of the ad.
            adView.setBackgroundColor(0xffffffff);
            container.setVisibility(View.VISIBLE);
            container.addView(adView, frameLayoutParams);

        } else {
            // An empty buffer fails the show request immediately and starts a preload for later
            // calls.
            Logger2.error(TAG, "ad list is empty(s)");
            notifyShowFailed("ad list is empty(s)");
            preloadAdv();
        }

    }

    @Override
    public void closeAdv(JsonValue data) {

    }

    @Override
    public String getPlatformName() {
        // The platform is reported under ULAdvHonor's simple name.
        return ULAdvHonor.class.getSimpleName();
    }

    @Override
    protected void initAdv() {
        Activity activity = NorroViaManager.getActivity();
        if (activity == null) {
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

        if (container == null) {
            container = new FrameLayout(activity);
            // ARGB 0x66000000 is black with alpha 0x66 (102 of 255, about 40%), which dims the
            // content behind the ad.
            container.setBackgroundColor(0x66000000);
            container.setVisibility(View.GONE);
            // Being clickable, the overlay consumes taps outside the ad, so the views beneath do
            // not react while the interstitial is visible.
            container.setClickable(true);
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(container, layout);
        }
        preloadAdv();
    }

    @Override
    protected void loadAdv() {
        Logger2.info(TAG, "loadAdv");

        // Three ads are requested, so one successful load can cover several shows.
        AdSlot adSlot = new AdSlot.Builder().setSlotId(getAdvId()).setAdCount(3).build();
        new PictureTextAdLoad.Builder().setAdSlot(adSlot).setPictureTextAdLoadListener(
                new PictureTextAdLoadListener() {
                    @Override
                    public void onAdLoaded(List<PictureTextExpressAd> list) {
                        Logger2.info(TAG, "onAdLoaded:" + list);
                        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "loadAdv", "onAdLoaded", String.valueOf(list), getAdvId()));
                        // A null or empty result is handled as a failed load, so READY is never
                        // set here with nothing buffered.
                        if (list == null || list.isEmpty()) {
                            setLoadState(STATE_FAILED);
                            notifyLoadFailed("ad list is empty");
                            retryLoadAdv();
                        } else {
                            // New ads are added after any still queued, e.g. two left plus three
                            // new gives five.
                            ads.addAll(list);
                            notifyLoadSuccess();
                            setLoadState(STATE_READY);
                        }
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
