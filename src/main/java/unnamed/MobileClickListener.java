/*
 * Sends an SMS with an empty body to the number in the adapter's mobiles list at the position
 * tagged on the clicked button.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralreno.yiwen_expert.R;

final class MobileClickListener implements OnClickListener {
	private MobileAdapter adapter;

	MobileClickListener(MobileAdapter adapter2) {
		adapter = adapter2;
	}

	@Override
	public final void onClick(View v) {
		int position = (Integer) v.getTag(R.id.tag_position);
		String mobile = adapter.mobiles.get(position);
		StringUtils2.sendSms(adapter.context, mobile, "");
	}
}
