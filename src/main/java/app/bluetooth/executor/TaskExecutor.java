/*
 * Wraps a ScheduledThreadPoolExecutor so that work is submitted as named tasks with an optional
 * delay. newTask creates a Task bound to this executor, delay sets when it runs, and execute
 * schedules it. While the runnable runs, the pool thread takes the task's name and gets its own
 * name back afterwards. The builder only collects the two pool sizes, both 1 by default, and
 * passes them to the constructor.
 */
package app.bluetooth.executor;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs named tasks on a pool, each after an optional delay:
 * executor.newTask("name").delay(1, TimeUnit.SECONDS).execute(runnable).
 */
public class TaskExecutor {
    public final ScheduledThreadPoolExecutor executorService;

    public TaskExecutor(int corePoolSize, int maxPoolSize) {
        executorService = new ScheduledThreadPoolExecutor(corePoolSize);
        // setMaximumPoolSize rejects a value below the core size, so the larger of the two is
        // used: core 4 and max 2 set the maximum to 4.
        executorService.setMaximumPoolSize(Math.max(corePoolSize, maxPoolSize));
    }

    public ScheduledExecutorService getExecutorService() {
        return executorService;
    }

    public Task newTask(String name) {
        return new Task(name);
    }

    public class Task {
        public final String name;
        /**
         * Zero until delay() is called, so a task scheduled without it runs as soon as a pool
         * thread is free.
         */
        public long delay;
        public TimeUnit unit = TimeUnit.MILLISECONDS;

        public Task(String name) {
            this.name = name;
        }

        public Task delay(long delay, TimeUnit unit) {
            this.delay = delay;
            this.unit = unit;
            return this;
        }

        /**
         * The task's thread carries the task's name while it runs.
         */
        public void execute(final Runnable runnable) {
            executorService.schedule(new Runnable() {
                @Override
                public void run() {
                    Thread thread = Thread.currentThread();
                    String threadName = thread.getName();
                    // Pool threads are reused, so the old name is saved and restored in finally;
                    // without that, a thread whose runnable threw would keep the task's name for
                    // later tasks.
                    thread.setName(name);
                    try {
                        runnable.run();
                    } finally {
                        thread.setName(threadName);
                    }
                }
            }, delay, unit);
        }
    }

    public static class TaskExecutorBuilder {
        /**
         * With both sizes left at 1, the built executor runs one task at a time.
         */
        public int corePoolSize = 1;
        public int maxPoolSize = 1;

        public TaskExecutorBuilder setCorePoolSize(int corePoolSize) {
            this.corePoolSize = corePoolSize;
            return this;
        }

        public TaskExecutorBuilder setMaxPoolSize(int maxPoolSize) {
            this.maxPoolSize = maxPoolSize;
            return this;
        }

        public TaskExecutor build() {
            return new TaskExecutor(corePoolSize, maxPoolSize);
        }
    }
}
