package sdk.base.core.common.app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Checks a mainland resident ID number: 18 characters, 17 digits and a check character (digit or
 * X), a real birth date at positions 7-14, and the ISO 7064 MOD 11-2 check character.
 */
object IdValidator {
    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val CHECK_CHARS = "10X98765432"

    @JvmStatic
    fun isValid(id: String): Boolean {
        val value = id.trim().uppercase()
        if (!Regex("\\d{17}[\\dX]").matches(value)) return false
        val birth = try {
            SimpleDateFormat("yyyyMMdd", Locale.ROOT).apply { isLenient = false }.parse(value.substring(6, 14))
        } catch (e: Exception) {
            return false
        }
        if (birth == null || birth.after(Date())) return false
        val sum = (0 until 17).sumOf { (value[it] - '0') * WEIGHTS[it] }
        return CHECK_CHARS[sum % 11] == value[17]
    }
}
