/*
 * An Android view that leaves drawing to a ChartType and turns touches into item picks, panning
 * and clicks; the ChartType's plot and renderer are the state that its draw, getItemAt and pan
 * share.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a {@link ChartType}; a drag pans it, a tap picks the point that the click listener reads
 * through getItem.
 */
public class ChartView extends View implements ChartItemView {
	private final ChartType chart;
	private ChartItem item;
	private float downX;
	private float lastX;

	public ChartView(Context context, ChartType chart) {
		super(context);
		this.chart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		chart.draw(canvas, getWidth(), getHeight());
	}

	@Override
	public ChartItem getItem() {
		return item;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			// An item is picked on every touch down, even when the chart is not clickable.
			item = chart.getItemAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// Pans by the movement since the previous event, not since the down, then redraws.
			chart.pan(event.getX() - lastX);
			lastX = event.getX();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// A touch that ends less than 10 px from where it went down counts as a tap.
			if (Math.abs(event.getX() - downX) < 10 && chart.getRenderer().clickable) {
				performClick();
			}
			break;
		default:
			break;
		}
		// Consuming every event, the down included, keeps the later move and up events coming to
		// this view.
		return true;
	}
}
