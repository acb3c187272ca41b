/*
 * Mutable holder for one Bitmap; the byte argument is ignored.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapHolder2 {
	
	public Bitmap bitmap;

	private BitmapHolder2() {
	}

	public BitmapHolder2(byte ignored) {
		this();
	}
	
}
