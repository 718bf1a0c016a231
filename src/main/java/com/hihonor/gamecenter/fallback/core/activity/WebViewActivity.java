/*
 * Shows a web page in a full-screen activity that is started only through Launcher. Launcher adds
 * a random launch key to pendingRequests, stores the session, exit callback and dialog callback in
 * CallbackRegistry under a millisecond-timestamp key, and starts the activity through the
 * session's ActivityStarter. onCreate reads the extras, consumes the launch key, looks up the
 * views, sets up the WebView and its JS bridge, then loads the URL; page events switch between
 * progress bar, web view and error tip, and fill the header title. onStart syncs the session's
 * cookies and onStop clears them. onDestroy tears the WebView down, fires the exit and dismiss
 * callbacks, restores the dialog host when this is its last open page, and removes this launch's
 * registry entries.
 */
package com.hihonor.gamecenter.fallback.core.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.base.animation.BaseWebViewClient;
import com.hihonor.gamecenter.fallback.core.base.animation.XWebView;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback;
import com.hihonor.gamecenter.fallback.core.interfaces.ExitCallback;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.utils.cookie.CookieUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.constraintlayout.widget.ConstraintLayout;

import java.util.HashSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.random.Random;

import com.hihonor.gamecenter.fallback.core.session.ActivityStarter;
import app.task.ContextHolder;
import com.hihonor.gamecenter.fallback.core.base.animation.JsBridge;
import com.hihonor.gamecenter.fallback.core.base.animation.JsCallback;
import game.sdk.util.SdkEnv;
import game.sdk.util.DeviceUtils;
import game.sdk.util.OsUtil;
import app.download.MultipleExecutor;
import game.sdk.util.ThemeUtil;
import game.sdk.util.ResourceHelper;
import app.res.AppResources;

/**
 * 应用内Web页
 */
public final class WebViewActivity extends Activity {

    /**
     * The only Launcher instance, as its constructor is private.
     */
    @NotNull
    public static final Launcher launcher = new Launcher();

    @NotNull
    private static final String TAG;

    static {
        TAG = "WebViewActivity";
    }

    // Launch keys handed out by Launcher; an activity started without a pending key finishes at once
    @NotNull
    private static final HashSet<Integer> pendingRequests = new HashSet<>();

    /**
     * A fresh random value per instance; it is the default for the launch key when the intent has
     * none, and is then checked against pendingRequests like any other key.
     */
    private final int requestCode;
    /**
     * Handed to ExitCallback.onExit in onDestroy; 0 when the extra is absent.
     */
    private int exitCode;
    /**
     * The timestamp Launcher put in the intent, used as the suffix of the "exit_", "session_" and
     * "float_dialog_" registry keys. It is 0 when the extra is missing, and onDestroy sets it back
     * to null so that later lookups return null.
     */
    @Nullable
    private Long callbackKey;
    /**
     * Defaults to true when the extra is absent; besides DOM storage it also decides whether
     * onCreate adds the dark theme to the URL.
     */
    private boolean domStorageEnabled;
    @Nullable
    private String url;
    /**
     * The caller's title; while it is non-empty the page's own title never replaces it in the
     * header.
     */
    @Nullable
    private String title;
    /**
     * Value 1 makes onDestroy restore the session's dialog host and decrement the session's open
     * count; any other value only drops the session entry.
     */
    private int dialogHostType;

    /**
     * onDestroy calls the dialog callback's onDismiss only when this is TRUE.
     */
    @Nullable
    private Boolean isLastDialog = Boolean.FALSE;

    public WebViewActivity() {
       this.requestCode = Random.Default.nextInt();
    }

    @Nullable
    private TextView titleView;
    @Nullable
    private TextView netTipView;
    @Nullable
    private ImageView backButton;
    @Nullable
    private ConstraintLayout contentLayout;
    @Nullable
    private XWebView webView;
    @Nullable
    private ProgressBar progressBar;

