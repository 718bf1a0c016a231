package sdk.kit.game.client.core.params

import com.hihonor.gamecenter.gcjointsdk.sdk.AppParams

/** The game's init params, for the account sign-in options. */
object SdkConfigProvider {
    var config: AppParams = AppParams()
}
