/*
 * Opens the system message detail screen for a tapped row, passing the message id and raw text,
 * and waits for a result under request code 1001.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.IMSysMessageDetailActivity;
import com.ralreno.yiwen_expert.R;

/**
 * 明细监听
 */
final class DetailClickListener implements View.OnClickListener {

	private SysMessageAdapter adapter;
	
	DetailClickListener(final SysMessageAdapter adapter){
		
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {

		final int position = (Integer) v.getTag(R.id.tag_position);
		
		SIXmppMessage message = adapter.messages.get(position);

		// The adapter's context is cast to Activity below, so the adapter must be built with an
		// Activity.
		Intent intent = new Intent(adapter.context, IMSysMessageDetailActivity.class);
		intent.putExtra("msgId", message.getId());
		intent.putExtra("msg", message.getTextContent());
		((Activity) adapter.context).startActivityForResult(intent, 1001);
	
	}
}
