/*
 * Answers a request to read one stored preference. handle unparcels a PreferenceBean from the
 * request bundle and passes it to resolveDefaults. That method picks one default field by type and
 * reads the value stored under the bean's key through the PreferenceValue delegate with that
 * default. It returns a new bean holding only the key and that value. A missing or wrongly typed
 * body yields a parse-error response instead.
 */
package preference.handler

import android.os.Parcelable

import com.hihonor.gamecenter.gamesdk.common.framework.Request
import com.hihonor.gamecenter.gamesdk.common.framework.Response
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.PreferenceBean
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog

import app.util.PreferenceValue

internal class GetPreferenceHandler : RequestHandler {
    private val tag: String = "GetPreferenceHandler"

    // Reads the stored value for the first non-null default of the bean.
    private fun resolveDefaults(bean: PreferenceBean): PreferenceBean =
        if (bean.defaultLong != null) {
            // Checks run Long, String, Int, Boolean, Float. A bean with both defaultInt = 5 and
            // defaultString = "a" takes the String branch, and the Int default is ignored.
            val valueLong by PreferenceValue(bean.key, bean.defaultLong as Long)
            PreferenceBean(bean.key, valueLong = valueLong)
        } else if (bean.defaultString != null) {
            val valueString by PreferenceValue(bean.key, bean.defaultString as String)
            PreferenceBean(bean.key, valueString = valueString)
        } else if (bean.defaultInt != null) {
            val valueInt by PreferenceValue(bean.key, bean.defaultInt as Int)
            PreferenceBean(bean.key, valueInt = valueInt)
        } else if (bean.defaultBoolean != null) {
            val valueBoolean by PreferenceValue(bean.key, bean.defaultBoolean as Boolean)
            PreferenceBean(bean.key, valueBoolean = valueBoolean)
        } else if (bean.defaultFloat != null) {
            val valueFloat by PreferenceValue(bean.key, bean.defaultFloat as Float)
            PreferenceBean(bean.key, valueFloat = valueFloat)
        } else {
            // When no default is set, handle does not catch this throw, so it leaves handle as an
            // exception rather than an error response.
            throw IllegalArgumentException("GetPreferenceHandler This type of data cannot be saved!")
        }

    override fun handle(request: Request): Response {
        SDKLog.d(tag, "GetPreferenceHandler")
        // The bundle needs a class loader that can find PreferenceBean before getParcelable can
        // unmarshal the body.
        request.message.bundle.classLoader = MessageUtil.javaClass.classLoader
        return (request.message.bundle.getParcelable<Parcelable>("msg_body_data") as? PreferenceBean)?.let { bean ->

            return Response(request, ApiException.SUCCESS_RESULT, resolveDefaults(bean))
        } ?: return Response(
            request,
            ApiException.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY),
            MessageStringBean("Failed to get sp data")
        )
    }
}
