/*
 * One process-wide executor created with the class; its cached pool reuses idle threads and adds
 * new ones as tasks arrive, with no fixed limit.
 */
package com.seltatra.commons.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's background executor. */
public class AsyncManager {

    private static final AsyncManager INSTANCE = new AsyncManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static AsyncManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
