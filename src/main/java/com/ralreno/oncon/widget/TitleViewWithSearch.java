/*
 * Title bar with a search field in the middle. It inflates R.layout.widget_title_search, keeps the
 * contained TitleSearchBar in a public field, and sets up left and right labels from
 * TitleViewAttrs. Only background indexes 0 and 1 and text indexes 3 and 5 are assigned. initView
 * then chooses the text, background and visibility of each label.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import unnamed.StringUtils2;

public class TitleViewWithSearch extends RelativeLayout {
	
	private Integer rightBackgroundRes = 0;
	private Integer leftBackgroundRes = 0;
	private TextView leftText;
	private TextView rightText;
	/**
	 * The cast in initView requires the layout to declare a TitleSearchBar under
	 * common_title_TV_search.
	 */
	public TitleSearchBar searchBar; //搜索框
	private String rightTitle="";
	private String leftTitle="";


	public TitleViewWithSearch(Context context) {
		super(context);
		initView();
	}

	public TitleViewWithSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TitleViewAttrs);
		
		rightBackgroundRes = a.getResourceId(0, 0);
		leftBackgroundRes = a.getResourceId(1, 0);
		a.getString(2);
		rightTitle = a.getString(3);
		leftTitle = a.getString(5);
		
		// Must follow the attribute reads, since initView reads these fields. The one-argument
		// constructor keeps the empty-string and 0 defaults.
		initView();
	}
	
	public TitleViewWithSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TitleViewAttrs);
		
		rightBackgroundRes = a.getResourceId(0, 0);
		leftBackgroundRes = a.getResourceId(1, 0);
		a.getString(2);
		rightTitle = a.getString(3);
		leftTitle = a.getString(5);
		
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_title_search, this);
		leftText = (TextView)findViewById(R.id.common_title_TV_left);
		rightText = (TextView)findViewById(R.id.common_title_TV_right);
		findViewById(R.id.common_title_RL);//标题
		searchBar  = (TitleSearchBar) findViewById(R.id.common_title_TV_search);
		
		// A right label with no text is shown only when a background is set. Otherwise it stays
		// INVISIBLE, which keeps its space in the bar.
		if(StringUtils2.isNullOrEmpty(rightTitle)){
			if(rightBackgroundRes == 0){
				rightText.setVisibility(View.INVISIBLE);
		    }
			else{
	    		rightText.setVisibility(View.VISIBLE);
				rightText.setBackgroundResource(rightBackgroundRes);
			}
		} else {
			rightText.setText(rightTitle);
			if(rightBackgroundRes != 0){
				rightText.setBackgroundResource(rightBackgroundRes);
			}
    		rightText.setVisibility(View.VISIBLE);
		}
		
		// Same rule for the left label, with visibility set on leftText itself.
		if(StringUtils2.isNullOrEmpty(leftTitle)){
			if(leftBackgroundRes == 0){
				leftText.setVisibility(View.INVISIBLE);
			}
			else{
				leftText.setVisibility(View.VISIBLE);
				leftText.setBackgroundResource(leftBackgroundRes);
			}
		} else {
			leftText.setText(leftTitle);
			if (leftBackgroundRes != 0) {
				leftText.setBackgroundResource(leftBackgroundRes);
			}
			leftText.setVisibility(View.VISIBLE);
		}
		
		
	}

	
	/**
	 * Exposes the right label so callers can attach listeners or change it after construction.
	 */
	public final TextView getRightText() {
		return rightText;
		
	}


}
