/*
 * Provides one lazily created, app-wide fixed thread pool that callers feed Runnables through
 * addTask.
 */
package com.rental.theme.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One pool of background threads for the app's short tasks.
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    /**
     * The pool has at least two threads, or one per processor: four cores give four threads, and a
     * single core gives two.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    private ThreadPoolManager() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two pools.
     */
    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void addTask(Runnable task) {
        if (task != null) {
            pool.execute(task);
        }
    }
}
