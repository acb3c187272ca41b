/*
 * A serializable bag of settings read by ChartType and ChartView. Its package-private fields are
 * read directly, and the setters only assign them. minValue and maxValue are also written by
 * ChartType.pan, so the visible x range is shared mutable state that stays in this object across
 * every view built from it.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * How a whole chart is drawn: the visible x range, the y axis top, the x labels, the text and
 * the renderer of each series.
 */
public class ChartRenderer implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Index i styles dataset series i; draw gives series past the end of this list a default
	 * SeriesRenderer.
	 */
	final ArrayList<SeriesRenderer> seriesRenderers = new ArrayList<SeriesRenderer>();
	/**
	 * Keys are x positions in chart units, kept sorted; adding a label at an x that already has
	 * one replaces its text. A text may hold newlines, which draw stacks downward.
	 */
	final TreeMap<Double, String> labels = new TreeMap<Double, String>();
	/**
	 * When set, draw adds five horizontal lines at quarters of the plot height.
	 */
	boolean showGrid;
	boolean showXAxis = true;
	boolean showYAxis = true;
	boolean showYLabels = true;
	/**
	 * When true, value text shows for every series; otherwise it shows only where the series
	 * renderer sets displayValues.
	 */
	boolean showValuesText;
	boolean showLegend;
	boolean showTitle;
	boolean showXLabelsBox;
	boolean showTopBorder;
	boolean showBottomBorder;
	boolean horizontal;
	boolean animated;
	/**
	 * pan returns without change unless panX is set.
	 */
	boolean panX;
	boolean panY;
	/**
	 * Read by ChartView: only when it is set does a short tap fire the view's click listener.
	 */
	boolean clickable;
	/**
	 * Also sizes the plot margins in draw: three text sizes on the left and at the bottom, one at
	 * the top and on the right.
	 */
	float textSize = 10;
	int textColor = Color.BLACK;
	int axisColor = Color.GRAY;
	int backgroundColor = Color.WHITE;
	/**
	 * Extra pixels added below the plot to every x label's baseline.
	 */
	int xLabelsPadding;
	/**
	 * The pixel x at which y labels are drawn.
	 */
	int yLabelsPadding;
	Paint.Align labelAlign = Paint.Align.CENTER;
	Paint.Align xLabelsAlign = Paint.Align.CENTER;
	Paint.Align yLabelsAlign = Paint.Align.LEFT;
	double barSpacing;
	/**
	 * In x units and centred on each point; half of it on either side is also the distance a tap
	 * may be from a point and still pick it.
	 */
	double barWidth = 0.5;
	/**
	 * minValue and maxValue are the visible x range, mapped onto the plot width; the two must
	 * differ, and pan keeps minValue at or above 0.
	 */
	double minValue = 0;
	double maxValue = 1;
	/** Top of the y axis. */
	double stepValue = 10;
	int maxBars;

	public void addSeriesRenderer(SeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return seriesRenderers.size();
	}

	public void addLabel(double x, String text) {
		labels.put(x, text);
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	public void setShowXAxis(boolean showXAxis) {
		this.showXAxis = showXAxis;
	}

	public void setShowYAxis(boolean showYAxis) {
		this.showYAxis = showYAxis;
	}

	public void setShowYLabels(boolean showYLabels) {
		this.showYLabels = showYLabels;
	}

	public void setShowValuesText(boolean showValuesText) {
		this.showValuesText = showValuesText;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	public void setShowXLabelsBox(boolean showXLabelsBox) {
		this.showXLabelsBox = showXLabelsBox;
	}

	public void setShowBorders(boolean top, boolean bottom) {
		this.showTopBorder = top;
		this.showBottomBorder = bottom;
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	public void setPanEnabled(boolean panX, boolean panY) {
		this.panX = panX;
		this.panY = panY;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/** Only axis 0 is drawn. */
	public void setAxisColor(int axis, int color) {
		if (axis == 0) {
			this.axisColor = color;
		}
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setLabelAlign(Paint.Align align, int axis) {
		this.labelAlign = align;
	}

	public void setXLabelsAlign(Paint.Align align) {
		this.xLabelsAlign = align;
	}

	public void setYLabelsAlign(Paint.Align align) {
		this.yLabelsAlign = align;
	}

	public void setXLabelsPadding(int padding) {
		this.xLabelsPadding = padding;
	}

	public void setYLabelsPadding(int padding) {
		this.yLabelsPadding = padding;
	}

	public void setBarSpacing(double barSpacing) {
		this.barSpacing = barSpacing;
	}

	public void setBarWidth(double barWidth) {
		this.barWidth = barWidth;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public void setStepValue(double stepValue) {
		this.stepValue = stepValue;
	}

	public void setMaxBars(int maxBars) {
		this.maxBars = maxBars;
	}
}
