// Stand-in for the account SDK's asynchronous result (sdk.kit.cloud.support.tasks.Task): completes once,
// on the main thread, with a result or an exception and tells the listeners added before.
package sdk.kit.cloud.support.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    private OnSuccessListener<T> successListener;
    private OnFailureListener failureListener;

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        successListener = listener;
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public void complete(T result, Exception exception) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (exception == null && successListener != null) {
                successListener.onSuccess(result);
            } else if (exception != null && failureListener != null) {
                failureListener.onFailure(exception);
            }
        });
    }
}
