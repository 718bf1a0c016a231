/*
 * Shows one promotional activity as a dialog the user cannot cancel, with a title, a cover image,
 * a participate button, a close button and an optional "don't show again" checkbox. The
 * constructor picks a centered layout in landscape or on large screens and a bottom layout
 * otherwise. It then binds the views and click handlers and reports the open. show() and
 * onScreenSizeChanged then size the cover and the scroll area. A click on the cover or the button
 * routes linkURL to a web dialog, a web session, the game center or a generic jumper. The flags
 * closedByUser and jumpedToDialog decide whether dismiss, notifyLastDismissed and handleDismissed
 * call the callback's onDismiss, which happens only when isLastActivity is true.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity
import com.hihonor.gamecenter.fallback.core.bean.UnionActivities
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder
import com.hihonor.gamecenter.fallback.core.dialog.Dialog
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog
import com.hihonor.gamecenter.fallback.core.dialog.business.window.CommonDialog
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogActionListener
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback
import com.hihonor.gamecenter.fallback.core.session.UserSession
import com.hihonor.gamecenter.fallback.core.utils.cookie.CookieUrlChecker
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import game.sdk.util.SdkEnv
import game.sdk.util.ImageLoader
import app.union.block.UnionBlockChecker
import game.sdk.util.DeviceUtils
import game.sdk.util.OsUtil
import game.sdk.util.ResourceHelper
import sdk.base.core.res.shared.values.R

/**
 * 活动弹窗
 */
@SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
class ActivityNormalDialog(
    context: Context,
    session: UserSession,
    isLastActivity: Boolean,
    unionActivity: UnionActivities,
    dialogListener: DialogCallback,
) : BaseDialog(context) {

    private var titleView: TextView? = null
    private var coverImage: ImageView? = null
    private var participateButton: Button? = null
    private var closeButton: ImageView? = null
    private var scrollView: MaxHeightScrollView? = null
    private var bottomGradation: View? = null
    /**
     * Kept so that the close button, the back key and a rebind can remove it from the decor view's
     * observer.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var notShowCheckBox: CheckBox? = null
    private val session: UserSession
    /**
     * Set when the link goes to WebViewActivity as a dialog. From then on, neither
     * notifyLastDismissed nor handleDismissed calls onDismiss, whatever later closes this dialog.
     */
    private var jumpedToDialog = false
    /**
     * True when the centered layout was inflated. It picks the 27:9 or 21:9 cover ratio, the
     * horizontal or normal image URL, and the scroll height base.
     */
    private var centerLayout = false
    private val isLastActivity: Boolean
    /**
     * Set by the close button and the back key before dismiss(), so that notifyLastDismissed stays
     * silent and handleDismissed alone tells the listener.
     */
    private var closedByUser = false
    private val unionActivity: UnionActivities
    private val dialogListener: DialogCallback
    override fun getHorizontalWidth(): Int = 484

    init {
        this.session = session
        this.isLastActivity = isLastActivity
        this.unionActivity = unionActivity
        this.dialogListener = dialogListener
        window?.setBackgroundDrawable(
            context.resources.getDrawable(
                ResourceHelper.getDrawableId(context, "game_sdk_transparent", R.drawable.game_sdk_transparent)
            )
        )
        // With both off, outside touches do nothing and the back key is handled only by the
        // onBackPressed override below.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Views are bound in the constructor, so all listeners exist before show().
        // onScreenSizeChanged calls initViews again to get a fresh layout.
        initViews(unionActivity)
    }

    /**
     * Must run after setContentView, because it looks the scroll view and the gradient up in the
     * layout that is current.
     */
    private fun initScrollView() {
        scrollView = findViewById(ResourceHelper.getViewId(context, "scrollview", R.id.scrollview))
        bottomGradation = findViewById(ResourceHelper.getViewId(context, "bottom_gradation", R.id.bottom_gradation))
        // The gradient under the scroll area shows while the content scrolls or more of it lies
        // below. It hides when scrolling stops or the content fits.
        scrollView?.setOnScrollListener(object : MaxHeightScrollView.ScrollListener {
            override fun onScrolling(maxScrolledY: Int) {
                setBottomGradation(true)
            }

            override fun onBottomChanged(scrollable: Boolean) {
                setBottomGradation(scrollable)
            }

            override fun onScrollStopped() {
                setBottomGradation(false)
            }
        })
    }

    private fun initViews(unionActivity: UnionActivities) {
        if (window?.windowManager != null) {
            val orientation = configuration.orientation
            // Either landscape, or a large screen in any orientation, picks the centered layout. A
            // phone in portrait gets the bottom layout.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE || DeviceUtils.isLargeScreen()) {
                centerLayout = true
                val lxoutInflater = LayoutInflater.from(context)
                val view = lxoutInflater
                    .inflate(
                        ResourceHelper.getLayoutId(
                            context,
                            "gcjoint_sdk_item_activities_center",
                            R.layout.gcjoint_sdk_item_activities_center
                        ), null
                    )
                setContentView(view)
                SDKLog.d(TAG, "center")
                window?.setGravity(Gravity.CENTER)
            } else {
                centerLayout = false
                val lxoutInflater = LayoutInflater.from(context)
                val view = lxoutInflater
                    .inflate(
                        ResourceHelper.getLayoutId(
                            context,
                            "gcjoint_sdk_item_activities",
                            R.layout.gcjoint_sdk_item_activities
                        ), null
                    )
                setContentView(view)
                SDKLog.i(TAG, "if----change--Orientation-bottom")
                window?.setGravity(Gravity.BOTTOM)
            }
        }
        titleView = findViewById(ResourceHelper.getViewId(context, "tv_title", R.id.tv_title))
        coverImage = findViewById(ResourceHelper.getViewId(context, "iv_cove", R.id.iv_cove))
        participateButton = findViewById(ResourceHelper.getViewId(context, "btn_participate", R.id.btn_participate))
        closeButton = findViewById(ResourceHelper.getViewId(context, "iv_dialog_close", R.id.iv_dialog_close))
        notShowCheckBox = findViewById(ResourceHelper.getViewId(context, "cb_not_show", R.id.cb_not_show))
        // shieldLogic picks the checkbox label. A value of 1 shows the hide-today text. A larger
        // value shows the plural text, so 3 passes 3 both as the quantity that picks the form and
        // as the format argument. Zero or a negative value hides the box.
        if (unionActivity.shieldLogic == 1) {
            notShowCheckBox?.visibility = View.VISIBLE
            notShowCheckBox?.text = context.resources
                .getText(
                    ResourceHelper.getStringId(
                        context,
                        "game_sdk_honor_sdk_activity_hide_today",
                        R.string.game_sdk_honor_sdk_activity_hide_today
                    )
                )
        } else if (unionActivity.shieldLogic > 1) {
            notShowCheckBox?.visibility = View.VISIBLE
            notShowCheckBox?.text = context.resources.getQuantityString(
                ResourceHelper.getPluralsId(
                    context,
                    "game_sdk_honor_sdk_activity_hide_someday",
                    R.plurals.game_sdk_honor_sdk_activity_hide_someday
                ),
                unionActivity.shieldLogic, unionActivity.shieldLogic
            )
        } else {
            notShowCheckBox?.visibility = View.GONE
        }
        // The stored choice is applied before the listener is attached, so restoring it on a fresh
        // view sends no click report.
        notShowCheckBox?.setChecked(unionActivity.isCheck)
        // Every change is written back to unionActivity.isCheck, which handleDismissed reads
        // later. Only ticking the box sends a report; unticking is only stored.
        notShowCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            unionActivity.isCheck = isChecked
            if (isChecked) {
                session.reporter
                    .reportActivityClick("9", unionActivity.id ?: "", "1")
            }
        }
        titleView?.text = unionActivity.contentName
        initScrollView()
        // A rebind on a size change replaces the listener of the previous layout's button.
        layoutListener?.let { window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        // Whenever a global layout pass finds the participate button with zero height, its height
        // is forced to a dimension resource.
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (participateButton!!.measuredHeight == 0 || participateButton?.height == 0) {
                    val params = participateButton?.layoutParams as ViewGroup.LayoutParams
                    params.height = context.resources
                        .getDimensionPixelSize(
                            ResourceHelper.getDimenId(
                                context,
                                "game_sdk_dialog_btn_height_long_shadow",
                                R.dimen.game_sdk_dialog_btn_height_long_shadow
                            )
                        )
                    participateButton?.setLayoutParams(params)
                }
            }
        }
        // Registered on the decor view. The close button and the back key remove it before
        // dismissing.
        window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        closeButton?.setOnClickListener {
            SDKLog.d(TAG, "ivClose initDPPage")
            val listener = layoutListener
            if (listener != null) {
                window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            }
            // closedByUser must be set before dismiss(), or dismiss() would fire onDismiss
            // through notifyLastDismissed and handleDismissed would fire it a second time.
            closedByUser = true
            dismiss()
            handleDismissed()
            // Unchecking comes after handleDismissed has read isCheck for the block check. The
            // checkbox listener then clears unionActivity.isCheck as well.
            notShowCheckBox?.setChecked(false)
        }
        // Shared by the participate button and the cover image. Every click is reported before the
        // link is routed.
        val cliCkListener = View.OnClickListener {
            session.reporter
                .reportActivityClick("10", unionActivity.id ?: "", "1")
            var dialogType: Int? = null
            // A null linkURL makes let yield null, which leads to the error log below. A non-null
            // URL goes through the branches inside.
            if (unionActivity.linkURL?.let { url ->
                    if (CookieUrlChecker.isAllowedUrl(url)) {
                        dialogType = dialogTask?.getDialogHostType()
                        val dialogHostType: Int? = dialogType
                        SDKLog.d(TAG, "setOnClickListener startAct dialogHostType -> $dialogHostType")
                        if (dialogHostType != null && dialogHostType == 1) {
                            WebViewActivity.launcher.startDialog(url, unionActivity.subTitle, true, 0, null, session, dialogListener, isLastActivity, 1)
                            // jumpedToDialog is set before dismiss() so that neither
                            // notifyLastDismissed nor handleDismissed calls onDismiss
                            // here. The listener goes to WebViewActivity instead.
                            jumpedToDialog = true
                            session.dialogHost.setShowing(false)
                            dismiss()
                        } else {
                            WebViewActivity.launcher.startSession(url, unionActivity.subTitle, session, 0)
                        }
                    } else if (url.startsWith("gamecenter://contents")) {
                        if (SdkEnv.isGameCenterInstalled()) {
                            dismissFromUserClickToJumpToOtherApp()
                            openLink(url)
                            notifyLastDismissed()
                        } else {
                            // Each outcome of the tip dialog is reported. Only confirm dismisses
                            // this dialog, opens the market link and then calls
                            // notifyLastDismissed. Close and cancel leave this dialog as it is.
                            session.dialogProxy
                                .showDownloadGcTipDialog(
                                    object : DialogActionListener {
                                        override fun onConfirm(dialog: CommonDialog) {
                                            dialog.dismiss()
                                            dismissFromUserClickToJumpToOtherApp()
                                            openLink("market://details?id=com.hihonor.gamecenter")
                                            notifyLastDismissed()
                                            session.reporter
                                                .reportPopClick("33", "1", null)
                                        }

                                        override fun onClose() {
                                            session.reporter
                                                .reportPopClick("33", "4", null)
                                        }

                                        override fun onCancel() {
                                            session.reporter
                                                .reportPopClick("33", "3", null)
                                        }
                                    }, { }
                                )
                            // 口径上报
                            session.reporter
                                .reportPopShown("33", null)
                        }
                    } else {
                        // Any other URL goes to AnnouncementJumper. As in the game center branch,
                        // notifyLastDismissed is called after the link is opened.
                        dismissFromUserClickToJumpToOtherApp()
                        openLink(url)
                        notifyLastDismissed()
                    }
                } == null
            ) {
                SDKLog.e(TAG, "onClick  linkURL is empty")
            }
        }
        participateButton?.setOnClickListener(cliCkListener)
        coverImage?.setOnClickListener(cliCkListener)
        session.reporter
            .reportActivityOpen(unionActivity.id ?: "", unionActivity.contentType?.toString() ?: "")
    }

    /**
     * Hands the URL and the session to AnnouncementJumper, together with fixed arguments.
     */
    private fun openLink(url: String) {
        AnnouncementJumper().jump(url, session, "09", "01")
    }

    private fun setBottomGradation(isShow: Boolean) {
        if (isShow) {
            bottomGradation?.visibility = View.VISIBLE
        } else {
            bottomGradation?.visibility = View.INVISIBLE
        }
    }

    /**
     * Runs after a user close from the close button or the back key. It reports the close and runs
     * UnionBlockChecker when the box is ticked and shieldLogic is positive. It then calls
     * onDismiss for the last activity, unless the link was handed to a web dialog.
     */
    private fun handleDismissed() {
        session.reporter
            .reportActivityClick(
                "2",
                unionActivity.id ?: "",
                "1"
            )
        if (unionActivity.isCheck && unionActivity.shieldLogic > 0) {
            UnionBlockChecker().checkActivity(unionActivity, session)
        }
        if (isLastActivity && !jumpedToDialog) {
            dialogListener.onDismiss()
        }
    }

    /**
     * Called by every dismiss() and again after each jump to an external link. A close by the user
     * or a jump to the web dialog suppresses the callback here.
     */
    private fun notifyLastDismissed() {
        SDKLog.i(TAG, "activity normal dialog dismiss isLastActivity -> $isLastActivity")
        // A user close is reported by handleDismissed instead, so it is skipped here to avoid a
        // second onDismiss.
        if (isLastActivity && !closedByUser) {
            if (!jumpedToDialog) {
                dialogListener.onDismiss()
            }
        }
    }

    /**
     * Sizing runs after super.show(). On the first show, super.show() runs onCreate and
     * setWindowConfig, so updateImageSize reads window attributes that are already configured.
     */
    override fun show() {
        super.show()
        OsUtil.applyNormalFontScale(context.resources)
        updateImageSize()
        updateScrollHeight()
    }

    private fun updateImageSize() {
        // The width falls back to 0 when there is no window or no attributes.
        val windowWidth = window?.attributes?.width ?: 0
        val imageHeight: Int
        val imageUrl: String?
        if (this.centerLayout) {
            // The cover height keeps a 27:9 ratio of the width minus 48 dp. If dpToPx(48) returns
            // 144, a 1080 px window gives (1080 - 144) * 9 / 27 = 312 px. Multiplying before
            // dividing keeps the integer result from truncating early.
            imageHeight = (windowWidth - SdkEnv.dpToPx(48)) * 9 / 27
            imageUrl = unionActivity.horizonImageURL
        } else {
            // The bottom layout uses 21:9, so the same width gives 936 * 9 / 21 = 401 after
            // integer truncation.
            imageHeight = (windowWidth - SdkEnv.dpToPx(48)) * 9 / 21
            imageUrl = unionActivity.imageURL
        }
        val paras = coverImage?.layoutParams
        paras?.height = imageHeight
        coverImage?.setLayoutParams(paras)
        val image = coverImage
        if (image != null) {
            // The default image stands in both while the URL loads and when loading fails,
            // including a null imageUrl.
            ImageLoader.with(image.context).load(context, imageUrl)
                .placeholder(ImageLoader.defaultImage()).error(ImageLoader.defaultImage()).into(image)
        }
    }

    /**
     * Every dismissal passes through here, including the jump to the web dialog.
     * notifyLastDismissed then filters on closedByUser and jumpedToDialog.
     */
    override fun dismiss() {
        super.dismiss()
        notifyLastDismissed()
    }

    /**
     * Rebuilds all of the content for the new size. It re-inflates the layout for the current
     * orientation and rebinds every view and listener. It also reports the open again, since
     * initViews does so on each call.
     */
    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        OsUtil.applyNormalFontScale(context.resources)
        initViews(unionActivity)
        updateImageSize()
        updateScrollHeight()
    }

    private fun updateScrollHeight() {
        // The base is 50 when centered or 54 at the bottom, plus 36 when the checkbox is visible.
        // A centered dialog with the checkbox therefore passes 86, together with centerLayout, to
        // updateMaxHeight.
        var scrollHeight: Int = if (centerLayout) {
            50
        } else {
            54
        }
        if (notShowCheckBox != null && notShowCheckBox!!.visibility == View.VISIBLE) {
            scrollHeight += 36
        }
        scrollView?.updateMaxHeight(centerLayout, scrollHeight)
    }

    /**
     * Makes the status bar translucent. On Android 9 and later, the window also extends into
     * short-edge display cutouts and lays out in the full screen before setWindowConfig is
     * applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (window?.windowManager != null) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = window?.attributes
                lp?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window?.attributes = lp
                window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            }
            setWindowConfig(window)
        }
    }

    /**
     * Works like the close button, except that removing the layout listener is wrapped so that an
     * exception is only logged and the dismissal still goes ahead. The checkbox is left as it is
     * here.
     */
    override fun onBackPressed() {
        SDKLog.e(TAG, "onBackPressed ONCLICK_CANCEL")
        if (window?.decorView != null && layoutListener != null) {
            SDKLog.d(TAG, "onBackPressed------removeOnGlobalLayoutListener")
            try {
                window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
            } catch (e: Exception) {
                SDKLog.d(TAG, "onBackPressed------removeOnGlobalLayoutListener-----Exception:" + e.message)
            }
        }
        // As for the close button: handleDismissed alone tells the listener.
        closedByUser = true
        dismiss()
        handleDismissed()
    }

    /**
     * build() returns the same dialog as createDialog(). The context comes from BaseDialogBuilder
     * and must be non-null when either is called.
     */
    class Builder(
        session: UserSession,
        private val isLastActivity: Boolean,
        private val unionActivity: UnionActivities,
        private val dialogListener: DialogCallback,
    ) : BaseDialogBuilder<ActivityNormalDialog>(session, 0) {
        override fun build(): Dialog {
            return createDialog()
        }

        fun createDialog(): ActivityNormalDialog {
            return ActivityNormalDialog(context!!, session, isLastActivity, unionActivity, dialogListener)
        }
    }

    companion object {
        private const val TAG = "ActivityNormalDialog"
    }
}
