/*
 * Replaces the buffer's inner pixels with an inverted edge map in place. It first copies every
 * pixel's weighted gray level into a separate array, then computes two 3×3 Sobel gradients from
 * that copy, so pixels already written never feed later neighbors. The outermost row and column on
 * each side keep their original colors.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

public final class SobelEdgeFilter implements ImageFilter {

    @Override
    public final ImageBuffer apply(ImageBuffer buffer) {

        int width = buffer.width;
        int height = buffer.height;

        // One gray Paint per level 0..255; only each Paint's color is read back.
        Paint[] linePaints = new Paint[256];

        for (int i = 0; i <= 255; ++i) {
            Paint p = new Paint();
            p.setColor(Color.rgb(i, i, i));
            linePaints[i] = p;
        }

        int[][] lumaBuffer = new int[width][height];

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int r = buffer.getPixelA(x, y);
                int g = buffer.getPixelB(x, y);
                int b = buffer.getPixelC(x, y);

                lumaBuffer[x][y] = (int) (0.299 * r + 0.58 * g + 0.11 * b);
            }
        }

        for (int y = 1; y < height - 1; ++y) {
            for (int x = 1; x < width - 1; ++x) {

                int pixelX = -lumaBuffer[x - 1][y - 1] + lumaBuffer[x - 1][y + 1] - 2 * lumaBuffer[x][y - 1]
                        + 2 * lumaBuffer[x][y + 1] - lumaBuffer[x + 1][y - 1] + lumaBuffer[x + 1][y + 1];
                int pixelY = lumaBuffer[x - 1][y - 1] + 2 * lumaBuffer[x - 1][y] + lumaBuffer[x - 1][y + 1]
                        - lumaBuffer[x + 1][y - 1] - 2 * lumaBuffer[x + 1][y] - lumaBuffer[x + 1][y + 1];
                // linePaints has 256 entries, so clamp must bring the summed absolute gradients
                // into 0..255; e.g. a neighborhood of all 100 gives 0 and so white (255), while a
                // column step from 0 to 200 gives |−800| in pixelY.
                int magnitude = 255 - ImageBuffer.clamp(Math.abs(pixelX) + Math.abs(pixelY));
                buffer.setPixel(x, y, linePaints[magnitude].getColor());
            }
        }

        return buffer;
    }
}
