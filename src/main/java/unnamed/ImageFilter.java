/*
 * Declares one pixel-changing step that takes an image buffer and gives one back.
 */
package unnamed;

/**
 * One effect of the filter screen; it changes the pixels of the buffer and returns it.
 */
public interface ImageFilter {

    ImageBuffer apply(ImageBuffer buffer);
}
