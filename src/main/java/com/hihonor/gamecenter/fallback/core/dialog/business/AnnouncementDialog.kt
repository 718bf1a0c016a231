/*
 * Shows an announcement as an image-and-text dialog, docked at the bottom in portrait on ordinary
 * devices and centred in landscape or on a super-large fold screen. The init block makes the
 * window transparent, installs a dismiss listener and calls bindViews, which inflates the layout
 * for the current style, wires the close button, action button, cover image and "don't show again"
 * check box, and reports the notice. show() and onScreenSizeChanged() then size the cover image
 * and scroll area from the style bindViews chose, so bindViews must run first. Button and cover
 * clicks go through onLinkClicked, which opens a web view for allowed URLs and hands other links
 * to AnnouncementJumper. The two flags jumpedToOtherApp and dismissedByUser decide whether a
 * dismissal is reported as a close and whether the sdk-init dismiss callback fires here.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncements
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder
import com.hihonor.gamecenter.fallback.core.dialog.Dialog
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog
import com.hihonor.gamecenter.fallback.core.dialog.business.window.CommonDialog
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogActionListener
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback
import com.hihonor.gamecenter.fallback.core.session.UserSession
import com.hihonor.gamecenter.fallback.core.utils.cookie.CookieUrlChecker
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView
import com.hihonor.gamecenter.fallback.core.widgets.RadiusImageView
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import game.sdk.util.SdkEnv
import game.sdk.util.ImageLoader
import app.union.block.UnionBlockChecker
import game.sdk.util.DeviceUtils
import game.sdk.util.OsUtil
import game.sdk.util.ResourceHelper
import sdk.common.game.ui.kit.resource.R

/**
 * 公告弹窗，有图文的弹窗
 *
 * @property session UserSession
 * @property announcement UnionAnnouncements
 * @property dismissCallback DialogCallback
 * @property jumpedToOtherApp Boolean
 * @property dismissedByUser Boolean
 * @property coverImage RadiusImageView?
 * @property scrollView MaxHeightScrollView?
 * @property bottomGradient View?
 * @property notShowCheckBox CheckBox?
 * @property globalLayoutListener OnGlobalLayoutListener?
 * @property centerStyle Boolean
 * @property horizontalWidth Int
 */

