/*
 * A process-wide static map from a launch key to the CallbackListener of that install.
 * ConcurrentHashMap lets entries be registered and read from different threads. An entry stays
 * until remove is called with its key.
 */
package com.hihonor.gamecenter.fallback.core.update.install.callback;

import com.hihonor.gamecenter.fallback.core.update.CallbackListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Install listeners by the key their InstallHonorIdActivity was started with. */
public final class CallbackRegistry {
    private static final Map<String, CallbackListener> listeners = new ConcurrentHashMap<>();

    private CallbackRegistry() {
    }

    public static void register(String key, CallbackListener listener) {
        listeners.put(key, listener);
    }

    /**
     * ConcurrentHashMap rejects null keys, so a null key returns null here instead of throwing.
     */
    public static CallbackListener get(String key) {
        return key == null ? null : listeners.get(key);
    }

    public static void remove(String key) {
        listeners.remove(key);
    }
}
