/*
 * Shows a non-cancelable dialog that asks the user to accept updated agreement and privacy terms,
 * and reports the outcome through a SignFlowCallback. Construction runs initView, which picks a
 * centered layout for landscape or pads, or a bottom-anchored layout otherwise. It then binds the
 * views, shows only the update-log sections whose text is non-empty, and wires three buttons to
 * onUpdateRequired, onError(1) and onSuccess. The shared isClickDismiss flag lets the overridden
 * dismiss tell a button close from any other close, which reports onError(2). The scroll view's
 * maximum height is set after show, after a screen size change, and again from
 * GlobalLayoutListener once the title's line count is known.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder
import com.hihonor.gamecenter.fallback.core.dialog.Dialog
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog
import com.hihonor.gamecenter.fallback.core.session.UserSession
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView
import com.hihonor.gamecenter.gcjointoperationsdk.layout.constraintlayout.widget.ConstraintLayout
import androidx.annotation.Keep
import app.sign.query.SignFlowCallback
import game.sdk.util.SdkEnv
import game.sdk.util.DeviceUtils
import game.sdk.util.OsUtil
import game.sdk.util.ProtocolUtil
import game.sdk.joint.ui.core.jointsdk.R
import game.sdk.util.ResourceHelper

@SuppressLint("UseCompatLoadingForDrawables")
@Keep
class CnPrivacyUpdateDialog(
    context: Context,
    private val session: UserSession,
    private var agreementUpdateContent: String?,
    private var privacyUpdateContent: String?,
    private val listener: SignFlowCallback
) : BaseDialog(context) {

    private var btn_cancel: ImageView? = null
    private var btn_confirm: TextView? = null
    /**
     * True when the landscape or pad layout was chosen; handed to updateMaxHeight so the scroll
     * limit matches the layout in use.
     */
    private var isCenterLayout: Boolean = false
    /**
     * Each button handler sets this before calling dismiss, so the overridden dismiss does not
     * report onError(2) on top of the button's own callback; it is never reset afterwards.
     */
    var isClickDismiss: Boolean = false
    private var mLayout: View? = null
    private var scrollView: MaxHeightScrollView? = null
    private var titleTv: TextView? = null
    private var tv_sub_message: TextView? = null
    private var tv_sub_message_2: TextView? = null
    override fun getHorizontalWidth(): Int = 336
    /**
     * Both URLs are resolved once, at construction, and are opened from the clickable spans built
     * in setPrivacyUpdateMessage.
     */
    private var mUserAgreementUrl: String = ProtocolUtil.INSTANCE.getProtocolUrl(0, context)
    private var mPrivacyStatementUrl: String = ProtocolUtil.INSTANCE.getProtocolUrl(1, context)
    /**
     * Base extra height passed to updateMaxHeight; on a landscape phone with a wrapped title, half
     * the title height in dp is added to it.
     */
    private var mOtherHeight: Int = 50
    /**
     * Starts at 1 so setScrollViewMaxHeight uses only the base height until GlobalLayoutListener
     * stores the measured line count.
     */
    var mTitleLineCount: Int = 1

    init {
        initView()
    }

    /**
     * Runs from init and again from onScreenSizeChanged, so each call sets the content view again,
     * re-binds the views, reapplies the constructor texts and attaches fresh listeners.
     */
    private fun initView() {
        val resUtil = ResourceHelper
        // A transparent window background leaves only the layout's own drawables visible around
        // the dialog.
        window?.setBackgroundDrawable(context.getDrawable(resUtil.getColorId(context, "game_sdk_transparent", R.color.game_sdk_transparent)))
        window?.windowManager?.let {
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so landscape screens and pads
            // get the centered layout and portrait phones get the bottom sheet.
            if (configuration.orientation == 2 || DeviceUtils.isPad()) {
                isCenterLayout = true
                setContentView(resUtil.getLayoutId(context, "gcjoint_sdk_dialog_privacy_update_land", R.layout.gcjoint_sdk_dialog_privacy_update_land))
                window?.setGravity(Gravity.CENTER)
            } else {
                isCenterLayout = false
                setContentView(resUtil.getLayoutId(context, "gcjoint_sdk_dialog_privacy_update_port", R.layout.gcjoint_sdk_dialog_privacy_update_port))
                window?.setGravity(Gravity.BOTTOM)
            }
        }
        // Back presses and outside touches cannot close the dialog, so the user has to act through
        // one of the buttons.
        setCancelable(false)
        titleTv = findViewById<TextView>(resUtil.getViewId(context, "game_sdk_title", R.id.game_sdk_title))
        btn_cancel = findViewById<ImageView>(resUtil.getViewId(context, "btn_cancel", R.id.btn_cancel))
        btn_confirm = findViewById<TextView>(resUtil.getViewId(context, "btn_confirm", R.id.btn_confirm))
        tv_sub_message = findViewById<TextView>(resUtil.getViewId(context, "tv_sub_message", R.id.tv_sub_message))
        tv_sub_message_2 = findViewById<TextView>(resUtil.getViewId(context, "tv_sub_message_2", R.id.tv_sub_message_2))
        scrollView = findViewById<MaxHeightScrollView>(resUtil.getViewId(context, "scroll_view", R.id.scroll_view))
        mLayout = findViewById<View>(resUtil.getViewId(context, "ll_button_gradient", R.id.ll_button_gradient))
        titleTv?.text = context.resources.getString(resUtil.getStringId(context, "game_sdk_privacy_agreement_update",
                R.string.game_sdk_privacy_agreement_update))
        btn_confirm?.text = context.resources.getString(resUtil.getStringId(context, "game_sdk_agree",
                R.string.game_sdk_agree))
        val agreementUpdateLogLayout = findViewById<ConstraintLayout>(resUtil.getViewId(context, "cl_update_info", R.id.cl_update_info))
        val agreementUpdateLogConfirm = findViewById<Button>(resUtil.getViewId(context, "got_it", R.id.got_it))
        val tv_agreement_update_log_title = findViewById<TextView>(resUtil.getViewId(context, "tv_agreement_update_log_title", R.id.tv_agreement_update_log_title))
        val tv_agreement_update_log = findViewById<TextView>(resUtil.getViewId(context, "tv_agreement_update_log", R.id.tv_agreement_update_log))
        val tv_privacy_update_log_title = findViewById<TextView>(resUtil.getViewId(context, "tv_privacy_update_log_title", R.id.tv_privacy_update_log_title))
        val tv_privacy_update_log = findViewById<TextView>(resUtil.getViewId(context, "tv_privacy_update_log", R.id.tv_privacy_update_log))
        tv_agreement_update_log.text = agreementUpdateContent
        tv_privacy_update_log.text = privacyUpdateContent
        val isEmptyPrivacy = TextUtils.isEmpty(privacyUpdateContent)
        val isEmptyAgreement = TextUtils.isEmpty(agreementUpdateContent)
        // The log block starts out visible and the cases below then trim it: with both texts
        // empty, the whole block and its got-it button are hidden.
        agreementUpdateLogLayout.visibility = View.VISIBLE
        if (isEmptyAgreement) {
            tv_agreement_update_log_title.visibility = View.GONE
            tv_agreement_update_log.visibility = View.GONE
            if (isEmptyPrivacy) {
                tv_privacy_update_log_title.visibility = View.GONE
                tv_privacy_update_log.visibility = View.GONE
                agreementUpdateLogLayout.visibility = View.GONE
                agreementUpdateLogConfirm.visibility = View.GONE
            } else {
                tv_privacy_update_log_title.visibility = View.VISIBLE
                tv_privacy_update_log.visibility = View.VISIBLE
                agreementUpdateLogConfirm.visibility = View.VISIBLE
                // The close icon is also hidden in this case, which leaves got-it and agree as the
                // only ways out.
                btn_cancel?.visibility = View.GONE
            }
        } else {
            tv_agreement_update_log_title.visibility = View.VISIBLE
            tv_agreement_update_log.visibility = View.VISIBLE
            if (isEmptyPrivacy) {
                tv_privacy_update_log_title.visibility = View.GONE
                tv_privacy_update_log.visibility = View.GONE
            } else {
                tv_privacy_update_log_title.visibility = View.VISIBLE
                tv_privacy_update_log.visibility = View.VISIBLE
            }
            // Whenever agreement text exists, the got-it button stays hidden and the privacy log
            // appears only if its own text is non-empty.
            agreementUpdateLogConfirm.visibility = View.GONE
        }

        // The listener has to wait for layout, because the title's line count is not known until
        // the view has been measured.
        titleTv?.viewTreeObserver?.addOnGlobalLayoutListener(GlobalLayoutListener(titleTv!!, this))

        setPrivacyUpdateMessage()
        // Each handler dismisses first and then reports, so the callback always runs after the
        // dialog is closed.
        agreementUpdateLogConfirm.setOnClickListener(View.OnClickListener {
            isClickDismiss = true
            dismiss()
            listener.onUpdateRequired()
        })

        btn_cancel?.setOnClickListener(View.OnClickListener {
            isClickDismiss = true
            dismiss()
            // The close icon reports code 1, while a dismiss that was not started by a button
            // reports code 2.
            listener.onError(1)
        })

        btn_confirm?.setOnClickListener(View.OnClickListener {
            isClickDismiss = true
            dismiss()
            listener.onSuccess()
        })

        scrollView?.setMeasureMaxHeight(true)
        // The gradient view is shown while scrolling and while the content can still scroll
        // further, and it is hidden once scrolling stops.
        scrollView?.setOnScrollListener(object : MaxHeightScrollView.ScrollListener {
            override fun onScrolling(scrollY: Int) {
                updateGradationView(true)
            }

            override fun onBottomChanged(canScroll: Boolean) {
                updateGradationView(canScroll)
            }

            override fun onScrollStopped() {
                updateGradationView(false)
            }
        })
    }

    @Keep
    private fun jumpToWeb(url: String, isStatement: Boolean) {
        val string = if (isStatement) {
            context.resources.getString(ResourceHelper.getStringId(context, "game_sdk_honor_sdk_privacy_statement", R.string.game_sdk_honor_sdk_privacy_statement))
        } else {
            context.resources.getString(ResourceHelper.getStringId(context, "game_sdk_honor_sdk_user_agreement", R.string.game_sdk_honor_sdk_user_agreement))
        }
        WebViewActivity.launcher.startSession(url, string, session, 0)
    }

    /**
     * Puts plain text in the first message view and builds the second from a format string filled
     * with the two link labels, then parsed as HTML.
     */
    private fun setPrivacyUpdateMessage() {
        val resUtil = ResourceHelper
        val agreementMessage = context.resources.getString(resUtil.getStringId(context, "game_sdk_welcome_service_agerrment_new", R.string.game_sdk_welcome_service_agerrment_new))
        val privacyMessage = context.resources.getString(resUtil.getStringId(context, "game_sdk_welcome_service_privacy_new", R.string.game_sdk_welcome_service_privacy_new))
        val subMessage = context.resources.getString(resUtil.getStringId(context, "game_sdk_privacy_update_content_1", R.string.game_sdk_privacy_update_content_1))
        val description =
            context.resources.getString(resUtil.getStringId(context, "game_sdk_privacy_update_content_2", R.string.game_sdk_privacy_update_content_2), agreementMessage, privacyMessage)
        // From Android N on, the flags overload is used with 0; older versions use the
        // single-argument form.
        val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(description, 0)
        } else {
            Html.fromHtml(description)
        }
        val spannableString = SpannableStringBuilder(spanned)
        // Searches the parsed text rather than the HTML source, so tags in the format string
        // cannot shift the offsets; for example, a 6-character label found at 10 gets spans over
        // 10 to 16.
        val userAgreementIndex = spanned.indexOf(agreementMessage, 0, false)
        val userAgreementClickListener = ClickableListenerSpan(View.OnClickListener { jumpToWeb(mUserAgreementUrl, false) })
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the label outside the
        // span.
        spannableString.setSpan(userAgreementClickListener, userAgreementIndex, userAgreementIndex + agreementMessage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val agreementTextColor = context.resources.getColor(resUtil.getColorId(context, "game_sdk_color_dialog_btn_emphasize_enable", R.color.game_sdk_color_dialog_btn_emphasize_enable))
        val userAgreementUCS = ForegroundColorSpan(agreementTextColor)
        spannableString.setSpan(userAgreementUCS, userAgreementIndex, userAgreementIndex + agreementMessage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Only the first occurrence of each label is linked and coloured.
        val privacyAgreementIndex = spanned.indexOf(privacyMessage, 0, false)
        val privacyAgreementClickListener = ClickableListenerSpan(View.OnClickListener { jumpToWeb(mPrivacyStatementUrl, true) })
        spannableString.setSpan(privacyAgreementClickListener, privacyAgreementIndex, privacyAgreementIndex + privacyMessage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyTextColor = context.resources.getColor(resUtil.getColorId(context, "game_sdk_color_dialog_btn_emphasize_enable", R.color.game_sdk_color_dialog_btn_emphasize_enable))
        val privacyUCS = ForegroundColorSpan(privacyTextColor)
        spannableString.setSpan(privacyUCS, privacyAgreementIndex, privacyAgreementIndex + privacyMessage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_sub_message?.text = subMessage
        tv_sub_message?.movementMethod = LinkMovementMethod.getInstance()
        tv_sub_message?.highlightColor = context.resources.getColor(resUtil.getColorId(context, "game_sdk_transparent", R.color.game_sdk_transparent))

        tv_sub_message_2?.text = spannableString
        // LinkMovementMethod routes taps on the text to its clickable spans, and the transparent
        // highlight colour hides the press highlight.
        tv_sub_message_2?.movementMethod = LinkMovementMethod.getInstance()
        tv_sub_message_2?.highlightColor = context.resources.getColor(resUtil.getColorId(context, "game_sdk_transparent", R.color.game_sdk_transparent))
    }

    // In landscape on a phone, a title wrapped over several lines reserves extra room
    internal fun setScrollViewMaxHeight(titleHeight: Float = 0f) {
        val isPad = DeviceUtils.isPad()
        if (configuration.orientation == 2 || isPad) {
            // On pads, or when the title fits on one line, only the base height is used; the
            // default titleHeight of 0 also adds nothing, so the calls from show and
            // onScreenSizeChanged use the base height alone.
            if (isPad || mTitleLineCount < 2) {
                scrollView?.updateMaxHeight(isCenterLayout, mOtherHeight)
            } else {
                // For example, a 120 px title gives 60 px here; if pxToDp turns that into 20, then
                // 70 is passed instead of 50.
                scrollView?.updateMaxHeight(isCenterLayout, mOtherHeight + if (titleHeight > 0) SdkEnv.pxToDp(titleHeight / 2) else 0)
            }
        } else {
            // Portrait phones always use the base height, whatever the title's line count.
            scrollView?.updateMaxHeight(isCenterLayout, mOtherHeight)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the gradient's space reserved, so showing or hiding it does
     * not move the buttons.
     */
    private fun updateGradationView(isShow: Boolean) {
        if (isShow) {
            mLayout?.visibility = View.VISIBLE
        } else {
            mLayout?.visibility = View.INVISIBLE
        }
    }

    /**
     * Any dismiss that a button did not start, including one called from outside, reports
     * onError(2) after the dialog closes.
     */
    override fun dismiss() {
        super.dismiss()
        if (!isClickDismiss) {
            listener.onError(2)
        }
    }

    /**
     * Resets the font scale on the resources and rebuilds the views for the new configuration
     * before recomputing the scroll height; the new GlobalLayoutListener may raise it again
     * afterwards.
     */
    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        OsUtil.applyNormalFontScale(context.resources)
        initView()
        setScrollViewMaxHeight()
    }

    override fun show() {
        super.show()
        // The height is applied after super.show, so it acts on the content view that is already
        // attached.
        setScrollViewMaxHeight()
    }

    /**
     * Every build or create call makes a new dialog from the builder's context, the stored update
     * texts and the callback.
     */
    class Builder(
        session: UserSession,
        private var agreementContent: String?,
        private var privacyContent: String?,
        private val listener: SignFlowCallback
    ) : BaseDialogBuilder<CnPrivacyUpdateDialog>(session, 0) {
        override fun build(): Dialog {
            return create()
        }

        fun create(): CnPrivacyUpdateDialog {
            return CnPrivacyUpdateDialog(context!!, session, agreementContent, privacyContent, listener)
        }
    }
}
