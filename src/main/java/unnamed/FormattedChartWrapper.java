/*
 * Each getChart call copies every series, point by point, into a fresh data set. It adds a label
 * for each point from the formatter and turns on value text in the renderer. The source data set
 * is left unchanged.
 */
package unnamed;

import java.io.Serializable;

/**
 * A line chart that writes each point's value, formatted by the given options.
 */
public class FormattedChartWrapper extends ChartWrapper {
	private static final long serialVersionUID = 1L;

	/** Turns a point's value into the text written at it. */
	public interface Options extends Serializable {
		String format(double value);
	}

	private final Options formatter;

	public FormattedChartWrapper(ChartDataSet dataset, ChartRenderer renderer, Options formatter) {
		super(dataset, renderer);
		this.formatter = formatter;
	}

	@Override
	public ChartType getChart() {
		ChartDataSet formatted = new ChartDataSet();
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			ChartDataSeries series = dataset.getSeries(s);
			ChartDataSeries copy = new ChartDataSeries(series.getTitle());
			for (int i = 0; i < series.getPointCount(); i++) {
				copy.addPoint(series.getX(i), series.getY(i));
				// Each point is added twice at the same x and y: once plain and once with its
				// formatted label.
				copy.addLabelledPoint(formatter.format(series.getY(i)), series.getX(i), series.getY(i));
			}
			formatted.addSeries(copy);
		}
		// This changes the renderer passed in, so the setting stays on for any later chart that
		// uses it.
		renderer.setShowValuesText(true);
		return new ChartType(formatted, renderer, new ChartType.ChartTypeItem[0]);
	}
}
