/*
 * Runs submitted tasks on a shared cached thread pool that the first start call creates, reusing
 * idle threads.
 */
package com.elreria.android.hey.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
    private static ExecutorService executor;

    private static void initExecutor() {
        executor = Executors.newCachedThreadPool();
    }

    public static void start(Runnable run) {
        if (executor == null) initExecutor();
        executor.execute(run);
    }
}
