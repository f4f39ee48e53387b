/*
 * Holds one process-wide pair of executors. A fixed pool of three threads runs background work,
 * and extra tasks wait in its queue. An unbounded cached pool runs UI-bound work. Tagged tasks are
 * submitted so their Future is kept in a weak map by tag, where cancelTask removes and cancels it.
 */
package com.dorsario.baselib.threadpool;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Background thread pools: one for bulk work, one for work a screen waits on. Tasks run with a tag
 * can be cancelled by that tag.
 */
public class ThreadManager {

    private static final ThreadManager sInstance = new ThreadManager();

    private final ExecutorService mBkgPool = Executors.newFixedThreadPool(3);
    private final ExecutorService mUiPool = Executors.newCachedThreadPool();
    /**
     * Keys are held weakly, so an entry goes once its tag is otherwise unreachable. A second task
     * under the same tag replaces the first task's Future, so only the latest can be cancelled.
     */
    private final Map<Object, Future<?>> mTagged = new WeakHashMap<>();

    public static ThreadManager getInstance() {
        return sInstance;
    }

    public void addBkgTask(Runnable task) {
        mBkgPool.execute(task);
    }

    /**
     * @param priority thread priority of the task, from {@link Thread#MIN_PRIORITY} to
     *                 {@link Thread#MAX_PRIORITY}
     */
    public void addBkgTask(final Runnable task, final int priority) {
        mBkgPool.execute(new Runnable() {
            @Override
            public void run() {
                Thread current = Thread.currentThread();
                int old = current.getPriority();
                current.setPriority(priority);
                try {
                    task.run();
                } finally {
                    // Pool threads are reused, so the old priority is restored even when the task
                    // throws.
                    current.setPriority(old);
                }
            }
        });
    }

    public void addUiTask(Runnable task) {
        mUiPool.execute(task);
    }

    public void execute(Runnable task, Object tag) {
        tag(tag, mBkgPool.submit(task));
    }

    public void executeUiTask(Runnable task, Object tag) {
        tag(tag, mUiPool.submit(task));
    }

    public void cancelTask(Object tag, boolean mayInterruptIfRunning) {
        Future<?> future;
        synchronized (mTagged) {
            // The Future is removed under the lock and cancelled outside it; an unknown tag does
            // nothing.
            future = mTagged.remove(tag);
        }
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
    }

    private void tag(Object tag, Future<?> future) {
        synchronized (mTagged) {
            mTagged.put(tag, future);
        }
    }
}
