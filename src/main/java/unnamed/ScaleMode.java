/*
 * The three fitting modes a decoder can be told to use for a target size.
 */
package unnamed;

/**
 * How a decoded image is scaled to its target: EXACTLY samples it down to the target size,
 * FIT_INSIDE keeps it whole inside the target, CROP fills the target and cuts the rest.
 */
public enum ScaleMode {
	EXACTLY,
	FIT_INSIDE,
	CROP
}
