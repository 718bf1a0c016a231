/*
 * Manages one Honor banner slot. initAdv attaches a bottom-centred FrameLayout to the current
 * activity and starts a preload; loadAdv requests a BannerExpressAd and stores it on success;
 * showAdv puts the stored ad's view into the container and installs its listeners; closeAdv hides
 * the container. bannerAd is the shared state: a successful load sets it, and a close, impression
 * failure or dislike clears it and starts a new load. showAdv and closeAdv use container directly,
 * so initAdv must have run while an activity existed.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.adv.AdvManager;
import cn.norrovia.base.adv.AdvReporter;
import cn.norrovia.base.Logger2;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.hihonor.adsdk.banner.api.BannerAdLoad;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.banner.BannerAdLoadListener;
import com.hihonor.adsdk.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

public class ULAdvHonorBanner extends ULAdvObjectBase {
  private FrameLayout container;
  private boolean loading = false;
  public ULAdvHonorBanner(String slotID) {
    // The third argument is built as the class name, an underscore and the slot id; for slot "123"
    // it is "ULAdvHonorBanner_123".
    super(slotID, AdvManager.AdvType.banner.name(), String.format("%s%s%s", ULAdvHonorBanner.class.getSimpleName(), "_", slotID));
  }

  @Override
  protected void initAdv() {
    Activity activity = NorroViaManager.getCurrentActivity();
    if (activity == null) {
      return;
    }
    if (!advEnabled) {
      return;
    }
    // advInited is set before the container is created, so repeated calls never add a second
    // container. The earlier guards (no activity, disabled) leave it false, so a later call can
    // still initialise.
    if (advInited) {
      return;
    }
    advInited = true;
    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "initAdv", getAdvId()));
    this.container = new FrameLayout(activity);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // In landscape, the container width is the screen width reported by ULTool instead of
    // MATCH_PARENT; in either case it is bottom-centred.
    if (ULTool.isLandscape(activity)) {
      int screenWidth = ULTool.getScreenWidth(activity);
      params = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    params.gravity = Gravity.BOTTOM | Gravity.CENTER;
    // addContentView lays the container over the activity's existing content instead of replacing
    // it.
    activity.addContentView(this.container, params);
    preloadAdv(); // 初始化完成后自动加载
  }

  private static final String TAG = "ULAdvHonorBanner";
  private BannerExpressAd bannerAd;

  @Override
  protected void loadAdv() {
    Logger2.info(TAG, "loadAdv");
    // The slot requested from the SDK is this object's advert id.
    AdSlot adSlot = new AdSlot.Builder()
            .setSlotId(getAdvId())
            .build();
    BannerAdLoad bannerAdLoad = new BannerAdLoad.Builder()
            .setAdSlot(adSlot)
            .setBannerAdLoadListener(new BannerAdLoadListener() {
              @Override
              public void onFailed(String code, String desc) {
                // On failure the state is set to failed and listeners are told before retryLoadAdv
                // starts another attempt.
                String errMsg = ULAdvHonor.formatError(code, desc);
                Logger2.error(TAG, "onFailed:" + errMsg);
                AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "loadAdv", "onFailed", errMsg, getAdvId()));
                setLoadState(STATE_FAILED);
                notifyLoadFailed(errMsg);
                retryLoadAdv();
              }

              @Override
              public void onLoadSuccess(BannerExpressAd bannerExpressAd) {
                Logger2.info(TAG, "onLoadSuccess");
                AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "loadAdv", "onLoadSuccess", getAdvId()));
                notifyLoadSuccess();
                bannerAd = bannerExpressAd;
                setLoadState(STATE_READY); // 请求成功
                loading = false;
              }
            })
            .build();
    // 请求广告
    bannerAdLoad.loadAd();
  }

  @Override
  public void showAdv(JsonObject jsonObject) {
    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", getAdvId()));
    // The container is made visible even when no ad is loaded; in that case the else branch
    // reports the failure and starts a preload.
    container.setVisibility(View.VISIBLE);
    if (bannerAd != null) {
      // Listeners are set again on each show, replacing those from any earlier show of the same
      // ad.
      bannerAd.setAdListener(new AdListener() {
        @Override
        public void onAdClosed() {
          // 广告关闭点击回调
          Logger2.info(TAG, "onAdClosed: ");
          AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdClose", getAdvId()));
          // The reference is cleared before reloading, so a show arriving before the next load
          // succeeds waits for that load.
          ULAdvHonorBanner.this.bannerAd = null;
          container.removeAllViews();
          notifyClosed(null); // 关闭广告回调
          preloadAdv(); // 开始加载下一个banner广告
        }

        @Override
        public void onAdSkip(int i) {
          // 广告跳过点击回调
          Logger2.info(TAG, "onAdSkip:" + i);
          AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdSkip", getAdvId()));
        }

        @Override
        public void onAdClicked() {
          // 广告点击回调
          Logger2.info(TAG, "onAdClicked: ");
          AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdClicked", getAdvId()));
          notifyClicked(null); // 广告点击回调
        }

        @Override
        public void onMiniAppStarted() {
          Logger2.info(TAG, "onMiniAppStarted");
        }

        @Override
        public void onAdImpressionFailed(int errCode, String errMsg) {
          // 广告未曝光回调
          String errMsgShow = String.format("code=%s,msg=%s", errCode, errMsg);
          Logger2.error(TAG, "onAdImpressionFailed:" + errMsgShow);
          AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdImpressionFailed", errMsgShow, getAdvId()));
          // Unlike a close, an impression failure marks the state failed and reloads through
          // retryLoadAdv instead of preloadAdv.
          ULAdvHonorBanner.this.bannerAd = null;// 清除广告的引用
          container.removeAllViews();
          notifyShowFailed("onAdImpressionFailed:" + errMsg); // 展示失败回调
          setLoadState(STATE_FAILED);
          retryLoadAdv();  // 重新开始加载广告
        }

        @Override
        public void onAdImpression() {
          // 广告曝光回调
          Logger2.info(TAG, "onAdImpression: ");
          AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onAdImpression", getAdvId()));
          notifyShowed(null); // 展示成功回调
        }
      });

      bannerAd.setDislikeClickListener(new DislikeItemClickListener() {
        @Override
        public void onShow() {
          Logger2.info(TAG, "onFeedItemClick");
        }

        @Override
        public void onCancel() {
          Logger2.info(TAG, "onFeedItemClick");
        }

        @Override
        public void onFeedItemClick(int id, @Nullable DislikeInfo dislikeInfo, @Nullable View view) {
          // 不感兴趣回调
          Logger2.info(TAG, "onFeedItemClick");
          AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "showAdv", "onItemClick", dislikeInfo == null ? "" : dislikeInfo.getText(), getAdvId()));
          // A dislike is handled like a close: the ad is dropped, the view removed, listeners told
          // it closed, and a new load started.
          bannerAd = null;
          container.removeAllViews();
          notifyClosed(null);
          preloadAdv();
        }

      });
      // Bringing the container to the front keeps it above views added later, and clearing it
      // first ensures only one ad view is shown.
      container.bringToFront();
      container.removeAllViews();
      container.addView(bannerAd.getExpressAdView());
    } else {
      Logger2.error(TAG, "ad is null");
      notifyShowFailed("ad is null");
      preloadAdv();
    }
  }

  @Override
  public void closeAdv(JsonValue jsonValue) {
    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "closeAdv", getAdvId()));
    // Hiding the container keeps bannerAd, so a later showAdv can show the same ad again; the
    // caller gets status 1 through sendResponse.
    container.setVisibility(View.GONE);
    // 关闭banner,直接回调成功
    notifyClosed(null);
    AdvManager.sendResponse(jsonValue, 1, "关闭广告");
    preloadAdv();
  }

  @Override
  protected void cleanup() {

  }

  @Override
  public String getPlatformName() {
    // The platform name is ULAdvHonor's simple name, "ULAdvHonor", so the banner reports under the
    // module's name and not its own.
    return ULAdvHonor.class.getSimpleName();
  }
}
