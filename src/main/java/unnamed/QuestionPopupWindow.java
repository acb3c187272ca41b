/*
 * Shows a full-width popup with one question's details and up to five attachments in each of three
 * tabs: images or videos, voice recordings, and scan results. The constructor inflates the layout
 * and routes every button, tab strip and audio player to onClick. When a question is given, it
 * also queues message 0 on PreviewHandler, which fills the header, starts thumbnail loads,
 * attaches audio messages and picks the first tab by queueing message 1, 2 or 3. Later clicks on a
 * tab strip queue the same tab messages, and clicking an audio player stops the other playing
 * players first. Image and scan clicks go through onPreviewButtonClick, which looks up the item
 * stored under that button's name and opens an image preview, a video player or a scan-result
 * dialog. The static PreviewImageList.images list carries the chosen image to the preview
 * activity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralreno.oncon.activity.friendcircle.image.Fc_PicPreviewOrDeleteActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.app.im.ui.audio.Y_MiniIlbcPlayerView;
import com.ralreno.oncon.data.QueryImagesAndAudiosData;
import com.ralreno.oncon.data.QueryQuestionData;
import com.ralreno.oncon.widget.MsgRoundAngleImageView;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * The popup is its own click listener for all fifteen attachment buttons and the three tab strips,
 * so every click arrives in onClick and is routed by view id.
 */