    /**
     * Sends the header back button through onBackPressed, so it steps back in page history the
     * same way the system back does.
     */
    private static final void onBackButtonClick(WebViewActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Settings, the JS interface, the clients and the bridge handlers are all in place before the
     * URL is loaded, so the first page sees them.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        // This static call covers every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false);
        WebView webView = this.webView;

       // Settings are null when the web view was not found in the layout, and then the whole block
       // is skipped.
       WebSettings settings = webView != null ? webView.getSettings() : null;
       if (settings != null) {
            // File, file-URL, universal and content access are all turned off, and a secure page
            // may not load insecure content.
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowContentAccess(false);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            // JavaScript is needed for the page to reach the registered bridge handlers and the
            // object added below.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(domStorageEnabled);

           // Pinch zoom works, while the on-screen zoom buttons stay hidden because display of
           // zoom controls is turned off further down.
           settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);
            settings.setDisplayZoomControls(false);
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            // Every load bypasses the HTTP cache and goes to the network.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        XWebView xWebView = this.webView;
        if (xWebView != null) {
            // Exposes this activity to page scripts under a fixed name; on API 17 and later the
            // page can reach only methods annotated with JavascriptInterface.
            xWebView.addJavascriptInterface(this, "honor_market");

            xWebView.setWebViewClient(new BaseWebViewClient(xWebView) {
                @Override
                public void onPageFinished(@Nullable WebView view, @Nullable String url) {
                   super.onPageFinished(view, url);
                   String title = view == null ? null : view.getTitle();
                    // The page title replaces the header only when the caller gave no title.
                    if (!TextUtils.isEmpty(title)) {
                        String titleText = WebViewActivity.this.title;
                        boolean hasCallerTitle = true;
                        if (titleText == null || titleText.length() == 0) {
                            hasCallerTitle = false;
                        }
                        if (!hasCallerTitle) {
                            TextView titleView = WebViewActivity.this.titleView;
                            if (titleView != null) {
                                titleView.setText(title);
                            }
                        }
                    }
                }

                @Override
                public void onPageStarted(@Nullable WebView view, @Nullable String url, @Nullable Bitmap favicon) {
                    // Each new page resets the error state: the tip is hidden, the web view shown,
                    // and the bar set to 10 so it is visible before the first progress callback
                    // arrives.
                    super.onPageStarted(view, url, favicon);
                    TextView netTipView = WebViewActivity.this.netTipView;
                    if (netTipView != null) {
                        netTipView.setVisibility(View.GONE);
                    }
                    XWebView webView = WebViewActivity.this.webView;
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                    }
                    ProgressBar progressBar = WebViewActivity.this.progressBar;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    ProgressBar progressBar2 = WebViewActivity.this.progressBar;
                    if (progressBar2 != null) {
                        progressBar2.setProgress(10);
                    }
                }

                @Override
                public void onReceivedError(@Nullable WebView view, int errorCode,
                        @Nullable String description,
                        @Nullable String failingUrl) {
                    // Swaps the web view for the network tip; that state holds until the next
                    // onPageStarted shows the web view again.
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    ProgressBar progressBar = WebViewActivity.this.progressBar;
                  
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    XWebView webView = WebViewActivity.this.webView;
                    if (webView != null) {
                        webView.setVisibility(View.GONE);
                    }
                    TextView netTipView = WebViewActivity.this.netTipView;
                    if (netTipView != null) {
                        netTipView.setVisibility(View.VISIBLE);
                    }
                }
            });
           xWebView.setWebChromeClient(new WebChromeClient() {
                private void hideProgressBar(WebViewActivity activity) {
                    ProgressBar progressBar = activity.progressBar;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onProgressChanged(@Nullable WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    ProgressBar progressBar = WebViewActivity.this.progressBar;
                    if (progressBar != null) {
                        progressBar.setProgress(newProgress);
                    }
                    // At 100 the bar is hidden only after 300 ms, so a full bar shows briefly, and
                    // focus moves to the page. Any lower value, such as a new navigation starting
                    // at 10, shows the bar again.
                    if (newProgress >= 100) {
                        MultipleExecutor.INSTANCE.postDelayed(() -> {
                            hideProgressBar(WebViewActivity.this);
                        }, 300L);
                       XWebView webView = WebViewActivity.this.webView;
                        if (webView != null) {
                            webView.requestFocus();
                        }
                    } else {
                       ProgressBar progressBar2 = WebViewActivity.this.progressBar;
                        if (progressBar2 != null) {
                          progressBar2.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onReceivedTitle(@Nullable WebView view, @Nullable String title) {
                    super.onReceivedTitle(view, title);
                    // Applies the same caller-title rule as onPageFinished, so the header is
                    // filled by whichever of the two callbacks supplies a non-empty title.
                    if (!TextUtils.isEmpty(title)) {
                       String titleText = WebViewActivity.this.title;
                       boolean hasCallerTitle = true;
                        if (titleText == null || titleText.length() == 0) {
                            hasCallerTitle = false;
                        }
                        if (!hasCallerTitle) {
                           TextView titleView = WebViewActivity.this.titleView;
                          if (titleView != null) {
                              titleView.setText(title);
                            }
                        }
                    }
                }

            });
          xWebView.setLongClickable(true);
        }
        // Handlers are registered before loadUrl so the first page can call them; with a null URL
        // nothing is loaded and the view stays empty.
        registerJsHandlers();
        String str = this.url;
        if (xWebView != null && str != null) {
            xWebView.loadUrl(str);
        }
    }

    private void registerJsHandlers() {
        // webView also serves as the JsBridge. No handler is registered when the view was not
        // found in the layout.
        JsBridge jsBridge = this.webView;
        if (jsBridge != null) {
            // Each handler name is the string the page uses to call into the bridge; the lambdas
            // route calls to the static methods below.
            jsBridge.registerHandler("request_activities_config", (str, jsCallback) -> {
                handleActivitiesConfig(str, jsCallback);
            });
        }
        JsBridge jsBridge2 = this.webView;
        if (jsBridge2 != null) {
            jsBridge2.registerHandler("dialog_onclick_cancel", (str, jsCallback) -> {
                handleDialogCancel(str, jsCallback);
            });
        }
        JsBridge jsBridge3 = this.webView;
        if (jsBridge3 != null) {
            jsBridge3.registerHandler("request_risk_control_params", (str, jsCallback) -> {
                handleRiskControlParams(str, jsCallback);
            });
        }
    }

    /**
     * Always answers the page with an empty string, whatever the request.
     */
    private static final void handleRiskControlParams(String str, JsCallback jsCallback) {
        jsCallback.respond("");
    }

   /**
    * Looks the callback up again on each call rather than caching it; null once callbackKey has
    * been cleared.
    */
   private final ExitCallback getExitCallback() {
        return this.callbackKey != null ? CallbackRegistry.getInstance().getExitCallback("exit_" + this.callbackKey) : null;
     }

    private static final void handleActivitiesConfig(String str, JsCallback jsCallback) {

    }

    private static final void handleDialogCancel(String str, JsCallback jsCallback) {

    }

   /**
    * Same key scheme as getExitCallback, with the "session_" prefix.
    */
   private final UserSession getSession() {
        return this.callbackKey != null ? CallbackRegistry.getInstance().getSession("session_" + this.callbackKey) : null;
   }

   /**
    * Same key scheme, with the "float_dialog_" prefix.
    */
   private final DialogCallback getFloatDialogListener() {
        return this.callbackKey != null ? CallbackRegistry.getInstance().getFloatDialog("float_dialog_" + this.callbackKey) : null;
    }

    @Override
   protected void attachBaseContext(@Nullable Context context) {

        super.attachBaseContext(context);

        // applyOverrideConfiguration must run here, before resources are first used, or it throws;
        // a null context gives OsUtil null resources.
        applyOverrideConfiguration(OsUtil.getNormalFontScaleConfiguration(context != null ? context.getResources() : null));
    }

   /**
    * Clears fullscreen and lets the layout extend under the status bar, which on API 21 and later
    * is drawn transparent. onCreate calls fullScreen right after this, which adds FLAG_FULLSCREEN
    * back.
    */
   public final void setTransparentStatusBar() {
        Window window = getWindow();

       if (window != null) {

            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Window window2 = getWindow();

       if (window2 != null) {

            window2.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        if (Build.VERSION.SDK_INT >= 21) {

            Window window3 = getWindow();
            if (window3 != null) {
                window3.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            Window window4 = getWindow();
           if (window4 != null) {
                window4.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

   @SuppressLint({"InternalInsetResource"})
    public final int getStatusBarHeight() {
        // Reads the platform's own dimension resource; returns 0 when the identifier is not found.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
       return identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0;
    }

   public final void fullScreen(@NotNull View view) {
        if (Build.VERSION.SDK_INT >= 21) {
           // The system UI visibility value is chosen by API level and applied to the view that is
           // passed in, which onCreate makes the decor view.
           view.setSystemUiVisibility(4102);

       } else {
            view.setSystemUiVisibility(4);
        }

       getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

       if (Build.VERSION.SDK_INT >= 19) {
            // Added to the immersive flags set above on the same decor view, not in their place.
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | 1024);
        }
        // On API 28 and later the window may draw into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
           WindowManager.LayoutParams attributes = getWindow().getAttributes();

            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
    }

   @Override
   public void onBackPressed() {
        // Steps back in page history when possible; otherwise, or when there is no web view, the
        // activity finishes.
        XWebView xWebView = this.webView;
        if (xWebView != null) {
           if (xWebView.canGoBack()) {
                XWebView xWebView2 = this.webView;
                if (xWebView2 != null) {
                    xWebView2.goBack();
                    return;
                }
                return;
           }
            finish();
            return;
        }
        finish();
     }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait the top padding is set to the status bar height, because the layout runs
        // under the status bar. Landscape only logs and leaves any earlier padding in place.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            SDKLog.INSTANCE.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            int statusBarHeight = getStatusBarHeight();
            SDKLog.INSTANCE.d(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT getStatusBarHeight -> " + statusBarHeight);
           ConstraintLayout constraintLayout = this.contentLayout;
           if (constraintLayout != null) {
                constraintLayout.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

   @Override
   protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setTransparentStatusBar();
        View decorView = getWindow().getDecorView();
        fullScreen(decorView);
        // Stays requestCode when reading the intent throws, and any exception in the block is
        // logged instead of crashing. The later reads call getIntent() without a null check, so a
        // failure there leaves the remaining fields at their defaults.
        int launchKey = this.requestCode;
        Throwable failure = null;
        try {
            Intent intent = getIntent();
            launchKey = intent != null ? intent.getIntExtra("web_activity_intent_key", this.requestCode) : this.requestCode;
            this.callbackKey = getIntent().getLongExtra("callback_key", 0L);
            this.exitCode = getIntent().getIntExtra("exit_code_key", 0);
            this.isLastDialog = getIntent().getBooleanExtra("is_last_dialog", false);
            this.dialogHostType = getIntent().getIntExtra("dialog_host_type", 0);
            this.url = getIntent().getStringExtra("privacy_url");
            this.domStorageEnabled = getIntent().getBooleanExtra("is_dom_storage_enabled", true);
            this.title = getIntent().getStringExtra("privacy_title");
       } catch (Throwable th) {
            failure = th;
       }
        if (failure != null) {
            SDKLog.INSTANCE.e(TAG, "onCreate failed: " + failure.getMessage());
        }
        // Only keys added by Launcher in this process pass, and each is removed on use. A second
        // onCreate with the same intent, for example after the activity is recreated, therefore
        // finds no key and finishes.
        if (pendingRequests.contains(launchKey)) {
           pendingRequests.remove(launchKey);
            // Must come before setContentView, which follows.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
           SdkEnv.INSTANCE.applyScaleToView(getWindow() == null ? null : getWindow().getDecorView());
            ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
            // The layout and view ids are resolved by name through ResourceHelper, which is also
            // given AppResources ids.
            setContentView(resourceHelper.getLayoutId(this, "gcjoint_sdk_activity_web_view", AppResources.LayoutIds.webViewActivity));
           this.webView = findViewById(resourceHelper.getViewId(this, "web_view", AppResources.ViewIds.webView));
           this.titleView = findViewById(resourceHelper.getViewId(this, "tv_title", AppResources.ViewIds.tvTitle));
           this.netTipView = findViewById(resourceHelper.getViewId(this, "tv_net_tip", AppResources.ViewIds.tvNetTip));
            this.backButton = findViewById(resourceHelper.getViewId(this, "iv_back", AppResources.ViewIds.ivBack));
           this.progressBar = findViewById(resourceHelper.getViewId(this, "progress_bar", AppResources.ViewIds.progressBar));
           this.contentLayout = findViewById(resourceHelper.getViewId(this, "webViewContent", AppResources.ViewIds.webViewContent));
            // The dark theme is added to the URL only when DOM storage is enabled; otherwise the
            // URL is loaded as given.
            if (this.domStorageEnabled) {
                this.url = ThemeUtil.appendDarkTheme(ContextHolder.getInstance().getContext(), this.url);
            }
            TextView textView = this.titleView;

           if (textView != null) {

                // Set even when the title is null; the page title fills the header later only
                // while this caller title is empty.
                textView.setText(this.title);
            }
            ImageView imageView = this.backButton;

           if (imageView != null) {

               imageView.setOnClickListener(view ->{

                    onBackButtonClick(WebViewActivity.this, view);
           });

            }

            if (ThemeUtil.isDarkMode(this)) {
                XWebView xWebView = this.webView;
                if (xWebView != null) {

                    // In dark mode the web view gets a black background.
                    xWebView.setBackgroundColor(Color.BLACK);
                }

            }
            Window window = getWindow();
            if ((window != null ? window.getWindowManager() : null) != null) {
                // On tablets and in landscape no padding is added; on a phone in portrait the top
                // padding equals the status bar height, as in onConfigurationChanged.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || DeviceUtils.INSTANCE.isPad()) {
                    SDKLog.INSTANCE.d(TAG, "onCreate ORIENTATION_LANDSCAPE");
                } else {
                    int statusBarHeight = getStatusBarHeight();
                    SDKLog.INSTANCE.d(TAG, "onCreate ORIENTATION_PORTRAIT getStatusBarHeight -> " + statusBarHeight);
                   ConstraintLayout constraintLayout = this.contentLayout;
                   if (constraintLayout != null) {
                        constraintLayout.setPadding(0, statusBarHeight, 0, 0);
                    }
                }
            }
            // Runs only after every view is looked up, because initWebView reads webView,
            // progressBar, netTipView and titleView.
            initWebView();
        } else {
            SDKLog.INSTANCE.i(TAG, "WebViewActivity onCreate exception");
            // Reached when no matching launch key is pending, including after a failed intent
            // read.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops loading and detaches child views before destroy, then drops the chrome client and
        // the field so nothing else touches the destroyed view.
        XWebView xWebView = this.webView;
        if (xWebView != null) {
            xWebView.stopLoading();
            xWebView.release();
            xWebView.removeAllViews();
            xWebView.destroy();
            xWebView.setWebChromeClient(null);
            this.webView = null;
        }
        // Fires once with exitCode, then removes the entry; the callback is looked up twice
        // because getExitCallback does not cache.
        if (getExitCallback() != null) {
            ExitCallback exitCallback = getExitCallback();
            if (exitCallback != null) {
               exitCallback.onExit(this.exitCode);
            }
            CallbackRegistry.getInstance().removeEntry("exit_" + this.callbackKey);
        }
        UserSession session = getSession();
        if (session != null) {
            SDKLog.INSTANCE.d(TAG, "onDestroy()  findActivityCount = " + CallbackRegistry.getInstance().getCount(session.getSessionId()));
            // The count is read before it is decremented. With two dialogs open for one session
            // the count is 2: closing the first finds it not single and lowers it to 1, and
            // closing the second finds 1, restores the dialog host and lowers it to 0. A page
            // started through startSession is never counted, so its count is 0 and it counts as
            // single.
            if (this.dialogHostType == 1) {
                if (CallbackRegistry.getInstance().isSingle(session.getSessionId())) {
                   session.getDialogHost().restore();
                    session.getDialogHost().setShowing(true);
                }
                CallbackRegistry.getInstance().clearEntry("session_" + this.callbackKey);
               CallbackRegistry.getInstance().decrement(session.getSessionId());
            } else {
                CallbackRegistry.getInstance().clearEntry("session_" + this.callbackKey);
            }
        } else {
            SDKLog.INSTANCE.d(TAG, "onDestroy()  getSession is null");
        }

        if (getFloatDialogListener() != null) {
           // onDismiss fires only for the page marked last, but the entry is removed in every
           // case.
           if (Boolean.TRUE.equals(this.isLastDialog)) {
                SDKLog.INSTANCE.d(TAG, "getOnFloatDialogListener onFinish ");
                DialogCallback floatDialogListener = getFloatDialogListener();
                if (floatDialogListener != null) {
                    floatDialogListener.onDismiss();
                }
            }
            CallbackRegistry.getInstance().unregister("float_dialog_" + this.callbackKey);
        }
       // Cleared after all lookups so that the getters return null from here on.
       this.callbackKey = null;
       super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, @Nullable KeyEvent event) {
       // Back is consumed here with the same rule as onBackPressed: go back in history, or finish
       // when there is no history or no web view.
       if (keyCode == KeyEvent.KEYCODE_BACK) {
            XWebView xWebView = this.webView;
            if (xWebView != null) {
               if (xWebView.canGoBack()) {
                  XWebView xWebView2 = this.webView;
                    if (xWebView2 != null) {
                        xWebView2.goBack();
                    }
                } else {
                    finish();
                }
                return true;
            } else {
                finish();
            }
           return true;
       }
        return super.onKeyDown(keyCode, event);
    }

    @Override

    protected void onStart() {
        UserSession session;
        // Each time the activity becomes visible it copies the session's cookies in, and onStop
        // clears them, so the cookies exist only while the page is visible.
        super.onStart();
        UserSession session2 = getSession();
       if (session2 != null) {
            CookieUtil.INSTANCE.syncCookies(session2.getCookies());
            session = session2;
       } else {
            session = null;
        }
        if (session == null) {
            SDKLog.INSTANCE.d(TAG, "onStart session is null");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        CookieUtil.INSTANCE.clearCookies();
    }

   public static final class Launcher {
        private Launcher() {
        }

        @NotNull
        public final String getTag() {
            return WebViewActivity.TAG;
        }

        /**
         * Registers a launch key and stores only the session, under a millisecond timestamp that
         * becomes callback_key. No exit or dialog callback is stored and no count is incremented.
         * The activity is started through the session's ActivityStarter, in the session's package.
         */
        public final void startSession(@Nullable String url, @Nullable String title, @NotNull UserSession userSession, int dialogHostType) {
           int nextInt = Random.Default.nextInt();
           WebViewActivity.pendingRequests.add(Integer.valueOf(nextInt));
           ComponentName componentName = new ComponentName(userSession.getPackageName(), "com.hihonor.gamecenter.fallback.core.activity.WebViewActivity");
           Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra("privacy_url", url);
            intent.putExtra("privacy_title", title);
            intent.putExtra("dialog_host_type", dialogHostType);
            intent.putExtra("web_activity_intent_key", nextInt);
           long currentTimeMillis = System.currentTimeMillis();
           intent.putExtra("callback_key", currentTimeMillis);
            CallbackRegistry.getInstance().putSession("session_" + currentTimeMillis, userSession);
           userSession.getActivityStarter().startActivity(intent);
       }

        /**
         * The launch key is added before the null check, so when the session or its package name
         * is null it stays pending, nothing is started and an error is logged.
         */
        public final void startDialog(@Nullable String url, @Nullable String title, boolean domStorageEnabled, @Nullable Integer exitCode, @Nullable ExitCallback exitCallback, @Nullable UserSession userSession, @Nullable DialogCallback dialogCallback, @Nullable Boolean isLastDialog, int dialogHostType) {
            Unit unit;
            int nextInt = Random.Default.nextInt();
           WebViewActivity.pendingRequests.add(Integer.valueOf(nextInt));
           String packageName;
           if (userSession == null || (packageName = userSession.getPackageName()) == null) {
                unit = null;
            } else {
                ComponentName componentName = new ComponentName(packageName, "com.hihonor.gamecenter.fallback.core.activity.WebViewActivity");
                Intent intent = new Intent();
               intent.setComponent(componentName);
                intent.putExtra("privacy_url", url);
                intent.putExtra("privacy_title", title);
                intent.putExtra("is_dom_storage_enabled", domStorageEnabled);
                intent.putExtra("exit_code_key", exitCode);
                intent.putExtra("is_last_dialog", isLastDialog);
                intent.putExtra("dialog_host_type", dialogHostType);
                intent.putExtra("web_activity_intent_key", nextInt);
               long currentTimeMillis = System.currentTimeMillis();
               intent.putExtra("callback_key", currentTimeMillis);
                // Null callbacks and sessions are skipped by the registry, so onDestroy later
                // finds nothing under those keys.
                CallbackRegistry.getInstance().putExitCallback("exit_" + currentTimeMillis, exitCallback);
                CallbackRegistry.getInstance().putSession("session_" + currentTimeMillis, userSession);
               CallbackRegistry.getInstance().putFloatDialog("float_dialog_" + currentTimeMillis, dialogCallback);
               // Counts this page for its session; onDestroy checks and decrements the count only
               // for dialog host type 1.
               String sessionId = userSession.getSessionId();
                if (sessionId != null) {
                    CallbackRegistry.getInstance().increment(sessionId);
                }
               ActivityStarter activityStarter = userSession.getActivityStarter();
                // With no starter the intent is not started, but the registry entries and the
                // count have already been stored.
                if (activityStarter != null) {
                    activityStarter.startActivity(intent);
               }
                unit = Unit.INSTANCE;
            }
           // Null only when there is no session or no package name.
           if (unit == null) {
                SDKLog.INSTANCE.e(getTag(), "WebViewActivity clientPackageName is null exception");
           }
        }

        // Bits set in the mask select the default value for the matching argument
        public static void startDialogWithDefaults(Launcher launcher, String url, String title, boolean domStorageEnabled, Integer exitCode, ExitCallback exitCallback, UserSession userSession, DialogCallback dialogCallback, Boolean isLastDialog, int dialogHostType, int mask, Object unused) {
           // Example: mask 12 (8 | 4) uses true for domStorageEnabled and 0 for exitCode and passes the other
           // arguments as given. dialogHostType has no default bit.
           launcher.startDialog(url, title, (mask & 4) != 0 ? true : domStorageEnabled, (mask & 8) != 0 ? Integer.valueOf(0) : exitCode, (mask & 16) != 0 ? null : exitCallback, (mask & 32) != 0 ? null : userSession, (mask & 64) != 0 ? null : dialogCallback, (mask & 128) != 0 ? Boolean.FALSE : isLastDialog, dialogHostType);
        }
    }
}
