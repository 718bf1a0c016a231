package game.sdk.util;

/**
 * Hash 算法类型
 */
public enum HashAlgorithm {
    /**
     * SHA256 is the only value, so every choice of hash algorithm resolves to it.
     */
    SHA256
}
