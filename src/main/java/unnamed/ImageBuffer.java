/*
 * Copies the bitmap's pixels once, at construction, into a row-major array. Reads and writes act
 * on that copy, and getBitmap builds a new bitmap from it, so the source bitmap is never changed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The pixels of a bitmap in one array, read as red (A), green (B) and blue (C) channels at
 * (x, y), for the image filters.
 */
public final class ImageBuffer {

    public final int width;
    public final int height;
    private final int[] pixels;

    public ImageBuffer(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public static int clamp(int value) {
        // For example, 300 becomes 255 and -5 becomes 0.
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    public final int getPixelA(int x, int y) {
        // The index is y * width + x: in a 10-pixel-wide image, (3, 2) is element 23. Nothing
        // checks bounds beyond the array's own.
        return Color.red(pixels[y * width + x]);
    }

    public final int getPixelB(int x, int y) {
        return Color.green(pixels[y * width + x]);
    }

    public final int getPixelC(int x, int y) {
        return Color.blue(pixels[y * width + x]);
    }

    public final void setPixel(int x, int y, int r, int g, int b) {
        // Each channel is clamped first, and Color.rgb makes the pixel fully opaque.
        pixels[y * width + x] = Color.rgb(clamp(r), clamp(g), clamp(b));
    }

    public final void setPixel(int x, int y, int color) {
        // This form stores the color as given, alpha included, without clamping.
        pixels[y * width + x] = color;
    }

    public final Bitmap getBitmap() {
        // Each call builds a new ARGB_8888 bitmap from the current pixels.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
