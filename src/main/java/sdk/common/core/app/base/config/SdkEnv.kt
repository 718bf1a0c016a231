package sdk.common.core.app.base.config

import java.util.Locale

/**
 * Environment facts of the SDK.
 */
object SdkEnv {
    object LocaleConfig {
        /** Device-bound ids are read only on devices of the mainland-China region. */
        fun isEnabled(): Boolean = "CN" == Locale.getDefault().country
    }
}
