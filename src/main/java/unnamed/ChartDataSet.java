/*
 * Keeps series in the order addSeries was called; that index is what renderers, type items and
 * ChartItem.column refer to.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The series of one chart, in drawing order.
 */
public class ChartDataSet implements Serializable {
	private static final long serialVersionUID = 1L;

	private final ArrayList<ChartDataSeries> series = new ArrayList<ChartDataSeries>();

	public void addSeries(ChartDataSeries dataSeries) {
		series.add(dataSeries);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public ChartDataSeries getSeries(int index) {
		return series.get(index);
	}
}
