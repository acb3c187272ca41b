/*
 * Reads a video path from the clicked view's tag and passes it to the image view's play-video
 * listener, if one is set.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.friendcircle.image.Fc_LocalImageView;

public final class VideoPlayClickListener implements View.OnClickListener{
	
	private Fc_LocalImageView view;
	
	public VideoPlayClickListener(Fc_LocalImageView handler) {
		this.view = handler;
	}

	@Override
	public final void onClick(View v) {
		// The tag must be non-null, since toString is called on it before the listener check.
		String path = v.getTag().toString();
		if (Fc_LocalImageView.getPlayVideoListener(view) != null) {
			Fc_LocalImageView.getPlayVideoListener(view).onPlay(path);
		}
	}

}
