/*
 * A serializable pair of dataset and renderer that builds a new ChartType and ChartView on demand.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * A chart handed to the chart screen in an intent: its dataset and renderer, drawn as lines.
 */
public class ChartWrapper implements Serializable {
	private static final long serialVersionUID = 1L;

	protected final ChartDataSet dataset;
	protected final ChartRenderer renderer;

	public ChartWrapper(ChartDataSet dataset, ChartRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public ChartType getChart() {
		// The empty types array makes every series draw as a line; each call makes a new ChartType
		// that shares this dataset and renderer, so a panned x range carries over.
		return new ChartType(dataset, renderer, new ChartType.ChartTypeItem[0]);
	}

	public View createView(Context context) {
		return new ChartView(context, getChart());
	}
}
