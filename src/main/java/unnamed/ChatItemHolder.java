/*
 * A plain field holder with no behavior; code in the same package sets and reads its fields.
 */
package unnamed;

import android.widget.TextView;

import com.ralreno.oncon.widget.MsgRoundAngleImageView;

/**
 * The views of one row of the group search list.
 */
final class ChatItemHolder {
	MsgRoundAngleImageView avatarView;
	TextView timeView;
	TextView nameView;
	TextView messageView;
}
