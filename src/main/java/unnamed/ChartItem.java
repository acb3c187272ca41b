/*
 * An immutable pair of ints, set once in the constructor; ChartType.getItemAt creates it.
 */
package unnamed;

/**
 * The chart point under a tap: index is its x value (1-based bar position), column the series.
 */
public class ChartItem {
	public final int index;
	public final int column;

	public ChartItem(int index, int column) {
		this.index = index;
		this.column = column;
	}
}
