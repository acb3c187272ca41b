/*
 * Read-only access by index to a string array, with a null array counted as empty.
 */
package unnamed;

/**
 * Items of a wheel, given as a string array.
 */
public final class StringWheelAdapter {
    private String[] items;

    public StringWheelAdapter(String[] items) {
        this.items = items;
    }

    public final int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public final String getItem(int index) {
        // Indexes outside 0 to count-1 give null instead of throwing: with 3 items, index 3
        // returns null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return items[index];
    }
}
