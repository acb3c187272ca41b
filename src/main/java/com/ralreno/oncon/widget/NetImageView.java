/*
 * Image viewer that holds a zoomable photo view and a progress view. setSource stores a local path
 * and a download URL; load then either decodes the local file at once or starts a download to that
 * path. Decoding happens only in LoadHandler on what code 1, which also hides the progress view,
 * and code 2 shows an error toast. The host context must be an Activity, and a BaseActivity for
 * the toast.
 */
package com.ralreno.oncon.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.core.util.fastdfs.FastdfsFactory;
import com.ralreno.oncon.widget.photoview.PhotoView;
import com.ralreno.yiwen_expert.R;

import java.io.File;

import unnamed.StringUtils2;
import unnamed.NetImageDownloadListener;

public class NetImageView extends AbsoluteLayout {

	public PhotoView photoView;
	private LinearLayout progressView;

	private Bitmap bitmap = null;
	public String imagePath;
	private String downloadUrl;
    /**
     * Handler() with no arguments binds to the looper of the constructing thread, so the view must
     * be built on a thread that has one, normally the main thread.
     */
    private LoadHandler handler = new LoadHandler();

    /**
     * Both static accessors return this same handler, so code outside the view can post what codes
     * 1 and 2 to it.
     */
    public static Handler getHandler(NetImageView view) {
        return view.handler;
    }

	public NetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public NetImageView(Context context) {
		super(context);

		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_net_image, this);

		photoView = (PhotoView)this.findViewById(R.id.image);
		progressView = (LinearLayout)this.findViewById(R.id.progress);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;
	}

	/**
	 * Call this before load, which builds a File from imagePath.
	 */
	public final void setSource(String path, String downloadUrl) {
		this.imagePath = path;
		this.downloadUrl = downloadUrl;
	}

	public final void load() {
		// A live bitmap is kept, so repeated calls do nothing until that bitmap is recycled.
		if (bitmap == null || bitmap.isRecycled()) {
			File file = new File(imagePath);
			// A zero-byte file counts as missing, so it is fetched again when a download URL is
			// set.
			if (file.exists() && file.length() > 0) {
				handler.sendEmptyMessage(1);
			} else if (downloadUrl != null) {
				// The parent directories are created first so that the download can write to
				// imagePath.
				File parentFile = file.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
                FastdfsFactory.create(getContext(), FastdfsFactory.NetworkType.HTTP).download(downloadUrl, imagePath, new NetImageDownloadListener(NetImageView.this));
			}
		}
	}

	public final void recycleBitmap() {
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
		} catch (Exception e) {}
	}

	public static LoadHandler getLoadHandler(NetImageView view) {
		return view.handler;
	}

    public final class LoadHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (photoView != null) {
                        // The old bitmap is freed before the new one is decoded, which lowers peak
                        // memory.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                            System.gc();
                        }
                        BitmapFactory.Options opt = new BitmapFactory.Options();

                        // The first pass reads only the image dimensions into opt.
                        // calculateInSampleSize then uses them with a limit of 1024 * 1024 * 4 =
                        // 4,194,304, and the second pass decodes the pixels at that sample size.
                        opt.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imagePath, opt);

                        int MAX_SIZE = 1024 * 1024 * 4;
                        opt.inSampleSize = StringUtils2.calculateInSampleSize(opt, -1, MAX_SIZE);
                        opt.inJustDecodeBounds = false;

                        bitmap = BitmapFactory.decodeFile(imagePath, opt);

                        photoView.setImageBitmap(bitmap);

                        try {
                            progressView.setVisibility(GONE);
                        } catch (Exception e) {
                            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                        }

                        photoView.invalidate();
                    }

                    break;
                case 2:
                    ((BaseActivity)getContext()).showToast(R.string.im_imageshow_error);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
