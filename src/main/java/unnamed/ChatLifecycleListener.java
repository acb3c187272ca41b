/*
 * A callback interface with a single no-argument method that implementers define.
 */
package unnamed;

/**
 * A chat screen that reloads its messages from the session once synced messages were merged.
 */
public interface ChatLifecycleListener {
	void dismissPopup();
}
