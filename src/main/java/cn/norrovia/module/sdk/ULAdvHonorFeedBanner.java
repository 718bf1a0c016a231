/*
 * Shows picture-text feed ads from the Honor ad SDK as a banner at the bottom centre of the
 * current activity. initAdv creates a hidden wrap-content FrameLayout once, attaches it to the
 * activity content and starts a preload. loadAdv asks the SDK for three ads and, on success,
 * appends every returned ad to the ads queue before setting STATE_READY. showAdv takes the oldest
 * queued ad, attaches its listeners and puts its view in the container. When an ad closes, the
 * container is hidden and the class either restores STATE_READY while ads remain or preloads once
 * the queue is empty; load and impression failures set STATE_FAILED and call retryLoadAdv.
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

public class ULAdvHonorFeedBanner extends ULAdvObjectBase {

    /**
     * Used both as the log tag and as the first part of every report message built in this class.
     */
    private static final String TAG = "ULAdvHonorFeedBanner";

    /**
     * Created only in initAdv and then reused for every shown ad; showAdv and closeAdv call it
     * without a null check, so initAdv must have run with an activity first.
     */
    private FrameLayout container;

    public ULAdvHonorFeedBanner(String id) {
        // The third argument joins the class's simple name and the id with an underscore, e.g. id
        // 123 gives ULAdvHonorFeedBanner_123.
        super(id, AdvManager.AdvType.banner.name(), String.format("%s%s%s", ULAdvHonorFeedBanner.class.getSimpleName(), "_", id));
    }

    private boolean flag = false;

    /**
     * First-in, first-out buffer: loadAdv appends at the end and showAdv removes from index 0, so
     * ads are shown in load order and each at most once.
     */
    private List<PictureTextExpressAd> ads = new ArrayList<>();

    @Override
    public void showAdv(JsonObject data) {
        // The report is sent before the buffer is checked, so show requests that fail for lack of
        // an ad are reported as well.
        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", getAdvId()));
        if (!ads.isEmpty()) {
            // The ad leaves the queue before it is displayed, so an ad whose impression later
            // fails is not offered again.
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
                    // Only hides the container; the ad view stays inside it until the next showAdv
                    // clears it with removeAllViews.
                    container.setVisibility(View.GONE);
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdClose", getAdvId()));
                    notifyClosed(null);
                    // Load only when no buffered ad remains. Otherwise the next queued ad is
                    // ready, so STATE_READY is restored.
                    if (ads.isEmpty()) {
                        preloadAdv();
                    } else {
                        setLoadState(STATE_READY);
                    }
                }

                @Override
                public void onAdImpressionFailed(int errorCode, String errorMsg) {
                    // Builds the failure text from both values, e.g. 3 and "x" give
                    // "code=3,msg=x".
                    String e = String.format("code=%s,msg=%s", errorCode, errorMsg);
                    Logger2.info(TAG, "onAdImpressionFailed:" + e);
                    container.setVisibility(View.GONE);
                    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdImpressionFailed", e, getAdvId()));
                    notifyShowFailed("onAdImpressionFailed:" + e);
                    // Impression failure sets the same STATE_FAILED as a load failure, followed by
                    // retryLoad.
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
            // bringToFront keeps the banner above views added to the content after it.
            // removeAllViews drops the previous ad's view, so the container holds one ad at a
            // time.
            container.bringToFront();
            container.removeAllViews();
            View adView = ad.getExpressAdView();
            // An opaque white background (ARGB with alpha ff) stops the content underneath from
            // showing through transparent parts of the ad view.
            adView.setBackgroundColor(0xffffffff);
            container.setVisibility(View.VISIBLE);
            container.addView(adView);

        } else {
            // With no buffered ad, the request fails at once, and a preload is started so that a
            // later call can succeed.
            Logger2.error(TAG, "ad list is empty(s)");
            notifyShowFailed("ad list is empty(s)");
            preloadAdv();
        }

    }

    @Override
    public void closeAdv(JsonValue data) {
        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "closeAdv", getAdvId()));
        // Hides the banner whether or not an ad is currently shown, then reports the close with
        // the base class's close data and answers the caller's request with status 1.
        container.setVisibility(View.GONE);
        notifyClosed(getCloseData());
        AdvManager.sendResponse(data, 1, "关闭广告");
        // Uses the same rule as onAdClosed: reload only when the queue is empty, otherwise mark
        // the next buffered ad as ready.
        if (ads.isEmpty()) {
            preloadAdv();
        } else {
            setLoadState(STATE_READY);
        }
    }

    @Override
    public String getPlatformName() {
        // Reports the platform as ULAdvHonor's simple name, not this class's own name.
        return ULAdvHonor.class.getSimpleName();
    }

    /**
     * Does nothing when there is no activity, when init is disabled, or when init has already
     * started. advInited is set before loading, so a repeated call never starts a second load.
     * The container is created once, hidden, sized to wrap the ad and attached to the activity
     * content.
     */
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
            container.setVisibility(View.GONE);
            // Wrap-content size with bottom and centre-horizontal gravity places the banner at the
            // bottom centre. addContentView layers it over the existing layout instead of
            // replacing it.
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            activity.addContentView(container, layout);
        }
        preloadAdv();
    }

    @Override
    protected void loadAdv() {
        Logger2.info(TAG, "loadAdv");

        // Requests three ads per load, so one successful load can serve several showAdv calls
        // before another load is needed.
        AdSlot adSlot = new AdSlot.Builder().setSlotId(getAdvId()).setAdCount(3).build();
        new PictureTextAdLoad.Builder().setAdSlot(adSlot).setPictureTextAdLoadListener(
                new PictureTextAdLoadListener() {
                    @Override
                    public void onAdLoaded(List<PictureTextExpressAd> list) {
                        Logger2.info(TAG, "onAdLoaded:" + list);
                        AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "loadAdv", "onAdLoaded", String.valueOf(list), getAdvId()));
                        // A null or empty result counts as a load failure, so this callback never
                        // sets STATE_READY while the buffer stays empty.
                        if (list == null || list.isEmpty()) {
                            setLoadState(STATE_FAILED);
                            notifyLoadFailed("ad list is empty");
                            retryLoadAdv();
                        } else {
                            // addAll appends to any ads still buffered, e.g. one left plus three
                            // new gives four queued.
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
