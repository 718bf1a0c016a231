/*
 * Queries fold-screen state through reflection on a vendor fold-screen manager class, but only
 * when DeviceUtils reports fold-screen support. Each method looks up a public no-argument method
 * by name, invokes it with the class object as receiver, and accepts the result only if it has the
 * expected boxed type. Otherwise, on unsupported devices, or on any Throwable (which is logged),
 * it returns 0 or false.
 */
package game.sdk.util;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

public final class FoldScreenUtil {
	public static final FoldScreenUtil INSTANCE = new FoldScreenUtil();

	private FoldScreenUtil() {
	}

	public final int getDisplayMode() {
		try {
			Object obj = null;
			if (DeviceUtils.INSTANCE.isFoldScreenSupported()) {
				Class<?> forName = ReflectUtil.forName("com.hihonor.android.fsm.HwFoldScreenManagerEx");
				// Method.invoke ignores the receiver for a static method, so passing the Class
				// object as receiver has no effect on the call.
				obj = ReflectUtil.getMethod(forName, "getDisplayMode").invoke(forName);
			}
			if (obj instanceof Integer) {
				return ((Number) obj).intValue();
			}
		} catch (Throwable e) {
			SDKLog.INSTANCE.e("CompatHwFoldScreenManagerEx", "Error of getDisplayMode: " + e.getMessage());
		}
		return 0;
	}

	public final boolean isFoldable() {
		try {
			Object obj = null;
			if (DeviceUtils.INSTANCE.isFoldScreenSupported()) {
				Class<?> forName = ReflectUtil.forName("com.hihonor.android.fsm.HwFoldScreenManagerEx");
				obj = ReflectUtil.getMethod(forName, "isFoldable").invoke(forName);
			}
			if (obj instanceof Boolean) {
				return ((Boolean) obj).booleanValue();
			}
		} catch (Throwable e) {
			SDKLog.INSTANCE.e("CompatHwFoldScreenManagerEx", "Error of isFoldable: " + e.getMessage());
		}
		return false;
	}

	public final boolean isVerticalInwardFoldDevice() {
		try {
			// Unlike the other two methods, this one decides its result inside the try, and a
			// non-Boolean answer is mapped to false there.
			boolean result = false;
			if (DeviceUtils.INSTANCE.isFoldScreenSupported()) {
				Class<?> forName = ReflectUtil.forName("com.hihonor.android.fsm.HwFoldScreenManagerEx");
				Object invoke = ReflectUtil.getMethod(forName, "isVerticalInwardFoldDevice").invoke(forName);
				if (invoke instanceof Boolean) {
					result = ((Boolean) invoke).booleanValue();
				} else {
					result = false;
				}
			}
			return result;
		} catch (Throwable e) {
			SDKLog.INSTANCE.e("CompatHwFoldScreenManagerEx", "Error of isVerticalInwardFoldDevice: " + e.getMessage());
			return false;
		}
	}
}
