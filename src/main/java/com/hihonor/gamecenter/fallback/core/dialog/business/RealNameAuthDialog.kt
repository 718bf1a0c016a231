/*
 * Shows a modal real-name verification dialog that collects a full name and an identity card
 * number and hands them to a SubmitCallback. Text watchers and focus listeners keep per-field
 * flags (focused, non-empty, valid), and these drive the clear icons, the underline colors and,
 * through updateButtons, whether confirm is enabled. Pressing confirm checks the number with
 * IdValidator, disables the form through validityListener and calls onSubmit; the caller answers
 * through onSubmitResult or re-enables the form through the same listener. The submitted flag
 * decides whether dismiss also sends onAction(2). Screen-size changes recompute the landscape
 * flag, the scroll height limit and the bottom margin.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder
import com.hihonor.gamecenter.fallback.core.dialog.Dialog
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog
import com.hihonor.gamecenter.fallback.core.dialog.listener.SubmitCallback
import com.hihonor.gamecenter.fallback.core.dialog.listener.ValidityListener
import com.hihonor.gamecenter.fallback.core.session.UserSession
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView
import com.hihonor.gamecenter.gcjointoperationsdk.layout.constraintlayout.widget.ConstraintLayout
import java.util.regex.Pattern
import android.widget.Toast
import game.sdk.util.SdkEnv
import game.sdk.util.DeviceUtils
import sdk.base.core.common.app.util.IdValidator
import game.sdk.util.OsUtil
import game.sdk.util.ThemeUtil
import sdk.base.core.res.app.generated.R
import game.sdk.util.ResourceHelper as ResourceUtil

/**
 * 实名认证对话框
 *
 * 输入姓名和身份证号，包含表单验证和错误提示。
 */
