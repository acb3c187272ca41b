/*
 * Image view whose icon reflects whether a message's picture file exists: it shows the display
 * icon if the file is present and the hide icon if not.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.yiwen_expert.R;

import unnamed.FileUtils;

/**
 * 阅后即焚图片，设置图片状态
 */
public class MsgSnapPicView extends ImageView {

	public MsgSnapPicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MsgSnapPicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MsgSnapPicView(Context context) {
		super(context);
	}
	

	/**
	 * The check runs again on each call, so callers call this again after the file is saved or
	 * removed.
	 */
	public final void updateSnapState(SIXmppMessage msg) {
		if (FileUtils.fileExists(msg.getImagePath())) {
			setImageResource(R.drawable.snap_display);
		} else {
			setImageResource(R.drawable.snap_hide);
		}
	}
}
