// Stand-in for the download engine the SDK ships repackaged (OkDownload): DownloadDispatcher, the pool
// that runs the tasks, at most "max parallel running count" at once.
package com.hihonor.gamesdk.okdownload.a.a;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class b {
    private static final ThreadPoolExecutor POOL =
        new ThreadPoolExecutor(5, 5, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    static {
        POOL.allowCoreThreadTimeOut(true);
    }

    /** setMaxParallelRunningCount */
    public static synchronized void b(int count) {
        if (count < POOL.getCorePoolSize()) {
            POOL.setCorePoolSize(count);
            POOL.setMaximumPoolSize(count);
        } else {
            POOL.setMaximumPoolSize(count);
            POOL.setCorePoolSize(count);
        }
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
