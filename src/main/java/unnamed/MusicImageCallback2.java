/*
 * Receives the result of an image load and puts the loaded cover into the music view it was built
 * for.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.ralreno.oncon.widget.MsgMusicView;

/**
 * Shows the loaded cover of a music message; without one the default cover stays.
 */
public final class MusicImageCallback2 implements ImageLoader2.ImageLoadListener {
	private MsgMusicView view;

	public MusicImageCallback2(MsgMusicView view) {
		this.view = view;
	}

	@Override
	public final void imageLoaded(Drawable imageDrawable, String imageUrl) {
		// On a null drawable the view is not touched, so its current image stays.
		if (imageDrawable != null) {
			view.coverImage.setImageDrawable(imageDrawable);
		}
	}
}
