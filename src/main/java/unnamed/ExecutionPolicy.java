/*
 * Immutable value object: one package-visible flag, set once in the constructor and never changed
 * afterwards.
 */
package unnamed;

/**
 * The TaskPolicy that says whether the download stream stays attached to the task.
 */
public final class ExecutionPolicy implements TaskPolicy {
    final boolean streamAttached;

    public ExecutionPolicy(boolean streamAttached) {
        this.streamAttached = streamAttached;
    }
}
