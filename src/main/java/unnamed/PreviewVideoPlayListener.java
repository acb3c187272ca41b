/*
 * Play-video callback that hands the path to the activity's videoPlayer. Any exception is printed
 * and swallowed.
 */
package unnamed;

import com.renvoria.album.view.AlbumViewPager;

final class PreviewVideoPlayListener implements AlbumViewPager.OnPlayVideoListener {

	private PreviewRefreshRunnable outer;
	
	PreviewVideoPlayListener(PreviewRefreshRunnable pre) {
		outer = pre;
	}

	@Override
	public final void onPlay(String path) {
		try {
			outer.activity.videoPlayer.playVideo(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
