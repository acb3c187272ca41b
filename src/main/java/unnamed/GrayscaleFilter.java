/*
 * Turns each pixel of the buffer gray in place with weights 0.3 red, 0.59 green and 0.11 blue, and
 * returns the same buffer.
 */
package unnamed;

public final class GrayscaleFilter implements ImageFilter {

    @Override
    public final ImageBuffer apply(ImageBuffer buf) {

        for (int y = 0; y < buf.width; y++) {
            for (int x = 0; x < buf.height; x++) {
                int r = buf.getPixelA(y, x);
                int g = buf.getPixelB(y, x);
                int b = buf.getPixelC(y, x);
                // The cast truncates; e.g. (100, 200, 50) gives 30 + 118 + 5.5 = 153.5, stored as
                // 153.
                int luma = (int) (g * 0.59 + r * 0.3 + b * 0.11);
                buf.setPixel(y, x, luma, luma, luma);
            }
        }

        return buf;
    }
}
