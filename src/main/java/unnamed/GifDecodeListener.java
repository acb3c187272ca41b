/*
 * Callback interface with one method; the decoder supplies the success flag and the frame count.
 */
package unnamed;

/**
 * Told when a GIF decode ends: success, and the frame count (-1 when not known).
 */
public interface GifDecodeListener {
	void onDecoded(boolean success, int frameCount);
}
