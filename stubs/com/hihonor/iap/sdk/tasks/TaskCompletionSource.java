// Stand-in for the IAP SDK's task producer (com.hihonor.iap.sdk.tasks.TaskCompletionSource).
package com.hihonor.iap.sdk.tasks;

import com.hihonor.iap.framework.data.ApiException;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(ApiException exception) {
        task.complete(null, exception);
    }
}
