package app.game.sdk.base.core.net.http.cache;

import org.jetbrains.annotations.NotNull;

import java.nio.ByteBuffer;

import app.http.client.Packet;
import app.http.client.PacketCodec;
import app.http.client.RequestConfig;

/**
 * Packet codec of a session: the wire form of a packet is its key length, key and data. The key of
 * the last packet is kept for the session until reset.
 */
public class SessionCacheImpl implements PacketCodec {
    private byte[] sessionKey = new byte[0];

    /** The request settings are not part of the packet layout. */
    public SessionCacheImpl(@NotNull RequestConfig config) {
    }

    @Override
    public synchronized byte[] encode(Packet packet) {
        byte[] key = packet.getKey() != null ? packet.getKey() : sessionKey;
        byte[] data = packet.getData() != null ? packet.getData() : new byte[0];
        sessionKey = key;
        return ByteBuffer.allocate(4 + key.length + data.length).putInt(key.length).put(key).put(data).array();
    }

    @Override
    public synchronized Packet decode(byte[] rawBytes) {
        ByteBuffer buffer = ByteBuffer.wrap(rawBytes);
        byte[] key = new byte[buffer.getInt()];
        buffer.get(key);
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        Packet packet = new Packet();
        packet.setKey(key);
        packet.setData(data);
        return packet;
    }

    @Override
    public synchronized void reset() {
        sessionKey = new byte[0];
    }
}
