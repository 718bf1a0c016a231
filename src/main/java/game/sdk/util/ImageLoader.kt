package game.sdk.util

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import app.download.MultipleExecutor
import game.sdk.joint.ui.core.jointsdk.R
import java.net.URL

/**
 * Loads an image from a URL into an ImageView: the placeholder shows at once, the picture is
 * fetched and decoded on a background thread and set on the main thread; a failure shows the error
 * image.
 */
object ImageLoader {
    @JvmStatic
    fun with(context: Context): ImageLoader = this

    fun load(context: Context, url: String?): ImageRequestBuilder = ImageRequestBuilder(url)

    /** The plain picture shown while loading or when an image fails. */
    @JvmStatic
    fun defaultImage(): Int = R.drawable.game_sdk_image_placeholder
}

class ImageRequestBuilder(private val url: String?) {
    private var placeholderId = 0
    private var errorId = 0

    fun placeholder(resId: Int): ImageRequestBuilder = apply { placeholderId = resId }

    fun error(resId: Int): ImageRequestBuilder = apply { errorId = resId }

    @JvmOverloads
    fun into(view: ImageView, listener: ImageLoadListener? = null) {
        if (placeholderId != 0) view.setImageResource(placeholderId)
        MultipleExecutor.execute {
            val bitmap = try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            MultipleExecutor.runOnMainThread {
                if (bitmap != null) view.setImageBitmap(bitmap) else if (errorId != 0) view.setImageResource(errorId)
                if (bitmap != null) listener?.onLoadSuccess() else listener?.onLoadFailed()
            }
        }
    }
}

/** Told whether an image arrived. */
interface ImageLoadListener {
    fun onLoadFailed()

    fun onLoadSuccess()
}
