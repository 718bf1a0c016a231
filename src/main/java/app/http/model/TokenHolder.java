/*
 * Wraps one token string, set at construction, with no setter.
 */
package app.http.model;

/**
 * <p>
 * Token持有类
 */
public class TokenHolder {
    private String token;

    public TokenHolder(String token) {
        this.token = token;
    }
}
