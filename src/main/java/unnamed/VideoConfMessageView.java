/*
 * Shows a video conference card with title, content and image for a chat message. bind takes the
 * room id from the text after a fixed marker and looks up VideoConfData locally by message id.
 * When nothing is found, it starts a VideoConfFetchThread on the manager's pool with a callback
 * holding this view. setConfData and the handler from getHandler let outside code store data and
 * then trigger refresh with a message whose what is 0.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.VideoConfData;
import com.ralreno.yiwen_expert.R;

public final class VideoConfMessageView extends LinearLayout {

	private ImageView imageView;

	private TextView titleView;

	private TextView contentView;

	private TextView enterView;

	private LinearLayout rootLayout;

	private String msgId;

	private int tagPosition;

	private String roomId;

	private VideoConfData confData;

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs the view.
	 */
	private VideoConfHandler handler = new VideoConfHandler();

	private VideoConfManager confManager;

	private ImageLoader3 imageLoader;
	private DisplayOptions imageCallback;

	static {
		MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp3);
		MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp8);
		MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp10);
	}

	public static void setConfData(VideoConfMessageView self, VideoConfData confData) {
		self.confData = confData;
	}

	public VideoConfMessageView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.message_videoconf, this);
		imageView = (ImageView) findViewById(R.id.image);
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		enterView = (TextView) findViewById(R.id.enter);
		rootLayout = (LinearLayout) findViewById(R.id.rootLL);
		confManager = new VideoConfManager(context);
	}

	public final void bind(SIXmppMessage message, int position, ImageLoader3 imageLoader, DisplayOptions imageCallback) {
		this.imageLoader = imageLoader;
		this.imageCallback = imageCallback;
		tagPosition = position;
		try {
			msgId = message.getId();
			String content = message.getTextContent();
			// If the marker is missing, indexOf returns -1, and the start becomes the marker
			// length minus one instead of an error. Content ending in the marker followed by 42
			// gives roomId "42".
			roomId = content.substring(content.indexOf("1b5764c3687efbdf?roomid=") + "1b5764c3687efbdf?roomid=".length());
			VideoConfManager.VideoConfCallback callback = new VideoConfManager.VideoConfCallback(this);
			VideoConfData data = confManager.videoConfHelper.find(msgId);
			// 本地没有记录时异步查询
			if (data == null) {
				confManager.threadPool.execute(confManager.new VideoConfFetchThread(msgId, roomId, callback));
			}
			// A null result makes refresh change nothing, so the texts keep whatever was set
			// before. Any exception above, such as from null text content, silently ends bind
			// before the enter listener is set.
			confData = data;
			refresh();
			enterView.setOnClickListener(new VideoConfClickListener(this));
		} catch (Exception e) {
		}
	}

	/**
	 * Runs on bind and on handler message 0. The image is loaded only when confData has one;
	 * otherwise the image view is left as it was.
	 */
	private void refresh() {
		if (confData == null) {
			return;
		}
		titleView.setText(confData.title);
		contentView.setText(confData.content);
		if (!TextUtils.isEmpty(confData.image)) {
			String wholeUrl = confData.image;
			String imageUrlBig = ChatMessageFormatter
					.lastPathSegment(confData.image);
			String absolutePath = AppDirs.newsPicDir
					+ msgId + imageUrlBig;
			NewsMessageView.loadImageSecondary(imageUrlBig, wholeUrl, absolutePath, imageView,
					imageLoader, imageCallback);
		}
	}

	public static VideoConfHandler getHandler(VideoConfMessageView self) {
		return self.handler;
	}

	@SuppressLint("HandlerLeak")
	public final class VideoConfHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				refresh();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		// Tags the root with the list position so the long-click listener can find its row.
		rootLayout.setTag(R.id.tag_position, tagPosition);
		rootLayout.setOnLongClickListener(l);
	}

}
