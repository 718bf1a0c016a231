/*
 * Receives remote download events and passes them on to locally held listeners. onPublish gives
 * each non-null transfer first to the general callback set by setCallback, then to every callback
 * registered through putCallback whose package name equals the transfer's. onFail reaches only the
 * general callback. Both listener slots can be filled before events arrive or while they are
 * arriving.
 */
package app.download.callback;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.download.remote.RemoteCallbackStub;
import app.download.state.DownloadLogger;
import app.download.transfer.TransferInfo;

/**
 * 远程下载回调实现
 * 负责将下载传输信息分发到通用回调及按包名注册的回调
 */
public final class RemoteTransferCallback extends RemoteCallbackStub {

    @NotNull
    public static final Companion Companion = new Companion();

    /** 通用回调 */
    @Nullable
    private DownloadCallback callback;

    /** 按包名注册的回调集合 */
    @NotNull
    private Map<String, DownloadCallback> pkgCallbacks = new ConcurrentHashMap<>();

    /**
     * 远程服务已连接
     *
     * @param code 连接回传的数值
     */
    @Override
    public void onConnected(int code) {
        DownloadLogger.INSTANCE.logDebug("RemoteTransferCallBack", "Remote onConnSuccess");
    }

    /**
     * 发布下载传输信息
     *
     * @param transfer 下载传输信息
     */
    @Override
    public void onPublish(@Nullable TransferInfo transfer) {
        Throwable failure = null;
        try {
            DownloadLogger.INSTANCE.logDebug("RemoteTransferCallBack", "onPublish transfer: " + transfer);
            if (transfer != null) {
                // The field is read once into a local, so a concurrent setCallback(null) between
                // the null check and the call cannot cause a null dereference.
                DownloadCallback _callback = this.callback;
                if (_callback != null) {
                    _callback.onTransferInfo(transfer);
                }
                // The map is keyed by package name, so at most one per-package listener matches.
                // ConcurrentHashMap iteration tolerates putCallback running at the same time.
                for (Map.Entry<String, DownloadCallback> entry : pkgCallbacks.entrySet()) {
                    String pkgName = entry.getKey();
                    DownloadCallback downloadCallBack = entry.getValue();
                    if (TextUtils.equals(transfer.getPkgName(), pkgName)) {
                        downloadCallBack.onTransferInfo(transfer);
                    }
                }
            }
        } catch (Throwable throwable) {
            // An exception from any listener ends delivery for this transfer, so later listeners
            // are skipped. The exception is only logged and is not thrown out of onPublish.
            failure = throwable;
        }

        if (failure != null) {
            DownloadLogger.INSTANCE.logError("RemoteTransferCallBack", "onPublish onFailure: " + failure);
        }
    }

    /**
     * 下载失败回调
     *
     * @param pkgName 包名
     * @param status  失败状态码
     */
    @Override
    public void onFail(@Nullable String pkgName, int status) {
        DownloadLogger.INSTANCE.logError("RemoteTransferCallBack", "Remote onFail: " + status);
        DownloadCallback downloadCallBack = this.callback;
        if (downloadCallBack != null) {
            downloadCallBack.onFail(pkgName, status);
        }
    }

    /**
     * 设置通用回调
     *
     * @param callBack 回调实例
     */
    public final void setCallback(@Nullable DownloadCallback callBack) {
        this.callback = callBack;
    }

    /**
     * 为指定包名注册独立回调
     *
     * @param pkgName  待关注的包名
     * @param callBack 对应的回调实例
     */
    public final void putCallback(@NotNull String pkgName, @NotNull DownloadCallback callBack) {
        // A second registration for the same package replaces the earlier listener.
        this.pkgCallbacks.put(pkgName, callBack);
    }

    /**
     * 空的伴生对象
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
