/*
 * Encrypts and decrypts strings with AES in GCM mode, storing the IV with the ciphertext in one
 * Base64 string. The key comes from the Android key store under a fixed alias when that path is
 * used, or is built directly from the alias bytes otherwise. encrypt and decrypt each try the key
 * store first and retry with the alias-based key when the first attempt yields an empty string, so
 * values written either way can be read back. No exception escapes, and every failure shows up as
 * an empty result.
 */
package app.util;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;


public final class SecureCipher {

    public static final SecureCipher instance = new SecureCipher();

    private SecureCipher() {
    }

    final private String encryptWithKey(String data, String keyAlias, boolean useKeystore) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            SecretKey secretKey = getSecretKey(keyAlias, useKeystore);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            // No IV is supplied, so cipher.init generates one and getIV reads it back for storage.
            byte[] iv = cipher.getIV();

            byte[] encryptedData = cipher.doFinal(data.getBytes(Charsets.UTF_8));

            // Layout: IV length (int), IV, ciphertext
            ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / 8 + iv.length + encryptedData.length);
            // For example, a 12-byte IV and 5 bytes of text with a 16-byte tag give 4 + 12 + 21 =
            // 37 bytes before Base64.
            buffer.putInt(iv.length);
            buffer.put(iv);
            buffer.put(encryptedData);

            return toBase64(buffer.array());
        } catch (Exception e) {
            SDKLog.INSTANCE.e("encrypt Exception: " + e.getMessage());
            // The empty string is the failure signal that encrypt and decrypt test before trying
            // their second key path.
            return "";
        }
    }

    private String toBase64(byte[] data) {
        // Base64.DEFAULT inserts line breaks, which fromBase64 accepts because it decodes with the
        // same flag.
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    private SecretKey getSecretKey(String keyAlias, boolean useKeystore) throws
        IOException,
        InvalidAlgorithmParameterException,
        KeyStoreException,
        NoSuchAlgorithmException,
        NoSuchProviderException,
        UnrecoverableKeyException,
        CertificateException {
        // KeyGenParameterSpec needs API 23, so below it, or when asked, the alias's UTF-8 bytes
        // become the key. "AES_KEY_16_BYTES" has 16 characters, which gives a 128-bit AES key.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !useKeystore) {
            byte[] fixedKeyBytes = keyAlias.getBytes(StandardCharsets.UTF_8);
            return new SecretKeySpec(fixedKeyBytes, "AES");
        }

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore must be loaded, with a null parameter, before any entry lookup.
        keyStore.load(null);

        Key existingKey = keyStore.getKey(keyAlias, null);
        // An existing entry is reused so that data encrypted in earlier runs stays readable; only
        // a missing alias causes a new key to be generated.
        return existingKey != null
            ? (SecretKey)existingKey
            : _getSecretKey(keyAlias);
    }

    private SecretKey _getSecretKey(String keyAlias) throws NoSuchAlgorithmException,
        NoSuchProviderException,
        InvalidAlgorithmParameterException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

        // The generated key is limited to GCM with no padding, matching TRANSFORMATION, and to
        // encrypt and decrypt purposes.
        KeyGenParameterSpec parameterSpec = new KeyGenParameterSpec.Builder(
            keyAlias,
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .build();

        keyGenerator.init(parameterSpec);
        return keyGenerator.generateKey();
    }

    private String decryptWithKey(String data, String keyAlias, boolean useKeystore) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            SecretKey secretKey = getSecretKey(keyAlias, useKeystore);

            ByteBuffer buffer = ByteBuffer.wrap(fromBase64(data));
            // The stored IV length is capped at a fixed bound before allocating. A negative length
            // throws and lands in the catch, which returns an empty string.
            byte[] iv = new byte[kotlin.ranges.RangesKt.coerceAtMost(buffer.getInt(), 61858764)];
            buffer.get(iv);
            byte[] cipherText = new byte[buffer.remaining()];
            buffer.get(cipherText);

            // The tag length here must match the one used at encryption, where none was set and
            // the cipher applied its own.
            GCMParameterSpec spec = new GCMParameterSpec(AUTH_TAG_LENGTH, iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
            // A wrong key or altered bytes make doFinal fail the tag check, so the result is an
            // empty string rather than garbled text.
            return new String(cipher.doFinal(cipherText), Charsets.UTF_8);
        } catch (Exception e) {
            SDKLog.INSTANCE.e("decrypt Exception: " + e.getMessage());
            return "";
        }
    }

    private byte[] fromBase64(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    @NotNull
    public final String encrypt(@NotNull String data) {
        String result = encryptWithKey(data, DEFAULT_KEY_ALIAS, true);
        // Without a key store the value is written the way decrypt falls back to.
        return result.isEmpty() ? encryptWithKey(data, DEFAULT_KEY_ALIAS, false) : result;
    }

    @NotNull
    public final String decrypt(@NotNull String data) {
        String result = decryptWithKey(data, DEFAULT_KEY_ALIAS, true);
        // A plaintext that really is empty also decrypts to an empty string, so it cannot be told
        // apart from a failure and triggers the second attempt.
        if (result.isEmpty()) {
            // Values written by earlier versions were encrypted without the key store.
            result = decryptWithKey(data, DEFAULT_KEY_ALIAS, false);
        }
        return result;
    }

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int AUTH_TAG_LENGTH = 128;
    /**
     * The alias doubles as the fallback key material, so its UTF-8 length must stay a valid AES
     * key size of 16, 24 or 32 bytes.
     */
    private static final String DEFAULT_KEY_ALIAS = "AES_KEY_16_BYTES";
}