@SuppressLint("UseCompatLoadingForDrawables")
class RealNameAuthDialog(
    context: Context, 
    private var session: UserSession, 
    private val submitCallback: SubmitCallback
) : BaseDialog(context) {

    /**
     * Its enabled state follows formEnabled, so the dialog cannot be cancelled while a submission
     * is pending.
     */
    private var cancelIcon: ImageView? = null
    private var scrollView: MaxHeightScrollView? = null
    private var titleText: TextView? = null
    private var messageText: TextView? = null
    private var explainText: TextView? = null
    /**
     * Enabled only when nameValid, idValid and formEnabled are all true, as computed in
     * updateButtons.
     */
    private var confirmButton: Button? = null
    private var nameInput: EditText? = null
    private var idCardInput: EditText? = null
    /**
     * Its bottom margin is switched between 0 and 24 dp by updateLayoutMargin, depending on
     * landscape.
     */
    private var parentLayout: ConstraintLayout? = null

    private var clearNameIcon: ImageView? = null
    private var clearIdIcon: ImageView? = null

    /**
     * A thin view whose background color marks the field as unchecked, focused (checked) or in
     * error; see setUnderlineState.
     */
    private var nameErrorLine: View? = null
    private var idCardErrorLine: View? = null

    // 横屏或平板模式
    private var landscape = false

    // 姓名输入框是否获取焦点
    private var nameFocused = false

    // 姓名输入框内容是否不为空
    private var nameNotEmpty = false

    // 身份证输入框是否获取焦点
    private var idFocused = false

    // 身份证输入框内容是否不为空
    private var idNotEmpty = false
    /**
     * Set only by validateName; false for empty text or for any name containing an ASCII letter or
     * digit.
     */
    private var nameValid = false
    /**
     * True for any non-empty ID text; the full IdValidator check happens only when confirm is
     * clicked.
     */
    private var idValid = false
    
    // 已回调结果标志，为 true 时 dismiss 不再回调关闭
    private var submitted = false
    
    // 窗口宽度
    private var horizontalWidth = 484
    
    /**
     * Cleared while a submission is in flight, which disables both the confirm button and the
     * cancel icon.
     */
    private var formEnabled = true

    // 提交过程中控制表单是否可用
    private val validityListener = object : ValidityListener {
        // Called with false by the confirm handler before onSubmit, and handed to the callback so
        // the caller can pass true to unlock the form again after a failed request.
        override fun onEnableChanged(enable: Boolean) {
            setFormEnabled(enable)
            updateButtons()
        }
    }

    /**
     * Kept as a field so limitNameLength can detach and re-attach this same instance while it
     * rewrites the text.
     */
    private val nameWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            // 不需要处理
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            // 不需要处理
        }

        // Each edit refreshes the non-empty flag and the clear icon first, then validation, which
        // may truncate the text and updates nameValid and the buttons.
        override fun afterTextChanged(editable: Editable) {
            nameNotEmpty = editable.length > 0
            updateClearNameIcon()
            validateName(editable, this)
        }
    }

    /**
     * The window background is made transparent before the content view is inflated, so only the
     * layout's own drawing shows.
     */
    init {
        window?.setBackgroundDrawable(
            context.resources.getDrawable(
                ResourceUtil.getColorId(
                    context, 
                    "game_sdk_transparent", 
                    R.color.game_sdk_transparent
                )
            )
        )
        initViews()
    }

    /**
     * The clear icon shows only while the field both has focus and holds text; losing focus or
     * clearing the text hides it.
     */
    private fun updateClearIdIcon() {
        if (idFocused && idNotEmpty) {
            clearIdIcon?.visibility = View.VISIBLE
        } else {
            clearIdIcon?.visibility = View.GONE
        }
    }

    private fun initIdCardInput() {
        idCardInput = findViewById(
            ResourceUtil.getViewId(
                context, 
                "tv_identity_card", 
                R.id.tv_identity_card
            )
        )
        
        clearIdIcon = findViewById(
            ResourceUtil.getViewId(
                context, 
                "iv_del_id_card_input", 
                R.id.iv_del_id_card_input
            )
        )
        
        // Clearing the text fires the watcher below, which resets idNotEmpty and idValid and hides
        // the icon again.
        clearIdIcon?.setOnClickListener {
            updateClearIdIcon()
            idCardInput?.text?.clear()
        }
        
        idCardInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                cs: CharSequence, 
                start: Int, 
                count: Int, 
                after: Int
            ) {
                // 不需要处理
            }

            override fun onTextChanged(
                cs: CharSequence, 
                start: Int, 
                before: Int, 
                count: Int
            ) {
                // 不需要处理
            }

            // Only emptiness is tracked here; for example a one-character entry already sets
            // idValid, so confirm can be enabled before the number is really checked.
            override fun afterTextChanged(s: Editable) {
                if (s.length > 0) {
                    idValid = true
                    idNotEmpty = true
                    updateClearIdIcon()
                } else {
                    idValid = false
                    idNotEmpty = false
                    updateClearIdIcon()
                }
                updateButtons()
            }
        })
        
        // Focus colors the underline as checked, blur as unchecked; blur also replaces an error
        // color left from a failed confirm.
        idCardInput?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setUnderlineState(idCardErrorLine, "checked")
                idFocused = true
                updateClearIdIcon()
            } else {
                setUnderlineState(idCardErrorLine, "unchecked")
                idFocused = false
                updateClearIdIcon()
            }
        }
    }

    /**
     * The single place that derives button state; every flag change calls it so the UI stays in
     * step with nameValid, idValid and formEnabled.
     */
    private fun updateButtons() {
        confirmButton?.isEnabled = nameValid && idValid && formEnabled
        cancelIcon?.isEnabled = formEnabled
    }

    private fun initConfirmButton() {
        confirmButton = findViewById(
            ResourceUtil.getViewId(
                context, 
                "btn_confirm", 
                R.id.btn_confirm
            )
        )
        
        confirmButton?.setText(
            context.resources.getString(
                ResourceUtil.getStringId(
                    context, 
                    "game_sdk_submit_to_chinese", 
                    R.string.game_sdk_submit_to_chinese
                )
            )
        )
        
        // Both flags start false, so confirm begins disabled until both fields hold acceptable
        // text. updateButtons here also touches cancelIcon, which initCancelButton has already
        // looked up.
        nameValid = false
        idValid = false
        updateButtons()
        
        confirmButton?.setOnClickListener {
            val idCard = idCardInput?.text.toString()
            // A failing number only shows a toast and a red underline; the form stays enabled so
            // the user can correct it.
            if (!IdValidator.isValid(idCard)) {
                // 身份证号码错误
                val error = context.resources.getString(
                    ResourceUtil.getStringId(
                        context, 
                        "game_sdk_idcard_input_error_chinese", 
                        R.string.game_sdk_idcard_input_error_chinese
                    )
                )
                showToast(error)
                setUnderlineState(idCardErrorLine, "error")
            } else {
                // 身份证号码正常
                setUnderlineState(idCardErrorLine, "unchecked")
                // Disables the form before the callback runs, so a second tap cannot submit twice
                // while the request is pending.
                validityListener.onEnableChanged(false)
                
                // 上报提交事件
                session.reporter.reportCheckInfo("0", "1")
                
                // 获取输入的姓名和身份证号
                val fullName = nameInput?.text.toString()
                // The ID is validated as typed but sent upper-cased and trimmed, so a lower-case
                // final letter arrives in upper case; the name is sent unchanged.
                val idNumber = idCardInput?.text.toString().uppercase().trim()
                
                submitCallback.onSubmit(fullName, idNumber, validityListener)
            }
        }
    }

    private fun initCancelButton() {
        cancelIcon = findViewById(
            ResourceUtil.getViewId(
                context, 
                "iv_cancel_dialog", 
                R.id.iv_cancel_dialog
            )
        )
        
        // Sets submitted before dismiss so the overridden dismiss does not send onAction(2) after
        // onAction(1). The second report argument is "0" when the ID field is empty and "1"
        // otherwise.
        cancelIcon?.setOnClickListener {
            // 通知取消
            submitCallback.onAction(1)
            val idCard = idCardInput?.text.toString()
            if (idCard.isEmpty()) {
                session.reporter.reportCheckInfo("1", "0")
            } else {
                session.reporter.reportCheckInfo("1", "1")
            }
            submitted = true
            dismiss()
        }
    }

    /**
     * When the window manager is null the flag keeps its previous value. A pad counts as landscape
     * in either orientation.
     */
    private fun updateLandscape() {
        if (window?.windowManager != null) {
            landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || DeviceUtils.isPad()
        }
    }

    private fun updateLayoutMargin() {
        parentLayout?.let {
            // Assigning the params back to the view makes the new margin take effect.
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            if (landscape) {
                layoutParams.bottomMargin = 0
            } else {
                layoutParams.bottomMargin = SdkEnv.dpToPx(24)
            }
            it.layoutParams = layoutParams
        }
    }

    /**
     * Names under 50 characters pass through unchanged; from 50 on, the text is cut to its first
     * 50 characters. The watcher is removed during setText so the rewrite does not re-enter
     * afterTextChanged, and the caret is moved to the end. If anything inside throws, the last
     * computed string is still returned.
     */
    private fun limitNameLength(editable: Editable, textWatcher: TextWatcher): String {
        var str = editable.toString()
        try {
            if (editable.length < 50) {
                return str
            }
            nameInput?.removeTextChangedListener(textWatcher)
            val substring = editable.toString().substring(0, 50)
            try {
                nameInput?.setText(substring)
                val length = substring.length
                nameInput?.setSelection(length)
                nameInput?.addTextChangedListener(textWatcher)
                str = substring
            } catch (e: Exception) {
                str = substring
            }
        } catch (e: Exception) {
        }
        return str
    }

    /**
     * Order matters: the content view must be set before any findViewById, updateLandscape must
     * run before the scroll height and margin are applied, and explainText must be looked up
     * before initExplainText uses it.
     */
    private fun initViews() {
        setContentView(
            ResourceUtil.getLayoutId(
                context, 
                "gcjoint_sdk_dialog_common_smrz_title", 
                R.layout.gcjoint_sdk_dialog_common_smrz_title
            )
        )
        updateLandscape()
        // The dialog cannot be closed with back or an outside touch, so closing goes through the
        // cancel icon, a successful submit or an explicit dismiss.
        setCancelable(false)
        
        parentLayout = findViewById(
            ResourceUtil.getViewId(
                context, 
                "rl_parent_layout", 
                R.id.rl_parent_layout
            )
        )
        
        titleText = findViewById(
            ResourceUtil.getViewId(
                context, 
                "tv_title", 
                R.id.tv_title
            )
        )
        
        messageText = findViewById(
            ResourceUtil.getViewId(
                context, 
                "tv_message", 
                R.id.tv_message
            )
        )
        
        nameErrorLine = findViewById(
            ResourceUtil.getViewId(
                context, 
                "line_err_info_name", 
                R.id.line_err_info_name
            )
        )
        
        idCardErrorLine = findViewById(
            ResourceUtil.getViewId(
                context, 
                "line_err_info_id_card", 
                R.id.line_err_info_id_card
            )
        )
        
        scrollView = findViewById(
            ResourceUtil.getViewId(
                context, 
                "scroll_view", 
                R.id.scroll_view
            )
        )
        
        // Applies the height limit with the landscape flag just computed; onScreenSizeChanged
        // repeats this call for new sizes.
        scrollView?.updateMaxHeight(landscape, 0)
        
        initCancelButton()
        initConfirmButton()
        initNameInput()
        initIdCardInput()
        
        titleText?.text = context.resources.getString(
            ResourceUtil.getStringId(
                context, 
                "game_sdk_real_name_authentication_chinese", 
                R.string.game_sdk_real_name_authentication_chinese
            )
        )
        
        explainText = findViewById(
            ResourceUtil.getViewId(
                context, 
                "tv_explain_message", 
                R.id.tv_explain_message
            )
        )
        
        initRemindText()
        initExplainText()
        // A page view is reported each time a dialog instance is built, not each time it is shown.
        session.reporter.reportPageView()
        updateLayoutMargin()
    }

    /**
     * Maps "unchecked", "error" and "checked" to their colors; any other string leaves the view
     * unchanged, and a null view is ignored.
     */
    private fun setUnderlineState(view: View?, state: String) {
        when (state) {
            "unchecked" -> {
                view?.setBackgroundColor(
                    context.resources.getColor(
                        ResourceUtil.getColorId(
                            context, 
                            "game_sdk_color_underline_unchecked", 
                            R.color.game_sdk_color_underline_unchecked
                        )
                    )
                )
            }
            "error" -> {
                view?.setBackgroundColor(
                    context.resources.getColor(
                        ResourceUtil.getColorId(
                            context, 
                            "game_sdk_red_error_info_color", 
                            R.color.game_sdk_red_error_info_color
                        )
                    )
                )
            }
            "checked" -> {
                view?.setBackgroundColor(
                    context.resources.getColor(
                        ResourceUtil.getColorId(
                            context, 
                            "game_sdk_color_underline_checked", 
                            R.color.game_sdk_color_underline_checked
                        )
                    )
                )
            }
        }
    }

    private fun initNameInput() {
        nameInput = findViewById(
            ResourceUtil.getViewId(
                context, 
                "tv_name", 
                R.id.tv_name
            )
        )
        
        nameInput?.hint = context.resources.getString(
            ResourceUtil.getStringId(
                context, 
                "game_sdk_input_full_name_hint", 
                R.string.game_sdk_input_full_name_hint
            )
        )
        
        clearNameIcon = findViewById(
            ResourceUtil.getViewId(
                context, 
                "iv_del_name_input", 
                R.id.iv_del_name_input
            )
        )
        
        // Clearing triggers nameWatcher, which resets nameNotEmpty, nameValid and the icon
        // visibility.
        clearNameIcon?.setOnClickListener {
            updateClearNameIcon()
            nameInput?.text?.clear()
        }
        
        nameInput?.addTextChangedListener(nameWatcher)
        
        nameInput?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setUnderlineState(nameErrorLine, "checked")
                nameFocused = true
                updateClearNameIcon()
            } else {
                setUnderlineState(nameErrorLine, "unchecked")
                nameFocused = false
                updateClearNameIcon()
            }
        }
    }

    /**
     * The name is rejected if it contains even one ASCII letter or digit: "Li1" turns red and sets
     * nameValid false, while a name with neither becomes valid and uses the primary text color.
     */
    private fun validateName(editable: Editable, textWatcher: TextWatcher) {
        if (editable.length > 0) {
            val str = limitNameLength(editable, textWatcher)
            if (matchesAlphanumeric(str)) {
                nameInput?.setTextColor(
                    context.resources.getColor(
                        ResourceUtil.getColorId(
                            context, 
                            "game_sdk_red_error_info_color", 
                            R.color.game_sdk_red_error_info_color
                        )
                    )
                )
                nameValid = false
            } else {
                nameInput?.setTextColor(
                    context.resources.getColor(
                        ResourceUtil.getColorId(
                            context, 
                            "game_sdk_magic_color_text_primary", 
                            R.color.game_sdk_magic_color_text_primary
                        )
                    )
                )
                nameValid = true
            }
        } else {
            nameValid = false
        }
        updateButtons()
    }

    private fun matchesAlphanumeric(input: String): Boolean {
        // find succeeds on any single matching character anywhere in the string, not only when the
        // whole string matches.
        return Pattern.compile("[a-zA-Z0-9]").matcher(input).find()
    }

    /**
     * Builds the reminder text by formatting one string into another and coloring the inserted
     * part red. If the inserted text is not found, start is -1 and setSpan throws, so the catch
     * shows the plain template string instead.
     */
    private fun initRemindText() {
        try {
            val underageMessage = context.resources.getString(
                ResourceUtil.getStringId(
                    context, 
                    "game_sdk_can_not_play_game_chinese", 
                    R.string.game_sdk_can_not_play_game_chinese
                )
            )
            val formattedMessage = context.resources.getString(
                ResourceUtil.getStringId(
                    context, 
                    "game_sdk_honor_sdk_authentication_remind_chinese", 
                    R.string.game_sdk_honor_sdk_authentication_remind_chinese
                ), 
                underageMessage
            )
            
            val builder = SpannableStringBuilder()
            val start = formattedMessage.indexOf(underageMessage)
            val spannableString = SpannableStringBuilder(formattedMessage)
            
            val colorSpan = ForegroundColorSpan(
                context.resources.getColor(
                    ResourceUtil.getColorId(
                        context, 
                        "game_sdk_color_red_text", 
                        R.color.game_sdk_color_red_text
                    )
                )
            )
            
            // The span covers exactly the inserted text, from start to start plus its length, and
            // its exclusive bounds keep text added at either edge uncolored.
            spannableString.setSpan(colorSpan, start, underageMessage.length + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(spannableString)
            messageText?.text = builder
        } catch (e: Exception) {
            messageText?.text = context.resources.getString(
                ResourceUtil.getStringId(
                    context, 
                    "game_sdk_honor_sdk_authentication_remind_chinese", 
                    R.string.game_sdk_honor_sdk_authentication_remind_chinese
                )
            )
        }
    }

    private fun updateClearNameIcon() {
        // Same rule as for the ID field: visible only when focused and non-empty.
        if (nameFocused && nameNotEmpty) {
            clearNameIcon?.visibility = View.VISIBLE
        } else {
            clearNameIcon?.visibility = View.GONE
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * 打开常见问题页面，并附带当前主题模式
     */
    private fun openHelpPage(url: String) {
        val title = context.resources.getString(
            ResourceUtil.getStringId(
                context, 
                "game_sdk_honor_sdk_authentication_common_problem_chinese", 
                R.string.game_sdk_honor_sdk_authentication_common_problem_chinese
            )
        )
        
        // Appends themeMode as a query parameter so the page can match the app theme; a URL ending
        // in "?a=1" becomes "?a=1&themeMode=dark" in dark mode and "?a=1&themeMode=light"
        // otherwise.
        val themeMode = if (ThemeUtil.isDarkMode(context)) "dark" else "light"
        val uriBuilder = Uri.parse(url).buildUpon()
        uriBuilder.appendQueryParameter("themeMode", themeMode)
        val finalUrl = uriBuilder.build().toString()
        
        WebViewActivity.launcher.startSession(finalUrl, title, session, 0)
        
        // Reported after launch with first argument "2"; the second is "0" for an empty ID field
        // and "1" otherwise, as on cancel.
        val idCard = idCardInput?.text.toString()
        if (idCard.isEmpty()) {
            session.reporter.reportCheckInfo("2", "0")
        } else {
            session.reporter.reportCheckInfo("2", "1")
        }
    }

    /**
     * Makes the inserted help text a red clickable link that opens the help page with
     * session.helpUrl. As in initRemindText, a missing match or any other exception falls back to
     * the plain template string.
     */
    private fun initExplainText() {
        try {
            val linkText = context.resources.getString(
                ResourceUtil.getStringId(
                    context, 
                    "game_sdk_honor_sdk_authentication_help_chinese", 
                    R.string.game_sdk_honor_sdk_authentication_help_chinese
                )
            )
            val formattedMessage = context.resources.getString(
                ResourceUtil.getStringId(
                    context, 
                    "game_sdk_honor_sdk_authentication_explain_chinese", 
                    R.string.game_sdk_honor_sdk_authentication_explain_chinese
                ), 
                linkText
            )
            
            val builder = SpannableStringBuilder()
            val start = formattedMessage.indexOf(linkText)
            val spannableString = SpannableStringBuilder(formattedMessage)
            
            // 点击打开帮助页面
            val clickableSpan = ClickableListenerSpan(object : View.OnClickListener {
                override fun onClick(v: View) {
                    openHelpPage(session.helpUrl)
                }
            })
            
            spannableString.setSpan(clickableSpan, start, linkText.length + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            
            // 颜色
            val colorSpan = ForegroundColorSpan(
                context.resources.getColor(
                    ResourceUtil.getColorId(
                        context, 
                        "game_sdk_color_red_text", 
                        R.color.game_sdk_color_red_text
                    )
                )
            )
            
            spannableString.setSpan(colorSpan, start, linkText.length + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(spannableString)
            explainText?.text = builder
            // Without LinkMovementMethod the TextView would not deliver taps to the clickable
            // span.
            explainText?.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight color keeps the link from being shaded while it is tapped.
            explainText?.highlightColor = context.resources.getColor(
                ResourceUtil.getColorId(
                    context, 
                    "game_sdk_transparent", 
                    R.color.game_sdk_transparent
                )
            )
        } catch (e: Exception) {
            explainText?.text = context.resources.getString(
                ResourceUtil.getStringId(
                    context, 
                    "game_sdk_honor_sdk_authentication_explain_chinese", 
                    R.string.game_sdk_honor_sdk_authentication_explain_chinese
                )
            )
        }
    }

    /**
     * Every dismiss goes through here; onAction(2) is sent only when neither cancel nor a
     * successful submit set submitted first.
     */
    override fun dismiss() {
        super.dismiss()
        if (!submitted) {
            // 未回调结果时通知关闭
            submitCallback.onAction(2)
        }
    }

    /**
     * Starts at 484 and returns whatever setHorizontalWidth last stored.
     */
    override fun getHorizontalWidth(): Int = horizontalWidth

    /**
     * Only the exact string "success" closes the dialog; any other value is shown as a toast, and
     * the form stays disabled until the caller re-enables it through validityListener.
     */
    fun onSubmitResult(result: String) {
        if ("success" == result) {
            // 提交成功
            submitted = true
            dismiss()
        } else {
            // 提交失败，显示失败信息
            showToast(result)
        }
    }

    /**
     * 设置表单是否可用，true 为可用，false 为不可用
     */
    fun setFormEnabled(enable: Boolean) {
        // Only stores the flag; validityListener calls updateButtons afterwards so the buttons
        // reflect it.
        formEnabled = enable
    }

    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        // The font scale is reapplied after the base class handles the size change, then landscape,
        // the scroll view's height limit and the margin are recomputed for the new size.
        OsUtil.applyNormalFontScale(context.resources)
        updateLandscape()
        scrollView?.updateMaxHeight(landscape, 0)
        updateLayoutMargin()
    }

    override fun setHorizontalWidth(width: Int) {
        horizontalWidth = width
    }

    override fun show() {
        // The font scale is applied again after the base show runs.
        super.show()
        OsUtil.applyNormalFontScale(context.resources)
    }

    /**
     * 对话框创建器
     */
    class RealNameDialogCreator(
        session: UserSession, 
        private val submitCallback: SubmitCallback
    ) : BaseDialogBuilder<RealNameAuthDialog>(session, 0) {

        /**
         * Returns a new dialog from create each time it is called.
         */
        override fun build(): Dialog {
            return create()
        }

        fun create(): RealNameAuthDialog {
            // The builder's context must be set before this call; a null context makes the
            // not-null assertion throw.
            return RealNameAuthDialog(context!!, session, submitCallback)
        }
    }

    companion object
}
