/*
 * Only exposes how many items there are; reaching each item is left to implementations.
 */
package unnamed;

/**
 * A dataset made of items, each drawn by its own series renderer.
 */
public interface SeriesDataset {
	int getItemCount();
}
