/*
 * Turns a tap on a chat message row into the matching action, based on the message's content type.
 * onClick reads the row position from the tapped view's tag, looks the message up in the shared
 * list and then opens a viewer activity, plays or downloads audio, plays video, or opens a web
 * page. The two HTML cases take the first link out of Base64-encoded HTML and add signed,
 * DES-encrypted account data to it only when the link's host matches the app's server. Audio
 * playback relies on the caller's map of player views, keyed by audio file path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.View;

import com.ralreno.oncon.activity.LocationQueryActivity;
import com.ralreno.oncon.activity.WebViewActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppMessage.DownloadType;
import com.ralreno.oncon.app.im.ui.FileShowActivity;
import com.ralreno.oncon.app.im.ui.GifSHowActivity;
import com.ralreno.oncon.app.im.ui.ImageBatchShowActivity;
import com.ralreno.oncon.app.im.ui.TalkPicImageShowActivity;
import com.ralreno.oncon.app.im.ui.audio.MiniIlbcPlayerView;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MessageClickListener implements View.OnClickListener {
	
	private Context context;
	/**
	 * The list the adapter shows, indexed by the position stored in each clicked view's tag, so
	 * both must stay in step.
	 */
	private ArrayList<SIXmppMessage> messages;
	private boolean isHistoryMode;
	private String onconId;
	/**
	 * Player views keyed by the message's audio path; a message with no entry here is ignored on
	 * click.
	 */
	private Map<String,MiniIlbcPlayerView> audioPlayers;
	
	public MessageClickListener(Context context,
			ArrayList<SIXmppMessage> messages, Map<String,MiniIlbcPlayerView> audioPlayers,String filePath,String onconId) {
		// Fixed to true, so image clicks open the batch viewer by onconId and message id rather
		// than passing the message itself.
		this.isHistoryMode = true;
		this.context = context;
		this.messages = messages;
		this.audioPlayers = audioPlayers;
		this.onconId = onconId;
	}
	
	/** Whether a link points at the app's own server, the one host that gets the user's sign. */
	private static boolean isOwnServer(String url) {
		return url != null && Uri.parse(ContactApi.serverUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost());
	}

	private void playVideo(String filePath){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Any extension other than the four below leaves type empty, so the MIME type becomes just
		// "video/"; the check ignores case, so "clip.MP4" gives "video/mp4".
		String type="";
		if (filePath.toLowerCase().endsWith(".mp4")) {
			type = "mp4";
		} else if(filePath.toLowerCase().endsWith(".3gp")){
			type = "3gp";
		} else if(filePath.toLowerCase().endsWith(".mov")){
			type = "mov";
		} else if(filePath.toLowerCase().endsWith(".wmv")){
			type = "wmv";
		}
		if (filePath.indexOf("http://")!=-1) {
			Uri uri = Uri.parse(filePath);
			intent.setDataAndType(uri, "video/"+type);
			context.startActivity(intent);
		}else if(new File(filePath).exists()){
			Uri uri = Uri.parse(filePath.indexOf("file:///")<0?"file:///"+filePath:filePath);
			intent.setDataAndType(uri, "video/"+type);
			context.startActivity(intent);
		}
	}
	
	@Override
	public void onClick(View v) {
			// The view must carry an Integer under tag_position that is a valid index into
			// messages; a missing or non-Integer tag throws here.
			int index = (Integer) v
				.getTag(R.id.tag_position);
		SIXmppMessage msg = messages.get(index);
		switch (msg.getContentType()) {
		case TYPE_IMAGE: {
			if (isHistoryMode) {
				// 查看历史图片的浏览模式
				Intent intent = new Intent(
						context,
						ImageBatchShowActivity.class);
				intent.putExtra("onconId", onconId);
				intent.putExtra("msgId", msg.getId());
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(
						context,
						ImageBatchShowActivity.class);
				intent.putExtra("isNewMeg", true);
				intent.putExtra("msg", msg);
				context.startActivity(intent);
				
			}
		}
			break;
		case TYPE_DYN_EXP:
		{
			
				String textContent = msg
						.getTextContent();
				String name = ChatMessageViews
						.parseName(textContent);
				// Drops everything from the first dot, so a name like "smile.gif" becomes the
				// resource id "smile".
				if (name.indexOf(".") != -1) {
					name = name.substring(
							0, name.indexOf("."));
				}
				// Any exception from launching the GIF viewer is caught and printed, so the tap
				// just does nothing.
				try {
					Intent intent = new Intent(
							context,
							GifSHowActivity.class);
					intent.putExtra("mResID", name);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		
		case TYPE_VIDEO:
			playVideo(msg.getVideoPath());
			break;
		case TYPE_HTML_TEXT_GENERAL:
		{
			String param = msg
					.getTextContent();

			param = param
					.replaceAll(
							"m1_extend_msg@@@sitech-oncon@@@v1.0\\|\\|\\|type=26\\|\\|\\|",
							"");
			// After the prefix is stripped, fields are separated by "|||": field 0 holds "mhtml="
			// plus Base64 HTML and field 2 holds "key=" plus the signing key; e.g.
			// "mhtml=<b64>|||x|||key=k1" gives key "k1".
			String[] params = param
					.split("\\|\\|\\|");
			String view = param;
			String key = "";
			// split always returns at least one element, so the first field is always decoded.
			if (params.length > 0) {
				view = params[0];
				view = view
						.replaceAll(
								"mhtml=",
								"");
				String[] views = view
						.split("\\|\\|\\|");
				byte[] bytes = Base64
						.decode(views[0]
								.getBytes(),
								Base64.DEFAULT);
				view = new String(bytes);
			}
			// With fewer than three fields the key stays empty and the session data is signed with
			// an empty key.
			if (params.length > 2) {
				key = params[2];
				key = key.replaceAll(
						"key=", "");
			}
			String url = null;
			int htmlTextLength = view
					.length();
			Spanned spanned = android.text.Html
					.fromHtml(view);
			URLSpan[] spans = spanned
					.getSpans(
							0,
							htmlTextLength,
							URLSpan.class);
			// Only the first link in the decoded HTML is used; a message with no link does
			// nothing.
			if (spans != null
					&& spans.length > 0) {
				url = spans[0]
						.getURL();
			}
			if (url == null) {
				break;
			}
			String baseInfoString = AccountData
					.getInstance()
					.getBindphonenumber();

			// The signed payload is the bound phone number and the session id joined by a comma,
			// with a null session id turned into an empty string.
			baseInfoString = baseInfoString
					+ ","
					+ StringUtils2
							.nullToEmpty(AccountData
									.getInstance().getSessionId());
			String parifix = StringUtils2
					.signParams(
							baseInfoString,
							key);
			parifix = DesCipher
					.encrypt(parifix);
			// The session is signed only into a link to the app's own server.
			if (isOwnServer(url)) {
				// Other hosts get the link unchanged, with any "${sessinfo}" placeholder left in
				// place.
				url = url.replace(
						"${sessinfo}",
						parifix);
			}
			Intent intent = new Intent(
					context,
					WebViewActivity.class);
			intent.putExtra("url", url);
			context.startActivity(intent);
		}
			break;
		case TYPE_HTML_TEXT_2:
		{
			String textContent = msg
					.getTextContent();

			textContent = textContent
					.replaceAll(
							"m1_extend_msg@@@sitech-oncon@@@v1.0\\|\\|\\|type=16\\|\\|\\|",
							"");
			String[] contentSplit = textContent
					.split("\\|\\|\\|");
			// Takes the text after the first "=" of field 0 and stops at the next "=", so "x=abc"
			// gives "abc"; a field with no "=" throws here.
			String signUrl = contentSplit[0]
					.split("=")[1];
			// When there is no second field, the stripped text itself is parsed for a link instead
			// of decoded HTML.
			if (contentSplit.length > 1) {
				String htmlText = contentSplit[1]
						.replaceAll(
								"mobilehtml=",
								"");
				String[] htmlTexts = htmlText
						.split("\\|\\|\\|");
				byte[] bytes = Base64
						.decode(htmlTexts[0]
								.getBytes(),
								Base64.DEFAULT);
				String htmlString = new String(
						bytes);
				textContent = htmlString;
			}
			int htmlTextLength = textContent.length();
			Spanned span = Html.fromHtml(textContent);
			URLSpan[] spans = span
					.getSpans(
							0,
							htmlTextLength,
							URLSpan.class);
			String url = null;
			if (spans != null
					&& spans.length > 0) {
				url = spans[0].getURL();
			}
			String paramSign = "";
			String userName = AccountData
					.getInstance()
					.getBindphonenumber();
			String password = AccountData
					.getInstance()
					.getPassword();
			// 处理服务器密码是MD5的，但是开发人员传过来的是铭文，统一替换为{MD5}形式
			if (password.toLowerCase()
					.startsWith(
							"{md5}")) {
				paramSign = StringUtils2
						.buildAuthString(
								signUrl,
								userName,
								password,
								AppConstants.publicKey);
				paramSign = DesCipher
						.encrypt(paramSign);
			} else {
				paramSign = StringUtils2
						.buildAuthString(
								signUrl,
								userName,
								"{MD5}"
										+ StringUtils2
												.digestString(password),
								AppConstants.publicKey);
				paramSign = DesCipher
						.encrypt(paramSign);
			}
			Intent intent = new Intent(
					context, WebViewActivity.class);
			// The encrypted auth string is appended to the link itself, and only when its host
			// matches the app server.
			intent.putExtra("url", url
					+ (isOwnServer(url) ? paramSign : ""));
			context.startActivity(intent);
		}
			break;
		case TYPE_YINWEN_MSG:
			// The Yiwen subtype picks the handler: 2 GIF, 3 image, 4 audio, 5 video, 6 location;
			// any other value does nothing.
			String subtype = msg.getYiwenMap().get("subtype");
			if("2".equals(subtype)){
				String textContent = msg
						.getTextContent();
				String name = ChatMessageViews
						.parseName(textContent);
				if (name.indexOf(".") != -1) {
					name = name.substring(
							0, name.indexOf("."));
				}
				try {
					Intent intent = new Intent(
							context,
							GifSHowActivity.class);
					intent.putExtra("mResID", name);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}else if("3".equals(subtype)){//image
				Intent intent = new Intent(
						context,
						ImageBatchShowActivity.class);
				intent.putExtra("onconId", onconId);
				// The message's bizid is passed as the question id so the image viewer can find
				// this question's images.
				intent.putExtra("questionId", msg.getYiwenMap().get("bizid"));
				intent.putExtra("msgId", msg.getId());
				context.startActivity(intent);
				
			}else if("4".equals(subtype)){//audio
				// 语音消息处理
				MiniIlbcPlayerView selected = audioPlayers
						.get(msg.getAudioPath());
				// Needs both a player view for this audio path and a message bound to that view;
				// otherwise the tap is ignored.
				if (selected != null
						&& selected.getMessage() != null) {

					// 检测音频文件是否已经存在
					if (FileUtils.fileExists(msg
							.getAudioPath())) {
						// A file already on disk plays at once; otherwise the view shows loading
						// while the file downloads.
						selected.play();

					} else {

						selected.showLoading();
						// 下载音频文件
						msg.downloadFile(
								MyApplication.getInstance(),
								DownloadType.TYPE_AUDIO,
								new YiwenAudioDownloadListener(
										this,
										selected));

					}
				}
			}else if("5".equals(subtype)){//video
				playVideo(msg.getVideoPath());
			}else if("6".equals(subtype)){
				String[] locationInfos = ChatMessageViews
						.parseLocationInfo(msg
								.getTextContent());
				if (locationInfos != null
						&& locationInfos[0] != null
						&& locationInfos[1] != null
						&& locationInfos[2] != null) {
					Intent intent = new Intent(
							context,
							LocationQueryActivity.class);
					intent.putExtra("LONGITUDE",
							locationInfos[1]);
					intent.putExtra("LATITUDE",
							locationInfos[2]);
					intent.putExtra("ADDRESS",
							locationInfos[0]);
					context.startActivity(intent);
				}
			}
			break;

		case TYPE_AUDIO: {
			// 语音消息处理
			MiniIlbcPlayerView selected = audioPlayers
					.get(msg.getAudioPath());
			if (selected != null
					&& selected.getMessage() != null) {

				// 检测音频文件是否已经存在
				if (FileUtils.fileExists(msg
						.getAudioPath())) {
					selected.play();

				} else {

					selected.showLoading();
					// 下载音频文件
					msg.downloadFile(
							MyApplication.getInstance(),
							DownloadType.TYPE_AUDIO,
							new AudioDownloadListener3(
									this,
									selected));

				}
			}
		}
			break;
		case TYPE_LOC: {

			// Parsed fields come in the order address, longitude, latitude; all three must be
			// non-null or nothing opens.
			String[] locationInfos = ChatMessageViews
					.parseLocationInfo(msg
							.getTextContent());
			if (locationInfos != null
					&& locationInfos[0] != null
					&& locationInfos[1] != null
					&& locationInfos[2] != null) {
				Intent intent = new Intent(
						context,
						LocationQueryActivity.class);
				intent.putExtra("LONGITUDE",
						locationInfos[1]);
				intent.putExtra("LATITUDE",
						locationInfos[2]);
				intent.putExtra("ADDRESS",
						locationInfos[0]);
				context.startActivity(intent);
			}
		}
			break;
		case TYPE_TALK_PIC:
		{
				Intent intent = new Intent(
						context,
						TalkPicImageShowActivity.class);
				intent.putExtra("filepath", msg.getImagePath());
				intent.putExtra("fileid", msg.getImageFileId());
				// The audio path is sent under the "audioid" key along with the picture's path and
				// file id.
				intent.putExtra("audioid", msg.getAudioPath());
				context.startActivity(intent);
			}
			break;
		case TYPE_PUBLICACCOUNT_NAMECARD:
			{
				// Reads the public account id and name from the message fields, defaulting to
				// empty strings when a key is absent; no activity is started.
				HashMap<String,String> field=	ChatMessageViews.parseFields(msg.getTextContent());
				String id="";
				String name="";
				if(field.containsKey("pubaccount_id")){
					id=	field.get("pubaccount_id");
					}
				if(field.containsKey("pubaccount_name")){
					name=field.get("pubaccount_name");
					}
			
			}
			break;
			
		case TYPE_FILE:{
			try {
				Intent i = new Intent(context,
						FileShowActivity.class);
				i.putExtra("path", msg.getImagePath());
				// The image file id is sent as the "url" extra; a failure to start the viewer is
				// caught and printed.
				i.putExtra("url", msg.getImageFileId());
				i.putExtra("name", msg.getImageName());
				context.startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
			break;
		default:
			break;
		}

	}

}
