/*
 * Holds a key byte array and a data byte array; the setters store and the getters return the very
 * same array references.
 */
package app.http.client;

/**
 * <p>
 * 请求元数据实体类
 */
public class Packet {

    private byte[] key;
    private byte[] data;

    public void setKey(byte[] key) {
        this.key = key;
    }

    public byte[] getKey() {
        return this.key;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }

}
