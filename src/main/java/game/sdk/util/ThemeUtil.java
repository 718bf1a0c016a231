/*
 * Detects night mode from the UI mode bits of the configuration and, when night mode is on,
 * appends themeName=dark as a query parameter to a URL. A null context counts as not dark, and a
 * null URL is returned unchanged.
 */
package game.sdk.util;

import android.content.Context;
import android.net.Uri;

/**
 * appendDarkTheme
 */
public class ThemeUtil {
	public static boolean isDarkMode(Context context) {
		return context != null
			&& ((context.getResources().getConfiguration().uiMode & 0x30) == 0x20);
	}
	public static String appendDarkTheme(Context context, String url) {
		if (isDarkMode(context) && url != null) {
			Uri.Builder sb = Uri.parse(url).buildUpon();
			sb.appendQueryParameter("themeName", "dark");
			return sb.build().toString();
		}
		return url;
	}
}
