/*
 * Shows a chat face full screen. onCreate looks the face up by the intent's mResID name, then
 * either hands the app's own drawable to GifImageLoadedListener at once or posts a GifLoadTask on
 * uiHandler. The static accessors give that outside code the name, the two views and the handler,
 * and onImageLoaded and onGifLoaded switch which view is visible. A message with what 2 on
 * uiHandler ends the screen with an error toast, and a click closes it.
 */
package com.ralreno.oncon.app.im.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.GifFaceData;
import com.ralreno.oncon.data.db.FaceHelper;
import com.ralreno.yiwen_expert.R;

import java.io.InputStream;

import unnamed.FaceResourceUtils;
import unnamed.GifImageLoadedListener;
import unnamed.GifLoadTask;

/**
 * Shows an animated face sent in a chat ("mResID" its name): a face the app holds from its
 * drawable; for any other the face's data is fetched, then the GIF is played from the local copy
 * or the server.
 */
public class GifSHowActivity extends BaseActivity {

	public final Handler uiHandler = new GifHandler(this);
	private ImageView imageView;
	private GifView gifView;

	public static String getFaceGroup(GifSHowActivity a) {
		String group = a.getIntent().getStringExtra("mResID");
		// A missing extra becomes empty, so the lookup in onCreate always gets a string.
		return group == null ? "" : group;
	}

	public static ImageView getImageView(GifSHowActivity a) {
		return a.imageView;
	}

	public static GifView getGifView(GifSHowActivity a) {
		return a.gifView;
	}

	public static Handler getMessageHandler(GifSHowActivity a) {
		return a.uiHandler;
	}

	public static void onImageLoaded(GifSHowActivity a) {
		a.imageView.setVisibility(View.VISIBLE);
	}

	public static void onGifLoaded(GifSHowActivity a) {
		a.imageView.setVisibility(View.GONE);
		a.gifView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gif_show);
		imageView = (ImageView) findViewById(R.id.gif_image);
		gifView = (GifView) findViewById(R.id.gif_view);
		// The face is looked up in the face table of the account now logged in. A face not found
		// there takes the loading path below.
		GifFaceData face = FaceHelper.getInstance(AccountData.getInstance().getUsername()).findImageByImageName(getFaceGroup(this));
		if (face != null && "0".equals(face.getIsdefault())) {
			// a face the app holds (isdefault "0") shows from its drawable
			try {
				// A failed resource lookup is only printed, leaving the screen without a picture.
				new GifImageLoadedListener(this).imageLoaded(getResources().getDrawable(FaceResourceUtils.getResId(face.getImage_name()), null), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// any other face is looked up in the user's face list, which the user's number names
			uiHandler.post(new GifLoadTask(this, AccountData.getInstance().getBindphonenumber()));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Any click routed here closes the screen after the base class has handled it.
		finish();
	}

	static final class GifHandler extends Handler {
		/**
		 * Keeps a strong reference to the activity; messages other than 2 are ignored.
		 */
		private final GifSHowActivity activity;

		GifHandler(GifSHowActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// 2: no face data came back.
			if (msg.what == 2) {
				activity.showToast(R.string.im_imageshow_error);
				activity.finish();
			}
		}
	}

	/**
	 * Plays a GIF from a stream, looping.
	 */
	public static class GifView extends View {
		private Movie movie;
		private long start;

		public GifView(Context context, android.util.AttributeSet attrs) {
			super(context, attrs);
			// Movie drawing needs a software layer, so hardware acceleration is turned off for
			// this view.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		public void setGifStream(InputStream stream) {
			// A stream that fails to decode leaves movie null, and onDraw then draws nothing.
			// start is reset so playback begins at the first frame.
			movie = Movie.decodeStream(stream);
			start = SystemClock.uptimeMillis();
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (movie == null) {
				return;
			}
			// A duration of 0 is taken as one second so the modulo below never divides by zero.
			int duration = movie.duration() > 0 ? movie.duration() : 1000;
			// Example: 2500 ms after start, a 1000 ms movie shows its frame at 500 ms.
			movie.setTime((int) ((SystemClock.uptimeMillis() - start) % duration));
			// Fits the movie inside the view while keeping its aspect: a 100 by 100 movie in a 300
			// by 600 view scales by 3. Math.max guards against a zero size.
			float scale = Math.min((float) getWidth() / Math.max(1, movie.width()), (float) getHeight() / Math.max(1, movie.height()));
			canvas.scale(scale, scale);
			movie.draw(canvas, 0, 0);
			// Redraws every 50 ms while a movie is set, about 20 frames a second.
			postInvalidateDelayed(50);
		}
	}
}
