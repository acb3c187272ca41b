/*
 * Shows the default head drawable at once, then starts a loader thread that is given this view;
 * results come back through headBitmapLoaded. That callback posts a SetBitmapTask to a main-looper
 * handler, so the view is only touched on the main thread. The task sets the bitmap only if the
 * view still holds the same key, which drops results that arrive after the view was reused.
 * setSource, setMobile and setMembers all replace the key first.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.GroupHeadLoadThread;
import unnamed.HeadImageLoadThread;

/**
 * Shows a contact's head image, found by the contact's mobile or account: the default head at
 * once, then the cached image, then a fresh one when it arrives. A late image for a mobile the
 * view no longer shows is dropped.
 */
public class HeadImageView extends ImageView implements HeadBitmapData.LoadHeadBitmapCallback {

	/**
	 * Last value given to setSource; setMobile on its own leaves it unchanged.
	 */
	protected String source;
	/**
	 * Key of what the view should show now: a mobile or account from setMobile, or a group id from
	 * setMembers.
	 */
	private String mobile;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public HeadImageView(Context context) {
		super(context);
	}

	public HeadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSource(String source) {
		this.source = source;
		setMobile(source);
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
		// The default head is set before loading starts, so a reused view does not keep the
		// previous contact's image while the new one loads.
		setImageResource(R.drawable.qmen);
		if (!TextUtils.isEmpty(mobile)) {
			new HeadImageLoadThread(this).start();
		}
	}

	/** A group's head, made from its members' heads. */
	public void setMembers(String groupId, ArrayList<String> members) {
		this.mobile = groupId;
		setImageResource(R.drawable.qmen);
		if (!TextUtils.isEmpty(groupId) && members != null && members.size() > 0) {
			new GroupHeadLoadThread(this, groupId, members).start();
		}
	}

	/**
	 * Static accessors for the current key and the main-thread handler.
	 */
	public static String getMobile(HeadImageView view) {
		return view.mobile;
	}

	public static Handler getHandler(HeadImageView view) {
		return view.handler;
	}

	@Override
	public void headBitmapLoaded(String mobile, Bitmap bitmap) {
		// A null bitmap is ignored, and the image already shown stays.
		if (bitmap != null) {
			SetBitmapTask task = new SetBitmapTask();
			task.mobile = mobile;
			task.bitmap = bitmap;
			handler.post(task);
		}
	}

	/** Puts bitmap in the view if the view still shows mobile. */
	public class SetBitmapTask implements Runnable {
		public String mobile;
		public Bitmap bitmap;

		@Override
		public void run() {
			// TextUtils.equals compares by content and treats two nulls as equal.
			if (bitmap != null && TextUtils.equals(mobile, HeadImageView.this.mobile)) {
				setImageBitmap(bitmap);
			}
		}
	}
}
