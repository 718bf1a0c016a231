package game.sdk.util

import android.content.res.Resources

/** Device form: tablet and fold-screen checks. */
object DeviceUtils {
    /** A tablet has a smallest screen width of 600 dp or more. */
    fun isPad(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    /** True on devices that ship the fold-screen manager. */
    fun isFoldScreenSupported(): Boolean = try {
        ReflectUtil.forName("com.hihonor.android.fsm.HwFoldScreenManagerEx")
        true
    } catch (e: Throwable) {
        false
    }

    fun isFoldScreen(): Boolean = FoldScreenUtil.INSTANCE.isFoldable()

    /** Tablets and foldables get the centred, large-screen layouts. */
    fun isLargeScreen(): Boolean = isPad() || isFoldScreen()

    /** A foldable opened to tablet size. */
    fun isSuperLargeFoldScreen(): Boolean = isFoldScreen() && isPad()
}
