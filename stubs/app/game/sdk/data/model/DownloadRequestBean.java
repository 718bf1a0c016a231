// Stand-in for the game-center app's download request parcelable (its download-install service's AIDL):
// which package to download, for which caller, and the caller's extra JSON.
package app.game.sdk.data.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class DownloadRequestBean {
    private String packageName;
    private int versionCode;
    private boolean external;
    private String callerPackage;
    private String extraJson;
    private String appName;

    /** The form the Kotlin data class's defaults give Java callers; the values are taken as they come. */
    public DownloadRequestBean(String packageName, int versionCode, boolean external, String callerPackage,
                               String extraJson, String appName, int defaults, DefaultConstructorMarker marker) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.external = external;
        this.callerPackage = callerPackage;
        this.extraJson = extraJson;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCallerPackage() {
        return callerPackage;
    }

    public void setCallerPackage(String callerPackage) {
        this.callerPackage = callerPackage;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }
}
