/*
 * Process-wide, lazily created singleton that remembers a Context through a WeakReference, so
 * holding it here does not stop that Context from being garbage collected.
 */
package app.task;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContextHolder {

    private static ContextHolder instance;

    private Map<String, List<String>> keyedLists = new HashMap<>();

    // 弱引用持有 Context
    private WeakReference<Context> contextRef;

    private ContextHolder() {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        contextRef = null;
    }

    public static synchronized ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Returns null both before setContext is called and after the referenced Context has been
     * collected.
     */
    public Context getContext() {
        if (contextRef != null && contextRef.get() != null) {
            return this.contextRef.get();
        }
        return null;
    }

}
