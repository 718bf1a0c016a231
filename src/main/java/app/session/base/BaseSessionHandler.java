/*
 * Base for session handlers. handle copies client, SDK and report parameters from the request
 * message into the session, reports session info and returns whatever the subclass's process
 * produces. Missing string parameters default to an empty string (window mode to "0") and missing
 * booleans to false.
 */
package app.session.base;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;

import org.jetbrains.annotations.NotNull;

public abstract class BaseSessionHandler implements SessionHandler {

    @NotNull
    @Override
    public Response handle(@NotNull RequestWithSession request) {
        // Each read falls back to its default when the key is absent, so the setters below always
        // receive a value.
        String clientPackageName = request.getMessage().getParams().getString("client_package_name", "");
        String clientVersionName = request.getMessage().getParams().getString("client_version_name", "");
        String clientVersionCode = request.getMessage().getParams().getString("client_version_code", "");
        String gameSdkToken = request.getMessage().getParams().getString("game_sdk_token", "");
        String gameSdkOpenId = request.getMessage().getParams().getString("game_sdk_openid", "");
        boolean welcomeHasFinished = request.getMessage().getParams().getBoolean("welcome_has_finished", false);
        boolean isFirstInit = request.getMessage().getParams().getBoolean("isFirstInit", false);
        boolean hasNotifyFinished = request.getMessage().getParams().getBoolean("hasNotifyFinished", false);
        boolean isGameUpdateCanceled = request.getMessage().getParams().getBoolean("isGameUpdateCanceled", false);
        String gameSdkVersionName = request.getMessage().getParams().getString("game_sdk_version_name", "");
        String gameSdkVersionCode = request.getMessage().getParams().getString("game_sdk_version_code", "");
        boolean gameSdkUserClickInit = request.getMessage().getParams().getBoolean("game_sdk_user_click_init", false);
        String sessionId = request.getMessage().getParams().getString("sdk_report_data_session_id", "");
        String unionId = request.getMessage().getParams().getString("sdk_report_data_union_id", "");
        String activityWindowMode = request.getMessage().getParams().getString("sdk_activity_window_mode", "0");
        String extendedData = request.getMessage().getParams().getString("extended_data", "");
        // These setters run for every API name. Values from an earlier request are overwritten,
        // even by defaults when a key is missing.
        request.getSession().setOpenId(gameSdkOpenId);
        request.getSession().setToken(gameSdkToken);
        request.getSession().setUnionId(unionId);
        request.getSession().setSdkVersionName(gameSdkVersionName);
        request.getSession().setSdkVersionCode(gameSdkVersionCode);
        request.getSession().setClientPackageName(clientPackageName);
        request.getSession().setClientVersionName(clientVersionName);
        request.getSession().setClientVersionCode(clientVersionCode);
        request.getSession().setActivityWindowMode(activityWindowMode);
        // Init state flags are only taken over by a server init while no init is running
        if ("server_init".equals(request.getMessage().getApiName()) && !request.getSession()
                .getInitController().getInitializing()
                .get()) {
            request.getSession().setWelcomeHasFinished(welcomeHasFinished);
            request.getSession().setFirstInit(isFirstInit);
            request.getSession().setHasNotifyFinished(hasNotifyFinished);
            request.getSession().setGameUpdateCanceled(isGameUpdateCanceled);
        }
        // The user-click flag and session id are set on every call, whether or not a server init
        // is running.
        request.getSession().setUserClickInit(gameSdkUserClickInit);
        request.getSession().setSessionId(sessionId);
        // Called only after all session setters above it have run.
        request.getSession().getReporter().reportSessionInfo();
        // A server_init request leaves the stored extended data as it was. Any other API replaces
        // it, with an empty string when the key is absent.
        if (!"server_init".equals(request.getMessage().getApiName())) {
            request.getSession().setExtendedData(extendedData);
        }
        // process runs last and its Response is returned unchanged.
        return process(request);
    }

    /**
     * Implemented by each handler. It receives a request whose session already holds the
     * parameters copied in handle.
     */
    @NotNull
    public abstract Response process(@NotNull RequestWithSession request);
}
