package sdk.kit.game.client.core.listener

/** Result of an authorization page. */
interface AuthorizationCallback {
    fun onSuccess(openId: String, authorizationCode: String)

    fun onError(code: Int, message: String?)
}
