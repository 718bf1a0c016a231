/*
 * One static call turns UTF-8 text into Base64 RSA ciphertext, and any failure comes out as an
 * unchecked exception.
 */
package game.sdk.client.fallback.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** Encrypts data for the game-center server with its RSA public key (Base64 X.509 in, Base64 out). */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static String encrypt(String data, String publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            // PKCS#1 padding caps the input size: with a 2048-bit key, at most 256 − 11 = 245
            // UTF-8 bytes fit. NO_WRAP keeps the result on one line.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }
}
