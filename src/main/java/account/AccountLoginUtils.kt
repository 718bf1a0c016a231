/*
 * Signs a player in to an account for a given app ID. It first tries a silent sign-in through
 * AccountSignInClient. When that fails with the no-authorization status, it opens an authorization
 * activity instead. Either path reports to the same AccountInfoListener, tagged "0" for the silent
 * path and "1" for the authorized path. Authorization, authorization login and logout each post a
 * task to TaskDispatcher that starts an activity with a time-based request ID. The class keeps no
 * state besides its log tag.
 */
package account

import android.text.TextUtils
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode
import com.hihonor.gamecenter.gamesdk.sdk.activity.AccountLoginOutActivity
import com.hihonor.gamecenter.gamesdk.sdk.activity.AuthorizeActivity
import com.hihonor.gamecenter.gamesdk.sdk.activity.AuthorizeLoginActivity
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import sdk.kit.cloud.common.CloudApiException
import sdk.kit.cloud.support.account.AccountSignInClient
import sdk.kit.cloud.support.account.result.SignInAccountInfo
import app.task.ContextHolder
import sdk.kit.game.client.core.TaskDispatcher
import sdk.kit.game.client.core.listener.AccountInfoListener
import sdk.kit.game.client.core.listener.AuthorizationCallback
import sdk.kit.game.client.core.params.SdkConfigProvider

class AccountLoginUtils {
    private val tag = "AccountLoginUtils"

    /**
     * Signs in silently, based on asynchronous call; the result is tagged "0" for a silent sign-in and "1" after authorization
     */
    fun silentSignIn(appId: String, onAccountInfoListener: AccountInfoListener) {
        // A null or empty app ID is reported at once with the SIGN_IN_AUTH code, and no client
        // call is made.
        if (TextUtils.isEmpty(appId)) {
            SDKLog.e(tag, "silentSignIn appid cannot empty")
            onAccountInfoListener.onError(ErrorCode.SIGN_IN_AUTH.code, "appid empty")
            return
        }
        SDKLog.e(tag, "silentSignIn start")
        // The sign-in options combine the app ID with the shared SDK configuration from
        // SdkConfigProvider.
        val signInOptions = SignInOptionsBuilder(appId, SdkConfigProvider.config).build()
        // The call is asynchronous, so this method returns before the listener hears anything. A
        // success goes to onSignInSuccess and a failure goes to onSignInFailed.
        AccountSignInClient.getClient(ContextHolder.getInstance().context, signInOptions)
            .silentSignIn()
            .addOnSuccessListener { signInAccountInfo -> onSignInSuccess(onAccountInfoListener, signInAccountInfo) }
            .addOnFailureListener { e -> onSignInFailed(appId, onAccountInfoListener, e) }
    }

    /**
     * sign in success
     */
    private fun onSignInSuccess(
        onAccountInfoListener: AccountInfoListener,
        signInAccountInfo: SignInAccountInfo,
    ) {
        SDKLog.d(tag, "singInSuccess ")
        // The open ID and authorization code are forwarded unchanged, with no validation.
        val openId = signInAccountInfo.openId
        val authorizationCode = signInAccountInfo.authorizationCode
        deliverAccountInfo(openId, authorizationCode, onAccountInfoListener, "0")
    }

    /**
     * sign in failed, falls back to authorization when the app is not authorized yet
     */
    private fun onSignInFailed(
        appId: String,
        onAccountInfoListener: AccountInfoListener,
        error: Exception?,
    ) {
        // The choice between falling back to authorization and failing outright depends only on
        // the status code carried by the exception.
        val e = error as CloudApiException
        // status 55: no authorization yet
        if (e.statusCode == 55) {
            SDKLog.d(tag, "no authorization , go")
            // The result of authorization goes to the caller's original listener. On success the
            // account info is tagged "1". On error the code is still SIGN_IN_AUTH, and the
            // authorization's own code and message go into the text.
            authorize(appId, object : AuthorizationCallback {
                override fun onSuccess(openId: String, authorizationCode: String) {
                    SDKLog.d(tag, "authorization onSuccess")
                    deliverAccountInfo(openId, authorizationCode, onAccountInfoListener, "1")
                }

                override fun onError(code: Int, message: String?) {
                    val msg = "Authorization failed. account error code:$code,message:$message"
                    SDKLog.e(tag, msg)
                    onAccountInfoListener.onError(ErrorCode.SIGN_IN_AUTH.code, msg)
                }
            })
        } else {
            // Any other status ends the flow with no retry. The status and message are folded into
            // the error text.
            val msg: String =
                "SilentSignIn failed. account error code:" + e.statusCode + ",message:" + e.message
            SDKLog.e(tag, msg)
            onAccountInfoListener.onError(ErrorCode.SIGN_IN_AUTH.code, msg)
        }
    }

    /**
     * authorize login
     */
    fun authorize(appId: String, authorizeListener: AuthorizationCallback) {
        // The request ID is the current time in milliseconds, sent as its decimal string, and it
        // goes along with the activity launch.
        val requestId = System.currentTimeMillis()
        // The activity is started inside the dispatcher's task, using the argument that the
        // dispatcher passes in as it.
        TaskDispatcher.getInstance().post {
            AuthorizeActivity.execute(
                    it,
                    appId,
                    authorizeListener,
                    requestId.toString())
        }
    }

    /**
     * Whether the account is signed in
     */
    fun isSignedIn(): Boolean {
        // This check runs synchronously against the client's stored state, using the context from
        // ContextHolder.
        return AccountSignInClient.isSignedIn(ContextHolder.getInstance().context)
    }

    /**
     * Opens the authorization login page of a game
     */
    fun authorizeLogin(appId: String, onAuthorizeListener: AuthorizationCallback) {
        val requestId = System.currentTimeMillis()
        TaskDispatcher.getInstance().post {
            AuthorizeLoginActivity.execute(
                    it,
                    appId,
                    onAuthorizeListener,
                    requestId.toString())
        }
    }

    /**
     * Log out
     */
    fun accountLoginOut(appId: String,
        onAccountChangeListener: AuthorizationCallback?) {
        // Unlike the other entry points, the callback here may be null and is passed on as null.
        val requestId = System.currentTimeMillis()
        TaskDispatcher.getInstance().post {
            AccountLoginOutActivity.execute(
                    it,
                    appId,
                    onAccountChangeListener,
                    requestId.toString())
        }
    }

    /**
     * return result
     */
    private fun deliverAccountInfo(
        openId: String,
        authorizationCode: String,
        onAccountInfoListener: AccountInfoListener,
        fromWhere: String,
    ) {
        // fromWhere is passed through as given, so the listener alone tells the silent result from
        // the authorized one.
        onAccountInfoListener.onAccountInfo(openId, authorizationCode, fromWhere)
    }
}
