/*
 * Renders a news (image-and-text) card from a message. bindMessage parses the message text into
 * key/value fields and shows the title, the brief and the author; the author row is hidden when
 * that field is empty. The message id, detail URL and image URL are kept in package fields that
 * NewsClickListener reads when the card is tapped. The direction picks the outgoing or incoming
 * background and the author alignment. The cover image is loaded through
 * NewsMessageView.loadImageSecondary.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.yiwen_expert.R;

import java.util.HashMap;

public final class NewsMessageView2 extends LinearLayout {
	/**
	 * These package-private fields are overwritten on each bind and read by NewsClickListener.
	 */
	String author;
	String brief;
	String detailUrl;
	String imageUrl;
	String messageId;
	String title;
	private LinearLayout authorLayout;
	private TextView authorView;
	private TextView briefView;
	private ImageView coverView;
	private LinearLayout contentLayout;
	private int position;
	private LinearLayout rootLayout;
	private TextView titleView;

	public NewsMessageView2(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.message_imagetext,
				this);
		this.coverView = (ImageView) findViewById(R.id.image);
		this.titleView = (TextView) findViewById(R.id.title);
		this.briefView = (TextView) findViewById(R.id.brief);
		this.authorView = (TextView) findViewById(R.id.author);
		this.contentLayout = (LinearLayout) findViewById(R.id.content);
		this.authorLayout = (LinearLayout) findViewById(R.id.authorLL);
		this.rootLayout = (LinearLayout) findViewById(R.id.rootLL);
		// The card is three fifths of the screen width; a 1080 px screen gives 648 px.
		this.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
				3 * BaseActivity.screenWidth / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public final void bindMessage(SIXmppMessage msg, int pos,
			ImageCache cache, DisplayOptions options) {

		// The position is kept so that setOnLongClickListener can tag the content layout with it.
		this.position = pos;
		// This parse sits outside the try, so an exception thrown here reaches the caller.
		HashMap<String, String> data = ChatMessageViews.parseFields(msg
				.getTextContent());
		try {
			this.messageId = msg.getId();

			// A missing key becomes an empty string, so the stored fields and the labels are never
			// set from an absent entry.
			this.title = (data.containsKey("title") ? data.get("title") : "");
			this.titleView.setText(this.title);

			this.brief = (data.containsKey("brief") ? data.get("brief") : "");
			this.briefView.setText(this.brief);

			if (data.containsKey("pub_account")) {
				data.get("pub_account");
			}
			this.author = (data.containsKey("author") ? data.get("author")
					: "");
			if (TextUtils.isEmpty(this.author)) {
				this.authorLayout.setVisibility(GONE);
			} else {
				this.authorLayout.setVisibility(VISIBLE);
				this.authorView.setText(this.author);
			}

			this.detailUrl = (data.containsKey("detail_url") ? data
					.get("detail_url") : "");
			this.imageUrl = (data.containsKey("image_url") ? data
					.get("image_url") : "");

			if (msg.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE) {
				this.contentLayout
						.setBackgroundResource(R.drawable.bg_msg_outgoing);
				this.authorLayout.setGravity(Gravity.RIGHT);
			} else {
				this.contentLayout
						.setBackgroundResource(R.drawable.bg_msg_incoming);
				this.authorLayout.setGravity(Gravity.LEFT);
			}

			// The local cover path is newsPicDir + messageId + the URL's last path segment. For
			// example, id "42" and ".../a.jpg" give newsPicDir + "42a.jpg". An empty image URL
			// leaves only newsPicDir + messageId.
			String fileName = TextUtils.isEmpty(imageUrl) ? "" : ChatMessageFormatter.lastPathSegment(this.imageUrl);
			String localFileUrl = AppDirs.newsPicDir + messageId
					+ fileName;
			NewsMessageView.loadImageSecondary(fileName, this.imageUrl, localFileUrl,
					coverView, cache, options);
			// A new listener is attached on each bind, replacing the previous one on the content
			// layout.
			this.contentLayout.setOnClickListener(new NewsClickListener(
					this, msg));
		} catch (Exception e) {

		}
	}

	@Override
	public final void setOnLongClickListener(View.OnLongClickListener listener) {
		// The tag holds the position from the latest bind; before any bind it is 0, the int
		// default.
		this.contentLayout.setTag(R.id.tag_position, Integer.valueOf(this.position));
		this.contentLayout.setOnLongClickListener(listener);
	}
}
