/*
 * Opens DrawActivity to draw on the image shown by an Fc_LocalImageView. The image path and the
 * position given at construction are passed as extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ralreno.drawimage.DrawActivity;
import com.ralreno.oncon.activity.friendcircle.image.Fc_LocalImageView;

public final class DrawImageClickListener implements View.OnClickListener {

	private Fc_LocalImageView view;
	private final int position;
	
	public DrawImageClickListener(Fc_LocalImageView handler, int i) {
		this.view = handler;
		position = i;
	}

	@Override
	public final void onClick(View v) {
		Log.d("com.ralreno.yiwen_expert", "(Activity) getContext()==" + (Activity) view.getContext());
		Intent intent = new Intent();
		intent.setClass(view.getContext(), DrawActivity.class);
		intent.putExtra("BackgroundBitmapPath",view.currentImage.imagePath);
		// The view's context is cast to Activity for startActivityForResult with request code
		// 1000001. The view must therefore live in an Activity context.
		intent.putExtra("imagePostion", position);
		((Activity)view.getContext()).startActivityForResult(intent,1000001);	
	}

}
