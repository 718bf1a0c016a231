package com.hihonor.gamecenter.gamesdk.sdk.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import sdk.kit.cloud.common.CloudApiException
import sdk.kit.cloud.support.account.AccountSignInClient
import sdk.kit.cloud.support.account.SignInOptions
import sdk.kit.game.client.core.listener.AuthorizationCallback

/**
 * The account authorization page: it authorizes the game's app id with the account SDK, hands the
 * account to the waiting callback (kept by request id) and closes.
 */
open class AuthorizeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback = callbacks.remove(intent.getStringExtra(EXTRA_REQUEST_ID))
        AccountSignInClient.getClient(this, SignInOptions(intent.getStringExtra(EXTRA_APP_ID) ?: packageName, true))
            .silentSignIn()
            .addOnSuccessListener { callback?.onSuccess(it.openId, it.authorizationCode); finish() }
            .addOnFailureListener { e -> callback?.onError((e as? CloudApiException)?.statusCode ?: -1, e.message); finish() }
    }

    companion object {
        const val EXTRA_APP_ID = "app_id"
        const val EXTRA_REQUEST_ID = "request_id"
        val callbacks = HashMap<String, AuthorizationCallback>()

        fun execute(activity: Activity, appId: String, callback: AuthorizationCallback?, requestId: String) =
            start(activity, AuthorizeActivity::class.java, appId, callback, requestId)

        fun start(activity: Activity, page: Class<out Activity>, appId: String, callback: AuthorizationCallback?, requestId: String) {
            callback?.let { callbacks[requestId] = it }
            activity.startActivity(Intent(activity, page).putExtra(EXTRA_APP_ID, appId).putExtra(EXTRA_REQUEST_ID, requestId))
        }
    }
}

/** The authorization login page of a game: the same authorization, opened on the game's request. */
class AuthorizeLoginActivity : AuthorizeActivity() {
    companion object {
        fun execute(activity: Activity, appId: String, callback: AuthorizationCallback?, requestId: String) =
            start(activity, AuthorizeLoginActivity::class.java, appId, callback, requestId)
    }
}

/** The log-out page: the account authorizes again, so the game hears which account is now in. */
class AccountLoginOutActivity : AuthorizeActivity() {
    companion object {
        fun execute(activity: Activity, appId: String, callback: AuthorizationCallback?, requestId: String) =
            start(activity, AccountLoginOutActivity::class.java, appId, callback, requestId)
    }
}
