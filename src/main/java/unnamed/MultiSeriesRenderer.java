/*
 * Holds the ordered series renderers that a multi-series chart reads by index to colour its
 * values.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The renderers of a multi-series chart, one for each value of an item, by colour.
 */
public class MultiSeriesRenderer implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Package-visible so the chart can read colours directly; the order of adding sets which value
	 * gets which colour.
	 */
	final ArrayList<SeriesRenderer> seriesRenderers = new ArrayList<SeriesRenderer>();

	public void addSeriesRenderer(SeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return seriesRenderers.size();
	}
}
