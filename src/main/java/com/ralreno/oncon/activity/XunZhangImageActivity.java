/*
 * Shows a medal's picture and description. The "name" extra picks one of nine drawables, and the
 * "desc" extra is shown as text. Missing extras become empty strings, and a code that matches no
 * branch leaves the image view as the layout defines it.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import unnamed.XunZhangCloseListener;

public class XunZhangImageActivity extends BaseActivity  {

	private TextView titleView;//标题
	private LinearLayout backLayout;//返回监听事件
	private ImageView awardImageView;
	private TextView awardDescView;
	private String awardCode="";
	private String awardDesc="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xunzhangimageview);
		// Defaulting to "" lets the equals chain below run without a null check.
		awardCode=getIntent().getStringExtra("name")==null?"":getIntent().getStringExtra("name");
		awardDesc=getIntent().getStringExtra("desc")==null?"":getIntent().getStringExtra("desc");
		backLayout = ((LinearLayout) findViewById(R.id.common_title_TV_left));
		titleView = ((TextView) findViewById(R.id.common_title_TV_center));
		titleView.setText("勋章介绍");
		// The back row closes the screen through XunZhangCloseListener, which is given this
		// activity.
		backLayout.setOnClickListener(new XunZhangCloseListener(this));

		awardImageView = (ImageView)findViewById(R.id.iv_xunzhang);
		awardDescView = (TextView)findViewById(R.id.tv_xunzhang);

		awardDescView.setText(awardDesc);

		// The drawable numbers do not follow the branch order, so each code is tied to its own
		// resource by name rather than by any index.
		if(awardCode.equals("NX")){
			awardImageView.setImageDrawable(getResources().getDrawable(R.drawable.xunzhang_5_on));
		}else if(awardCode.equals("HD")){
			awardImageView.setImageDrawable(getResources().getDrawable(R.drawable.xunzhang_on_6));
		}else if(awardCode.equals("SL")){
			awardImageView.setImageDrawable(getResources().getDrawable(R.drawable.xunzhang_1_on));
		}else if(awardCode.equals("SM")){
			awardImageView.setImageDrawable(getResources().getDrawable(R.drawable.xunzhang_on_2));
		}else if(awardCode.equals("TR")){
			awardImageView.setImageDrawable(getResources().getDrawable(R.drawable.xunzhang_on_3));
		}else if(awardCode.equals("GS")){
			awardImageView.setImageDrawable(getResources().getDrawable(R.drawable.xunzhang_on_4));
		}else if(awardCode.equals("WRM")){
			awardImageView.setImageDrawable(getResources().getDrawable(R.drawable.xunzhang_8_on));
		}else if(awardCode.equals("ZG")){
			awardImageView.setImageDrawable(getResources().getDrawable(R.drawable.xunzhang_on_9));
		}else if(awardCode.equals("YY")){
			awardImageView.setImageDrawable(getResources().getDrawable(R.drawable.xunzhang_7_on));
		}
	}
	
	
	
	
}
