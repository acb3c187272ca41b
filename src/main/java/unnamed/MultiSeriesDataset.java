/*
 * Keeps the titles and values of each item in two lists that add fills together, so index i in
 * both always belongs to the same item.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Items of titled values, such as the rings of a doughnut chart.
 */
public class MultiSeriesDataset implements SeriesDataset, Serializable {
	private static final long serialVersionUID = 1L;

	private final ArrayList<String[]> titles = new ArrayList<String[]>();
	private final ArrayList<double[]> values = new ArrayList<double[]>();

	public void add(String[] itemTitles, double[] itemValues) {
		// The arrays are stored by reference, so later changes to them show up in whatever reads
		// them.
		titles.add(itemTitles);
		values.add(itemValues);
	}

	@Override
	public int getItemCount() {
		return titles.size();
	}

	public String[] getTitles(int index) {
		return titles.get(index);
	}

	/**
	 * An index outside 0 to count-1 throws IndexOutOfBoundsException from the list.
	 */
	public double[] getValues(int index) {
		return values.get(index);
	}
}
