// Stand-in for the account SDK's asynchronous result (sdk.kit.cloud.support.tasks.Task): completes once,
// with a result or an exception, and tells its listeners on the main thread, also those added after completion.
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
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        successListener = listener;
        deliverIfComplete();
        return this;
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        failureListener = listener;
        deliverIfComplete();
        return this;
    }

    public synchronized void complete(T result, Exception exception) {
        complete = true;
        this.result = result;
        this.exception = exception;
        deliverIfComplete();
    }

    private void deliverIfComplete() {
        if (complete) {
            new Handler(Looper.getMainLooper()).post(this::deliver);
        }
    }

    /** Hands the outcome to the listener waiting for it, once. */
    private void deliver() {
        OnSuccessListener<T> success;
        OnFailureListener failure;
        synchronized (this) {
            success = successListener;
            failure = failureListener;
            if (exception == null) {
                successListener = null;
            } else {
                failureListener = null;
            }
        }
        if (exception == null) {
            if (success != null) {
                success.onSuccess(result);
            }
        } else if (failure != null) {
            failure.onFailure(exception);
        }
    }
}
