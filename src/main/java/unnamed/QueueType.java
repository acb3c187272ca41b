/*
 * The two orders in which a loader's pool can take queued tasks: first-in first-out or last-in
 * first-out.
 */
package unnamed;

/**
 * Order in which a loader's pool takes its tasks.
 */
public enum QueueType {
    FIFO, LIFO
}
