/*
 * Property delegate over one key of a private SharedPreferences file: reads pick the typed getter
 * by the default's runtime type, and writes pick the typed putter by the new value's type; any
 * other type throws.
 */
package app.util

import android.content.Context
import app.task.ContextHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A value kept in the SDK's preferences under [key]; [default]'s type says how it is stored. */
class PreferenceValue<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {
    /**
     * Fetched anew on each access, so ContextHolder must hold a context before the first read or
     * write.
     */
    private val preferences
        get() = ContextHolder.getInstance().context.getSharedPreferences("gcjoint_sdk_preferences", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(preferences) {
        // A null default matches no branch and throws.
        when (default) {
            is Long -> getLong(key, default)
            is String -> getString(key, default)
            is Int -> getInt(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            else -> throw IllegalArgumentException("This type of data cannot be saved!")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = with(preferences.edit()) {
        // A null value matches no branch and throws before anything is written.
        when (value) {
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            else -> throw IllegalArgumentException("This type of data cannot be saved!")
        }.apply()
    }
}
