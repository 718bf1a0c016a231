/*
 * Holds one process-wide cached thread pool for background work and one Handler on the main looper
 * for main-thread scheduling. Every method delegates to one of these two, and calls on the handler
 * can be cancelled through removeTask.
 */
package app.download

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object MultipleExecutor {
    private const val TAG = "MultipleExecutor";
    private var executor: ExecutorService? = Executors.newCachedThreadPool()
    private var mainHandler: Handler? = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnMainThread(r: Runnable) {
        // If the caller is already on the main thread, the runnable runs inline and synchronously.
        // Otherwise it is queued to run later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run()
        } else {
            mainHandler?.post(r)
        }
    }

    fun execute(runnable: Runnable) {
        executor?.execute(runnable)
    }

    fun removeTask(r: Runnable) {
        mainHandler?.removeCallbacks(r)
    }

    /**
     * The time is on the Handler's uptime clock. The call returns false when the message could not
     * be queued.
     */
    fun postAtTime(r: Runnable, l: Long): Boolean {
        return mainHandler?.postAtTime(r, l) ?: false
    }

    fun postDelayed(r: Runnable, l: Long): Boolean {
        return mainHandler?.postDelayed(r, l) ?: false
    }

    /**
     * After shutdown, the shared pool rejects new tasks from execute and submitTask.
     */
    fun shutdown() {
        executor?.shutdown()
    }

    fun <T> submitTask(callable: Callable<T>): Future<T> {
        return executor?.submit(callable) as Future<T>
    }
}
