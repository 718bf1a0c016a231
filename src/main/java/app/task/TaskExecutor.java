/*
 * Lazily created singleton that runs submitted Runnables on a shared ThreadPoolExecutor.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor implements TaskRunner {


    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is the CPU count minus one, clamped to between 2 and 4. With 8 CPUs this gives
     * core 4 and maximum 17; with 2 CPUs it gives core 2 and maximum 5.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private static TaskExecutor instance;
    private ThreadPoolExecutor executor;

    private TaskExecutor() {
        new Handler(Looper.getMainLooper());
        // Threads above the core size exit after 30 idle seconds. Because the queue is unbounded,
        // tasks wait in the queue once all core threads are busy.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                30, TimeUnit.SECONDS,
                workQueue);
    }

    public static TaskExecutor getInstance() {
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
            return instance;
        }
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
