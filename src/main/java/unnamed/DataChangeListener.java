/*
 * A single no-argument callback; the changed data itself is not passed to it.
 */
package unnamed;

/**
 * Told when data it shows changed elsewhere (for example the own head photo was uploaded).
 */
public interface DataChangeListener {
	void onDataChanged();
}
