/*
 * Shows a full-screen dialog that hosts a WebView with an activity page, and links named
 * JavaScript handlers in that page to native actions. Those actions include closing the dialog,
 * tracking a "hide for a while" checkbox, opening a browser, forwarding report events and
 * answering theme and caller queries. Builder collects the session, callback flag, activity data
 * and dismiss listener, and createDialog constructs the dialog. onCreate then runs setupContent,
 * which configures the WebView and loads the activity URL with extra query parameters. Each page
 * start posts a 3-second timer that closes the dialog unless loading has been marked finished by
 * then. All close paths go through dismiss, which cancels the timer and notifies the listener at
 * most once, and cookies are synced in onStart and cleared in onStop.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.hihonor.gamecenter.fallback.core.base.animation.XWebView;
import com.hihonor.gamecenter.fallback.core.base.animation.BaseWebViewClient;
import com.hihonor.gamecenter.fallback.core.bean.H5ReportBean;
import com.hihonor.gamecenter.fallback.core.bean.UnionActivities;
import com.hihonor.gamecenter.fallback.core.bean.unionActivity.ActivitiesJsDataBean;
import com.hihonor.gamecenter.fallback.core.bean.unionActivity.ActivitiesJsOpenBrowserDataBean;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.utils.cookie.CookieUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.union.block.UnionBlockChecker;
import com.hihonor.gamecenter.fallback.core.base.animation.JsCallback;
import app.report.EventReporter;
import game.sdk.util.GsonUtil;
import game.sdk.util.OsUtil;
import game.sdk.util.ThemeUtil;
import game.sdk.util.ResourceHelper;
import shared.game.sdk.ui.res.resource.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

@SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"})
public final class ActivitiesWebDialog extends BaseDialog {

    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    private static final String TAG = "AWebviewDialog";

    // Fixed to true in the constructor and only exposed through getUseCustomAnimation for
    // BaseDialog to read.
    private final boolean useCustomAnimation;

    // Guards the listener so onDismiss fires only once, even when dismiss runs several times (for
    // example the timer and a cancel tap both closing the dialog).
    private boolean isDismissed;

    // When false, dismiss never notifies floatDialogListener.
    private boolean needCallback;

    // Set by onPageFinished or by progress reaching 80, and read by the timeout runnable; nothing
    // sets it back to false, so once it is true no later timer closes the dialog.
    private boolean isPageFinished;

    // Activity data: link URL, id, content type, shieldLogic and the check flag; the checkbox
    // handler writes the check flag and reportDismiss reads it.
    @NotNull
    private UnionActivities unionActivities;

    @NotNull
    private DialogCallback floatDialogListener;

    // Screen density taken in the constructor; configureWebView compares it with the WebView scale
    // and turns it into an initial scale percentage.
    private float density;

    @NotNull
    private UserSession session;

    // URL-encoded label for the hide option, sent to the page as the showDays query parameter; it
    // is empty when shieldLogic is below 1.
    @NotNull
    private String showDays;

    // Initial checkbox state sent as the checked query parameter: "0" when a hide option exists,
    // otherwise empty.
    @NotNull
    private String checked;

    // Posted 3000 ms after every page start and removed in dismiss; it closes the dialog only if
    // the page has not been marked finished.
    @NotNull
    private final Runnable dismissRunnable;

    // Main-looper handler, so the timeout runs on the UI thread where dismiss and the WebView may
    // be touched.
    @NotNull
    private Handler handler;

    private boolean useCustomWidth;

    // Handles the generic call_h5_to_native payloads and pushes screen-orientation events back to
    // the page.
    @NotNull
    private JsBridge jsBridge;

    // Null until setupContent finds it in the inflated layout, so onScreenSizeChanged checks it
    // before use.
    @Nullable
    private XWebView webView;

    @Nullable
    private ConstraintLayout constraintLayout;

    // Collects the values the dialog needs on top of the session and context held by
    // BaseDialogBuilder.
    public static final class Builder extends BaseDialogBuilder<ActivitiesWebDialog> {

        @NotNull
        private UnionActivities unionActivities;

        private boolean needCallback;

        @NotNull
        private DialogCallback floatDialogListener;

        public Builder(@NotNull UserSession session, boolean needCallback, @NotNull UnionActivities unionActivities,
                       @NotNull DialogCallback floatDialogListener) {
            super(session, 0, null, 4, null);

            this.needCallback = needCallback;
            this.unionActivities = unionActivities;
            this.floatDialogListener = floatDialogListener;
        }

        /**
         * 从父类中获取上下文初始化本类的构造函数，并实例化
         *
         * @return Dialog
         */
        @Override
        @NotNull
        public Dialog build() {
            return createDialog();
        }

        /**
         * Reads the context from the base builder; requireNonNull throws a NullPointerException if
         * the builder has no context.
         */
        @NotNull
        public ActivitiesWebDialog createDialog() {
            Builder builder = this;
            Context context = builder.getContext();
            Objects.requireNonNull(context);
            UserSession session = builder.getSession();
            boolean needCallback = builder.needCallback;
            UnionActivities unionActivities = builder.unionActivities;
            DialogCallback dialogCallback = builder.floatDialogListener;
            return new ActivitiesWebDialog(context, session, needCallback, unionActivities, dialogCallback);
        }
    }

    // Exposes TAG so the anonymous clients inside configureWebView can log under the same tag.
    public static final class Companion {

        private Companion() {
        }

        @NotNull
        public final String getTag() {
            return ActivitiesWebDialog.TAG;
        }
    }

    // Sets a transparent window background, looked up by name through ResourceHelper with the R
    // color as fallback. The dialog is made non-cancelable and does not close on outside touches,
    // so closing is left to the onBackPressed override, the page handlers, the close listener and
    // the timer.
    public ActivitiesWebDialog(@NotNull Context context, @NotNull UserSession session, boolean needCallback,
                               @NotNull UnionActivities mUnionActivity, @NotNull DialogCallback mOnFloatDialogListener) {
        super(context);

        this.session = session;
        this.needCallback = needCallback;
        this.unionActivities = mUnionActivity;
        this.floatDialogListener = mOnFloatDialogListener;
        this.showDays = "";
        this.checked = "";
        this.useCustomWidth = true;
        this.useCustomAnimation = true;
        this.handler = new Handler(Looper.getMainLooper());
        this.jsBridge = new JsBridge();
        Window window = getWindow();
        if (window != null) {
            Resources resources = context.getResources();
            window.setBackgroundDrawable(resources.getDrawable(ResourceHelper.INSTANCE.getDrawableId(context, "game_sdk_transparent", R.color.game_sdk_transparent)));
        }
        setCanceledOnTouchOutside(false);
        this.density = context.getResources().getDisplayMetrics().density;
        SDKLog.INSTANCE.d(TAG, "init density=" + this.density + " ");
        setCancelable(false);
        // Created last; the lambda captures this dialog so the posted runnable can check and close
        // it later.
        this.dismissRunnable = () -> dismissIfNotLoaded(this);
    }

    // Closes the dialog when the page has not finished loading in time.
    private static void dismissIfNotLoaded(ActivitiesWebDialog activitiesWebDialog) {
        // A page that finished, or reached 80% progress, keeps the dialog open when the timer
        // fires.
        if (activitiesWebDialog.isPageFinished) {
            return;
        }
        SDKLog.INSTANCE.i(TAG, "dismiss");
        activitiesWebDialog.dismiss();
        // The dialog is dismissed before the report is sent, with the timeout reason code.
        activitiesWebDialog.reportDismiss("11");
    }

    // The wide viewport is turned off and the initial scale is set to density times 100 when the
    // WebView scale exceeds the screen density or the OS version check passes. For example,
    // density 2.75 gives (int)(2.75 * 100) = 275 percent. Control then passes to the client
    // objects and JavaScript handlers registered below.
    private final void configureWebView(XWebView xWebView) {
        SDKLog.INSTANCE.d(TAG, "WebView scale=" + xWebView.getScale());
        if ((((double) xWebView.getScale()) > ((double) this.density)) || OsUtil.isOsVersionGreaterThanSeven()) {
            xWebView.getSettings().setUseWideViewPort(false);
            xWebView.setInitialScale((int) (this.density * ((float) 100)));
        }
        xWebView.setBackgroundColor(Color.TRANSPARENT);
        xWebView.setLongClickable(true);
        // onWebViewLongClick returns true, so every long press is consumed and the WebView's
        // default long-press handling does not run.
        xWebView.setOnLongClickListener(view -> onWebViewLongClick(view));
        BaseWebViewClient webViewClient = new BaseWebViewClient(xWebView) {

            // Time at which the current page started loading
            private long startTime;

            @Override
            public void onPageFinished(@NotNull WebView webView, @NotNull String str) {
                super.onPageFinished(webView, str);
                SDKLog.INSTANCE.d(Companion.getTag(), "onPageFinished");
                isPageFinished = true;
                // Load time is the elapsed-realtime difference from the matching onPageStarted,
                // reported with the load-time event codes.
                EventReporter.reportLoadTime$default(session.getReporter(), "2", "15", SystemClock.elapsedRealtime() - startTime, null, 0, null, 56, null);
            }

            @Override
            public void onPageStarted(@Nullable WebView webView, @Nullable String str, @Nullable Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                startTime = SystemClock.elapsedRealtime();
                // Each page start posts another timer; removeCallbacks in dismiss drops all
                // pending copies at once.
                handler.postDelayed(dismissRunnable, 3000L);
            }

            @Override
            public void onReceivedError(@Nullable WebView webView, @Nullable WebResourceRequest webResourceRequest, @Nullable WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                SDKLog.INSTANCE.d(ActivitiesWebDialog.Companion.getTag(), "onReceivedError " + webResourceError);
                // Only the page itself failing closes the dialog; a missing image or icon does not.
                if (webResourceRequest != null && !webResourceRequest.isForMainFrame()) {
                    return;
                }
                ActivitiesWebDialog.this.dismiss();
                reportDismiss("12");
            }

            @Override
            public boolean shouldOverrideUrlLoading(@Nullable WebView webView, @Nullable String str) {
                // Returning true for a null or empty URL stops the WebView from navigating
                // anywhere.
                if (str == null || str.length() == 0) {
                    return true;
                }
                // A URL containing either literal marker is handed to openDeepLink and kept out of
                // the WebView; all others fall through to BaseWebViewClient.
                if (!str.contains("gamecenter://contents")) {
                    if (!str.contains("&linkType=13")) {
                        return super.shouldOverrideUrlLoading(webView, str);
                    }
                }
                openDeepLink(str);
                return true;
            }
        };

        xWebView.setWebViewClient(webViewClient);
        xWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(@Nullable WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                SDKLog.INSTANCE.d(Companion.getTag(), "newProgress: " + newProgress);
                // Progress of 80 or more already counts as loaded, so a page whose last resources
                // are slow is not closed by the 3-second timer.
                if (newProgress >= 80) {
                    isPageFinished = true;
                }
            }
        });
        // These names are what the page's JavaScript calls; renaming one breaks the matching page
        // feature without any native error.
        xWebView.registerHandler("call_h5_to_native", (data, callback) -> onCallH5ToNative(this, data, callback));
        xWebView.registerHandler("GCSDK_bridge_is_ready", (data, callback) -> onBridgeReady(data, callback));
        xWebView.registerHandler("dialog_onclick_cancel", (data, callback) -> onClickCancel(this, data, callback));
        xWebView.registerHandler("dialog_onclick_checkbox", (data, callback) -> onClickCheckbox(this, data, callback));
        xWebView.registerHandler("GCSDK_bridge_open_browser", (data, callback) -> onOpenBrowser(this, data, callback));
        xWebView.registerHandler("GCSDK_ObtainAppInformation", (data, callback) -> onObtainAppInformation(this, data, callback));
        xWebView.registerHandler("request_client_caller_info", (data, callback) -> onRequestClientCallerInfo(this, data, callback));
        xWebView.registerHandler("theme_mode_changed", (data, callback) -> onThemeModeChanged(this, data, callback));
    }

    private static boolean onWebViewLongClick(View view) {
        return true;
    }

    // Passes the raw payload and the current configuration to JsBridge, which builds the reply
    // through the callback.
    private static void onCallH5ToNative(ActivitiesWebDialog activitiesWebDialog, String str, JsCallback callback) {
        SDKLog.INSTANCE.i(TAG, "call method");
        activitiesWebDialog.jsBridge.handle(str, callback, activitiesWebDialog.getConfiguration());
    }

    // Answers the readiness probe with the JSON object {"ready":"true"} so the page knows the
    // bridge is usable.
    private static void onBridgeReady(String str, JsCallback callback) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("ready", "true");
        callback.respond(GsonUtil.INSTANCE.toJson(hashMap));
    }

    // The payload is ignored; a cancel tap closes the dialog and reports with reason code "2".
    private static void onClickCancel(ActivitiesWebDialog activitiesWebDialog, String str, JsCallback callback) {
        SDKLog.INSTANCE.d(TAG, "dialog onclick cancel");
        activitiesWebDialog.dismiss();
        activitiesWebDialog.reportDismiss("2");
    }

    // The payload is parsed only when it contains "checked". "0" clears the check flag; "1" sets
    // it and reports a click with code "9", using "" for a null activity id; any other value
    // changes nothing. The flag set here later decides in reportDismiss whether the block check
    // runs.
    private static void onClickCheckbox(ActivitiesWebDialog activitiesWebDialog, String str, JsCallback callback) {
        SDKLog.INSTANCE.i(TAG, "dialog_onclick_checkbox");
        if (str != null && str.contains("checked")) {
            ActivitiesJsDataBean activitiesJsDataBean = GsonUtil.INSTANCE.fromJson(str, ActivitiesJsDataBean.class);
            if (activitiesJsDataBean == null) {
                return;
            }
            if (Objects.equals(activitiesJsDataBean.getChecked(), "0")) {
                activitiesWebDialog.unionActivities.setCheck(false);
            } else if (Objects.equals(activitiesJsDataBean.getChecked(), "1")) {
                activitiesWebDialog.unionActivities.setCheck(true);
                EventReporter eventReporter = activitiesWebDialog.session.getReporter();
                String id = activitiesWebDialog.unionActivities.getId();
                if (id == null) {
                    id = "";
                }
                eventReporter.reportActivityClick("9", id, "2");
            }
        }
    }

    // Works only when the payload mentions "url" and the parsed URL is non-empty. The intent gets
    // FLAG_ACTIVITY_NEW_TASK because it is started from a dialog context. The resolveActivity
    // check means nothing happens when no app can open the URL, instead of an
    // ActivityNotFoundException being thrown.
    private static void onOpenBrowser(ActivitiesWebDialog activitiesWebDialog, String str, JsCallback callback) {
        SDKLog.INSTANCE.i(TAG, "GCSDK_bridge_open_browser");
        SDKLog.INSTANCE.d("dialog-js-bridge", "open browser");
        if (str != null && str.contains("url")) {
            ActivitiesJsOpenBrowserDataBean activitiesJsOpenBrowserDataBean = GsonUtil.INSTANCE.fromJson(str, ActivitiesJsOpenBrowserDataBean.class);
            if (activitiesJsOpenBrowserDataBean == null) {
                return;
            }
            CharSequence url = activitiesJsOpenBrowserDataBean.getUrl();
            boolean urlEmpty = false;
            if (url == null || url.length() == 0) {
                urlEmpty = true;
            }
            if (!urlEmpty) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activitiesJsOpenBrowserDataBean.getUrl()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(activitiesWebDialog.getContext().getPackageManager()) != null) {
                    activitiesWebDialog.session.getActivityStarter().startActivity(intent);
                }
            }
        }
    }

    // There is no resolve check here, so a URL no app can handle throws inside startActivity; the
    // catch only logs it and leaves the dialog open.
    private final void openDeepLink(String str) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.session.getActivityStarter().startActivity(intent);
        } catch (Exception e) {
            SDKLog.INSTANCE.e(TAG, "deeplink Exception: " + e.getMessage());
        }
    }

    // Registered in setupContent as the WebView close listener; it closes the dialog and reports
    // the same reason code as a cancel tap.
    private static void dismissOnCancel(ActivitiesWebDialog activitiesWebDialog) {
        SDKLog.INSTANCE.d("dialog-cancel", "it.addCloseListener");
        activitiesWebDialog.dismiss();
        activitiesWebDialog.reportDismiss("2");
    }

    // Replies with the host app's package name and a fixed load_web_type string; failures are only
    // logged, and the page then gets no reply.
    private static void onRequestClientCallerInfo(ActivitiesWebDialog activitiesWebDialog, String str, JsCallback callback) {
        try {
            Map<String, String> hashMap = new HashMap<>();
            String packageName = activitiesWebDialog.getContext().getPackageName();
            hashMap.put("launch_package", packageName);
            hashMap.put("load_web_type", "com.hihonor.gamecenter.gcjointsdk");
            String json = GsonUtil.INSTANCE.toJson(hashMap);
            callback.respond(json);
            SDKLog.INSTANCE.d(TAG, "request_client_caller_info: " + json);
        } catch (Exception e) {
            SDKLog.INSTANCE.e(TAG, "request_client_caller_info exception:" + e);
        }
    }

    // Reports the current native dark or light mode and a fixed versionCode string back to the
    // page; the native theme itself is not changed.
    private static void onThemeModeChanged(ActivitiesWebDialog activitiesWebDialog, String str, JsCallback callback) {
        try {
            Map<String, String> hashMap = new HashMap<>();
            if (ThemeUtil.isDarkMode(activitiesWebDialog.getContext())) {
                hashMap.put("themeMode", "dark");
            } else {
                hashMap.put("themeMode", "light");
            }
            hashMap.put("versionCode", "80014301");
            String json = GsonUtil.INSTANCE.toJson(hashMap);
            callback.respond(json);
            SDKLog.INSTANCE.d(TAG, "theme_mode_changed: " + json);
        } catch (Exception e) {
            SDKLog.INSTANCE.e(TAG, "theme_mode_changed exception:" + e);
        }
    }

    // The payload is parsed twice. H5ReportBean supplies the event id and the maintenance and
    // timely flags, and a generic JsonObject supplies every top-level field as a string parameter.
    // Primitives keep their plain value and objects or arrays become JSON text. For example
    // {"eventId":"e","n":1,"o":{"a":2}} gives n -> "1" and o -> "{\"a\":2}", and eventId itself
    // stays in the map. A non-object payload throws from getAsJsonObject and is only logged.
    private static void onObtainAppInformation(ActivitiesWebDialog activitiesWebDialog, String str, JsCallback callback) {
        if (str == null) {
            return;
        }
        try {
            H5ReportBean h5ReportBean = GsonUtil.INSTANCE.fromJson(str, H5ReportBean.class);
            if (h5ReportBean == null) {
                return;
            }
            JsonObject jsonObject = JsonParser.parseString(str).getAsJsonObject();
            if (jsonObject == null) {
                return;
            }
            SDKLog.INSTANCE.d(TAG, "JS_HANDLE_NAME_OBTAIN_APP_INFO:" + jsonObject);
            // LinkedHashMap keeps the fields in the order the page sent them.
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> next : jsonObject.entrySet()) {
                if (!next.getValue().isJsonPrimitive()) {
                    String value = next.getValue().toString();
                    linkedHashMap.put(next.getKey(), value);
                } else {
                    String value = next.getValue().getAsString();
                    linkedHashMap.put(next.getKey(), value);
                }
            }
            activitiesWebDialog.session.getReporter().reportEventQuiet(h5ReportBean.getEventId(), linkedHashMap, h5ReportBean.isMaintenance(), h5ReportBean.isTimely());
        } catch (Exception e) {
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            SDKLog.INSTANCE.e(TAG, message);
        }
    }

    // Every close reason is reported as an activity click with the given code. If the user left
    // the hide checkbox ticked and the activity has a positive shieldLogic, UnionBlockChecker then
    // records the block for this activity. An unticked box or a shieldLogic of 0 skips that step.
    private final void reportDismiss(String str) {
        EventReporter eventReporter = this.session.getReporter();
        String id = this.unionActivities.getId();
        if (id == null) {
            id = "";
        }
        eventReporter.reportActivityClick(str, id, "2");
        if (this.unionActivities.isCheck()) {
            this.unionActivities.getShieldLogic();
            if (this.unionActivities.getShieldLogic() > 0) {
                new UnionBlockChecker().checkActivity(this.unionActivities, this.session);
            }
        }
    }

    // super.dismiss runs first, and then any pending timeout is removed so it cannot fire on a
    // closed dialog. isDismissed is set before the listener is called, so a re-entrant dismiss
    // from onDismiss does not notify twice.
    @Override
    public void dismiss() {
        super.dismiss();
        this.handler.removeCallbacks(this.dismissRunnable);
        SDKLog.INSTANCE.i(TAG, "activity web dialog dismiss -> " + this.needCallback);
        if (this.needCallback && !this.isDismissed) {
            this.isDismissed = true;
            this.floatDialogListener.onDismiss();
        }
    }

    @Override
    public boolean getUseCustomAnimation() {
        return this.useCustomAnimation;
    }

    @Override
    protected boolean getUseCustomWidth() {
        return this.useCustomWidth;
    }

    @Override
    protected void setUseCustomWidth(boolean useCustomWidth) {
        this.useCustomWidth = useCustomWidth;
    }

    // super is not called; back press closes through dismiss and reports with the same code as a
    // cancel tap.
    @Override
    public void onBackPressed() {
        SDKLog.INSTANCE.i(TAG, "onBackPressed");
        dismiss();
        reportDismiss("2");
    }

    // Window flags are set before setupContent inflates the content. On API 28 and above the
    // layout also extends into display-cutout short edges and the whole screen.
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            Window window2 = getWindow();
            WindowManager.LayoutParams attributes = window2 == null ? null : window2.getAttributes();
            if (attributes != null) {
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            Window window3 = getWindow();
            if (window3 != null) {
                window3.setAttributes(attributes);
            }
            Window window4 = getWindow();
            if (window4 != null) {
                window4.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
        }
        setupContent(this.unionActivities);
    }

    // Forwards rotation or resize to the page as a native_screen_orientation_change event carrying
    // the current configuration; before the WebView exists it does nothing.
    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        XWebView xWebView = this.webView;
        if (xWebView != null) {
            this.jsBridge.sendEvent(xWebView, "native_screen_orientation_change", getConfiguration());
        }
    }

    // Session cookies are synced before the page becomes visible, so requests made by the page
    // carry them.
    @Override
    protected void onStart() {
        super.onStart();
        CookieUtil.INSTANCE.syncCookies(this.session.getCookies());
    }

    // Cookies are cleared whenever the dialog stops, so they do not stay in the WebView cookie
    // store after it is hidden.
    @Override
    protected void onStop() {
        super.onStop();
        CookieUtil.INSTANCE.clearCookies();
    }

    @Override
    public void show() {
        // The window stays non-focusable while it is being shown.
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // Clearing the flag only after the immersive system UI flags are applied lets the dialog
        // take input again once it is full screen.
        super.show();
        Window window1 = getWindow();
        if (window1 != null) {
            // Full screen: the system bars stay hidden until swiped in.
            window1.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    // Inflates the layout, stretches the decor view and window to match the parent, and makes the
    // window full screen. It then configures the WebView and loads the activity link with three
    // added query parameters. Layout, view, string and plural ids are looked up by name through
    // ResourceHelper, with the R constants as fallbacks.
    @SuppressLint({"CutPasteId"})
    private final void setupContent(UnionActivities unionActivities) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        Context context = getContext();
        View view = null;
        setContentView(layoutInflater.inflate(resourceHelper.getLayoutId(context, "gcjoint_sdk_dialog_activities_web", R.layout.gcjoint_sdk_dialog_activities_web), null));
        Window window = getWindow();
        if (window != null) {
            view = window.getDecorView();
        }
        if (view != null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            window3.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.webView = findViewById(resourceHelper.getViewId(context, "web_view", R.id.web_view));
        this.constraintLayout = findViewById(resourceHelper.getViewId(context, "constraintlayout", R.id.constraintlayout));
        XWebView xWebView = this.webView;
        if (xWebView != null) {
            configureWebView(xWebView);
            // shieldLogic 1 picks the "hide today" text. A larger value picks the plural text
            // formatted with that number, so a value of 3 selects the plural form for 3 with 3
            // inserted. Zero or below sends empty values, so the page gets no hide option.
            if (this.unionActivities.getShieldLogic() == 1) {
                Resources resources = getContext().getResources();
                this.showDays = Uri.encode(resources.getText(resourceHelper.getStringId(context, "game_sdk_honor_sdk_activity_hide_today", R.string.game_sdk_honor_sdk_activity_hide_today)).toString());
                this.checked = "0";
            } else if (this.unionActivities.getShieldLogic() > 1) {
                Resources resources2 = getContext().getResources();
                this.showDays = Uri.encode(resources2.getQuantityString(resourceHelper.getPluralsId(context, "game_sdk_honor_sdk_activity_hide_someday", R.plurals.game_sdk_honor_sdk_activity_hide_someday), this.unionActivities.getShieldLogic(), Integer.valueOf(this.unionActivities.getShieldLogic())));
                this.checked = "0";
            } else {
                this.showDays = "";
                this.checked = "";
            }
            // The close listener routes the page's own close action through dismissOnCancel.
            xWebView.addCloseListener(() -> dismissOnCancel(this));
            String str = ThemeUtil.isDarkMode(getContext()) ? "dark" : "light";
            // appendQueryParameter keeps any query the link already has and adds showDays, checked
            // and themeMode after it.
            Uri.Builder buildUpon = Uri.parse(unionActivities.getLinkURL()).buildUpon();
            buildUpon.appendQueryParameter("showDays", this.showDays);
            buildUpon.appendQueryParameter("checked", this.checked);
            buildUpon.appendQueryParameter("themeMode", str);
            String uri = buildUpon.build().toString();
            xWebView.loadUrl(uri);
        }
        // The open event is reported even when no WebView was found; a null id or content type is
        // sent as "".
        EventReporter eventReporter = this.session.getReporter();
        String id = unionActivities.getId();
        if (id == null) {
            id = "";
        }
        Integer contentType = unionActivities.getContentType();
        eventReporter.reportActivityOpen(id, contentType == null ? "" : contentType.toString());
    }
}
