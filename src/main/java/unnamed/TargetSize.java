/*
 * A width and height pair, each read through its own method.
 */
package unnamed;

/**
 * The size an image is loaded for; 0 or less means "take the image's own".
 */
public interface TargetSize {

	int width();

	int height();
}
