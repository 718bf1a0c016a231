package app.realname;

import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.net.RequestCallback;

public final class ActivityConfigCallback implements RequestCallback<LoginRealNameActivityConfig> {
    final Ref.ObjectRef<LoginRealNameActivityConfig> holder;
    final RealNameManager manager;

    ActivityConfigCallback(Ref.ObjectRef<LoginRealNameActivityConfig> holder, RealNameManager manager) {
        this.holder = holder;
        this.manager = manager;
    }

    @Override
    public void onSuccess(@NotNull LoginRealNameActivityConfig loginRealNameActivityConfig) {
        this.holder.element = loginRealNameActivityConfig;
        SDKLog sDKLog = SDKLog.INSTANCE;
        String str = RealNameManager.getTag(this.manager);
        sDKLog.i(str, "getActivityConfigData onSuccess");
    }

    @Override
    public void onFailure(int i, @Nullable String str) {
        SDKLog sDKLog = SDKLog.INSTANCE;
        String str2 = RealNameManager.getTag(this.manager);
        sDKLog.i(str2, "getActivityConfigData onFail code=" + i + " message=" + str);
    }
}
