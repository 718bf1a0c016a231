package com.hihonor.gamecenter.gamesdk.common.framework

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import com.hihonor.gamecenter.gamesdk.common.framework.message.MessageRequest

/** One request to the service and what to do with its answer: the body on success, else the error. */
class MessageTask<T>(
    val request: MessageRequest,
    private val onResult: (ApiException) -> Unit,
    private val onSuccess: (T) -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    fun deliver(response: Response) {
        if (response.result.errorCode == 0) onSuccess(response.body as T) else onResult(response.result)
    }
}
