package app.http.client;

/**
 * <p>
 * 负载数据编码接口
 */
public interface PayloadEncoder {

    /**
     * 编码
     */
    byte[] encode(RequestConfig config);

    /**
     * 重置
     */
    void reset();
}
