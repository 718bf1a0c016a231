package sdk.kit.game.client.core.listener

/** Result of an account sign-in: fromWhere "0" silent, "1" after authorization. */
interface AccountInfoListener {
    fun onAccountInfo(openId: String, authorizationCode: String, fromWhere: String)

    fun onError(code: Int, message: String)
}
