/*
 * Shows one middle row of a multi-item news message: the title and picture of one extra entry,
 * opening the detail screen for that entry on click. NewsMessageView creates one row per middle
 * entry, calls bind and adds the row to its list. Clicks and long-click setup depend on state that
 * bind stores, so bind has to run first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.app.im.ui.IMNewsDetailActivity;
import com.ralreno.yiwen_expert.R;

import java.util.Calendar;

public final class NewsMiddleView extends RelativeLayout implements
		android.view.View.OnClickListener {

	private Context context;
	/**
	 * Must be below the extra list size; it indexes every lookup in bind and onClick.
	 */
	private int index;// 实体类中位置

	private RelativeLayout middleLayout;

	private NewsBean message;

	private int tagPosition;

	public NewsMiddleView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Inflates the row into this view and shows the title of extra entry index. The picture uses
	 * the same cache path scheme as NewsMessageView: newsPicDir + msgid + URL segment.
	 */
	public final void bind(final NewsBean message, final int tagPosition, final int index,
			final String msgid, ImageLoader3 imageLoader,
			DisplayOptions imageCallback) {
		this.message = message;
		this.tagPosition = tagPosition;
		this.index = index;
		LayoutInflater.from(context).inflate(R.layout.message_news_middle, this);

		middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);
		middleLayout.setOnClickListener(this);

		TextView briefText = (TextView) middleLayout.findViewById(R.id.brief);
		ImageView pic = (ImageView) middleLayout.findViewById(R.id.pic);

		// 设置显示内容
		briefText.setText(message.getExtraList().get(index).title);

		String wholeUrl = message.getExtraList().get(index).imageUrl;
		String imageUrlBig = ChatMessageFormatter
				.lastPathSegment(message.getExtraList().get(index).imageUrl);
		String absolutePath = AppDirs.newsPicDir + msgid + imageUrlBig;
		NewsMessageView.loadImage(imageUrlBig, wholeUrl, absolutePath, pic,
				imageLoader, imageCallback);
	}

	/**
	 * Sends the same extras as NewsMessageView's bottom row, but for entry index. The brief is the
	 * entry title, a newline and the message date.
	 */
	@Override
	public void onClick(View v) {
		final Context c = context;
		final Intent intent = new Intent(c, IMNewsDetailActivity.class);
		intent.putExtra("key_news_url", message.getExtraList().get(index).url);
		intent.putExtra("key_news_title", message.getExtraList().get(index).title);
		intent.putExtra("msgIdStr", message.getMsgId());
		Calendar c_cal = Calendar.getInstance();
		c_cal.setTimeInMillis(message.timestamp);
		intent.putExtra("brief",
				message.getExtraList().get(index).title + "\n"
						+ StringUtils2.formatDateCustom(c_cal.getTime(), "-"));
		intent.putExtra("pub_account", message.content);
		intent.putExtra("author", message.source);
		intent.putExtra("image_url", message.getExtraList().get(index).imageUrl);
		intent.putExtra("isSend", false);
		c.startActivity(intent);
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		// Before bind, middleLayout is null, so the listener is dropped.
		if (middleLayout != null) {
			middleLayout.setTag(R.id.tag_position, tagPosition);
			middleLayout.setOnLongClickListener(l);
		}
	}

}
