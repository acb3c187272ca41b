/*
 * A one-method callback through which a wheel reports the selected index.
 */
package unnamed;

/**
 * Told the index of the item a wheel has come to rest on.
 */
public interface OptionSelectCallback {
	void onItemSelected(int index);
}
