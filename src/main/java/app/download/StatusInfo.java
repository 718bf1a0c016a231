package app.download;

import org.jetbrains.annotations.Nullable;

/**
 * Mutable holder of a result code and an optional message; isSuccess is true only for code 0,
 * which is also the value before setCode runs.
 */
public class StatusInfo {
    private int code;

    @Nullable
    private String message;

    public final int getCode() {
        return code;
    }

    @Nullable
    public final String getMessage() {
        return message;
    }

    public final boolean isSuccess() {
        return code == 0;
    }

    public final void setCode(int i) {
        code = i;
    }

    public final void setMessage(@Nullable String str) {
        message = str;
    }
}
