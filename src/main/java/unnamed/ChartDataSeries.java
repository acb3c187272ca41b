/*
 * Holds points as {x, y} pairs in insertion order, which is also the order a line series joins
 * them in. labels and labelPoints are parallel lists filled together by addLabelledPoint, so index
 * i of one pairs with index i of the other. Labelled points are not added to points, so they only
 * get value text and no bar, line or marker.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One series of a chart: its points, and the labels written at some of them.
 */
public class ChartDataSeries implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	final ArrayList<double[]> points = new ArrayList<double[]>();
	final ArrayList<double[]> labelPoints = new ArrayList<double[]>();
	final ArrayList<String> labels = new ArrayList<String>();

	public ChartDataSeries(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void addPoint(double x, double y) {
		points.add(new double[] { x, y });
	}

	public void addLabelledPoint(String label, double x, double y) {
		labels.add(label);
		labelPoints.add(new double[] { x, y });
	}

	public int getPointCount() {
		return points.size();
	}

	public double getX(int index) {
		return points.get(index)[0];
	}

	public double getY(int index) {
		return points.get(index)[1];
	}
}
