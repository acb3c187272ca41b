/*
 * Frames form a singly linked list through next, which the constructor leaves null.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * One decoded GIF frame and its delay, linked to the next frame.
 */
public class GifFrame {
	public Bitmap bitmap;
	public int delay;
	public GifFrame next;

	public GifFrame(Bitmap bitmap, int delay) {
		this.bitmap = bitmap;
		this.delay = delay;
	}
}
