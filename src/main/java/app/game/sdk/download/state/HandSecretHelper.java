/*
 * Derives the handshake text as a Base64 SHA-256 digest, so the same seed and package always yield
 * the same secret.
 */
package app.game.sdk.download.state;

import android.content.Context;
import android.util.Base64;

import org.jetbrains.annotations.NotNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 与游戏中心下载服务握手的密文：由约定的种子与调用方包名算出，服务端按同样方式校验
 */
public final class HandSecretHelper {
    @NotNull
    public static final HandSecretHelper INSTANCE = new HandSecretHelper();

    private HandSecretHelper() {
    }

    @NotNull
    public String createSecret(@NotNull String seed, @NotNull Context context) {
        try {
            // The hashed text is the seed, a colon, then the package name, for example
            // "s:com.example.game". The 32-byte digest becomes 44 Base64 characters, and NO_WRAP
            // adds no line break.
            byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((seed + ":" + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
