package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

import java.io.File;

public final class ImageMessageView2 extends LinearLayout {
	private float density;
	private ImageView imageView;
	private Resources resources;
	private TextView sizeTextView;

	public ImageMessageView2(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.message_image, this);
		this.imageView = (ImageView) findViewById(R.id.message_image_image);
		this.sizeTextView = (TextView) findViewById(R.id.message_image_text);
		this.resources = MyApplication.getInstance().getResources();
		// The screen density is cached because adjustLayoutSize multiplies decoded pixel sizes by
		// it before clamping them to dp limits.
		this.density = resources.getDisplayMetrics().density;
	}

	public final void bindMessage(SIXmppMessage msg, ImageCache cache,
			DisplayOptions options) {

		try {
			if (msg.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE) {
				if (!TextUtils.isEmpty(msg.getThumbnailPath())) {
					File thumbnail = new File(msg.getThumbnailPath());
					if (thumbnail.exists()) {
						adjustLayoutSize(thumbnail.getPath());
						String thumbnailPath = msg.getThumbnailPath();
						boolean pathEmpty = StringUtils2.isNullOrEmpty(thumbnailPath);
						if (!pathEmpty) {
							if (msg.getThumbnailPath().indexOf("file:///") < 0) {
								thumbnailPath = "file:///"
										+ msg.getThumbnailPath();
							}
						} else {
							thumbnailPath = "";
						}
						cache.displayImage(thumbnailPath, imageView, options);

						// This return leaves the whole method, so the size label below is set only
						// when no local sent file was shown.
						return;
					}
				}
				if (!TextUtils.isEmpty(msg.getImagePath())) {
					File imageFile = new File(msg.getImagePath());
					if (imageFile.exists()) {
						adjustLayoutSize(imageFile.getPath());
						String imagePath = msg.getImagePath();
						boolean pathEmpty = StringUtils2.isNullOrEmpty(imagePath);
						if (!pathEmpty) {
							if (msg.getImagePath().indexOf("file:///") < 0) {
								imagePath = "file:///" + msg.getImagePath();
							}
						} else {
							imagePath = "";
						}
						cache.displayImage(imagePath, imageView, options);

						return;
					}
				}
            }
            String thumbnailUrl = "";
			// The first 11 characters of the id are dropped before it is appended to the download
			// base. An id of 11 characters or fewer yields no URL.
			if (msg.getThumbnailFileId().length() > 11) {
				thumbnailUrl = ContactApi.dfsDownloadUrl
						+ msg.getThumbnailFileId().substring(11);
			}

			String tempFilePath = IMDataDB.FILE_TEMP_DIC + msg.getThumbnailFileId();
			File file = new File(tempFilePath);
			if (file.exists()) {
				adjustLayoutSize(file.getPath());
			}

			String tempFileUrl = tempFilePath;
			// An already downloaded temp file takes priority over fetching the remote thumbnail
			// URL.
			if (!StringUtils2.isNullOrEmpty(tempFilePath)) {
				if (new File(tempFilePath).exists()) {
					if (!StringUtils2.isNullOrEmpty(tempFilePath)) {
						if (tempFilePath.indexOf("file:///") < 0) {
							tempFileUrl = "file:///" + tempFilePath;
						}
					} else {
						tempFileUrl = "";

					}
					cache.displayImage(tempFileUrl, imageView, options);
				} else if (!StringUtils2.isNullOrEmpty(thumbnailUrl)) {
					cache.displayImage(thumbnailUrl, imageView, options);
				}
			}else if (!StringUtils2.isNullOrEmpty(thumbnailUrl)) {
				cache.displayImage(thumbnailUrl, imageView, options);
			}
		} catch (Exception e) {

		}
		// This has its own try, so a failure while loading the image does not stop the size label,
		// and a failure here does not stop the image.
		try {
			sizeTextView.setText(" " + msg.getImageFileSize() / 1024L + "KB");
		} catch (Exception e) {

		}
	}

	// Scales the longer side into the 80dp..220dp range, keeping the aspect ratio.
	private void adjustLayoutSize(String filePath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
		// no bitmap.
		opts.inJustDecodeBounds = true;
		opts.inSampleSize = 3;
		BitmapFactory.decodeFile(filePath, opts);
		// Example, assuming a density of 2 and dpToPx converting with that same density: bounds of
		// 300x150 become 600x300 px. Width is the longer side, and 600 exceeds 220dp = 440 px, so
		// the ratio is 440/600 ≈ 0.733. The final size is 440x220.
		int imageHeight = (int) (opts.outHeight *density);
		int imageWidth = (int) (opts.outWidth * density);
		int minWidth = StringUtils2.dpToPx(MyApplication.getInstance(), 80);
		double ratio;
		int maxWidth = StringUtils2.dpToPx(MyApplication.getInstance(), 220);
		// Only a strictly taller image clamps by height; square images go through the width
		// branch.
		if (imageHeight > imageWidth) {
			int inflateHeight;
			if (imageHeight > maxWidth) {
				inflateHeight = maxWidth;
			} else if (imageHeight < minWidth) {
				inflateHeight = minWidth;
			} else {
				inflateHeight = imageHeight;
			}
			ratio = (double) inflateHeight / (double) imageHeight;
			imageHeight = inflateHeight;
			imageWidth = (int) (ratio * (double) imageWidth);
		} else {
			int inflateWidth;
			if (imageWidth > maxWidth) {
				inflateWidth = maxWidth;
			} else if (imageWidth < minWidth) {
				inflateWidth = minWidth;
			} else {
				inflateWidth = imageWidth;
			}
			ratio = (double) inflateWidth / (double) imageWidth;
			imageWidth = inflateWidth;
			imageHeight = (int) (ratio * (double) imageHeight);
		}
		imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,
				imageHeight));
	}
}
