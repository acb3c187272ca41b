/*
 * Compound row that inflates its own layout into itself and keeps the image, audio player and
 * delete views from it, routing clicks on all three to this view's own listener.
 */
package com.ralreno.oncon.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.app.im.ui.audio.Y_MiniIlbcPlayerView;
import com.ralreno.yiwen_expert.R;

@SuppressLint("NewApi")
public class ImageViewTextView extends LinearLayout implements View.OnClickListener {

	private ImageView imageButton;
	private Y_MiniIlbcPlayerView audioButton;
	private TextView deleteButton;

	public ImageViewTextView(Context context) {
		super(context);
		initViews();
	}

	public ImageViewTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ImageViewTextView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initViews();
	}

	/**
	 * Every constructor calls this, so each construction path builds the same children; the
	 * lookups must follow the inflate, because the views exist only once the layout is attached to
	 * this view.
	 */
	private void initViews() {

		LayoutInflater.from(getContext()).inflate(R.layout.imagetextview_item, this);

		imageButton = (ImageView)findViewById(R.id.image_btn);
		audioButton = (Y_MiniIlbcPlayerView)findViewById(R.id.audio_btn);
		deleteButton = (TextView)findViewById(R.id.delete_btn);

		imageButton.setOnClickListener(this);
		audioButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}
}
