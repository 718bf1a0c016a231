package game.sdk.util

import android.content.res.Resources
import android.text.format.Formatter
import android.view.View
import app.task.ContextHolder
import java.util.Locale

/** Screen density and locale of the device, as the SDK's screens use them. */
object SdkEnv {
    fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

    fun pxToDp(px: Float): Int = Math.round(px / Resources.getSystem().displayMetrics.density)

    fun scaleToInt(value: Float): Int = Math.round(value)

    /** The SDK draws at the system density, so a view needs no extra scale. */
    fun applyScaleToView(view: View?) {
    }

    fun getCountryCode(): String = Locale.getDefault().country

    fun getLanguage(): String = Locale.getDefault().language

    /** The SDK's own texts are Chinese. */
    fun isSupportedLocale(): Boolean = "zh" == getLanguage()

    fun formatSize(size: Long): String = Formatter.formatFileSize(ContextHolder.getInstance().context, size)

    /** Content links of the game center open directly when the app is installed. */
    fun isGameCenterInstalled(): Boolean =
        PackageChecker.getPackageInfo(ContextHolder.getInstance().context, "com.hihonor.gamecenter") != null

    /** The app market takes update jumps in mainland China only. */
    fun supportsMarketJump(): Boolean = "CN" == getCountryCode()

    object LocaleConfig {
        /** Device-bound ids are read only on devices of the mainland-China region. */
        fun isEnabled(): Boolean = "CN" == getCountryCode()
    }
}
