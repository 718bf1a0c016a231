package sdk.joint.core.ui.kit.connection;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

/** Records where an install was handed on to. */
public final class ConnectionHelper {
    public static final ConnectionHelper INSTANCE = new ConnectionHelper();

    private ConnectionHelper() {
    }

    public void report(String reportFrom) {
        SDKLog.INSTANCE.i("ConnectionHelper", "install reported from " + reportFrom);
    }
}
