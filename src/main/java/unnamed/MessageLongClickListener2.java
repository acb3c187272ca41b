/*
 * Builds the long-press menu for a chat message row. The row's index tag selects the message, its
 * content type and text choose one of several string arrays, and a matching click listener is
 * attached that acts on the same index. Those listeners reach back into this object for the
 * message list, context and threadId, and into the static collHelper for collecting.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppMessage.ContentType;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.db.MyCollHelper;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class MessageLongClickListener2 implements View.OnLongClickListener {
	
	ArrayList<SIXmppMessage> messages;
	Context context;
	/**
	 * Static and replaced each time an instance is built, so every listener uses the helper of the
	 * latest instance, built for the current username.
	 */
	static MyCollHelper collHelper;	
	String threadId;
	private String[] menuItems;
	private String[] mediaItems;
	private String[] mediaCollItems;
	private String[] textItems;
	private String[] imageItems;
	/**
	 * One builder serves every long press; setItems replaces the previous items and listener
	 * before each show.
	 */
	private AlertDialog.Builder builder;


	public MessageLongClickListener2(Context context,
			ArrayList<SIXmppMessage> messages, String threadId) {
		this.context = context;
		this.messages = messages;
		this.threadId = threadId;
		
		menuItems = this.context.getResources().getStringArray(
				R.array.msg_item_menu);
		mediaItems = this.context.getResources().getStringArray(
				R.array.msg_media_item_menu);
		mediaCollItems = this.context.getResources().getStringArray(
				R.array.msg_media_item_menu_with_coll);

		// Short menus reuse array entries: textItems holds the first two media items, and
		// imageItems holds the first three from the collection variant.
		textItems = new String[]{mediaItems[0],mediaItems[1]};
		imageItems = new String[]{mediaCollItems[0],mediaCollItems[1],mediaCollItems[2]};

		this.context.getResources().getStringArray(R.array.share_type);
		
		builder = new AlertDialog.Builder(this.context);
		new AlertDialog.Builder(this.context);
		collHelper = new MyCollHelper(AccountData.getInstance()
				.getUsername());
	}

	@Override
	public boolean onLongClick(View v) {

		int index = (Integer) v.getTag(R.id.tag_position);
		
		SIXmppMessage mess = messages.get(index);
        if (mess.getContentType() == ContentType.TYPE_TEXT) {
        	
        	// Texts equal to either sip notice string get only the two-item menu.
        	if (ChatMessageViews.sipMsgInfo.equals(mess.getTextContent())
					|| ChatMessageViews.missedSipMsgInfo.equals(mess
							.getTextContent())) {
				builder.setItems(
						textItems,
						new TextMenuClickListener(this,index));
        	} else {
			if (VideoConfManager.isVideoConfUrl(mess
					.getTextContent())) {
				 // Video-conference links get the first three text menu items: delete, clear,
				 // copy.
				 builder.setItems(new String[] {menuItems[0],menuItems[1],menuItems[2]}, new TextLinkMenuClickListener(this,index));
			}else{
				 builder.setItems(menuItems, new PlainTextMenuClickListener(this,index));
			}
	        	
        }
		} else if (mess.getContentType() == ContentType.TYPE_IMAGE) {
			builder.setItems(imageItems, new ImageMenuClickListener(this,index));

		} else if (mess.getContentType() == ContentType.TYPE_TALK_PIC) {
				builder.setItems(
						textItems,
						new TalkPicMenuClickListener(this,index));
		} else if (mess.getContentType() == ContentType.TYPE_DYN_EXP) {
				builder.setItems(
						textItems,
						new DialogOptionClickListener(this,index));
		} else if (mess.getContentType() == ContentType.TYPE_AUDIO
				|| mess.getContentType() == ContentType.TYPE_LOC) {
				builder.setItems(
						imageItems,
						new DialogOptionMapClickListener(this,index));
		}else if(mess.getContentType() == ContentType.TYPE_HTML_TEXT_2 
				|| mess.getContentType() == ContentType.TYPE_HTML_TEXT_GENERAL){
			// HTML messages consume the long press without showing a menu.
			return true;
			
		}else if(mess.getContentType() == ContentType.TYPE_YINWEN_MSG){
			// Subtype "1" gets the full text menu; every other subtype gets the three-item image
			// menu.
			if("1".equals(mess.getYiwenMap().get("subtype"))){
				builder.setItems(menuItems, new DialogPassThroughClickListener(this,index));
			}else{
				builder.setItems(imageItems, new DialogOptionMapClickListener2(this,index));
			}
		}else {
				builder.setItems(
						textItems,
						new DefaultMenuClickListener(this,index));
		}

		builder.show();
		// Returning true marks the long press as handled, so no click follows it.
		return true;
	}

	/**
	 * A choice in a message's long-press menu, carried out on the message at position as the
	 * default menu does.
	 */
	static void handleDialogOption(MessageLongClickListener2 host, int which, int position, int unused) {
		// The dialog argument is null here, and the default listener never reads it. which maps 0
		// delete, 1 clear, 2 copy, 3 collect.
		new DefaultMenuClickListener(host, position).onClick(null, which);
	}
}
