/*
 * Sender avatar that, once bound, opens the self info screen for its source when clicked, passing
 * the source as an extra.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ralreno.oncon.activity.MngSelfInfoActivity;

public class MsgRoundAngleImageView extends HeadImageView implements View.OnClickListener {
	// 发送者显示头像

	private Context context;

	public MsgRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public MsgRoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MsgRoundAngleImageView(Context context) {
		super(context);
		this.context = context;
	}

	public final void bindSource(String source, String sourceName) {
		setSource(source);

		setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// A source that is empty or begins with gz opens nothing; the stored context starts the
		// activity, so it should be an Activity.
		if (!TextUtils.isEmpty(source) && !source.startsWith("gz")) {
			Intent intent = new Intent(context, MngSelfInfoActivity.class);
			intent.putExtra("source", source);
			context.startActivity(intent);
		}
	}
}
