/*
 * Response wrapper that adds a typed data payload to BaseResult; err builds one that carries only
 * a code.
 */
package app.http.model;

/**
 * <p>
 * Http返回结果
 */
public class ApiResult<T> extends BaseResult {

    private T data;

    public static ApiResult err(int code) {
        ApiResult result = new ApiResult();
        // For example, err(404) sets the code "404" and leaves data null.
        result.setCode(String.valueOf(code));
        return result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
