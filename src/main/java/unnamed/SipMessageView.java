/*
 * Shows a call record as two avatars with an icon and text between them. For received messages,
 * the message's from address goes on the left avatar and the self bitmap on the right. Otherwise
 * the sides swap. A null bitmap shows the default drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.widget.HeadImageView;
import com.ralreno.yiwen_expert.R;

public final class SipMessageView extends LinearLayout {

	private TextView msgText;

	private HeadImageView fromAvatar;

	private ImageView typeIcon;

	private HeadImageView toAvatar;

	public SipMessageView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.message_sip, this);
		msgText = (TextView) findViewById(R.id.message_sip_msg);
		fromAvatar = (HeadImageView) findViewById(R.id.message_sip_from);
		typeIcon = (ImageView) findViewById(R.id.message_sip_type);
		toAvatar = (HeadImageView) findViewById(R.id.message_sip_to);
	}

	public final void bind(SIXmppMessage message, Bitmap selfAvatar) {
		if (message.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
			fromAvatar.setMobile(message.getFrom());
			if (selfAvatar == null) {
				toAvatar.setImageResource(R.drawable.qmen);
			} else {
				toAvatar.setImageBitmap(selfAvatar);
			}
		} else {
			if (selfAvatar == null) {
				fromAvatar.setImageResource(R.drawable.qmen);
			} else {
				fromAvatar.setImageBitmap(selfAvatar);
			}
			toAvatar.setMobile(message.getFrom());
		}

		// equals is called on the constant, so null text content takes the normal call branch.
		if (SipConstants.missedSipMsgInfo.equals(message.getTextContent())) {
			typeIcon.setImageResource(R.drawable.ic_im_missed_sip);
			msgText.setText(R.string.missed_sip_msg_info);
		} else {
			typeIcon.setImageResource(R.drawable.ic_im_sip);
			msgText.setText(R.string.sip_msg_info);
		}
	}

}
