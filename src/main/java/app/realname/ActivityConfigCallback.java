/*
 * Receives the answer to the activity-configuration request started by fetchActivityConfig. On
 * success it stores the config in the shared Ref holder that the caller reads afterwards. On
 * failure it only logs the code and message under the manager's tag and leaves the holder's
 * element unchanged.
 */
package app.realname;

import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.net.RequestCallback;

public final class ActivityConfigCallback implements RequestCallback<LoginRealNameActivityConfig> {
    /**
     * Shared with fetchActivityConfig, which returns its element as the result.
     */
    final Ref.ObjectRef<LoginRealNameActivityConfig> holder;
    final RealNameManager manager;

    ActivityConfigCallback(Ref.ObjectRef<LoginRealNameActivityConfig> holder, RealNameManager manager) {
        this.holder = holder;
        this.manager = manager;
    }

    @Override
    public void onSuccess(@NotNull LoginRealNameActivityConfig loginRealNameActivityConfig) {
        this.holder.element = loginRealNameActivityConfig;
        SDKLog.INSTANCE.i(RealNameManager.getTag(this.manager), "getActivityConfigData onSuccess");
    }

    @Override
    public void onFailure(int code, @Nullable String message) {
        SDKLog.INSTANCE.i(RealNameManager.getTag(this.manager), "getActivityConfigData onFail code=" + code + " message=" + message);
    }
}
