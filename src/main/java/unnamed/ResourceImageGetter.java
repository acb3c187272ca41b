/*
 * Turns an Html image source, given as a decimal resource id, into a drawable sized 60 by 60; a
 * non-numeric source throws NumberFormatException.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.ralreno.oncon.application.MyApplication;

final class ResourceImageGetter implements Html.ImageGetter {

	public final Drawable getDrawable(String source) {
		int id = Integer.parseInt(source);
		Drawable d = MyApplication.getInstance().getResources().getDrawable(id);

		d.setBounds(0, 0, 60, 60);
		return d;
	}

}
