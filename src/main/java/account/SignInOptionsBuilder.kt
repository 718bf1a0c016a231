package account

import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams
import sdk.kit.cloud.support.account.SignInOptions

/** Sign-in options for a game: its app id, and the profile when the game asks for it. */
class SignInOptionsBuilder(private val appId: String, private val config: AppParams) {
    fun build() = SignInOptions(appId, config.isNeedProfile)
}
