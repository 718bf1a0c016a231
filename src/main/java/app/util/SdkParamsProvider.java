package app.util;

import android.os.Bundle;

/** Extra header params of the client: its activity window mode ("0": full screen). */
public final class SdkParamsProvider {
    private SdkParamsProvider() {
    }

    public static Bundle getHeaderParams() {
        Bundle params = new Bundle();
        params.putString("sdk_activity_window_mode", "0");
        return params;
    }
}
