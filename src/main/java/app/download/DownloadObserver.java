/*
 * Base class for download listeners: subclasses must implement onError and onComplete, while the
 * other three methods do nothing by default.
 */
package app.download;

import com.hihonor.gamesdk.okdownload.e;

import org.jetbrains.annotations.NotNull;

public abstract class DownloadObserver {

    public abstract void onError();

    public void onCancel() {
    }

    public void onProgress(@NotNull e task, int progress) {
    }

    public abstract void onComplete(@NotNull String filePath);

    public void onTaskStart(@NotNull e task) {
    }
}
