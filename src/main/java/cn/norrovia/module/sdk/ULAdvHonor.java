/*
 * Sets up the Honor ad SDK from app configuration and acts as this platform's ad module.
 * onInitModule first registers the event listeners, then reads the app id, key, WeChat app id and
 * an optional object of user-info limits, builds an HnAdConfig, and initialises HnAds with the
 * application before it reports and marks itself initialised. SDK callbacks are re-sent as
 * "eventShowHonorAdvCallBack" events. formatError is shared with the banner class to format load
 * errors.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.NorroVia;
import cn.norrovia.base.adv.ULAdvBase;
import cn.norrovia.base.adv.AdvReporter;
import cn.norrovia.base.Logger2;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.init.HnCustomController;

import sdk.core.event.EventManager;

public class ULAdvHonor extends ULAdvBase {
  private static final String TAG = "ULAdvHonor";

  /**
   * For example, code "1001" and msg "timeout" give "code=1001,msg=timeout".
   */
  public static String formatError(String code, String msg) {
    return String.format("code=%s,msg=%s", code, msg);
  }

  @Override
  public void onInitModule() {
    Logger2.info(TAG, "onInitModule");
    addListener();
    String appID = ULTool.getConfigString("s_sdk_adv_honor_appid", "");
    String appKey = ULTool.getConfigString("s_sdk_adv_honor_appkey", "");
    String wechatAppId = ULTool.getConfigString("s_sdk_adv_honor_wechat_appid", "");
    // Without this config object, customController stays null and is passed to the builder as
    // null.
    JsonObject forbidUserInfo = ULTool.getConfigJsonObject("o_sdk_adv_honor_forbid_user_info", null);
    HnCustomController customController = null;
    // 按配置限制广告 SDK 可使用的用户信息
    if (forbidUserInfo != null) {
      // A permission is granted only when its value is exactly 1; a missing location or
      // phone-state key means deny (default 0), while the other four default to 1 (allow). For
      // example, {"useLocation":2} still returns false.
      final int useLocation = ULTool.getInt(forbidUserInfo, "useLocation", 0);
      final int usePhoneState = ULTool.getInt(forbidUserInfo, "usePhoneState", 0);
      final int useWifeState = ULTool.getInt(forbidUserInfo, "useWifeState", 1);
      final int useAppList = ULTool.getInt(forbidUserInfo, "useAppList", 1);
      final int useAndroidId = ULTool.getInt(forbidUserInfo, "useAndroidId", 1);
      final int useWriteExternal = ULTool.getInt(forbidUserInfo, "useWriteExternal", 1);
      customController = new HnCustomController() {
        @Override
        public boolean isCanUseLocation() {
          return useLocation == 1;
        }

        @Override
        public boolean isCanUsePhoneState() {
          return usePhoneState == 1;
        }

        @Override
        public boolean isCanUseWifiState() {
          return useWifeState == 1;
        }

        @Override
        public boolean alist() {
          return useAppList == 1;
        }

        @Override
        public boolean isCanUseAndroidId() {
          return useAndroidId == 1;
        }

        // Getting all packages is denied whatever the config says.
        @Override
        public boolean isCanGetAllPackages() {
          return false;
        }

        @Override
        public boolean isCanUseWriteExternal() {
          return useWriteExternal == 1;
        }
      };
    }
    HnAdConfig hnAdConfig = new HnAdConfig.Builder()
            .setAppId(appID)
            .setAppKey(appKey)
            .setSupportMultiProcess(false)
            .setWxOpenAppId(wechatAppId)
            .setCustomController(customController)
            .useTestTools(false)
            .build();
    // setInitialized(true) runs only after this init call returns, so a failure thrown here leaves
    // the module not initialised.
    HnAds.get().init(NorroVia.getApplication(), hnAdConfig);
    AdvReporter.getInstance().report(AdvReporter.getInstance().buildMessage(TAG, "onInitModule", "init"));
    setInitialized(true);
  }

  @Override
  public void onDisposeModule() {
    releaseAdvs();
  }

  @Override
  public JsonObject onResultChannelInfo(JsonObject jsonObject) {
    return null;
  }

  @Override
  public String onJsonAPI(String s) {
    return null;
  }

  @Override
  public String onJsonRpcCall(String s) {
    return null;
  }

  @Override
  public void addListener() {
    // The listeners are registered under "eventShowHonor" for the five listed ad types;
    // onInitModule calls this before SDK init.
    registerEvents("eventShowHonor", "Inter", "Video", "Banner", "FeedInter", "FeedBanner");
  }

  @Override
  protected void onAdvCallback(String s) {
    // The callback string is forwarded unchanged through the global EventManager.
    EventManager.getInstance().dispatchEvent("eventShowHonorAdvCallBack", s);
  }
}