@SuppressLint("NewApi")
public final class QuestionPopupWindow extends PopupWindow implements
		View.OnClickListener {
	/**
	 * Download prefix that message 0 removes from audio attachment URLs; the text after it is
	 * appended to a fixed storage path to build the local cache location.
	 */
	private static final String AUDIO_URL_PREFIX = "http://media-files-a.example:9090/dfs/download/M00/";

	View rootView;
	/**
	 * The three list layouts hold the attachment rows for each tab. The three imageText layouts
	 * are the tab strips, and clicking one queues tab message 1, 2 or 3.
	 */
	private LinearLayout imageListLayout, voiceListLayout, scanListLayout,
			imageTextVideoLayout, imageTextVoiceLayout, imageTextScanLayout;
	/**
	 * Thumbnail slots; button N shows index N-1 of queryImageCameraList, so entries after the
	 * fifth are never shown.
	 */
	private ImageView imageButton1, imageButton2, imageButton3, imageButton4,
			imageButton5;
	/**
	 * Audio slots; player N takes index N-1 of queryAudioList and is clickable only after message
	 * 0 gives it a message.
	 */
	private Y_MiniIlbcPlayerView audioPlayer1, audioPlayer2, audioPlayer3,
			audioPlayer4, audioPlayer5;
	/**
	 * Scan slots follow the same index mapping as the image buttons, over queryScanList; the three
	 * tab labels get a pressed or normal background from tab messages 1 to 3.
	 */
	private TextView scanButton1, scanButton2, scanButton3, scanButton4,
			scanButton5, cameraTab, voiceTab, scanTab, nameText, deptText,
			descText, timeText, titleText;
	/**
	 * The play labels are hidden in the constructor and not touched again here.
	 */
	TextView playText1, playText2, playText3, playText4, playText5;
	private MsgRoundAngleImageView headPic;
	/**
	 * The only divider kept in a field; message 0 shows it when the question has audio.
	 */
	private View line3View;

	private QueryQuestionData question;
	Context context;
	/**
	 * Created in the constructor, so it is bound to the looper of the thread that builds the
	 * popup. That thread must have a looper, or the no-argument Handler constructor throws. All
	 * content updates after construction go through it.
	 */
	public PreviewHandler handler;

	/**
	 * Both maps are keyed by button name ("image_btn1" to "image_btn5", "scan_btn1" to
	 * "scan_btn5") and hold the attachment to open when that button is clicked. A button with no
	 * entry does nothing on click. ImageLoadCallback2, VideoFrameTask and TextImageLoadCallback
	 * receive the same key and item.
	 */
	HashMap<String, QueryImagesAndAudiosData> imageDataByButton = new HashMap<String, QueryImagesAndAudiosData>();
	HashMap<String, QueryImagesAndAudiosData> scanDataByButton = new HashMap<String, QueryImagesAndAudiosData>();

	/**
	 * The steps run in this order: inflate, look up views, attach listeners, configure the window,
	 * and then queue population. Message 0 therefore runs only after the constructor returns, when
	 * every field it uses is set.
	 */
	public QuestionPopupWindow(final Activity context,
			QueryQuestionData question,
			final PreviewCallback back) {
		super(context);
		handler = new PreviewHandler();
		this.context = context;
		this.question = question;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.y_toplinear_popwindow, null);
		rootView.findViewById(R.id.pop_layout);
		headPic=(MsgRoundAngleImageView) rootView.findViewById(R.id.headpic);
	    timeText=(TextView) rootView.findViewById(R.id.pop_time_tv);
		nameText=(TextView) rootView.findViewById(R.id.name_tv);
		deptText=(TextView) rootView.findViewById(R.id.demname_tv);
		descText=(TextView) rootView.findViewById(R.id.question_des_tv);
		
		titleText=(TextView) rootView.findViewById(R.id.raise_func_title);
		rootView.findViewById(R.id.y_imageorvoicelist_ll);
		
		imageListLayout = (LinearLayout) rootView.findViewById(R.id.y_imagelist_ll);
		imageButton1 = (ImageView) rootView.findViewById(R.id.image_btn1);
		imageButton2 = (ImageView) rootView.findViewById(R.id.image_btn2);
		imageButton3 = (ImageView) rootView.findViewById(R.id.image_btn3);
		imageButton4 = (ImageView) rootView.findViewById(R.id.image_btn4);
		imageButton5 = (ImageView) rootView.findViewById(R.id.image_btn5);
		playText1 = (TextView) rootView.findViewById(R.id.play_tv1);
		playText2 = (TextView) rootView.findViewById(R.id.play_tv2);
		playText3 = (TextView) rootView.findViewById(R.id.play_tv3);
		playText4 = (TextView) rootView.findViewById(R.id.play_tv4);
		playText5 = (TextView) rootView.findViewById(R.id.play_tv5);
		// Each play label starts hidden; nothing in this class makes them visible again.
		playText1.setVisibility(View.GONE);
		playText2.setVisibility(View.GONE);
		playText3.setVisibility(View.GONE);
		playText4.setVisibility(View.GONE);
		playText5.setVisibility(View.GONE);
		imageButton1.setOnClickListener(this);
		imageButton2.setOnClickListener(this);
		imageButton3.setOnClickListener(this);
		imageButton4.setOnClickListener(this);
		imageButton5.setOnClickListener(this);

		voiceListLayout = (LinearLayout) rootView.findViewById(R.id.y_voicelist_ll);

		audioPlayer1 = (Y_MiniIlbcPlayerView) rootView.findViewById(R.id.audio_btn1);
		audioPlayer2 = (Y_MiniIlbcPlayerView) rootView.findViewById(R.id.audio_btn2);
		audioPlayer3 = (Y_MiniIlbcPlayerView) rootView.findViewById(R.id.audio_btn3);
		audioPlayer4 = (Y_MiniIlbcPlayerView) rootView.findViewById(R.id.audio_btn4);
		audioPlayer5 = (Y_MiniIlbcPlayerView) rootView.findViewById(R.id.audio_btn5);

		// Every audio slot starts with the add icon. Message 0 changes only visibility and the
		// attached message, not this background.
		audioPlayer1.image.setBackgroundResource(R.drawable.raise_icon_question_add);
		audioPlayer2.image.setBackgroundResource(R.drawable.raise_icon_question_add);
		audioPlayer3.image.setBackgroundResource(R.drawable.raise_icon_question_add);
		audioPlayer4.image.setBackgroundResource(R.drawable.raise_icon_question_add);
		audioPlayer5.image.setBackgroundResource(R.drawable.raise_icon_question_add);
		audioPlayer1.setOnClickListener(this);
		audioPlayer2.setOnClickListener(this);
		audioPlayer3.setOnClickListener(this);
		audioPlayer4.setOnClickListener(this);
		audioPlayer5.setOnClickListener(this);

		scanListLayout = (LinearLayout) rootView
				.findViewById(R.id.y_scanlist_ll);

		scanButton1 = (TextView) rootView.findViewById(R.id.scan_btn1);
		scanButton2 = (TextView) rootView.findViewById(R.id.scan_btn2);
		scanButton3 = (TextView) rootView.findViewById(R.id.scan_btn3);
		scanButton4 = (TextView) rootView.findViewById(R.id.scan_btn4);
		scanButton5 = (TextView) rootView.findViewById(R.id.scan_btn5);
		scanButton1.setOnClickListener(this);
		scanButton2.setOnClickListener(this);
		scanButton3.setOnClickListener(this);
		scanButton4.setOnClickListener(this);
		scanButton5.setOnClickListener(this);

		rootView.findViewById(R.id.line1);
		rootView.findViewById(R.id.line2);
		line3View = rootView.findViewById(R.id.line3);
		rootView.findViewById(R.id.line4);
		cameraTab = (TextView) rootView
				.findViewById(R.id.btn_question_camera_tv);
		voiceTab = (TextView) rootView.findViewById(R.id.btn_question_voice_tv);
		scanTab = (TextView) rootView.findViewById(R.id.btn_question_scan_tv);

		imageTextVideoLayout = (LinearLayout) rootView
				.findViewById(R.id.y_imagetext_ll_video);
		imageTextVoiceLayout = (LinearLayout) rootView
				.findViewById(R.id.y_imagetext_ll_voice);
		imageTextScanLayout = (LinearLayout) rootView
				.findViewById(R.id.y_imagetext_ll_scan);
		imageTextVideoLayout.setOnClickListener(this);
		imageTextVoiceLayout.setOnClickListener(this);
		imageTextScanLayout.setOnClickListener(this);

		// The popup fills the width and wraps its content height. Both the window and the root
		// view are made focusable so that the key listener set below can receive keys.
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		setAnimationStyle(R.style.AnimTop);
		setBackgroundDrawable(null);
		// The touch and key listeners each get this popup and the caller's PreviewCallback.
		rootView.setOnTouchListener(new PopupTouchListener(this, back));
		rootView.setOnKeyListener(new PopupKeyListener(this, back));

		// A null question leaves every list empty and hidden. Message 0 is skipped because its
		// handler reads question fields without a null check.
		if (this.question != null) {
			handler.sendEmptyMessage(0);
		}

	}

	@Override
	public final void onClick(View v) {
		// Image and scan ids go to onPreviewButtonClick under a name that matches the map keys.
		// Audio ids run the stop-others-then-play logic, and tab strip ids queue tab messages.
		switch (v.getId()) {
		case R.id.image_btn1:
			onPreviewButtonClick("image_btn1");
			break;
		case R.id.image_btn2:
			onPreviewButtonClick("image_btn2");
			break;
		case R.id.image_btn3:
			onPreviewButtonClick("image_btn3");
			break;
		case R.id.image_btn4:
			onPreviewButtonClick("image_btn4");
			break;
		case R.id.image_btn5:
			onPreviewButtonClick("image_btn5");
			break;
		// Each audio case first stops any of the other four players that has a message and is
		// playing. It then starts the clicked one, so only the clicked slot can be started from
		// here.
		case R.id.audio_btn1:
			if (audioPlayer2 != null && audioPlayer2.getMessage() != null
					&& audioPlayer2.isPlaying()) {
				audioPlayer2.stop();
			}

			if (audioPlayer3 != null && audioPlayer3.getMessage() != null
					&& audioPlayer3.isPlaying()) {
				audioPlayer3.stop();
			}

			if (audioPlayer4 != null && audioPlayer4.getMessage() != null
					&& audioPlayer4.isPlaying()) {
				audioPlayer4.stop();
			}

			if (audioPlayer5 != null && audioPlayer5.getMessage() != null
					&& audioPlayer5.isPlaying()) {
				audioPlayer5.stop();
			}

			// If the clicked player is already playing, nothing changes, because the stop checks
			// skip it and the play check needs it idle. A player without a message, for example
			// when its path failed the temp-directory check in message 0, ignores the click.
			if (audioPlayer1 != null && audioPlayer1.getMessage() != null
					&& !audioPlayer1.isPlaying()) {
				audioPlayer1.play();
			}
			break;
		case R.id.audio_btn2:
			if (audioPlayer1 != null && audioPlayer1.getMessage() != null
					&& audioPlayer1.isPlaying()) {
				audioPlayer1.stop();
			}

			if (audioPlayer3 != null && audioPlayer3.getMessage() != null
					&& audioPlayer3.isPlaying()) {
				audioPlayer3.stop();
			}

			if (audioPlayer4 != null && audioPlayer4.getMessage() != null
					&& audioPlayer4.isPlaying()) {
				audioPlayer4.stop();
			}

			if (audioPlayer5 != null && audioPlayer5.getMessage() != null
					&& audioPlayer5.isPlaying()) {
				audioPlayer5.stop();
			}

			if (audioPlayer2 != null && audioPlayer2.getMessage() != null
					&& !audioPlayer2.isPlaying()) {
				audioPlayer2.play();
			}
			break;
		case R.id.audio_btn3:
			if (audioPlayer1 != null && audioPlayer1.getMessage() != null
					&& audioPlayer1.isPlaying()) {
				audioPlayer1.stop();
			}

			if (audioPlayer2 != null && audioPlayer2.getMessage() != null
					&& audioPlayer2.isPlaying()) {
				audioPlayer2.stop();
			}

			if (audioPlayer4 != null && audioPlayer4.getMessage() != null
					&& audioPlayer4.isPlaying()) {
				audioPlayer4.stop();
			}

			if (audioPlayer5 != null && audioPlayer5.getMessage() != null
					&& audioPlayer5.isPlaying()) {
				audioPlayer5.stop();
			}

			if (audioPlayer3 != null && audioPlayer3.getMessage() != null
					&& !audioPlayer3.isPlaying()) {
				audioPlayer3.play();
			}
			break;
		case R.id.audio_btn4:
			if (audioPlayer1 != null && audioPlayer1.getMessage() != null
					&& audioPlayer1.isPlaying()) {
				audioPlayer1.stop();
			}

			if (audioPlayer2 != null && audioPlayer2.getMessage() != null
					&& audioPlayer2.isPlaying()) {
				audioPlayer2.stop();
			}

			if (audioPlayer3 != null && audioPlayer3.getMessage() != null
					&& audioPlayer3.isPlaying()) {
				audioPlayer3.stop();
			}

			if (audioPlayer5 != null && audioPlayer5.getMessage() != null
					&& audioPlayer5.isPlaying()) {
				audioPlayer5.stop();
			}

			if (audioPlayer4 != null && audioPlayer4.getMessage() != null
					&& !audioPlayer4.isPlaying()) {
				audioPlayer4.play();
			}
			break;
		case R.id.audio_btn5:
			if (audioPlayer1 != null && audioPlayer1.getMessage() != null
					&& audioPlayer1.isPlaying()) {
				audioPlayer1.stop();
			}

			if (audioPlayer2 != null && audioPlayer2.getMessage() != null
					&& audioPlayer2.isPlaying()) {
				audioPlayer2.stop();
			}

			if (audioPlayer3 != null && audioPlayer3.getMessage() != null
					&& audioPlayer3.isPlaying()) {
				audioPlayer3.stop();
			}

			if (audioPlayer4 != null && audioPlayer4.getMessage() != null
					&& audioPlayer4.isPlaying()) {
				audioPlayer4.stop();
			}

			if (audioPlayer5 != null && audioPlayer5.getMessage() != null
					&& !audioPlayer5.isPlaying()) {
				audioPlayer5.play();
			}
			break;
		case R.id.scan_btn1:
			onPreviewButtonClick("scan_btn1");
			break;
		case R.id.scan_btn2:
			onPreviewButtonClick("scan_btn2");
			break;
		case R.id.scan_btn3:
			onPreviewButtonClick("scan_btn3");
			break;
		case R.id.scan_btn4:
			onPreviewButtonClick("scan_btn4");
			break;
		case R.id.scan_btn5:
			onPreviewButtonClick("scan_btn5");
			break;
		// These clicks queue tab messages rather than changing views directly, so they run in
		// order with any tab message queued by message 0.
		case R.id.y_imagetext_ll_video:
			handler.sendEmptyMessage(1);
			break;
		case R.id.y_imagetext_ll_voice:
			handler.sendEmptyMessage(2);
			break;
		case R.id.y_imagetext_ll_scan:
			handler.sendEmptyMessage(3);
			break;
		}
	}

	/**
	 * Opens the preview activity only when the shared list has at least one item; an empty list
	 * makes the call do nothing.
	 */
	private void openImagePreview() {
		Intent intent = new Intent(context, Fc_PicPreviewOrDeleteActivity.class);
		// PreviewImageList.images is static and shared. It is passed by reference as an extra, so
		// it must hold the chosen item at the moment this is called.
		if (PreviewImageList.images.size() > 0) {
			// Position 0 is correct because onPreviewButtonClick leaves exactly one item in the
			// list before calling this.
			intent.putExtra("position", 0);
			intent.putExtra("imagelist", PreviewImageList.images);
			intent.putExtra("channel", "preview");
			intent.putExtra("isShowDelete", "no");
			context.startActivity(intent);
		}

	}

	/**
	 * Shows the scanned text inside the formatted message string. The confirm and cancel listeners
	 * each get this popup, and the confirm listener also gets the result.
	 */
	private void showScanResultDialog(final String result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(context.getString(R.string.memo))
				.setMessage(
						String.format(
								context.getString(R.string.barcode_one_dimen_success2),
								result))
				.setPositiveButton(context.getString(R.string.confirm),
						new ScanConfirmListener(this, result))
				.setNegativeButton(context.getString(R.string.cancel),
						new ScanCancelListener(this)).show();
	}

	/**
	 * Maps a button name to its stored attachment and acts on its type. For image buttons, "image"
	 * opens the preview and "video" starts playVideo. For scan buttons, "image" opens the preview
	 * and "text" shows the result dialog. An empty value or any other type does nothing.
	 */
	private void onPreviewButtonClick(String view) {
		// The shared preview list is emptied first so that the preview only ever receives the one
		// item added below.
		PreviewImageList.images.clear();
		if (imageDataByButton != null && imageDataByButton.size() > 0) {
			if (view.equals("image_btn1")
					&& imageDataByButton.get("image_btn1") != null) {
				QueryImagesAndAudiosData image = imageDataByButton
						.get("image_btn1");
				if (image != null) {
					String type = image.keyValue.type;
					String value = image.keyValue.value;
					// Checking for a non-empty value before the type is compared means an entry
					// whose value is blank does nothing on click.
					if (!StringUtils2.isNullOrEmpty(value) && type.equals("image")) {
						ImageItem item = new ImageItem();
						item.imagePath = value;
						PreviewImageList.images.add(item);
						openImagePreview();
					} else if (!StringUtils2.isNullOrEmpty(value) && type.equals("video")) {
						playVideo(value);
					}
				}
			} else if (view.equals("image_btn2")
					&& imageDataByButton.get("image_btn2") != null) {
				QueryImagesAndAudiosData image = imageDataByButton
						.get("image_btn2");
				if (image != null) {
					String type = image.keyValue.type;
					String value = image.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(value) && type.equals("image")) {
						ImageItem item = new ImageItem();
						item.imagePath = value;
						PreviewImageList.images.add(item);
						openImagePreview();
					} else if (!StringUtils2.isNullOrEmpty(value) && type.equals("video")) {
						playVideo(value);
					}
				}
			} else if (view.equals("image_btn3")
					&& imageDataByButton.get("image_btn3") != null) {
				QueryImagesAndAudiosData image = imageDataByButton
						.get("image_btn3");
				if (image != null) {
					String type = image.keyValue.type;
					String value = image.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(value) && type.equals("image")) {
						ImageItem item = new ImageItem();
						item.imagePath = value;
						PreviewImageList.images.add(item);
						openImagePreview();
					} else if (!StringUtils2.isNullOrEmpty(value) && type.equals("video")) {
						playVideo(value);
					}
				}
			} else if (view.equals("image_btn4")
					&& imageDataByButton.get("image_btn4") != null) {
				QueryImagesAndAudiosData image = imageDataByButton
						.get("image_btn4");
				if (image != null) {
					String type = image.keyValue.type;
					String value = image.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(value) && type.equals("image")) {
						ImageItem item = new ImageItem();
						item.imagePath = value;
						PreviewImageList.images.add(item);
						openImagePreview();
					} else if (!StringUtils2.isNullOrEmpty(value) && type.equals("video")) {
						playVideo(value);
					}
				}
			} else if (view.equals("image_btn5")
					&& imageDataByButton.get("image_btn5") != null) {
				QueryImagesAndAudiosData image = imageDataByButton
						.get("image_btn5");
				if (image != null) {
					String type = image.keyValue.type;
					String value = image.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(value) && type.equals("image")) {
						ImageItem item = new ImageItem();
						item.imagePath = value;
						PreviewImageList.images.add(item);
						openImagePreview();
					} else if (!StringUtils2.isNullOrEmpty(value) && type.equals("video")) {
						playVideo(value);
					}
				}
			}
		}
		// Both maps are checked on every call. A name can match only in its own map because the
		// keys carry different prefixes, so at most one branch runs.
		if (scanDataByButton != null && scanDataByButton.size() > 0) {
			if (view.equals("scan_btn1")
					&& scanDataByButton.get("scan_btn1") != null) {
				QueryImagesAndAudiosData image = scanDataByButton
						.get("scan_btn1");
				if (image != null) {
					String type = image.keyValue.type;
					String value = image.keyValue.value;
					// Scan entries stored as images use the same single-item preview path as the
					// image buttons.
					if (!StringUtils2.isNullOrEmpty(value) && type.equals("image")) {
						ImageItem item = new ImageItem();
						item.imagePath = value;
						PreviewImageList.images.add(item);
						openImagePreview();
					} else if (!StringUtils2.isNullOrEmpty(value) && type.equals("text")) {
						showScanResultDialog(value);
					}
				}
			} else if (view.equals("scan_btn2")
					&& scanDataByButton.get("scan_btn2") != null) {
				QueryImagesAndAudiosData image = scanDataByButton
						.get("scan_btn2");
				if (image != null) {
					String type = image.keyValue.type;
					String value = image.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(value) && type.equals("image")) {
						ImageItem item = new ImageItem();
						item.imagePath = value;
						PreviewImageList.images.add(item);
						openImagePreview();
					} else if (!StringUtils2.isNullOrEmpty(value) && type.equals("text")) {
						showScanResultDialog(value);
					}
				}
			} else if (view.equals("scan_btn3")
					&& scanDataByButton.get("scan_btn3") != null) {
				QueryImagesAndAudiosData image = scanDataByButton
						.get("scan_btn3");
				if (image != null) {
					String type = image.keyValue.type;
					String value = image.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(value) && type.equals("image")) {
						ImageItem item = new ImageItem();
						item.imagePath = value;
						PreviewImageList.images.add(item);
						openImagePreview();
					} else if (!StringUtils2.isNullOrEmpty(value) && type.equals("text")) {
						showScanResultDialog(value);
					}
				}
			} else if (view.equals("scan_btn4")
					&& scanDataByButton.get("scan_btn4") != null) {
				QueryImagesAndAudiosData image = scanDataByButton
						.get("scan_btn4");
				if (image != null) {
					String type = image.keyValue.type;
					String value = image.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(value) && type.equals("image")) {
						ImageItem item = new ImageItem();
						item.imagePath = value;
						PreviewImageList.images.add(item);
						openImagePreview();
					} else if (!StringUtils2.isNullOrEmpty(value) && type.equals("text")) {
						showScanResultDialog(value);
					}
				}
			} else if (view.equals("scan_btn5")
					&& scanDataByButton.get("scan_btn5") != null) {
				QueryImagesAndAudiosData image = scanDataByButton
						.get("scan_btn5");
				if (image != null) {
					String type = image.keyValue.type;
					String value = image.keyValue.value;
					if (!StringUtils2.isNullOrEmpty(value) && type.equals("image")) {
						ImageItem item = new ImageItem();
						item.imagePath = value;
						PreviewImageList.images.add(item);
						openImagePreview();
					} else if (!StringUtils2.isNullOrEmpty(value) && type.equals("text")) {
						showScanResultDialog(value);
					}
				}
			}
		}
	}

	/**
	 * Opens the URL with an ACTION_VIEW intent whose MIME type comes from the file extension. The
	 * URL is lowercased first, so "clip.MOV" gives "video/mov".
	 */
	private void playVideo(final String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// If no listed extension matches, the subtype stays empty and the intent carries the type
		// "video/".
		String type = "";
		if (url.toLowerCase().endsWith(".mp4")) {
			type = "mp4";
		} else if (url.toLowerCase().endsWith(".3gp")) {
			type = "3gp";
		} else if (url.toLowerCase().endsWith(".mov")) {
			type = "mov";
		} else if (url.toLowerCase().endsWith(".wmv")) {
			type = "wmv";
		}
		// For example, ".../a.3gp" becomes the data URI plus the type "video/3gp". The choice of
		// player is left to the platform.
		intent.setDataAndType(Uri.parse(url), "video/"
				+ type);
		context.startActivity(intent);
	}

	/**
	 * Grabs one representative frame from a video and returns null if the retriever rejects the
	 * source or cannot decode a frame. The retriever is released in every case, and any exception
	 * during release is ignored.
	 */
	@SuppressLint("NewApi")
	@TargetApi(10)
	static Bitmap extractVideoFrame(String uriSource, final int mDesiredWidth,
			final int mDesiredHeight) {
		Bitmap result = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// On API 14 and above, the source goes through HttpHelper.local and then the
			// two-argument setDataSource with an empty header map; older versions pass the string
			// directly.
			if(Build.VERSION.SDK_INT >= 14)
	            retriever.setDataSource(HttpHelper.local(uriSource), new HashMap<String, String>());
	        else
	            retriever.setDataSource(uriSource);
			result = retriever.getFrameAtTime();
		}
		catch (IllegalArgumentException ex) {
			// Assume this is a corrupt video file
		} catch (RuntimeException ex) {
			// Assume this is a corrupt video file.
		} finally {
			try {
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up.
			}
		}
		// The result is null whenever either catch branch ran, so callers must handle a missing
		// frame.
		return result;
	}


	/**
	 * Tells whether path resolves to a location strictly inside baseDir after both are made
	 * canonical, so "..", "." and symbolic links are resolved before the comparison.
	 */
	private static boolean isInsideDir(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// Appending the separator stops sibling names from matching. With base "/tmp/a", the
			// path "/tmp/ab/x" fails the test while "/tmp/a/x" passes. The base directory itself
			// also fails, because "/tmp/a" does not start with "/tmp/a/".
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be made canonical counts as outside, so the caller skips it.
			return false;
		}
	}

	/**
	 * Supplied by the creator of the popup and handed to its touch and key listeners.
	 */
	public interface PreviewCallback {
		void onPreviewDone();

	}

	/**
	 * Handles message 0 (fill the content from question) and messages 1 to 3 (switch the visible
	 * tab). An inner class is used so that it can reach the popup's views and question directly.
	 */
	public final class PreviewHandler extends Handler {

		@Override
		public final void handleMessage(Message msg) {
			// Messages sent from inside case 0 are queued and run after case 0 returns, in the
			// order they were sent, so the last tab message sent decides which tab is left
			// showing.
			switch (msg.what) {
			case 0:
				// With a phone number, the avatar and name come from ContactNameResolver. Without
				// one, the avatar falls back to a fixed drawable and the name text is left
				// unchanged.
				if (!StringUtils2.isNullOrEmpty(question.create_phone_no)) {
					ContactNameResolver resolver = new ContactNameResolver(
							context);
					String name = resolver
							.getDisplayName(question.create_phone_no);
					headPic.bindSource(question.create_phone_no, name);
					nameText.setText(name);
				} else {
					headPic.setImageResource(R.drawable.qmen);
				}
				if (!StringUtils2.isNullOrEmpty(question.creater_dept)) {
					deptText.setText(question.creater_dept);
				}

				if (!StringUtils2.isNullOrEmpty(question.question_desc)) {
					descText.setText(question.question_desc);
				}
				if (!StringUtils2.isNullOrEmpty(question.create_date)) {
					timeText.setText(question.create_date);
				}
				// Any images or videos make the image tab the first choice.
				if (question.queryImageCameraList.size() > 0) {
					imageListLayout.setVisibility(View.VISIBLE);
		
					// Message 1 is queued before the audio and scan sections run. Those sections
					// may queue a later tab message, which then wins, because it runs after this
					// one.
					handler.sendEmptyMessage(1);
					for (int i = 0; i < question.queryImageCameraList.size(); i++) {
						QueryImagesAndAudiosData image = question.queryImageCameraList
								.get(i);
						if (image != null && image.keyValue != null) {
							String type = image.keyValue.type;
							String value = image.keyValue.value;
							// Each index has its own copy of the same steps and differs only in
							// the target button and key; index 5 and above fall through every
							// branch and are ignored.
							if (i == 0) {
								if (!StringUtils2.isNullOrEmpty(value)) {
									ImageLoadCallback2 callback = null;
									String type2 = image.keyValue.type;
									String value2 = image.keyValue.value;
									if("image".equals(type2)){
										String fileName = "";
										// The cache file name is the text after the last "/". For
										// "dir/sub/a.jpg" it is "a.jpg", stored at
										// CachePaths.friendCircleDir plus "a.jpg". With no "/", or
										// with "/" only at position 0, the name stays empty.
										if(value2.lastIndexOf("/") > 0)
										    fileName = value2.substring(value2.lastIndexOf("/") + 1);
										String filePath = CachePaths.friendCircleDir + fileName;
										try {
											ImageLoader2 imgLoder = ImageLoader2.getInstance();
											// An empty cache name skips the load, leaving the
											// button without a thumbnail or a map entry. Any
											// exception from the loader is swallowed, with the
											// same result.
											if (!StringUtils2.isNullOrEmpty(value2) && !StringUtils2.isNullOrEmpty(fileName)) {
												callback = new ImageLoadCallback2(
														QuestionPopupWindow.this, image,
														filePath, "image_btn1",
														imageButton1);
												imgLoder.load(value2, filePath,
														callback);
											}
											
										} catch (Exception e) {
										}
									}else if("video".equals(type2)){
										// The frame task is posted rather than run inline, so it
										// runs on the handler's thread after this message
										// finishes. It gets the same button and key that an image
										// load would get.
										handler.post(new VideoFrameTask(
												QuestionPopupWindow.this,value2,imageButton1,"image_btn1", image));
									}

									// The button becomes visible whenever the value is non-empty,
									// even before a load finishes and for types other than image
									// or video.
									imageButton1.setVisibility(View.VISIBLE);
								}
							} else if (i == 1) {
								if (!StringUtils2.isNullOrEmpty(value)) {
									ImageLoadCallback2 callback = null;
									String type2 = image.keyValue.type;
									String value2 = image.keyValue.value;
									if("image".equals(type2)){
										String fileName = "";
										if(value2.lastIndexOf("/") > 0)
										    fileName = value2.substring(value2.lastIndexOf("/") + 1);
										String filePath = CachePaths.friendCircleDir + fileName;
										try {
											ImageLoader2 imgLoder = ImageLoader2.getInstance();
											if (!StringUtils2.isNullOrEmpty(value2) && !StringUtils2.isNullOrEmpty(fileName)) {
												callback = new ImageLoadCallback2(
														QuestionPopupWindow.this, image,
														filePath, "image_btn2",
														imageButton2);
												imgLoder.load(value2, filePath,
														callback);
											}
											
										} catch (Exception e) {
										}
									}else if("video".equals(type2)){
										handler.post(new VideoFrameTask(
												QuestionPopupWindow.this,value2,imageButton2,"image_btn2", image));
									}

									imageButton2.setVisibility(View.VISIBLE);
								}
							} else if (i == 2) {
								if (!StringUtils2.isNullOrEmpty(value)) {
									ImageLoadCallback2 callback = null;
									String type2 = image.keyValue.type;
									String value2 = image.keyValue.value;
									if("image".equals(type2)){
										String fileName = "";
										if(value2.lastIndexOf("/") > 0)
										    fileName = value2.substring(value2.lastIndexOf("/") + 1);
										String filePath = CachePaths.friendCircleDir + fileName;
										try {
											ImageLoader2 imgLoder = ImageLoader2.getInstance();
											if (!StringUtils2.isNullOrEmpty(value2) && !StringUtils2.isNullOrEmpty(fileName)) {
												callback = new ImageLoadCallback2(
														QuestionPopupWindow.this, image,
														filePath, "image_btn3",
														imageButton3);
												imgLoder.load(value2, filePath,
														callback);
											}
											
										} catch (Exception e) {
										}
									}else if("video".equals(type2)){
										handler.post(new VideoFrameTask(
												QuestionPopupWindow.this,value2,imageButton3,"image_btn3", image));
									}

									imageButton3.setVisibility(View.VISIBLE);
								}
							} else if (i == 3) {
								if (!StringUtils2.isNullOrEmpty(value)) {
									ImageLoadCallback2 callback = null;
									String type2 = image.keyValue.type;
									String value2 = image.keyValue.value;
									if("image".equals(type2)){
										String fileName = "";
										if(value2.lastIndexOf("/") > 0)
										    fileName = value2.substring(value2.lastIndexOf("/") + 1);
										String filePath = CachePaths.friendCircleDir + fileName;
										try {
											ImageLoader2 imgLoder = ImageLoader2.getInstance();
											if (!StringUtils2.isNullOrEmpty(value2) && !StringUtils2.isNullOrEmpty(fileName)) {
												callback = new ImageLoadCallback2(
														QuestionPopupWindow.this, image,
														filePath, "image_btn4",
														imageButton4);
												imgLoder.load(value2, filePath,
														callback);
											}
											
										} catch (Exception e) {
										}
									}else if("video".equals(type2)){
										handler.post(new VideoFrameTask(
												QuestionPopupWindow.this,value2,imageButton4,"image_btn4", image));
									}

									imageButton4.setVisibility(View.VISIBLE);
								}
							} else if (i == 4) {
								if (!StringUtils2.isNullOrEmpty(value)) {
									ImageLoadCallback2 callback = null;
									String type2 = image.keyValue.type;
									String value2 = image.keyValue.value;
									if("image".equals(type2)){
										String fileName = "";
										if(value2.lastIndexOf("/") > 0)
										    fileName = value2.substring(value2.lastIndexOf("/") + 1);
										String filePath = CachePaths.friendCircleDir + fileName;
										try {
											ImageLoader2 imgLoder = ImageLoader2.getInstance();
											if (!StringUtils2.isNullOrEmpty(value2) && !StringUtils2.isNullOrEmpty(fileName)) {
												callback = new ImageLoadCallback2(
														QuestionPopupWindow.this, image,
														filePath, "image_btn5",
														imageButton5);
												imgLoder.load(value2, filePath,
														callback);
											}
											
										} catch (Exception e) {
										}
									}else if("video".equals(type2)){
										handler.post(new VideoFrameTask(
												QuestionPopupWindow.this,value2,imageButton5,"image_btn5", image));
									}
									imageButton5.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				}

				// Audio slots are shown and given messages here. Message 2 is queued only when
				// there are no images, so the image tab keeps priority.
				if (question.queryAudioList.size() > 0) {// 录音
					voiceListLayout.setVisibility(View.VISIBLE);
					if (question.queryImageCameraList.size() == 0) {
						handler.sendEmptyMessage(2);
					}
					line3View.setVisibility(View.VISIBLE);
					for (int i = 0; i < question.queryAudioList.size(); i++) {
						// When the URL contains the download prefix, everything before and
						// including it is replaced with a storage path. For example, the prefix
						// followed by "ab/c.amr" becomes "group1/M00/ab/c.amr". URLs without the
						// prefix are kept unchanged.
						String url = question.queryAudioList.get(i).ATTACHMENT_URL;
						if (!StringUtils2.isNullOrEmpty(url)
								&& url.indexOf(AUDIO_URL_PREFIX) != -1) {
							// keep only the storage path after the download prefix
							url = "group1/M00/"
									+ url.substring(url.indexOf(AUDIO_URL_PREFIX)
											+ AUDIO_URL_PREFIX.length());
						}
						// The local copy is expected under the IM temp directory plus the relative
						// path.
						String localPath = IMDataDB.FILE_TEMP_DIC + url;
						// The path is accepted only if it is non-empty and resolves inside the
						// temp directory. A url such as "../x" resolves outside and is rejected,
						// and a null url is rejected before the directory check.
						boolean localPathInTemp = !StringUtils2.isNullOrEmpty(url)
								&& isInsideDir(IMDataDB.FILE_TEMP_DIC, localPath);

						// Each slot is made visible even when no message is attached, so a
						// rejected path shows an inert player.
						if (i == 0) {
							audioPlayer1.setVisibility(View.VISIBLE);
							// Only an accepted path yields a message, and onClick requires a
							// message before it plays or stops a player.
							if (localPathInTemp) {
								SIXmppMessage message = Y_MiniIlbcPlayerView
										.createReceivedMessage(
												url,
												localPath);
								audioPlayer1.setMessage(message);
								
							}
						} else if (i == 1) {
							audioPlayer2.setVisibility(View.VISIBLE);
							if (localPathInTemp) {
								SIXmppMessage message = Y_MiniIlbcPlayerView
										.createReceivedMessage(
												url,
												localPath);
								audioPlayer2.setMessage(message);
							}
						} else if (i == 2) {
							audioPlayer3.setVisibility(View.VISIBLE);
							if (localPathInTemp) {
								SIXmppMessage message = Y_MiniIlbcPlayerView
										.createReceivedMessage(
												url,
												localPath);
								audioPlayer3.setMessage(message);
							}
						} else if (i == 3) {
							audioPlayer4.setVisibility(View.VISIBLE);
							if (localPathInTemp) {
								SIXmppMessage message = Y_MiniIlbcPlayerView
										.createReceivedMessage(
												url,
												localPath);
								audioPlayer4.setMessage(message);
							}
						} else if (i == 4) {
							audioPlayer5.setVisibility(View.VISIBLE);
							if (localPathInTemp) {
								SIXmppMessage message = Y_MiniIlbcPlayerView
										.createReceivedMessage(
												url,
												localPath);
								audioPlayer5.setMessage(message);
							}
						}
					}
				}

				// Scan slots are filled here. Tab message 3 is queued only when there is no audio,
				// so with images and scans but no audio, messages 1 and 3 run in that order and
				// the scan tab is left showing.
				if (question.queryScanList.size() > 0) {// 扫描
					scanListLayout.setVisibility(View.GONE);
					if (question.queryAudioList.size() == 0) {
						handler.sendEmptyMessage(3);
					}
					for (int j = 0; j < question.queryScanList.size(); j++) {
						QueryImagesAndAudiosData scan = question.queryScanList
								.get(j);
						if (scan != null) {
							// The type is compared with equals on the value read here, so this
							// code requires each scan entry to carry a non-null keyValue and type.
							String type = scan.keyValue.type;
							String value = scan.keyValue.value;
							if (!StringUtils2.isNullOrEmpty(value)) {
								if (j == 0) {
									// A text result is shown on the button and stored in
									// scanDataByButton at once, so clicking it opens the dialog.
									// Any other type is loaded as an image through
									// TextImageLoadCallback, which gets the same button, item and
									// key.
									if (type.equals("text")) {
										scanButton1.setText(value);
										scanButton1
												.setBackgroundResource(R.drawable.raise_icon_question_addblank);
										scanDataByButton.put("scan_btn1", scan);
									} else {
										TextImageLoadCallback callback = null;
										String value2 = scan.keyValue.value;
										String fileName = "";
										// The cache name uses the same rule as the image slots,
										// and an empty name skips the load.
										if(value2.lastIndexOf("/") > 0)
										    fileName = value2.substring(value2.lastIndexOf("/") + 1);
										String filePath = CachePaths.friendCircleDir + fileName;
										try {
											ImageLoader2 imgLoder = ImageLoader2.getInstance();
											if (!StringUtils2.isNullOrEmpty(value2) && !StringUtils2.isNullOrEmpty(fileName)) {
												callback = new TextImageLoadCallback(
														QuestionPopupWindow.this,
														scanButton1, scan,
														filePath, "scan_btn1");
												imgLoder.load(value2, filePath,
														callback);
											}
											
										} catch (Exception e) {
										}
									}
								} else if (j == 1) {
									if (type.equals("text")) {
										scanButton2.setText(value);
										scanButton2
												.setBackgroundResource(R.drawable.raise_icon_question_addblank);
										scanDataByButton.put("scan_btn2", scan);
									} else {
										TextImageLoadCallback callback = null;
										String value2 = scan.keyValue.value;
										String fileName = "";
										if(value2.lastIndexOf("/") > 0)
										    fileName = value2.substring(value2.lastIndexOf("/") + 1);
										String filePath = CachePaths.friendCircleDir + fileName;
										try {
											ImageLoader2 imgLoder = ImageLoader2.getInstance();
											if (!StringUtils2.isNullOrEmpty(value2) && !StringUtils2.isNullOrEmpty(fileName)) {
												callback = new TextImageLoadCallback(
														QuestionPopupWindow.this,
														scanButton2, scan,
														filePath, "scan_btn2");
												imgLoder.load(value2, filePath,
														callback);
											}
											
										} catch (Exception e) {
										}
									}
								} else if (j == 2) {
									if (type.equals("text")) {
										scanButton3.setText(value);
										scanButton3
												.setBackgroundResource(R.drawable.raise_icon_question_addblank);
										scanDataByButton.put("scan_btn3", scan);
									} else {
										TextImageLoadCallback callback = null;
										String value2 = scan.keyValue.value;
										String fileName = "";
										if(value2.lastIndexOf("/") > 0)
										    fileName = value2.substring(value2.lastIndexOf("/") + 1);
										String filePath = CachePaths.friendCircleDir + fileName;
										try {
											ImageLoader2 imgLoder = ImageLoader2.getInstance();
											if (!StringUtils2.isNullOrEmpty(value2) && !StringUtils2.isNullOrEmpty(fileName)) {
												callback = new TextImageLoadCallback(
														QuestionPopupWindow.this,
														scanButton3, scan,
														filePath, "scan_btn3");
												imgLoder.load(value2, filePath,
														callback);
											}
											
										} catch (Exception e) {
										}
									}
								} else if (j == 3) {
									if (type.equals("text")) {
										scanButton4.setText(value);
										scanButton4
												.setBackgroundResource(R.drawable.raise_icon_question_addblank);
										scanDataByButton.put("scan_btn4", scan);
									} else {
										TextImageLoadCallback callback = null;
										String value2 = scan.keyValue.value;
										String fileName = "";
										if(value2.lastIndexOf("/") > 0)
										    fileName = value2.substring(value2.lastIndexOf("/") + 1);
										String filePath = CachePaths.friendCircleDir + fileName;
										try {
											ImageLoader2 imgLoder = ImageLoader2.getInstance();
											if (!StringUtils2.isNullOrEmpty(value2) && !StringUtils2.isNullOrEmpty(fileName)) {
												callback = new TextImageLoadCallback(
														QuestionPopupWindow.this,
														scanButton4, scan,
														filePath, "scan_btn4");
												imgLoder.load(value2, filePath,
														callback);
											}
											
										} catch (Exception e) {
										}
									}
								} else if (j == 4) {
									if (type.equals("text")) {
										scanButton5.setText(value);
										scanButton5
												.setBackgroundResource(R.drawable.raise_icon_question_addblank);
										scanDataByButton.put("scan_btn5", scan);
									} else {
										TextImageLoadCallback callback = null;
										String value2 = scan.keyValue.value;
										String fileName = "";
										if(value2.lastIndexOf("/") > 0)
										    fileName = value2.substring(value2.lastIndexOf("/") + 1);
										String filePath = CachePaths.friendCircleDir + fileName;
										try {
											ImageLoader2 imgLoder = ImageLoader2.getInstance();
											if (!StringUtils2.isNullOrEmpty(value2) && !StringUtils2.isNullOrEmpty(fileName)) {
												callback = new TextImageLoadCallback(
														QuestionPopupWindow.this,
														scanButton5, scan,
														filePath, "scan_btn5");
												imgLoder.load(value2, filePath,
														callback);
											}
											
										} catch (Exception e) {
										}
									}
								}
							}
						}
					}
				}
				// Case 0 sets content and visibility only. Tab backgrounds and the title come from
				// the tab messages it queued.
				break;
			// Image tab: sets the title, shows only the image list and gives the camera tab its
			// pressed background while the other two get their normal ones.
			case 1:
				titleText.setText(context.getResources().getString(R.string.video_image));
				imageListLayout.setVisibility(View.VISIBLE);
				voiceListLayout.setVisibility(View.GONE);
				scanListLayout.setVisibility(View.GONE);
				cameraTab
						.setBackgroundResource(R.drawable.btn_question_cameraimage_press);
				voiceTab.setBackgroundResource(R.drawable.btn_question_voice);
				scanTab.setBackgroundResource(R.drawable.btn_questionscan_code);
				break;
			// Voice tab: the same steps as case 1, with only the voice list visible and the voice
			// tab pressed.
			case 2:
				titleText.setText(context.getResources().getString(R.string.voice));
				imageListLayout.setVisibility(View.GONE);
				voiceListLayout.setVisibility(View.VISIBLE);
				scanListLayout.setVisibility(View.GONE);
				cameraTab.setBackgroundResource(R.drawable.btn_question_cameraimage);
				voiceTab.setBackgroundResource(R.drawable.btn_question_voice_press);
				scanTab.setBackgroundResource(R.drawable.btn_questionscan_code);
				break;
			// Scan tab: the same steps again, with only the scan list visible and the scan tab
			// pressed.
			case 3:
				titleText.setText(context.getResources().getString(R.string.im_scan_code));
				imageListLayout.setVisibility(View.GONE);
				voiceListLayout.setVisibility(View.GONE);
				scanListLayout.setVisibility(View.VISIBLE);
				cameraTab.setBackgroundResource(R.drawable.btn_question_cameraimage);
				voiceTab.setBackgroundResource(R.drawable.btn_question_voice);
				scanTab.setBackgroundResource(R.drawable.btn_questionscan_code_press);
				break;

			// Any other message code is ignored.
			default:
				break;
			}
		}
	}
}
