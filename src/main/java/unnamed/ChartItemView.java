/*
 * A single getter; ChartView implements it and sets the item on each touch down.
 */
package unnamed;

/**
 * A chart view that tells which point was tapped last, or null when the tap hit none.
 */
public interface ChartItemView {
	ChartItem getItem();
}
