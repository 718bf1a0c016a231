/*
 * Keeps one process-wide map from tag to value: exit callbacks, user sessions and dialog callbacks
 * under caller-built string keys, and open-activity counts under session ids. Each getter casts
 * the stored value, so a tag must be read only through the getter matching what was put under it.
 * Putting a null callback or session is ignored and leaves any earlier entry in place.
 */
package com.hihonor.gamecenter.fallback.core.activity;

import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback;
import com.hihonor.gamecenter.fallback.core.interfaces.ExitCallback;
import com.hihonor.gamecenter.fallback.core.session.UserSession;

import java.util.concurrent.ConcurrentHashMap;

class CallbackRegistry {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile CallbackRegistry instance;

    private final ConcurrentHashMap<Object, Object> registry = new ConcurrentHashMap<>();

    private CallbackRegistry() {
    }

    public static CallbackRegistry getInstance() {

        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null) {
                    instance = new CallbackRegistry();
                }
            }
        }
        return instance;
    }

    public void putExitCallback(Object tag, ExitCallback exitCallback) {
        if (exitCallback != null) {
            registry.put(tag, exitCallback);
        }
    }

    /**
     * Returns null for a tag with no entry.
     */
    public ExitCallback getExitCallback(Object tag) {
        return (ExitCallback) registry.get(tag);
    }

    public void removeEntry(Object tag) {
        registry.remove(tag);
    }

    public void clearEntry(Object tag) {
        registry.remove(tag);
    }

    public void putSession(Object tag, UserSession userSession) {
        if (userSession != null) {
            registry.put(tag, userSession);
        }
    }

    public UserSession getSession(Object tag) {
        return (UserSession) registry.get(tag);
    }

    public void putFloatDialog(Object tag, DialogCallback dialogCallback) {
        if (dialogCallback != null) {
            registry.put(tag, dialogCallback);
        }
    }

    public void unregister(Object tag) {
        registry.remove(tag);
    }

    public DialogCallback getFloatDialog(Object tag) {
        return (DialogCallback) registry.get(tag);
    }

    /**
     * A tag with no count starts from 0, so the first call stores 1.
     */
    public void increment(Object tag) {
        int count = getCount(tag) + 1;
        registry.put(tag, count);
    }

    public int getCount(Object tag) {
        if (registry.containsKey(tag)) {
            return (Integer) registry.get(tag);
        }
        return 0;
    }

    /**
     * Clamped at zero: a count of 1 becomes 0, and a missing or zero count stays 0.
     */
    public void decrement(Object tag) {
        int count = getCount(tag) - 1;
        if (count <= 0) {
            count = 0;
        }
        registry.put(tag, count);
    }

    /**
     * True for a count of 0 or 1, so an unknown tag counts as single.
     */
    public boolean isSingle(Object tag) {
        return getCount(tag) <= 1;
    }
}
