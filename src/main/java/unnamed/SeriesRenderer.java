/*
 * Plain settings holder: each setter stores one drawing option that the chart code reads from the
 * package-visible fields.
 */
package unnamed;

import java.io.Serializable;

/**
 * How one series is drawn: colours, line width, point shape and value text.
 */
public class SeriesRenderer implements Serializable {
	/**
	 * A fixed id keeps serialized renderers readable when members are added.
	 */
	private static final long serialVersionUID = 1L;

	int color;
	int fillColor;
	boolean displayValues;
	/**
	 * Defaults: value text 10, point size 3, line width 1; colours start at 0 and pointShape at
	 * null until set.
	 */
	float valueTextSize = 10;
	PointShape pointShape;
	float pointSize = 3;
	boolean fillPoints;
	float lineWidth = 1;

	public void setColor(int color) {
		this.color = color;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public void setDisplayValues(boolean displayValues) {
		this.displayValues = displayValues;
	}

	public void setValueTextSize(float valueTextSize) {
		this.valueTextSize = valueTextSize;
	}

	public void setPointShape(PointShape pointShape) {
		this.pointShape = pointShape;
	}

	public void setPointSize(float pointSize) {
		this.pointSize = pointSize;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}
}
