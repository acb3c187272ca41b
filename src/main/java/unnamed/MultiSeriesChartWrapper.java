/*
 * Draws a dataset as nested rings in a square the size of the view's shorter side. Each dataset
 * item becomes one ring, from the outside in. Its values split the ring's 360 degrees in
 * proportion, coloured by the renderer list in turn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.io.Serializable;

/**
 * A doughnut chart: each item is a ring, each of its values an arc in the colour of its renderer.
 */
public class MultiSeriesChartWrapper implements Serializable {
	private static final long serialVersionUID = 1L;

	private final MultiSeriesDataset dataset;
	private final MultiSeriesRenderer renderer;

	public MultiSeriesChartWrapper(MultiSeriesDataset dataset, MultiSeriesRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public View createView(Context context) {
		return new View(context) {
			@Override
			protected void onDraw(Canvas canvas) {
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setStyle(Paint.Style.STROKE);
				float size = Math.min(getWidth(), getHeight());
				int items = dataset.getItemCount();
				// The radius is split into items + 1 bands. For example, a 400-pixel side with 3
				// items gives bands of 50 and strokes of 40, with ring centres inset 25, 75 and
				// 125, so the innermost band stays empty.
				float ring = size / 2 / (items + 1);
				paint.setStrokeWidth(ring * 0.8f);
				for (int i = 0; i < items; i++) {
					double[] values = dataset.getValues(i);
					double sum = 0;
					for (double v : values) {
						sum += v;
					}
					float inset = ring * (i + 0.5f);
					RectF oval = new RectF(inset, inset, size - inset, size - inset);
					float start = 0;
					// A sum of zero, as with no values or all zeros, draws nothing for that ring
					// and avoids dividing by zero.
					for (int j = 0; j < values.length && sum > 0; j++) {
						// Each arc takes its share of the circle and starts where the last one
						// ended; for example, values 1 and 3 sweep 90 and then 270 degrees.
						float sweep = (float) (values[j] / sum * 360);
						// Colours repeat when an item has more values than renderers: value j uses
						// renderer j modulo the renderer count.
						paint.setColor(renderer.seriesRenderers.get(j % renderer.getSeriesRendererCount()).color);
						canvas.drawArc(oval, start, sweep, false, paint);
						start += sweep;
					}
				}
			}
		};
	}
}