@SuppressLint("UseCompatLoadingForDrawables")
class AnnouncementDialog(
    context: Context,
    private val session: UserSession,
    private val sdkInitFlow: Boolean,
    private var announcement: UnionAnnouncements,
    private var dismissCallback: DialogCallback?
) : BaseDialog(context) {
    /**
     * Kept so the listener added for the current layout can be removed before a rebind adds a new
     * one, and when the close button is pressed.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var coverImage: RadiusImageView? = null
    private var scrollView: MaxHeightScrollView? = null
    private var bottomGradient: View? = null
    private var notShowCheckBox: CheckBox? = null
    /**
     * Set only when the dialog hands off to the web-view dialog host; while true,
     * releaseSdkInitCallback does not fire the callback, because the callback has been passed to
     * startDialog instead.
     */
    private var jumpedToOtherApp = false
    /**
     * While false, any dismissal reports a close; set to true by the jump paths so leaving for a
     * link is not also reported as a close.
     */
    private var dismissedByUser = false
    /**
     * Chosen by bindViews and read by updateCoverImage and updateScrollHeight, so those two must
     * not run before a bind.
     */
    private var centerStyle = false
    /**
     * Returned by getHorizontalWidth until setHorizontalWidth replaces it.
     */
    private var horizontalWidth = 484

    init {
        //设置背景透明
        window?.setBackgroundDrawable(
            context.resources.getDrawable(
                ResourceHelper.getDrawableId(
                    context,
                    "game_sdk_transparent",
                    R.drawable.game_sdk_transparent
                )
            )
        )
        setCanceledOnTouchOutside(false)
        // Runs on every dismissal path, such as the close button, back key, link jumps and any
        // dismiss from outside, so the flag check is the only filter on the close report.
        setOnDismissListener {
            if (!dismissedByUser) {
                // 不是因用户点击跳转而关闭时，上报关闭
                session.reporter
                    .reportActivityType(announcement.id.toString(), "2", "2")
            }
        }
        // Binding in init means the views exist before show() calls updateCoverImage and
        // updateScrollHeight.
        bindViews(announcement)
    }

    companion object {
        private const val TAG = "AnnouncementNormalDialog"
        /**
         * Gives callers the log tag without exposing the private constant.
         */
        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Called from init and again from onScreenSizeChanged, so every step here must be safe to
     * repeat: the layout is re-inflated, view fields are replaced, and listeners go onto the new
     * views.
     */
    private fun bindViews(announcements: UnionAnnouncements) {
        if (window?.windowManager != null) {
                //竖屏且不是大折叠，使用底部样式
                if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE &&
                    !DeviceUtils.isSuperLargeFoldScreen()) {
                    centerStyle = false
                    setContentView(
                        ResourceHelper.getLayoutId(
                            context,
                            "gcjoint_sdk_item_announcements",
                            R.layout.gcjoint_sdk_item_announcements
                        )
                    )
                    window?.setGravity(Gravity.BOTTOM)
                } else {
                    //横屏 or 判断是否为大折叠
                    centerStyle = true
                    setContentView(
                        ResourceHelper.getLayoutId(
                            context,
                            "gcjoint_sdk_item_announcements_center",
                            R.layout.gcjoint_sdk_item_announcements_center
                        )
                    )
                    window?.setGravity(Gravity.CENTER)
                }

        }
        val title = findViewById<TextView>(
            ResourceHelper.getViewId(
                context, "tv_title", R.id.tv_title
            )
        )
        coverImage = findViewById(
            ResourceHelper.getViewId(
                context,
                "iv_cove", R.id.iv_cove
            )
        )
        val participateButton = findViewById<Button>(
            ResourceHelper.getViewId(
                context,
                "btn_participate", R.id.btn_participate
            )
        )
        val notShowClose = findViewById<ImageView>(
            ResourceHelper.getViewId(
                context,
                "iv_dialog_close", R.id.iv_dialog_close
            )
        )
        notShowCheckBox = findViewById(
            ResourceHelper.getViewId(
                context,
                "cb_not_show", R.id.cb_not_show
            )
        )
        // Worked cases: shieldLogic 1 shows the fixed "hide today" text; shieldLogic 3 picks the
        // plural form for 3 and also formats 3 into it; 0 or a negative value hides the box, so
        // recordShield has nothing to record.
        when {
            //屏蔽逻辑为1
            announcement.shieldLogic == 1 -> {
                notShowCheckBox?.visibility = View.VISIBLE
                notShowCheckBox?.text = context.resources.getText(
                    ResourceHelper.getStringId(
                        context,
                        "game_sdk_honor_sdk_activity_hide_today",
                        R.string.game_sdk_honor_sdk_activity_hide_today
                    )
                )
            }
            //屏蔽逻辑大于1
            announcement.shieldLogic > 1 -> {
                notShowCheckBox?.visibility = View.VISIBLE
                notShowCheckBox?.text = context.resources.getQuantityString(
                    ResourceHelper.getPluralsId(
                        context,
                        "game_sdk_honor_sdk_activity_hide_someday",
                        R.plurals.game_sdk_honor_sdk_activity_hide_someday
                    ),
                    announcement.shieldLogic,
                    announcement.shieldLogic
                )
            }
            //屏蔽逻辑小于1，不显示
            else -> {
                notShowCheckBox?.visibility = View.GONE
            }
        }
        // Restoring the saved state before the listener is attached keeps this restore from being
        // reported as a user check, and keeps the choice across a rebind.
        notShowCheckBox?.isChecked = announcement.isCheck
        // Only a change to checked is reported; both directions are written back to the
        // announcement, which is what recordShield reads.
        notShowCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                session.reporter.reportActivityType(
                    announcement.id.toString(),
                    "3",
                    "2"
                )
            }
            announcement.isCheck = isChecked
        }

        bindScrollView()

        title?.text = announcements.contentName
        // A rebind replaces the listener of the previous layout's button.
        globalLayoutListener?.let { window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        // The listener holds this button, so it must be re-created per bind; the new layout's
        // button is a different view.
        globalLayoutListener = ButtonHeightLayoutListener(participateButton, this)
        window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(
            globalLayoutListener
        )

        // recordShield runs before the check box is reset, because the reset fires the change
        // listener and writes isCheck back to false; the reset after dismiss leaves the
        // announcement unchecked for any later showing.
        notShowClose?.setOnClickListener {
            globalLayoutListener?.let {
                SDKLog.d(
                    TAG,
                    "removeOnGlobalLayoutListener -> ${globalLayoutListener}"
                )
                window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(
                    it
                )
            }
            recordShield()
            dismiss()
            //点击后恢复默认值

            notShowCheckBox?.isChecked = false
        }
        // The button and the cover image share onLinkClicked and differ only in the action code
        // they report.
        participateButton?.setOnClickListener {
            onLinkClicked(announcement)
            session.reporter.reportActivityType(
                announcement?.id.toString(),
                "1",
                "2"
            )
        }

        coverImage?.setOnClickListener {
            onLinkClicked(announcement)
            session.reporter.reportActivityType(
                announcement?.id.toString(),
                "4",
                "2"
            )
        }

        // Runs on every bind, so a screen-size change reports the notice again.
        session.reporter.reportActivityNotice(announcement?.id.toString(), "2")
    }

    private fun openContentLink(action: String) {
        // The two fixed codes are passed through to AnnouncementJumper unchanged.
        AnnouncementJumper().jump(action, session, "12", "01")
    }


    /**
     * 控制渐变色显隐的函数
     * @param visible Boolean
     */
    private fun setBottomGradientVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the gradient's layout space, so the scroll area does
        // not shift when it toggles.
        if (visible) {
            bottomGradient?.visibility = View.VISIBLE
        } else {
            bottomGradient?.visibility = View.INVISIBLE
        }
    }

    /**
     * 绑定滚动区域与底部渐变，并监听滚动
     */
    private fun bindScrollView() {
        scrollView = findViewById(
            ResourceHelper.getViewId(
                context,
                "scrollview", R.id.scrollview
            )
        )
        bottomGradient = findViewById(
            ResourceHelper.getViewId(
                context,
                "bottom_gradation", R.id.bottom_gradation
            )
        )
        // The gradient shows while scrolling, follows the at-bottom state when that changes, and
        // is hidden once scrolling stops.
        scrollView?.setOnScrollListener(object : MaxHeightScrollView.ScrollListener {

            // 显示渐变色
            override fun onScrolling(scrollY: Int) {
                setBottomGradientVisible(true)
            }

            // 判断显示隐藏
            override fun onBottomChanged(isScrolledToBottom: Boolean) {
                setBottomGradientVisible(isScrolledToBottom)
            }

            // 隐藏渐变色
            override fun onScrollStopped() {
                setBottomGradientVisible(false)
            }
        })
    }

    /**
     * 点击联动
     * @param announcements UnionAnnouncements
     */
    private fun onLinkClicked(announcements: UnionAnnouncements) {
        // A null link only logs an error; the dialog stays open and nothing is reported beyond the
        // click report made by the caller.
        announcements.linkURL?.let { link ->
            if (CookieUrlChecker.isAllowedUrl(link)) {
                // 需要先查询 tasks, 看是大弹窗还是弹窗跳转webPage
                val tasks = dialogTask
                val dialogHostType = tasks?.dialogHostType
                SDKLog.d(
                    TAG,
                    "setOnClickListener startAct dialogHostType -> $dialogHostType"
                )
                // Host type 1 moves the announcement into the web-view dialog, passing
                // dismissCallback along; jumpedToOtherApp is set before dismiss so the dismiss
                // override does not also fire that callback, and dismissedByUser suppresses the
                // close report. Any other host type opens a web session and leaves this dialog
                // showing.
                if (dialogHostType != null && dialogHostType == 1) {
                    WebViewActivity.launcher.startDialog(link, announcements.subTitle, true, 0, null, session, dismissCallback, sdkInitFlow, 1)
                    jumpedToOtherApp = true
                    session.dialogHost.setShowing(false)
                    // 设置了标记，需要消失
                    dismissedByUser = true
                    dismiss()
                } else {
                    // 默认web
                    WebViewActivity.launcher.startSession(link, announcements.subTitle, session, 0)
                }
            } else {
                // Links the cookie checker rejects are not loaded in the web view; they are
                // treated as deep links or external links.
                handleAnnouncementUrl(link)
            }
        } ?: run { SDKLog.e(TAG, "onClick  linkURL is empty") }
    }

    private fun handleAnnouncementUrl(link: String) {
        if (link.startsWith("gamecenter://contents")) {
            if (SdkEnv.isGameCenterInstalled()) {
                // Closing first marks the dismissal as user-driven, then the callback is released
                // before the jump so the sdk-init flow resumes even though the dialog is gone.
                dismissFromUserClickToJumpToOtherApp()
                releaseSdkInitCallback()
                openContentLink(link)
            } else {
                // 先弹出确认弹窗，确认后再跳转
                session.dialogProxy.showDownloadGcTipDialog(object : DialogActionListener {
                    override fun onConfirm(dialog: CommonDialog) {
                        dialog.dismiss()
                        dismissFromUserClickToJumpToOtherApp()
                        // Without the game center installed, confirm sends the user to the store
                        // page for it instead of the content link.
                        openContentLink("market://details?id=com.hihonor.gamecenter")
                        releaseSdkInitCallback()
                        session.reporter
                            .reportPopClick("31", "1", null)
                    }

                    override fun onCancel() {
                        session.reporter.reportPopClick("31", "3", null)
                    }

                    override fun onClose() {
                        session.reporter.reportPopClick("31", "4", null)
                    }

                }) {
                }
                session.reporter.reportPopShown("31", null)
            }
        } else {
            //外链跳转
            dismissFromUserClickToJumpToOtherApp()
            releaseSdkInitCallback()
            openContentLink(link)
        }
    }

    /**
     * 名称 recordShield
     * 功能描述 记录屏蔽逻辑
     */
    private fun recordShield() {
        //勾选了不再显示
        if (announcement.isCheck) {
            announcement.shieldLogic
            // Blocking is recorded only when the box is checked and shieldLogic is positive;
            // UnionBlockChecker receives the period and the announcement.
            if (announcement.shieldLogic > 0) {
                val blocker = UnionBlockChecker()
                blocker.checkAnnouncement(announcement.shieldLogic, announcement, session)
            }
        }
    }

    /**
     * 释放 sdkInit 流程的回调
     */
    private fun releaseSdkInitCallback() {
        // Fires at most once: the callback is nulled after use, so the second call made through
        // dismiss after a jump finds it null and does nothing. Outside the sdk-init flow it never
        // fires here.
        if (sdkInitFlow && !jumpedToOtherApp) {
            SDKLog.i("sdkInit", "AnnouncementNormalDialog dismiss ")
            dismissCallback?.onDismiss()
            dismissCallback = null
        }
    }

    /**
     * 设置封面图的高度并加载图片，center 与非 center 比例不同
     */
    private fun updateCoverImage() {
        //高度为（窗口宽度-固定的左右间距）* 9 / 比值，center为27 非center为21
        val coverHeight: Int
        val picUrl: String?
        val contentViewWidth = window?.getAttributes()?.width ?: 0
        // Worked example with a 1080 px wide window where 48 dp is 144 px: bottom style gives
        // (1080 - 144) * 9 / 21 = 401 px, centre style gives 936 * 9 / 27 = 312 px, both truncated
        // by integer division. Centre style also switches to the horizontal image URL.
        if (centerStyle) {
            coverHeight = (contentViewWidth - SdkEnv.dpToPx(48)) * 9 / 27
            picUrl = announcement.horizonImageURL
        } else {
            coverHeight = (contentViewWidth - SdkEnv.dpToPx(48)) * 9 / 21
            picUrl = announcement.imageURL
        }

        val lp = coverImage?.layoutParams
        lp?.height = coverHeight
        coverImage?.layoutParams =
            lp
        // The default image is used both while loading and when loading fails, so a null or bad
        // URL still leaves a placeholder.
        coverImage?.let {
            ImageLoader.with(it.context)
                .load(it.context, picUrl)
                .placeholder(ImageLoader.defaultImage())
                .error(ImageLoader.defaultImage())
                .into(it)
        }
    }

    /**
     * 更新滚动区域的最大高度
     */
    private fun updateScrollHeight() {
        // Worked values passed to updateMaxHeight: centre style gives 50, bottom style 54, and a
        // visible check box adds 36, giving 86 or 90.
        var margin = if (centerStyle) {
            20 + 30
        } else {
            24 + 30
        }
        if (notShowCheckBox?.visibility == View.VISIBLE) {
            // checkbox
            margin += 36
        }
        scrollView?.updateMaxHeight(centerStyle, margin)
    }

    /**
     * Every dismissal through this class also releases the sdk-init callback, unless a hand-off to
     * the web-view dialog set jumpedToOtherApp.
     */
    override fun dismiss() {
        super.dismiss()
        releaseSdkInitCallback()
    }

    /**
     * 用户点击跳转到其他app时关闭，关闭时不再上报
     */
    override fun dismissFromUserClickToJumpToOtherApp() {
        // The flag must be set before the superclass call so that the dismiss listener, if
        // triggered, sees it and skips the close report.
        dismissedByUser = true
        super.dismissFromUserClickToJumpToOtherApp()
    }

    override fun getHorizontalWidth(): Int {
        return horizontalWidth
    }

    /**
     * Back behaves like the close button for blocking, but does not reset the check box.
     */
    override fun onBackPressed() {
        SDKLog.i(TAG, "onBackPressed ONCLICK_CANCEL")
        recordShield()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cutout and layout-in-screen flags are applied only from Android P upward, where
        // layoutInDisplayCutoutMode exists.
        if (window?.windowManager != null) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp: WindowManager.LayoutParams? = window?.getAttributes()
                lp?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window?.setAttributes(lp)
                window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            }
            setWindowConfig(window)
        }
    }

    /**
     * Rebinding replaces coverImage, scrollView and centerStyle, so the two size updates must
     * follow it to act on the new views and style.
     */
    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        OsUtil.applyNormalFontScale(context.resources)
        bindViews(announcement)
        updateCoverImage()
        updateScrollHeight()
    }

    override fun setHorizontalWidth(width: Int) {
        horizontalWidth = width
    }

    /**
     * Sizing runs after super.show(), so updateCoverImage reads the window width as it is once the
     * window is shown.
     */
    override fun show() {
        super.show()
        OsUtil.applyNormalFontScale(context.resources)
        updateCoverImage()
        updateScrollHeight()
    }

    class Builder(
        session: UserSession,
        private val fromSdkInit: Boolean,
        private val announcement: UnionAnnouncements,
        private val dismissCallback: DialogCallback?
    ) : BaseDialogBuilder<AnnouncementDialog>(session, 0) {
        /**
         * Requires the builder's context to be set; context!! throws a NullPointerException
         * otherwise.
         */
        fun createDialog() =
            AnnouncementDialog(
                context!!,
                session,
                fromSdkInit,
                announcement,
                dismissCallback
            )

        override fun build(): Dialog {
            return createDialog()
        }
    }

    /**
     * Holds the dialog only to read its context for the dimension lookup.
     */
    private class ButtonHeightLayoutListener(
        private val button: Button,
        private val dialog: AnnouncementDialog
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Runs on every global layout pass; while the button reports zero measured or laid-out
         * height it is given the fixed height from resources, and once it has a real height the
         * pass changes nothing.
         */
        override fun onGlobalLayout() {
            // 按钮尚未测量出高度时，使用默认高度
            if (button.measuredHeight == 0 || button.height == 0) {
                val layoutParams = button.layoutParams as ViewGroup.LayoutParams
                layoutParams.height = dialog.context.resources.getDimensionPixelSize(
                    ResourceHelper.getDimenId(
                        dialog.context,
                        "game_sdk_dialog_btn_height_long_shadow",
                        R.dimen.game_sdk_dialog_btn_height_long_shadow
                    )
                )

                button.layoutParams = layoutParams
            }
        }
    }
}
