/*
 * Reports the bitmap's width and height after rotation, swapping them when the rotation is an odd
 * multiple of 90.
 */
package unnamed;

import android.graphics.Bitmap;

/*暂存了Bitmap和Rotate的类*/
public final class RotatableBitmap {

    private boolean isRotatedSideways() {
        // 90 and 270 give 1 and 3, which are odd, so the sides swap; 180 gives 2 and does not. 45
        // gives 0 and counts as unrotated. -90 gives -1, and -1 % 2 is -1, which still swaps.
        return rotation / 90 % 2 != 0;
    }

    public RotatableBitmap(Bitmap bitmap2) {
        bitmap = bitmap2;
        rotation = 0;
    }
    
    public Bitmap bitmap;

    public int rotation;

    public final int getRotatedHeight() {
        return isRotatedSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public final int getRotatedWidth() {
        return isRotatedSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }
}
