/*
 * Base for image load listeners, so a subclass overrides only the steps of a load it cares about.
 */
package unnamed;

/**
 * Told when an image load starts, fails and completes; each step does nothing unless
 * overridden.
 */
public abstract class ImageLoadCallback {

	public void onLoadStarted() {
	}

	public void onLoadFailed(ImageLoadError error) {
	}

	public void onLoadComplete() {
	}
}
