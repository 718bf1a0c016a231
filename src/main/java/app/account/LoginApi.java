package app.account;

import org.jetbrains.annotations.NotNull;

import account.AccountLoginUtils;
import sdk.kit.game.client.core.listener.AccountInfoListener;
import sdk.kit.game.client.core.listener.AuthorizationCallback;

/** The service's account login: a silent sign-in, or the authorization page for a code. */
public final class LoginApi {
    public void loginHonorAccount(@NotNull String appId, @NotNull AccountInfoListener listener) {
        new AccountLoginUtils().silentSignIn(appId, listener);
    }

    public void getAuthorizationCode(@NotNull String appId, @NotNull AuthorizationCallback callback) {
        new AccountLoginUtils().authorize(appId, callback);
    }
}
