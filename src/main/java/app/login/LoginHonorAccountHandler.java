/*
 * Reads the parcelled login bean, runs the account login for its app id through LoginApi and
 * answers the callback once per path. On success the openid is encrypted with SecureCipher and
 * saved in SessionStore, and only then is the response sent with the openid, the author value and
 * the login type. Errors and a missing bean return an ApiException with a true MessageBooleanBean
 * payload, and a missing bean uses code 1000.
 */
package app.login;

import android.os.Parcelable;
import android.text.TextUtils;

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
import sdk.kit.game.client.core.listener.AccountInfoListener;
import preference.handler.BaseRequestHandler;
import app.util.SecureCipher;
import app.util.SessionStore;

public final class LoginHonorAccountHandler extends BaseRequestHandler {

    private final String tag = LoginHonorAccountHandler.class.getSimpleName();

    @Override
    public void process(@NotNull Request request, @NotNull ResponseCallback callback) {

        Object msgBody = MessageUtil.INSTANCE.getClass().getClassLoader();

        // The bundle needs the framework's class loader so that the custom Parcelable can be found
        // when it is read.
        request.getMessage().getBundle().setClassLoader((ClassLoader)msgBody);
        Parcelable msgBodyData = request.getMessage().getBundle().getParcelable("msg_body_data");
        // Null covers both an absent entry and a parcelable of another type.
        GetLoginResultBean bean = msgBodyData instanceof GetLoginResultBean ? (GetLoginResultBean)msgBodyData : null;

        if (bean != null) {
            new LoginApi().loginHonorAccount(bean.getAppid(), new AccountInfoListener() {
                @Override
                public void onError(int errorCode, @NotNull String message) {
                    SDKLog log = SDKLog.INSTANCE;
                    String TAG = tag;
                    log.e(TAG, "onFail code:" + errorCode + " =message:" + message);
                    // The LoginApi code and message are passed unchanged into the ApiException.
                    callback.onResponse(new Response(request, ApiException.Companion.generateApiException(errorCode, message), new MessageBooleanBean(true), null, 8, null));
                }

                @Override
                public void onAccountInfo(@NotNull String openid,
                    @NotNull String author,
                    @NotNull String loginType) {

                    // Only whether the openid is empty is logged, so the id itself never reaches
                    // the log.
                    SDKLog.INSTANCE.i(tag, "LoginHonorAccountHandler asyncHandle onSuccess -> " + TextUtils.isEmpty(openid));
                    // The openid is stored only in encrypted form, before the callback runs. If
                    // both key paths in SecureCipher fail, encrypt returns an empty string, and
                    // that empty string is what gets saved.
                    SessionStore.instance.saveOpenId(SecureCipher.instance.encrypt(openid));
                    callback.onResponse(new Response(
                        request,
                        ApiException.Companion.getSUCCESS_RESULT(),
                        new HonorLoginResultBean(openid, author, loginType),
                        null, 8, null));
                }
            });

        } else {
            callback.onResponse(new Response(request, ApiException.Companion.generateApiException(1000, "appid is empty"), new MessageBooleanBean(true), null, 8, null));
        }
    }
}
