/*
 * Answers a request to write one preference. handle unparcels a PreferenceBean stored under
 * "msg_body_data" in the request bundle. putValue then assigns the bean's value to a
 * PreferenceValue-delegated property for its key, and handle returns a success message. A missing
 * or wrongly typed body gives a parse-error response, and nothing is written.
 */
package preference.handler

import android.os.Parcelable

import com.hihonor.gamecenter.gamesdk.common.framework.Request
import com.hihonor.gamecenter.gamesdk.common.framework.Response
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.PreferenceBean
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil

import app.util.PreferenceValue

internal class PutPreferenceHandler : RequestHandler {

    // Stores the first non-null value of the bean under its key.
    private fun putValue(bean: PreferenceBean) {
        // Only one value is stored. Checks run Long, String, Int, Boolean, Float, so a bean with
        // valueLong = 3 and valueFloat = 1.5f stores only 3L.
        if (bean.valueLong != null) {
            var spValue by PreferenceValue(bean.key, 0L)
            // The write happens through the delegate's setter when the property is assigned.
            spValue = bean.valueLong as Long
        } else if (bean.valueString != null) {
            var spValue by PreferenceValue(bean.key, "")
            spValue = bean.valueString as String
        } else if (bean.valueInt != null) {
            var spValue by PreferenceValue(bean.key, 0)
            spValue = bean.valueInt as Int
        } else if (bean.valueBoolean != null) {
            var spValue by PreferenceValue(bean.key, false)
            spValue = bean.valueBoolean as Boolean
        } else if (bean.valueFloat != null) {
            var spValue by PreferenceValue(bean.key, 0f)
            spValue = bean.valueFloat as Float
        } else {
            // When all values are null, the exception propagates out of handle, so no failure
            // response is built.
            throw IllegalArgumentException("PutPreferenceHandler This type of data cannot be saved!")
        }
    }

    override fun handle(request: Request): Response {
        request.message.bundle.classLoader = MessageUtil.javaClass.classLoader
        return (request.message.bundle.getParcelable<Parcelable>("msg_body_data") as? PreferenceBean)?.let { bean ->
            putValue(bean)

            // Success is reported only after putValue returns without throwing.
            return Response(request, ApiException.SUCCESS_RESULT, MessageStringBean("Success put to SP"))
        } ?: return Response(
            request,
            ApiException.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY),
            MessageStringBean("Failed put to SP")
        )
    }
}
