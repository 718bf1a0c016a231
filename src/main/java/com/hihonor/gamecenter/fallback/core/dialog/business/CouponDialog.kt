/*
 * Shows a coupon banner in a dialog that cannot be closed by touching outside it, and calls back
 * when it is dismissed. onCreate places the window, inflates the layout, links the banner adapter
 * to the recycler view and its indicator dots, and registers a layout listener on the decor view.
 * As pages change, the activity on each page is reported through the session's reporter. The
 * cancel button and the back key both remove the layout listener and then dismiss. The overridden
 * dismiss always runs the caller's callback, and the nested Builder builds the dialog from its own
 * context and session.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp
import com.hihonor.gamecenter.fallback.core.dialog.Dialog
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder
import com.hihonor.gamecenter.fallback.core.dialog.banner.BannerAdapter
import com.hihonor.gamecenter.fallback.core.dialog.banner.BannerPagerAdapter
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog
import com.hihonor.gamecenter.fallback.core.session.UserSession
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.RecyclerView
import game.sdk.util.DeviceUtils
import game.sdk.util.SdkEnv
import sdk.game.center.ui.base.res.R
import game.sdk.util.ResourceHelper

/**
 * Dialog showing a banner of coupon activities.
 */
@SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
class CouponDialog(
    context: Context,
    session: UserSession,
    private val activityInfoList: ArrayList<QuickPayVipHintResp.ActivityInfo>,
    private val dialogDismissCallback: () -> Unit
) : BaseDialog(context) {
    private var pointContainer: LinearLayout? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Kept in a field so that the cancel button and onBackPressed can remove the same instance
     * that initViews added.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var session: UserSession = session

    init {
        window?.setBackgroundDrawable(
            getContext().resources.getDrawable(
                ResourceHelper.getDrawableId(
                    context,
                    "game_sdk_transparent",
                    R.drawable.game_sdk_transparent
                )
            )
        )
        // With both flags off, outside touches do nothing and the framework's cancel path is off.
        // Closing goes through the cancel button or the overridden onBackPressed, and both call
        // dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setOnDismissListener { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews runs after super.onCreate, so the window and its decor view exist before the
        // layout is set and the views are looked up.
        initViews()
    }

    private var viewList: ArrayList<View> = arrayListOf()

    /**
     * Sets up the content view, the banner and the cancel button.
     */
    private fun initViews() {
        window?.run {
            windowManager?.also {
                // Landscape windows and pads put the dialog in the center. A phone in portrait
                // pins it to the bottom edge. None of this runs if there is no window manager.
                when (configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> {
                        setGravity(Gravity.CENTER)
                    }

                    else -> {
                        if (DeviceUtils.isPad()) setGravity(Gravity.CENTER)
                        else setGravity(Gravity.BOTTOM)
                    }
                }
            }
        }
        // The content view must be set before the findViewById lookups below, or they would find
        // nothing.
        setContentView(
            ResourceHelper.getLayoutId(
                context,
                "gcjoint_sdk_coupon_banner",
                R.layout.gcjoint_sdk_coupon_banner
            )
        )

        val btnCancel = findViewById<Button>(
            ResourceHelper.getViewId(context, "btn_cancel", R.id.btn_cancel)
        )
        recyclerView = findViewById(
            ResourceHelper.getViewId(
                context,
                "recycler_view_banner",
                R.id.recycler_view_banner
            )
        )
        pointContainer = findViewById(
            ResourceHelper.getViewId(
                context,
                "view_banner_point",
                R.id.view_banner_point
            )
        )
        // setupRecycler is called only after recyclerView and pointContainer are assigned, because
        // it reads both fields.
        setupRecycler()

        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on every layout pass while it is registered. When the button lays out with zero
            // height, it gets a fixed height from the dialog-button dimension, and setting the
            // params asks for a new layout. Once the height is nonzero, later passes change
            // nothing.
            if (btnCancel.measuredHeight == 0 || btnCancel.height == 0) {
                SDKLog.d(
                    "CouponDialog",
                    "onGlobalLayout-----btnCancel.measuredHeight:${btnCancel.measuredHeight}" +
                            "-----btnCancel.height:${btnCancel.height}"
                )
                val layoutParams = btnCancel.layoutParams as ViewGroup.LayoutParams
                layoutParams.height =
                    context.resources.getDimensionPixelSize(
                        ResourceHelper.getDimenId(
                            context,
                            "game_sdk_dialog_btn_height",
                            R.dimen.game_sdk_dialog_btn_height
                        )
                    )
                btnCancel.layoutParams = layoutParams
            }
        }
        window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        // The listener is removed before dismiss so it stops running once the dialog closes.
        btnCancel?.setOnClickListener {
            SDKLog.d("CouponDialog", "btnCancel")
            globalLayoutListener?.also {
                window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
            }
            dismiss()
        }
    }

    private fun setupRecycler() {
        val bannerAdapter: BannerPagerAdapter = BannerPagerAdapter()
        bannerAdapter.setLocale(SdkEnv.getLanguage())
        recyclerView?.also { bannerAdapter.setRecyclerView(it) }
        bannerAdapter.setData(activityInfoList)
        // The first activity is reported at once because it is the page shown at start. Later
        // pages are reported from onPageSelected.
        reportActivity(0)

        // Posting delays dot setup until the recycler view's queued message runs. It then makes
        // one dot per activity and selects the first; for three activities that is three dots with
        // index 0 marked.
        recyclerView?.post {
            pointContainer?.also {
                bannerAdapter.initPoints(activityInfoList.size, it)
                bannerAdapter.selectPoint(0, it)
            }
        }

        bannerAdapter.setOnBannerChangeListener(object : BannerAdapter.BannerChangeListener {
            // Each page change reports the new activity and moves the marked dot. For example, a
            // swipe from 0 to 1 reports activityInfoList[1] and selects dot 1.
            override fun onPageSelected(previousPosition: Int, position: Int) {
                reportActivity(position)
                pointContainer?.also {
                    bannerAdapter.selectPoint(position, it)
                }
            }

            override fun onPageScrolled(position: Int) {
            }
        })
    }

    /**
     * On back pressed.
     */
    override fun onBackPressed() {
        SDKLog.e("CouponDialog", "onBackPressed ONCLICK_CANCEL")
        window?.decorView?.also {
            globalLayoutListener?.also { listener ->
                SDKLog.d(
                    "CouponDialog",
                    "onBackPressed------removeOnGlobalLayoutListener"
                )
                // The removal is wrapped so that any exception is only logged and dismiss below
                // still runs.
                try {
                    window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
                } catch (e: Exception) {
                    SDKLog.d(
                        "CouponDialog",
                        "onBackPressed------removeOnGlobalLayoutListener-----Exception:${e.message}"
                    )
                }
            }
        }
        dismiss()
    }

    fun getPointContainer(): LinearLayout? {
        return pointContainer
    }

    /**
     * Report activity.
     *
     * @param index the index
     */
    fun reportActivity(index: Int) {
        // An empty list or an index at or past the end reports nothing. With three activities,
        // index 3 is skipped.
        if (activityInfoList.size > 0 && index < activityInfoList.size) {
            val activityInfo = activityInfoList[index]
            session.reporter.reportCouponTask(activityInfo.couponId, activityInfo.taskCode)
        }
    }

    /**
     * Dismiss the dialog
     */
    override fun dismiss() {
        // The callback runs after the window is dismissed and fires on every dismiss call, whether
        // it comes from the cancel button, from back, or from outside code.
        super.dismiss()
        dialogDismissCallback.invoke()
    }

    companion object

    /**
     * build and create return the same new dialog. The context inherited from BaseDialogBuilder
     * must be set before create, or the !! throws a NullPointerException.
     */
    class Builder(
        session: UserSession,
        activityInfoList: ArrayList<QuickPayVipHintResp.ActivityInfo>,
        private val dialogFinishCallback: () -> Unit
    ) : BaseDialogBuilder<CouponDialog>(session) {
        override fun build(): Dialog {
            return create()
        }

        private val activityInfoList: ArrayList<QuickPayVipHintResp.ActivityInfo> = activityInfoList

        /**
         * According to configuration parameters, create a new dialog object that can be displayed.
         */
        fun create(): CouponDialog {
            return CouponDialog(context!!, session, activityInfoList, dialogFinishCallback)
        }
    }
}
