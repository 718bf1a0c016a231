package app.net;

import org.jetbrains.annotations.Nullable;

/** Answer of a server request: the parsed data, or an error code and message. */
public interface RequestCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, @Nullable String message);
}
