/*
 * Chart wrapper that adds nothing to ChartWrapper except its type; the dataset and renderer go
 * straight to the parent.
 */
package unnamed;

/**
 * A chart whose series are all drawn as lines.
 */
public class LineChartWrapper extends ChartWrapper {
	private static final long serialVersionUID = 1L;

	public LineChartWrapper(ChartDataSet dataset, ChartRenderer renderer) {
		super(dataset, renderer);
	}
}
