/*
 * A line chart wrapper that shrinks the renderer's text size before the chart is built.
 */
package unnamed;

/**
 * A line chart whose text is drawn smaller by the reduction factor.
 */
public class ScaledChartWrapper extends ChartWrapper {
	private static final long serialVersionUID = 1L;

	private final float reductionFactor;

	public ScaledChartWrapper(ChartDataSet dataset, ChartRenderer renderer, float reductionFactor) {
		super(dataset, renderer);
		this.reductionFactor = reductionFactor;
	}

	@Override
	public ChartType getChart() {
		// Only a positive factor divides the size, so 20 at factor 2 becomes 10; zero or less
		// leaves the size alone and avoids dividing by zero.
		if (reductionFactor > 0) {
			renderer.setTextSize(renderer.textSize / reductionFactor);
		}
		return super.getChart();
	}
}
