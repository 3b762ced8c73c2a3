package org.zalvetro.custommodel.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs work() on several threads until every thread has no more work
 */
public abstract class MultiThreadWorker {
    /**
     * Does one unit of work
     * @return true when a unit was done and more may follow
     */
    protected abstract boolean work();
    
    public void run() {
        int threadCount = Math.max(1, Runtime.getRuntime().availableProcessors());
        List<Thread> threads = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        
        for (int i = 0; i < threadCount; i++) {
            Thread thread = new Thread(() -> {
                try {
                    while (work()) {
                    }
                } catch (Throwable t) {
                    synchronized (errors) {
                        errors.add(t);
                    }
                }
            }, "MultiThreadWorker-" + i);
            threads.add(thread);
            thread.start();
        }
        
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        
        if (!errors.isEmpty()) {
            throw new IllegalStateException("Worker failed", errors.get(0));
        }
    }
}
