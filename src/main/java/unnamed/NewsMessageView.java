/*
 * Renders a news chat message as a single card or as a multi-item list, chosen by the count parsed
 * from the message text, and opens the news detail screen when a card is clicked. bind parses the
 * message into a NewsBean, inflates layouts into this view, loads each picture through loadImage
 * and records every clickable container in itemViews. loadImage prefers a cached file under
 * AppDirs.newsPicDir, keyed by message id plus a segment of the image URL, and otherwise falls
 * back to the remote URL. NewsMiddleView rows reuse loadImage and handle their own clicks.
 * setOnLongClickListener reaches only the containers the last bind collected, so it has to be
 * called after bind.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.IMNewsDetailActivity;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class NewsMessageView extends LinearLayout implements
		View.OnClickListener {

	private Context context;

	/**
	 * Clickable containers from the last bind, in display order. Cleared at the start of bind and
	 * walked by setOnLongClickListener.
	 */
	private List<ViewGroup> itemViews = new ArrayList<ViewGroup>();

	/**
	 * Parsed news from the last bind; onClick reads every detail extra from it. content holds the
	 * sender address and source holds that sender's display name.
	 */
	private NewsBean newsData;

	/**
	 * List position given to bind, later stored as the R.id.tag_position tag on each clickable
	 * container.
	 */
	private int tagPosition;

	private ContactNameResolver nameHelper;

	public NewsMessageView(Context context) {
		super(context);
		this.context = context;
		nameHelper = new ContactNameResolver(context);
	}

	public void bind(SIXmppMessage message, int position, ImageLoader3 imageLoader, DisplayOptions options) {
		tagPosition = position;
		itemViews.clear();

		newsData = ChatMessageFormatter.parseNewsContent(message.getTextContent());
		newsData.setMsgId(message.getId());
		newsData.content = message.getFrom();
		newsData.source = nameHelper.getDisplayName(newsData.content);
		newsData.timestamp = message.getTime();

		// Integer.parseInt throws NumberFormatException if the extra count is not numeric. 0
		// selects the single card. A count N above 0 gives a top card, N-1 middle rows and a
		// bottom row; for example, 3 gives a top card, middle rows for extras 0 and 1, and a
		// bottom row for extra 2.
		int newsCount = Integer.parseInt(newsData.getExtraCount());

		// 新闻图片的本地缓存路径
		String wholeUrl = newsData.getImageUrlBig();
		// Stays empty when there is no big image URL, and loadImage then hides the picture.
		String imageUrlBig = "";
		String error = "";
		if (TextUtils.isEmpty(wholeUrl)) {
			imageUrlBig = error;
		} else {
			imageUrlBig = ChatMessageFormatter.lastPathSegment(wholeUrl);
		}
		// Concatenated without a separator. For example, message id "m1" and segment "x.jpg" give
		// newsPicDir + "m1x.jpg".
		String absolutePath = AppDirs.newsPicDir + message.getId() + imageUrlBig;

		if (newsCount == 0) {// 单图
			LayoutInflater.from(context).inflate(R.layout.message_news_single,
					this);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.singleLayout);
			layout.setOnClickListener(this);
			// Registered so setOnLongClickListener can tag it and attach the listener.
			itemViews.add(layout);

			TextView singleTitle = (TextView) findViewById(R.id.singleTitle);
			TextView singleWhen = (TextView) findViewById(R.id.singleWhen);
			ImageView singlePic = (ImageView) findViewById(R.id.singlePic);
			TextView singleBrief = (TextView) findViewById(R.id.singleBrief);

			singleTitle.setText(StringUtils2.nullToEmpty(newsData.title));
			singleWhen.setText(ChatMessageFormatter.formatMessageTime(context,
					message.getTime()));

			loadImage(imageUrlBig, wholeUrl, absolutePath, singlePic,
					imageLoader, options);

			// An empty brief hides its TextView rather than leaving a blank line.
			if (!TextUtils.isEmpty(newsData.getBriefBig())) {
				singleBrief.setVisibility(View.VISIBLE);
				singleBrief.setText(newsData.getBriefBig());
			} else {
				singleBrief.setVisibility(View.GONE);
			}
		} else {// 多图

			// Top, middle and bottom parts are all added to multiLayout in that order, so they
			// stack from top to bottom.
			LayoutInflater.from(context).inflate(R.layout.message_news_multi,
					this);
			LinearLayout multiLayout = (LinearLayout) findViewById(R.id.multiLayout);
			LayoutInflater.from(context).inflate(R.layout.message_news_top,
					multiLayout);
			RelativeLayout layout = (RelativeLayout) multiLayout
					.findViewById(R.id.topLayoutRe);
			layout.setOnClickListener(this);
			itemViews.add(layout);
			TextView bigTv = (TextView) layout.findViewById(R.id.bigTv);
			ImageView bigLayoutImage = (ImageView) layout.findViewById(R.id.bigLayoutImage);
			// The top card shows the big brief as its caption, not the title.
			bigTv.setText(newsData.getBriefBig());

			loadImage(imageUrlBig, wholeUrl, absolutePath, bigLayoutImage,
					imageLoader, options);

			if (newsCount > 1) {
				// Runs newsCount-1 times over extra indices 0 to newsCount-2, because the last
				// extra belongs to the bottom row. The extra list needs at least newsCount
				// entries, or get throws IndexOutOfBoundsException.
				for (int i = 0; i < newsCount - 1; i++) {
					NewsMiddleView newsMiddleView = new NewsMiddleView(context);
					newsMiddleView.bind(newsData, tagPosition, i, message.getId(),imageLoader,options);

					multiLayout.addView(newsMiddleView);
					itemViews.add(newsMiddleView);
				}
			}

			LayoutInflater.from(context).inflate(R.layout.message_news_bottom,
					multiLayout);
			RelativeLayout bottomLayout = (RelativeLayout) multiLayout
					.findViewById(R.id.bottomLayout);
			bottomLayout.setOnClickListener(this);
			itemViews.add(bottomLayout);

			TextView briefText = (TextView) bottomLayout
					.findViewById(R.id.brief);
			ImageView pic = (ImageView) bottomLayout.findViewById(R.id.pic);

			briefText.setText(newsData.getExtraList().get(newsCount - 1).title);

			// Reuses the image variables for the last extra. Unlike the top card, the URL is not
			// checked for emptiness before lastPathSegment.
			wholeUrl = newsData.getExtraList().get(newsCount - 1).imageUrl;
			imageUrlBig = ChatMessageFormatter.lastPathSegment(newsData
					.getExtraList().get(newsCount - 1).imageUrl);
			absolutePath = AppDirs.newsPicDir + message.getId() + imageUrlBig;
			loadImage(imageUrlBig, wholeUrl, absolutePath, pic, imageLoader, options);
		}

	}

	/**
	 * Tags each collected container with the list position before attaching the listener.
	 * NewsMiddleView entries in itemViews run their own override, which also tags their inner
	 * layout.
	 */
	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		for (ViewGroup view : itemViews) {
			view.setTag(R.id.tag_position, tagPosition);
			view.setOnLongClickListener(l);
		}
	}

	// 加载新闻图片
	public static void loadImage(String imageUrlBig, String wholeUrl,
			String absolutePath, ImageView pic, ImageLoader3 imageLoader,
			DisplayOptions imageCallback) {
		// An empty file segment hides the picture and skips loading.
		if(TextUtils.isEmpty(imageUrlBig)){
			pic.setVisibility(View.GONE);
			return;
		}
		pic.setVisibility(View.VISIBLE);
		// With no local path, only the remote URL can be shown. An empty URL leaves the view
		// visible but unloaded.
		if (StringUtils2.isNullOrEmpty(absolutePath)) {
			if (!StringUtils2.isNullOrEmpty(wholeUrl)) {
				imageLoader.displayImage(wholeUrl, pic,imageCallback);
			}
		} else {
			File f = new File(absolutePath);
			if (f.exists()) {
				if (!StringUtils2.isNullOrEmpty(absolutePath)) {
					if (absolutePath.indexOf("file:///") >= 0) {
					} else {
						absolutePath = "file:///" + absolutePath;
					}
				} else
					absolutePath = "";
				imageLoader.displayImage(absolutePath, pic,imageCallback);
			} else {
				if (!StringUtils2.isNullOrEmpty(wholeUrl)) {
					imageLoader.displayImage(wholeUrl, pic,imageCallback);

				}
			}
		}
	}

	/**
	 * Same decision steps as loadImage, but images are displayed through an ImageCache.
	 */
	public static void loadImageSecondary(String imageUrlBig, String wholeUrl,
										  String absolutePath, ImageView pic, ImageCache imageLoader,
										  DisplayOptions imageCallback) {
		if (TextUtils.isEmpty(imageUrlBig)) {
			pic.setVisibility(View.GONE);
			return;
		}
		pic.setVisibility(View.VISIBLE);
		if (StringUtils2.isNullOrEmpty(absolutePath)) {
			if (!StringUtils2.isNullOrEmpty(wholeUrl)) {
				imageLoader.displayImage(wholeUrl, pic, imageCallback);
			}
		} else {
			File f = new File(absolutePath);
			if (f.exists()) {
				if (!StringUtils2.isNullOrEmpty(absolutePath)) {
					if (absolutePath.indexOf("file:///") >= 0) {
					} else {
						absolutePath = "file:///" + absolutePath;
					}
				} else
					absolutePath = "";
				imageLoader.displayImage(absolutePath, pic,imageCallback);
			} else {
				if (!StringUtils2.isNullOrEmpty(wholeUrl)) {
					imageLoader.displayImage(wholeUrl, pic,imageCallback);

				}
			}
		}
	}

	/**
	 * Builds the detail Intent from newsData. The single and top cards carry the main news; the
	 * bottom row carries the last extra entry. The brief extra is that item's text, then a
	 * newline, then the message date.
	 */
	@Override
	public void onClick(View v) {
		// Built from the message timestamp to supply the date that follows the brief.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(newsData.timestamp);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.singleLayout:
			intent = new Intent(context, IMNewsDetailActivity.class);
			intent.putExtra("key_news_url", newsData.getWholeUrlBig());
			intent.putExtra("key_news_title", newsData.title);
			intent.putExtra("msgIdStr", newsData.getMsgId());
			intent.putExtra("brief",
					newsData.getBriefBig() + "\n" + StringUtils2.formatDateCustom(c.getTime(), "-"));
			intent.putExtra("pub_account", newsData.content);
			intent.putExtra("author", newsData.source);
			intent.putExtra("image_url", newsData.getImageUrlBig());
			intent.putExtra("isSend", false);
			context.startActivity(intent);
			break;
		case R.id.topLayoutRe:
			intent = new Intent(context, IMNewsDetailActivity.class);
			intent.putExtra("key_news_url", newsData.getWholeUrlBig());
			intent.putExtra("key_news_title", newsData.title);
			intent.putExtra("msgIdStr", newsData.getMsgId());
			intent.putExtra("brief",
					newsData.getBriefBig() + "\n" + StringUtils2.formatDateCustom(c.getTime(), "-"));
			intent.putExtra("pub_account", newsData.content);
			intent.putExtra("author", newsData.source);
			intent.putExtra("image_url", newsData.getImageUrlBig());
			intent.putExtra("isSend", false);
			context.startActivity(intent);
			break;
		// Picks the last extra entry by list size. This matches bind's index newsCount-1 when the
		// list size equals the parsed count.
		case R.id.bottomLayout:
			intent = new Intent(context, IMNewsDetailActivity.class);
			intent.putExtra("key_news_url",
					newsData.getExtraList().get(newsData.getExtraList().size()-1).url);
			intent.putExtra("key_news_title",
					newsData.getExtraList().get(newsData.getExtraList().size()-1).title);
			intent.putExtra("msgIdStr", newsData.getMsgId());
			intent.putExtra("brief",
					newsData.getExtraList().get(newsData.getExtraList().size()-1).title + "\n"
							+ StringUtils2.formatDateCustom(c.getTime(), "-"));
			intent.putExtra("pub_account", newsData.content);
			intent.putExtra("author", newsData.source);
			intent.putExtra("image_url",
					newsData.getExtraList().get(newsData.getExtraList().size()-1).imageUrl);
			intent.putExtra("isSend", false);
			context.startActivity(intent);
			break;
		}
	}

}
