/*
 * Binder callbacks the download service invokes, so a subclass receives connection, progress and
 * failure events.
 */
package app.download.remote;

import android.os.Binder;

import org.jetbrains.annotations.Nullable;

import app.download.transfer.TransferInfo;

/**
 * 游戏中心下载服务的回调端（binder），由服务在连接、进度变化和失败时调用
 */
public abstract class RemoteCallbackStub extends Binder {

    public abstract void onConnected(int code);

    /**
     * The transfer may be null, so an implementation must check it before reading progress.
     */
    public abstract void onPublish(@Nullable TransferInfo transfer);

    public abstract void onFail(@Nullable String pkgName, int status);
}
