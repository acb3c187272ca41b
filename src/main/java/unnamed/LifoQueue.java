/*
 * Deque whose offer and add insert at the head. Because take and poll read from the head, the
 * newest element always comes out first.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * A blocking queue that hands out the newest element first.
 */
public class LifoQueue<T> extends LinkedBlockingDeque<T> {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean offer(T e) {
        // Uses offerFirst, which returns false on a full deque, so add also returns false instead
        // of throwing.
        return super.offerFirst(e);
    }

    @Override
    public boolean add(T e) {
        return super.offerFirst(e);
    }
}
