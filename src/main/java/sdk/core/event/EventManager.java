/*
 * Keeps a list of listeners for each event name, sorted by falling priority. Adding, removing and
 * lookup share one lock. Dispatch copies the list under that lock and then calls the listeners
 * outside it, so a listener may add or remove listeners without changing the dispatch already
 * running.
 */
package sdk.core.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one in-process event bus of the SDK. Listeners run synchronously on the dispatching thread,
 * higher priority first; a consumed event goes no further.
 */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    private static class Entry {
        final int priority;
        final Event.Listener listener;

        Entry(int priority, Event.Listener listener) {
            this.priority = priority;
            this.listener = listener;
        }
    }

    private final Map<String, List<Entry>> listeners = new HashMap<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(String name, int priority, Event.Listener listener) {
        List<Entry> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }
        int i = 0;
        // Skipping entries of equal priority puts a new listener after older ones of the same
        // priority: with priorities 5, 3, 3, another 3 lands at index 3.
        while (i < list.size() && list.get(i).priority >= priority) {
            i++;
        }
        list.add(i, new Entry(priority, listener));
    }

    public synchronized void removeListener(String name, Event.Listener listener) {
        List<Entry> list = listeners.get(name);
        if (list != null) {
            // The match is by identity, so every registration of that same listener object is
            // removed.
            list.removeIf(e -> e.listener == listener);
        }
    }

    public synchronized void clear() {
        listeners.clear();
    }

    public synchronized boolean hasListener(String name) {
        List<Entry> list = listeners.get(name);
        return list != null && !list.isEmpty();
    }

    public void dispatchEvent(String name, Object data) {
        List<Entry> list;
        synchronized (this) {
            List<Entry> current = listeners.get(name);
            if (current == null) {
                return;
            }
            list = new ArrayList<>(current);
        }
        // All listeners share this one Event, so data changed or consume called by one is what the
        // next one sees.
        Event event = new Event(name, data);
        for (Entry entry : list) {
            entry.listener.onEvent(event);
            if (event.isConsumed()) {
                break;
            }
        }
    }
}
