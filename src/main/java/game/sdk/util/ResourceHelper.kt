package game.sdk.util

import android.content.Context

/**
 * Looks a resource up by name in the context's package; when the name is unknown the given
 * fallback id is returned.
 */
object ResourceHelper {
    private fun find(context: Context, name: String, type: String, fallbackId: Int): Int {
        val id = context.resources.getIdentifier(name, type, context.packageName)
        return if (id != 0) id else fallbackId
    }

    fun getLayoutId(context: Context, name: String, fallbackId: Int) = find(context, name, "layout", fallbackId)
    fun getViewId(context: Context, name: String, fallbackId: Int) = find(context, name, "id", fallbackId)
    fun getStringId(context: Context, name: String, fallbackId: Int) = find(context, name, "string", fallbackId)
    fun getPluralsId(context: Context, name: String, fallbackId: Int) = find(context, name, "plurals", fallbackId)
    fun getDimenId(context: Context, name: String, fallbackId: Int) = find(context, name, "dimen", fallbackId)
    fun getColorId(context: Context, name: String, fallbackId: Int) = find(context, name, "color", fallbackId)

    /** A colour serves where a drawable is asked for (a plain fill). */
    fun getDrawableId(context: Context, name: String, fallbackId: Int) =
        find(context, name, "drawable", find(context, name, "color", fallbackId))
}
