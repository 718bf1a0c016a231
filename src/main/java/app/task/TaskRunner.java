/*
 * Abstraction for submitting a Runnable, which TaskExecutor implements with a thread pool.
 */
package app.task;

public interface TaskRunner {

    void execute(Runnable task);
}
