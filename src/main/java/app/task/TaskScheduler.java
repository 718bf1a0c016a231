package app.task;

public final class TaskScheduler {

    private final TaskRunner runner;

    public TaskScheduler(TaskRunner runner) {
        this.runner = runner;
    }

    /**
     * 设置任务数据与监听，并交给执行器在后台执行
     *
     * @param task     待执行的任务
     * @param data     任务数据
     * @param listener 任务监听
     * @param <T>      任务数据类型
     */
    public <T extends Task.Data> void start(Task<T> task, T data, Task.Listener listener) {
        // Data and listener are attached before submission, so the task already has them when the
        // runner calls execute().
        task.setData(data);
        task.onProgress(new ListenerWrapper(listener,this));
        runner.execute(new ExecuteRunnable(task));
    }

    static final class ExecuteRunnable implements Runnable{
        Task task;

        ExecuteRunnable(Task task){
            super();
            this.task =task;

        }

        @Override
        public void run() {
            // Task.execute is package-private, which is why this runnable sits in the same
            // package.
            task.execute();
        }
    }
    private static final class ListenerWrapper implements Task.Listener {
        public ListenerWrapper(Task.Listener listener, TaskScheduler scheduler) {

        }
    }
}
