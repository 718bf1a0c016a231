/*
 * Compresses and decompresses byte arrays in zlib format with Deflater and Inflater at default
 * settings. decode(encode(x)) gives x back.
 */
package cn.norrovia.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Codec of the cloud-save blob: zlib. decode stops at the end of the zlib stream, so bytes after
 * it are ignored.
 */
public class DataCodec {

    public static byte[] encode(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the deflater in try-with-resources finishes the zlib stream, so out holds the
        // complete data only after this block.
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(data);
        } catch (IOException e) {
            // Turns the checked exception into an unchecked one, so callers of encode need no
            // catch.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static byte[] decode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InflaterInputStream inflater = new InflaterInputStream(new ByteArrayInputStream(data))) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream. Corrupt input throws ZipException and
            // truncated input throws EOFException; both reach the caller as IOException.
            for (int n; (n = inflater.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
