/*
 * Creates threads of a fixed priority whose names join the prefix, a global factory number,
 * "-thread-" and a per-factory counter; the second thread of the first factory with prefix "io-"
 * is named "io-1-thread-2".
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    private static final AtomicInteger threadIdSeq = new AtomicInteger(1);
    private final int priority;
    private final AtomicInteger threadSeq = new AtomicInteger(1);
    private final ThreadGroup group;
    private final String namePrefix;

    public NamedThreadFactory(int priority, String prefix) {
        this.priority = priority;
        // The group is taken from the thread that builds the factory, so every new thread joins
        // that group.
        group = Thread.currentThread().getThreadGroup();
        namePrefix = prefix + threadIdSeq.getAndIncrement() + "-thread-";
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // NOTE: 0L is the stack size in bytes.
        Thread thread = new Thread(group, runnable, namePrefix + threadSeq.getAndIncrement(), 0L);
        // A new thread inherits daemon status from the thread that creates it, so it is cleared
        // here.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        thread.setPriority(priority);
        return thread;
    }
}
