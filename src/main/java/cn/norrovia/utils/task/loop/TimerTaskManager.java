/*
 * One shared instance keeps a name-to-TimerTask map. Its methods lock on that instance, so calls
 * from different threads see one consistent map.
 */
package cn.norrovia.utils.task.loop;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

/**
 * Registry of named repeating tasks.
 */
public class TimerTaskManager {
    private static final TimerTaskManager instance = new TimerTaskManager();
    private final Map<String, TimerTask> tasks = new HashMap<>();

    public static TimerTaskManager getInstance() {
        return instance;
    }

    public synchronized boolean hasTask(String name) {
        return tasks.containsKey(name);
    }

    /** Cancels the task and forgets it. */
    public synchronized void removeTask(String name) {
        // Removing before cancelling makes an unknown or already removed name a no-op.
        TimerTask task = tasks.remove(name);
        if (task != null) {
            task.cancel();
        }
    }
}
