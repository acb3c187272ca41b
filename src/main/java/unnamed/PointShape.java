/*
 * Enumerates the marker shapes a line series can draw at its points: circle or square.
 */
package unnamed;

/**
 * Shape drawn at each point of a line series.
 */
public enum PointShape {
	CIRCLE, SQUARE
}
