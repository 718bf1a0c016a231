/*
 * Null-safe emptiness test; whitespace-only text does not count as empty.
 */
package app.net;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
