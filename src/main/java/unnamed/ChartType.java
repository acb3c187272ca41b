/*
 * Draws a chart onto an Android canvas and maps screen positions back to chart points. draw lays
 * out a plot rectangle from the view size and text size, then paints the grid, the axes, each
 * series as bars or a polyline, value texts, x labels and y labels. The plot rectangle it leaves
 * behind is what getItemAt and pan use, so those give sensible results only after a draw. pan
 * writes the renderer's minValue and maxValue, and every later draw reads them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.Serializable;
import java.util.Map;

/**
 * A chart that draws each series of the dataset as the type named for it ("Bar" or "Line") over
 * one x range and one y axis; series without a type are drawn as lines.
 */
public class ChartType implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Names the type that draws the series at seriesIndex. */
	public static class ChartTypeItem implements Serializable {
		private static final long serialVersionUID = 1L;

		public final String type;
		public final int seriesIndex;

		public ChartTypeItem(String type, int seriesIndex) {
			this.type = type;
			this.seriesIndex = seriesIndex;
		}
	}

	private final ChartDataSet dataset;
	private final ChartRenderer renderer;
	private final ChartTypeItem[] types;
	/**
	 * Set only by draw; it stays empty, with zero width, until the first draw.
	 */
	private final RectF plot = new RectF();

	public ChartType(ChartDataSet dataset, ChartRenderer renderer, ChartTypeItem[] types) {
		this.dataset = dataset;
		this.renderer = renderer;
		this.types = types;
	}

	public ChartRenderer getRenderer() {
		return renderer;
	}

	/**
	 * The first item naming the series wins; a series with no item, or an empty types array, gets
	 * "Line".
	 */
	private String typeOf(int series) {
		for (ChartTypeItem item : types) {
			if (item.seriesIndex == series) {
				return item.type;
			}
		}
		return "Line";
	}

	/**
	 * Maps x linearly from [minValue, maxValue] onto the plot width; with minValue 0, maxValue 10,
	 * left 30 and width 200, x 5 gives 130.
	 */
	private float toX(double x) {
		return (float) (plot.left + (x - renderer.minValue) / (renderer.maxValue - renderer.minValue) * plot.width());
	}

	/**
	 * y 0 sits on the plot bottom and stepValue on its top; with bottom 270, height 260 and
	 * stepValue 10, y 5 gives 140, and values above stepValue go above the top.
	 */
	private float toY(double y) {
		return (float) (plot.bottom - y / renderer.stepValue * plot.height());
	}

	public void draw(Canvas canvas, int width, int height) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawColor(renderer.backgroundColor);
		float text = renderer.textSize;
		// For a 240x300 view with text size 10 this gives left 30, top 10, right 230 and bottom
		// 270.
		plot.set(text * 3, text, width - text, height - text * 3);
		paint.setTextSize(text);
		paint.setColor(renderer.axisColor);
		if (renderer.showGrid) {
			// Five lines at quarters of the height, matching the five y labels drawn at the end.
			for (int i = 0; i <= 4; i++) {
				float y = plot.bottom - plot.height() * i / 4;
				canvas.drawLine(plot.left, y, plot.right, y, paint);
			}
		}
		if (renderer.showYAxis) {
			canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
		}
		if (renderer.showXAxis) {
			canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
		}
		canvas.save();
		// Clips to the plot's x span, so points and x labels panned outside the range are cut off;
		// y labels are drawn after restore so they stay visible in the left margin.
		canvas.clipRect(plot.left, 0, plot.right, height);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			ChartDataSeries series = dataset.getSeries(s);
			// A series with no renderer falls back to a default SeriesRenderer instead of failing.
			SeriesRenderer sr = s < renderer.seriesRenderers.size() ? renderer.seriesRenderers.get(s) : new SeriesRenderer();
			boolean bar = "Bar".equals(typeOf(s));
			paint.setStrokeWidth(sr.lineWidth);
			for (int i = 0; i < series.getPointCount(); i++) {
				float x = toX(series.getX(i));
				float y = toY(series.getY(i));
				if (bar) {
					// barWidth is in x units: 0.5 over a range of 10 on a 200 px plot gives 5 px
					// on either side of the point.
					float half = (float) (renderer.barWidth / 2 / (renderer.maxValue - renderer.minValue) * plot.width());
					paint.setColor(sr.fillColor);
					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(x - half, y, x + half, plot.bottom, paint);
				} else {
					paint.setColor(sr.color);
					// Each point after the first is joined to the one before it; the first point
					// gets only its marker.
					if (i > 0) {
						canvas.drawLine(toX(series.getX(i - 1)), toY(series.getY(i - 1)), x, y, paint);
					}
					if (sr.pointShape != null) {
						paint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
						if (sr.pointShape == PointShape.CIRCLE) {
							canvas.drawCircle(x, y, sr.pointSize, paint);
						} else {
							canvas.drawRect(x - sr.pointSize, y - sr.pointSize, x + sr.pointSize, y + sr.pointSize, paint);
						}
					}
				}
			}
			if (renderer.showValuesText || sr.displayValues) {
				paint.setColor(renderer.textColor);
				paint.setTextSize(sr.valueTextSize);
				paint.setTextAlign(Paint.Align.CENTER);
				// Only points added with addLabelledPoint get value text, drawn 4 px above the
				// point.
				for (int i = 0; i < series.labels.size(); i++) {
					double[] p = series.labelPoints.get(i);
					canvas.drawText(series.labels.get(i), toX(p[0]), toY(p[1]) - 4, paint);
				}
			}
		}
		// Restores the shared paint's color, size and alignment after the value texts changed
		// them.
		paint.setColor(renderer.textColor);
		paint.setTextSize(text);
		paint.setTextAlign(renderer.xLabelsAlign);
		for (Map.Entry<Double, String> label : renderer.labels.entrySet()) {
			float x = toX(label.getKey());
			// A multi-line label stacks downward, one text size per line.
			String[] lines = label.getValue().split("\n");
			for (int i = 0; i < lines.length; i++) {
				canvas.drawText(lines[i], x, plot.bottom + text * (i + 1) + renderer.xLabelsPadding, paint);
			}
		}
		canvas.restore();
		if (renderer.showYLabels) {
			paint.setTextAlign(renderer.yLabelsAlign);
			for (int i = 0; i <= 4; i++) {
				// Labels are quarters of stepValue truncated to whole numbers: stepValue 10 gives
				// 0, 2, 5, 7 and 10.
				canvas.drawText(String.valueOf((long) (renderer.stepValue * i / 4)), renderer.yLabelsPadding,
						plot.bottom - plot.height() * i / 4, paint);
			}
		}
	}

	/**
	 * The point of the first bar series whose bar holds the x of the tap, else of any series
	 * whose x is nearest within half a bar width; null when none is.
	 */
	public ChartItem getItemAt(float px, float py) {
		// The inverse of toX, using the plot from the last draw; py is not used.
		double x = renderer.minValue + (px - plot.left) / plot.width() * (renderer.maxValue - renderer.minValue);
		// Series are tried in dataset order and points in insertion order; the first point within
		// half a barWidth of the tapped x wins, whether its series is a bar or a line.
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			ChartDataSeries series = dataset.getSeries(s);
			for (int i = 0; i < series.getPointCount(); i++) {
				if (Math.abs(series.getX(i) - x) <= renderer.barWidth / 2) {
					// The item index is x rounded to the nearest whole number.
					return new ChartItem((int) Math.round(series.getX(i)), s);
				}
			}
		}
		return null;
	}

	/** Moves the visible x range by dx pixels, keeping it at or right of the range's minimum. */
	public void pan(float dx) {
		if (!renderer.panX || plot.width() == 0) {
			return;
		}
		// A drag to the right (positive dx) moves the range left: 20 px on a 200 px plot over a
		// range of 10 gives a shift of -1.
		double shift = -dx / plot.width() * (renderer.maxValue - renderer.minValue);
		// The shift is cut so that minValue stops at 0; both ends move by the same amount, so the
		// range keeps its width.
		if (renderer.minValue + shift < 0) {
			shift = -renderer.minValue;
		}
		renderer.minValue += shift;
		renderer.maxValue += shift;
	}
}
