/*
 * Serializable holder of a single system public key string, read and written through getSystemKey
 * and setSystemKey.
 */
package app.http.model;

import java.io.Serializable;

/**
 * <p>
 * 获取系统公钥返回结果
 */
public class SystemKeyInfo implements Serializable {
    private String systemPublicKey;

    public String getSystemKey() {
        return systemPublicKey;
    }

    public void setSystemKey(String systemPublicKey) {
        this.systemPublicKey = systemPublicKey;
    }
}
