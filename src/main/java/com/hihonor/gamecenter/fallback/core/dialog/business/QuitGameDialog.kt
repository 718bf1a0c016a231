/*
 * Shows the quit-game prompt described by the session's exit config: a cover image, a quit button,
 * a cancel icon, and a second button whose label and action depend on whether the config has a
 * link. The constructor reads the config and wires the listeners. It restyles the buttons from
 * config entries, starts loading the cover and reports the view. show() then sizes the cover and
 * records the config with the exit manager. Most actions report a click code, pass 0, 1 or 2 to
 * the exit callback and mark the dismissal as custom. If there is no network, or the cover fails
 * to load, refreshButtons switches to a game-center flow that launches the game center or falls
 * back to a download or network-error dialog.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder
import com.hihonor.gamecenter.fallback.core.dialog.Dialog
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog
import com.hihonor.gamecenter.fallback.core.dialog.business.window.CommonDialog
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogActionListener
import com.hihonor.gamecenter.fallback.core.interfaces.ExitCallback
import com.hihonor.gamecenter.fallback.core.session.UserSession
import com.hihonor.gamecenter.fallback.core.utils.cookie.CookieUrlChecker
import com.hihonor.gamecenter.fallback.core.widgets.RadiusImageView
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import game.sdk.util.SdkEnv
import game.sdk.util.ImageLoadListener
import game.sdk.util.ImageLoader
import game.sdk.util.NetworkUtil
import lib.joint.sdk.ui.common.gcjointsdk.R
import game.sdk.util.ResourceHelper as ResourceUtil

@SuppressLint("UseCompatLoadingForDrawables")
internal class QuitGameDialog(
    context: Context,
    private val session: UserSession,
    private val exitCallback: ExitCallback,
) : BaseDialog(context) {

    /**
     * Starts as system, so a dismissal that none of the dialog's own actions caused still reaches
     * onExit(0) in dismiss(). Once set to custom it is never reset.
     */
    private var dismissReason = DIALOG_DISMISS_SYSTEM
    /**
     * Placeholder only; the constructor replaces it with the session's exit config before anything
     * reads it.
     */
    private var exitData = ExitDataBean()

    override fun getHorizontalWidth(): Int = 336

    /**
     * Passes the clicked view along so that onViewMoreClick can report cover clicks and button
     * clicks under different codes.
     */
    private val viewMoreListener: View.OnClickListener =
        View.OnClickListener { onViewMoreClick(context, this, it) }

    /**
     * Bound to the quit button. It routes to onCloseClick, which reports code 2, exits with 1 and
     * dismisses immediately.
     */
    private val quitListener = View.OnClickListener { onCloseClick(this, it) }

    /**
     * Used by the cancel icon, and by the second button when the config has no link. It routes to
     * onQuitClick, which exits with 0.
     */
    private val continueListener = View.OnClickListener { onQuitClick(this, it) }

    private val moreButton: Button
    private val quitButton: Button
    private val coverImage: RadiusImageView
    private val cancelImage: ImageView

    init {
        exitData = session.exitConfig
        window?.setBackgroundDrawable(
            context.resources.getDrawable(
                ResourceUtil.getColorId(
                    context,
                    "game_sdk_transparent",
                    R.color.game_sdk_transparent,
                ),
            ),
        )
        // The dialog spans the screen width and its height follows the content; updateCoverHeight
        // later derives the cover height from this width.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setContentView(
            ResourceUtil.getLayoutId(
                context,
                "gcjoint_sdk_dialog_quit_game",
                R.layout.gcjoint_sdk_dialog_quit_game,
            ),
        )
        // Back presses and outside taps do not close the dialog, so it ends only through its own
        // controls or a dismissal from elsewhere, which dismiss() treats as exit code 0.
        setCancelable(false)

        moreButton =
            findViewById(
                ResourceUtil.getViewId(context, "btn_more", R.id.btn_more),
            )
        quitButton =
            findViewById(
                ResourceUtil.getViewId(context, "btn_quit", R.id.btn_quit),
            )
        coverImage =
            findViewById(
                ResourceUtil.getViewId(context, "iv_cove", R.id.iv_cove),
            )
        cancelImage =
            findViewById(
                ResourceUtil.getViewId(context, "iv_cancel", R.id.iv_cancel),
            )
        quitButton.text =
            context.resources.getString(
                ResourceUtil.getStringId(
                    context,
                    "game_sdk_quit_game",
                    R.string.game_sdk_quit_game,
                ),
            )
        // With no link, the second button just continues the game and the cover stays unclickable.
        // With a link, both the button and the cover open it.
        if (exitData.link.isNullOrEmpty()) {
            moreButton.text = context.resources.getText(
                ResourceUtil.getStringId(
                    context,
                    "game_sdk_continue_game",
                    R.string.game_sdk_continue_game,
                ),
            )
            moreButton.setOnClickListener(continueListener)
        } else {
            moreButton.text = context.resources.getText(
                ResourceUtil.getStringId(
                    context,
                    "game_sdk_view_more",
                    R.string.game_sdk_view_more,
                ),
            )
            moreButton.setOnClickListener(viewMoreListener)
            coverImage.setOnClickListener(viewMoreListener)
        }

        // Server styling is applied only when there are exactly two entries, and codes other than
        // the two handled are ignored. A null or malformed color makes Color.parseColor throw. The
        // catch then logs the error and keeps whatever changes were already made.
        exitData.buttons?.let { buttons ->
            try {
                if (buttons.size == 2) {
                    buttons.forEach {
                        when (it.code) {
                            "EXIT_GAME" -> {
                                quitButton.text = it.text
                                quitButton.setTextColor(Color.parseColor(it.textColor))
                                quitButton.background =
                                    createButtonBackground(
                                        Color.parseColor(it.buttonColor),
                                        R.drawable.game_sdk_dialog_btn_bg_normal,
                                    )
                            }

                            "SEEK_MORE" -> {
                                // The server label replaces the continue-game label only when a
                                // link exists. The colors and background are applied in both
                                // cases.
                                if (!exitData.link.isNullOrEmpty()) {
                                    moreButton.text = it.text
                                }
                                moreButton.setTextColor(Color.parseColor(it.textColor))
                                moreButton.background =
                                    createButtonBackground(
                                        Color.parseColor(it.buttonColor),
                                        R.drawable.game_sdk_dialog_btn_bg_emphasize,
                                    )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                SDKLog.e("QuitGameDialog", "set button error:${e.message}")
            }
        }

        quitButton.setOnClickListener(quitListener)
        cancelImage.setOnClickListener(continueListener)
        // If the device is offline or the load fails, refreshButtons overwrites the labels, colors
        // and listeners set above.
        loadBackgroundImage(exitData.backgroundImage, coverImage)
        // A missing config id is reported as an empty string; every click report below does the
        // same.
        session.getReporter().reportConfigView(exitData.id ?: "")
    }

    private fun createButtonBackground(
        color: Int,
        drawableId: Int,
    ): LayerDrawable {
        // The drawable must be a LayerDrawable or the cast throws; only layer 0 of this dialog's own
        // copy is recolored, and only when it is a GradientDrawable.
        val normalDrawable = context.resources.getDrawable(drawableId).mutate() as LayerDrawable
        val shape = normalDrawable.getDrawable(0)
        if (shape is GradientDrawable) {
            shape.setColor(color)
        }
        return normalDrawable
    }

    /**
     * Used only when the game center is not installed. Confirm opens the download URL (if any),
     * reports 1 and exits with 2. Cancel reports 4 and close reports 3, and both exit with 0.
     */
    private fun showExitConfirm() {
        session.getDialogProxy().showDownloadGcTipDialog(
            object : DialogActionListener {
                // The download dialog is closed before the game center's download link opens and
                // the exit is reported.
                override fun onConfirm(dialog: CommonDialog) {
                    dialog.dismiss()
                    exitData.gameCenterDownloadUrl?.let { launchLink(it) }
                    session.getReporter().reportPopClick("35", "1", null)
                    exitCallback.onExit(2)
                }

                override fun onCancel() {
                    session.getReporter().reportPopClick("35", "4", null)
                    exitCallback.onExit(0)
                }

                override fun onClose() {
                    session.getReporter().reportPopClick("35", "3", null)
                    exitCallback.onExit(0)
                }
            },
            {
            },
        )
        // The shown event is reported as soon as the request is made, without waiting for a
        // callback.
        session.getReporter().reportPopShown("35", null)
    }

    private fun launchLink(link: String) {
        AnnouncementJumper().jump(link, session, "21", "01")
    }

    private fun loadBackgroundImage(
        url: String?,
        view: ImageView,
    ) {
        // When offline, the download is skipped and the game-center fallback layout is used at
        // once.
        if (!NetworkUtil.INSTANCE.isNetworkConnected()) {
            refreshButtons()
        } else {
            // The default image covers both the wait and a failure. Only a failure triggers
            // refreshButtons; on success the config-driven layout stays.
            ImageLoader.with(view.context).load(context, url).placeholder(ImageLoader.defaultImage())
                .error(ImageLoader.defaultImage())
                .into(
                    view,
                    object : ImageLoadListener {
                        override fun onLoadFailed() {
                            refreshButtons()
                        }

                        override fun onLoadSuccess() {
                        }
                    },
                )
        }
    }

    private fun launchGameCenter() {
        // Null when the package has no launch intent, for example when it is not installed; in
        // that case nothing is started.
        val intent =
            context.packageManager.getLaunchIntentForPackage(
                "com.hihonor.gamecenter",
            )
        // The new-task flag lets the intent start from a context that is not an activity.
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent != null) {
            session.getActivityStarter().startActivity(intent)
        }
    }

    private fun handleLink(link: String) {
        // Links of this scheme need the game center. If it is missing, the download prompt is
        // shown and that dialog's callbacks choose the exit code instead of this method.
        if (link.startsWith("gamecenter://contents")) {
            if (SdkEnv.isGameCenterInstalled()) {
                launchLink(link)
                exitCallback.onExit(2)
            } else {
                showExitConfirm()
            }
        } else {
            launchLink(link)
            exitCallback.onExit(2)
        }
    }

    /**
     * Reports 1 for the cover and 4 for the button. It then launches the game center and exits
     * with 2. If the game center is not installed, it shows the network-error dialog when offline,
     * or the download prompt otherwise.
     */
    private fun onJumpClick(view: View) {
        val reportType =
            if (view.id == ResourceUtil.getViewId(context, "iv_cove", R.id.iv_cove)) "1" else "4"
        session.getReporter().reportConfigClick(reportType, exitData.id ?: "")

        if (SdkEnv.isGameCenterInstalled()) {
            launchGameCenter()
            exitCallback.onExit(2)
        } else {
            if (!NetworkUtil.INSTANCE.isNetworkConnected()) {
                showNetworkErrorDialog()
            } else {
                showExitConfirm()
            }
        }
        // This dialog closes on every path. Marking the reason as custom keeps dismiss() from
        // adding an onExit(0) on top of the exit code chosen here or by the follow-up dialog.
        dismissReason = DIALOG_DISMISS_CUSTOM
        dismiss()
    }

    /**
     * Resets the cover to the built-in game-center image. It also resets both buttons to the
     * default labels, colors and backgrounds, undoing any server styling.
     */
    private fun refreshButtons() {
        coverImage.setImageResource(
            ResourceUtil.getDrawableId(
                context,
                "game_sdk_go_to_gamecenter",
                R.drawable.game_sdk_go_to_gamecenter,
            ),
        )
        quitButton.text =
            context.resources.getString(
                ResourceUtil.getStringId(
                    context,
                    "game_sdk_quit_game",
                    R.string.game_sdk_quit_game,
                ),
            )

        quitButton.setTextColor(
            context.resources.getColor(
                ResourceUtil.getColorId(
                    context,
                    "game_sdk_color_dialog_btn_normal_txt",
                    R.color.game_sdk_color_dialog_btn_normal_txt,
                ),
            ),
        )

        moreButton.setTextColor(
            context.resources.getColor(
                ResourceUtil.getColorId(
                    context,
                    "game_sdk_color_btn_txt_emphasize",
                    R.color.game_sdk_color_btn_txt_emphasize,
                ),
            ),
        )

        // The two colors come from R.color directly rather than through ResourceUtil. A failed
        // drawable cast only logs a message and leaves the previous backgrounds in place.
        try {
            val normalBtnColor =
                context.resources.getColor(
                    R.color.game_sdk_color_dialog_btn_normal_bg,
                )
            val quitBtnDrawable: Drawable =
                createButtonBackground(
                    normalBtnColor,
                    ResourceUtil.getDrawableId(
                        context,
                        "game_sdk_dialog_btn_bg_normal",
                        R.drawable.game_sdk_dialog_btn_bg_normal,
                    ),
                )
            quitButton.background = quitBtnDrawable

            val emphasizeBtnColor =
                context.resources.getColor(
                    R.color.game_sdk_color_dialog_btn_emphasize_bg,
                )
            val layerDrawable =
                createButtonBackground(
                    emphasizeBtnColor,
                    ResourceUtil.getDrawableId(
                        context,
                        "game_sdk_dialog_btn_bg_emphasize",
                        R.drawable.game_sdk_dialog_btn_bg_emphasize,
                    ),
                )
            moreButton.background = layerDrawable
        } catch (e: Exception) {
            SDKLog.i("QuitGameDialog", "layerDrawable fail")
        }

        val listener = View.OnClickListener { onJumpClick(it) }

        // With a link, the button and the cover both jump to the game center. Without one, only
        // the label changes, and the continue-game listener set in the constructor stays.
        if (!exitData.link.isNullOrEmpty()) {
            moreButton.text =
                context.getString(
                    ResourceUtil.getStringId(
                        context,
                        "game_sdk_jump_to_gamecenter",
                        R.string.game_sdk_jump_to_gamecenter,
                    ),
                )
            moreButton.setOnClickListener(listener)
            coverImage.setOnClickListener(listener)
        } else {
            moreButton.text =
                context.resources.getText(
                    ResourceUtil.getStringId(
                        context,
                        "game_sdk_continue_game",
                        R.string.game_sdk_continue_game,
                    ),
                )
        }
    }

    /**
     * Every choice in the network-error dialog exits with 2. Confirm first tries to open the
     * system settings, and a missing settings activity is only logged.
     */
    private fun showNetworkErrorDialog() {
        session.getDialogProxy().showNetworkErrorDialog(object : DialogActionListener {
            override fun onConfirm(dialog: CommonDialog) {
                SDKLog.i("QuitGameDialog", "showNetworkErrorDialog positive")
                val intent = Intent(Settings.ACTION_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    session.getActivityStarter().startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    SDKLog.e("QuitGameDialog", "showNetworkErrorDialog intentStartActivity error:${e.message}")
                }
                exitCallback.onExit(2)
                dismissReason = DIALOG_DISMISS_CUSTOM
                dialog.dismiss()
            }

            override fun onCancel() {
                exitCallback.onExit(2)
                SDKLog.i("QuitGameDialog", "showNetworkErrorDialog abnormal")
            }

            override fun onClose() {
                exitCallback.onExit(2)
                SDKLog.i("QuitGameDialog", "showNetworkErrorDialog negative")
            }
        })
    }

    /**
     * Reports 1 for the cover and 3 for the button. An empty link does nothing, and the dialog
     * stays open.
     */
    private fun onViewMoreClick(
        context: Context,
        dialog: QuitGameDialog,
        view: View,
    ) {
        val eventData =
            if (view.id ==
                ResourceUtil.getViewId(
                    context,
                    "iv_cove",
                    R.id.iv_cove,
                )
            ) {
                "1"
            } else {
                "3"
            }
        session.getReporter().reportConfigClick(eventData, exitData.id ?: "")
        val url = exitData.link
        if (!url.isNullOrEmpty()) {
            // Allowed URLs open in the web view. With host type 1, the exit callback is handed to
            // the web dialog, so no exit is reported here. In other cases the web view opens as a
            // session page and the exit is reported with 2 at once. Other URLs go through
            // handleLink.
            if (CookieUrlChecker.isAllowedUrl(url)) {
                val dialogHostType = dialogTask?.dialogHostType
                SDKLog.d("QuitGameDialog", "setOnClickListener startAct dialogHostType -> $dialogHostType")
                if (dialogHostType != null && dialogHostType == 1) {
                    WebViewActivity.launcher.startDialog(url, "", false, 2, exitCallback, session, null, false, 1)
                } else {
                    WebViewActivity.launcher.startSession(url, "", session, 0)
                    exitCallback.onExit(2)
                }
            } else {
                dialog.handleLink(url)
            }
            dismissReason = DIALOG_DISMISS_CUSTOM
            dialog.dismiss()
        }
    }

    private fun onCloseClick(
        dialog: QuitGameDialog,
        view: View,
    ) {
        // The reason is set to custom before closing, so the dismissal is not reported a second
        // time as exit code 0.
        session.getReporter().reportConfigClick("2", exitData.id ?: "")
        dialog.exitCallback.onExit(1)
        dismissReason = DIALOG_DISMISS_CUSTOM
        dismissImmediately()
    }

    private fun onQuitClick(
        dialog: QuitGameDialog,
        view: View,
    ) {
        // Reports 5 and exits with 0, the same code a system dismissal would produce, but with a
        // click report added.
        dialog.session.getReporter().reportConfigClick("5", exitData.id ?: "")
        dialog.exitCallback.onExit(0)
        dismissReason = DIALOG_DISMISS_CUSTOM
        dialog.dismiss()
    }

    /**
     * update cover height
     */
    private fun updateCoverHeight() {
        val width = window?.attributes?.width ?: 0
        // Keeps a 3:2 cover. For example, a width of 900 gives 600, and integer division turns
        // 1000 into 666. With no window attributes the height is 0.
        val height = width * 2 / 3
        val layoutParams = coverImage.layoutParams
        layoutParams.height = height
        coverImage.layoutParams = layoutParams
    }

    override fun dismiss() {
        // The base dismissal runs first. The callback then fires only if no action of this dialog
        // set the reason to custom.
        super.dismiss()
        if (dismissReason == DIALOG_DISMISS_SYSTEM) {
            SDKLog.d("QuitGameDialog", "dismiss by system")
            exitCallback.onExit(0)
        }
    }

    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        // The cover height depends on the window width, so it is recomputed whenever the screen
        // size changes.
        updateCoverHeight()
    }

    override fun show() {
        super.show()
        // The height is computed after super.show(), once the window attributes are in place. The
        // config is then recorded as the last one shown.
        updateCoverHeight()
        session.getExitManager().updateLastExitConfig(session, exitData)
    }

    companion object {
        // Values of dismissReason: closed by one of the dialog's own actions, or by the system
        private const val DIALOG_DISMISS_CUSTOM = 1
        private const val DIALOG_DISMISS_SYSTEM = 2
    }

    /**
     * Builds the dialog from the builder's context and session, together with the exit callback
     * given here.
     */
    internal class Builder(
        session: UserSession,
        private val exitCallback: ExitCallback,
    ) : BaseDialogBuilder<QuitGameDialog>(session, 0) {
        /** context!! throws if the builder has no context. */
        override fun build(): Dialog = createDialog()

        fun createDialog(): QuitGameDialog = QuitGameDialog(context!!, session, exitCallback)
    }
}
