/*
 * Unpacks the login bean parcelled into the request and asks LoginApi for an authorization code
 * for its app id. The callback is answered once on each path. A success wraps the openId and code
 * in a result bean. A LoginApi error is logged and forwarded with its code and message, and a
 * missing bean is answered at once with code 1000.
 */
package app.login;

import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HonorLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.account.LoginApi;
import sdk.kit.game.client.core.listener.AuthorizationCallback;
import preference.handler.BaseRequestHandler;

public final class AuthorizationLoginHandler extends BaseRequestHandler {

    private final String tag = AuthorizationLoginHandler.class.getSimpleName();

    @Override
    public void process(@NotNull Request request, @NotNull ResponseCallback callback) {
        Object msgBody = MessageUtil.INSTANCE.getClass().getClassLoader();

        // Before unparcelling, the bundle must use the class loader that loaded the SDK framework
        // classes, or reading a custom Parcelable such as GetLoginResultBean can fail to find its
        // class.
        request.getMessage().getBundle().setClassLoader((ClassLoader)msgBody);
        Parcelable msgBodyData = request.getMessage().getBundle().getParcelable("msg_body_data");
        // A missing key and a parcelable of another type both become null here and take the code
        // 1000 branch.
        GetLoginResultBean bean = msgBodyData instanceof GetLoginResultBean ? (GetLoginResultBean)msgBodyData : null;
        if (bean != null) {
            new LoginApi().getAuthorizationCode(bean.getAppid(), new AuthorizationCallback() {
                    @Override
                    public void onSuccess(@NotNull String openId, @NotNull String authorizationCode) {

                        // The third result field is left empty because this flow yields no login
                        // type.
                        callback.onResponse(new Response(
                            request,
                            ApiException.Companion.getSUCCESS_RESULT(),
                            new HonorLoginResultBean(openId, authorizationCode, ""),
                            null, 8, null));
                    }

                    @Override
                    public void onError(int errCode, @Nullable String errMsg) {

                        SDKLog log = SDKLog.INSTANCE;
                        String TAG = tag;
                        log.e(TAG, "onFail code:" + errCode + " =message:" + errMsg);
                        // Failures carry a true MessageBooleanBean as payload instead of a login
                        // result.
                        callback.onResponse(new Response(request, ApiException.Companion.generateApiException(errCode, errMsg), new MessageBooleanBean(true), null, 8, null));
                    }
                });
        } else {
            callback.onResponse(new Response(request, ApiException.Companion.generateApiException(1000, "appid is empty"), new MessageBooleanBean(true), null, 8, null));
        }
    }
}
