package app.http.client;

/**
 * <p>
 * 数据包编码接口
 */
public interface PacketCodec {

    /**
     * 数据包编码
     */
    byte[] encode(Packet packet);

    /**
     * 数据包解码
     */
    Packet decode(byte[] rawBytes);

    /**
     * 数据编码重置
     */
    void reset();

}
