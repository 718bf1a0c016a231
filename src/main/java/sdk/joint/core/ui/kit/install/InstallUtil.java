package sdk.joint.core.ui.kit.install;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands a downloaded APK to the system's package installer; the activity hears the outcome as its result. */
public final class InstallUtil {
    public static final InstallUtil INSTANCE = new InstallUtil();
    public static final int REQUEST_INSTALL = 1001;

    private InstallUtil() {
    }

    /** False when the file is missing or no installer takes it. The reporter hears where the install went. */
    public boolean install(Activity activity, String path, boolean isHonorService, Function1<? super String, Unit> reporter) {
        File file = new File(path);
        if (!file.isFile()) {
            SDKLog.INSTANCE.e("InstallUtil", "no apk at " + path);
            return false;
        }
        Uri uri = new Uri.Builder().scheme("content").authority(activity.getPackageName() + ApkFileProvider.AUTHORITY_SUFFIX)
                .appendPath(file.getName()).build();
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_RETURN_RESULT, true);
        try {
            activity.startActivityForResult(intent, REQUEST_INSTALL);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        reporter.invoke(isHonorService ? "honor_service" : "self_update");
        return true;
    }
}
