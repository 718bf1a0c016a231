// Stand-in for the IAP SDK's request call (com.hihonor.iap.sdk.tasks.task.TaskApiCall): a request message
// whose answer (code 0 and a result under "message_body_data", or an error) completes its task.
package com.hihonor.iap.sdk.tasks.task;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.iap.framework.aidl.IapMessage;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.tasks.TaskCompletionSource;

public abstract class TaskApiCall<T> {
    private final Context context;
    private final IapMessage requestBody;
    private TaskCompletionSource<T> taskCompletionSource;

    protected TaskApiCall(Context context, IapMessage requestBody) {
        this.context = context;
        this.requestBody = requestBody;
    }

    public Context getContext() {
        return context;
    }

    public IapMessage getRequestBody() {
        return requestBody;
    }

    public void setTaskCompletionSource(TaskCompletionSource<T> taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }

    @SuppressWarnings("unchecked")
    public void onResponse(Context context, ApiException status, Bundle body) {
        if (status.getErrorCode() == 0) {
            taskCompletionSource.setResult(body == null ? null : (T) body.getSerializable("message_body_data"));
        } else {
            taskCompletionSource.setException(status);
        }
    }
}
