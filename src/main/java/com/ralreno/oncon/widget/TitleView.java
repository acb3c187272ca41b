/*
 * Reusable title bar that inflates R.layout.common_title. It fills a left area, a second left
 * label, a center title or two-tab switcher, and two right labels. When built from XML, the
 * initial texts and background resources come from the TitleViewAttrs styleable, and initView
 * turns each one into a text, a background and a visibility. Later setters change those views at
 * runtime: setTitle and setRightText2 pass their text to TitleHandler, while their visibility
 * changes happen at once. Views left without text or background are INVISIBLE, so the layout keeps
 * its spacing.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import unnamed.StringUtils2;

public class TitleView extends RelativeLayout {
	/**
	 * Background resource ids, where 0 means none. Read by initView and setRightBackground.
	 */
	private Integer rightBackgroundRes = 0;
	private Integer leftBackgroundRes = 0;
	protected TextView leftText;
	protected TextView rightText;
	private LinearLayout leftLayout;
	protected TextView rightText2;
	protected TextView centerText;// 标题
	private LinearLayout centerLayout;
	private LinearLayout centerTabLayout;
	private TextView tabText1;
	private TextView tabText2;
	private String title = "";
	private String rightTitle = "";
	private String rightText2Title = "";
	private String leftTitle = "";
	private String leftText2Title = "";
	private TextView leftText2;

	/**
	 * Created by the field initializers before any constructor body runs, so it binds to the
	 * looper of the thread that builds the view.
	 */
	private TitleHandler handler = new TitleHandler();

	public TitleView(Context context) {
		super(context);
		initView();
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Indexes as assigned here: 0 right background, 1 left background, 2 title, 3 right text,
		// 4 second right text, 5 left text, 6 second left text. getString returns null for an
		// attribute not set in XML, and initView tests each string with isNullOrEmpty before using
		// it.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TitleViewAttrs);

		rightBackgroundRes = a.getResourceId(0, 0);
		leftBackgroundRes = a.getResourceId(1, 0);
		title = a.getString(2);
		rightTitle = a.getString(3);
		rightText2Title = a.getString(4);
		leftTitle = a.getString(5);
		leftText2Title = a.getString(6);
		a.getString(2);
		a.getString(2);
		
		// Must come after the attribute reads, because initView decides texts and visibility from
		// these fields. The one-argument constructor keeps the empty-string and 0 defaults
		// instead.
		initView();
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TitleViewAttrs);

		rightBackgroundRes = a.getResourceId(0, 0);
		leftBackgroundRes = a.getResourceId(1, 0);
		title = a.getString(2);
		rightTitle = a.getString(3);
		rightText2Title = a.getString(4);
		leftTitle = a.getString(5);
		leftText2Title = a.getString(6);
		a.getString(2);
		a.getString(2);
		
		initView();
	}

	public final void setLeftClickListener(OnClickListener listener) {
		leftLayout.setOnClickListener(listener);
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.common_title, this);
		leftLayout = (LinearLayout) findViewById(R.id.common_title_TV_left);
		leftText = (TextView) findViewById(R.id.common_title_TV_left_text);
		leftText2 = (TextView) findViewById(R.id.common_title_TV_left2);
		rightText = (TextView) findViewById(R.id.common_title_TV_right);
		rightText2 = (TextView) findViewById(R.id.common_title_TV_right2);
		centerText = (TextView) findViewById(R.id.common_title_TV_center);
		centerLayout = (LinearLayout) findViewById(R.id.common_title_TV_center_linear);
		findViewById(R.id.common_title_RL);// 标题
		centerTabLayout = (LinearLayout) findViewById(R.id.common_title_TV_center_linear_tab);
		tabText1 = (TextView) findViewById(R.id.common_title_Tex_1);
		tabText2 = (TextView) findViewById(R.id.common_title_Tex_2);

		if (StringUtils2.isNullOrEmpty(this.title)) {
			centerText.setVisibility(View.INVISIBLE);
		} else {
			centerText.setText(this.title);
			centerText.setVisibility(View.VISIBLE);
		}
		// The right label with no text is shown only when a background resource is set. With text,
		// the background is applied as well when one is given.
		if (StringUtils2.isNullOrEmpty(this.rightTitle)) {
			if (rightBackgroundRes == 0) {
				rightText.setVisibility(View.INVISIBLE);
			} else {
				rightText.setVisibility(View.VISIBLE);
				rightText.setBackgroundResource(rightBackgroundRes);
			}
		} else {
			rightText.setText(this.rightTitle);
			if (rightBackgroundRes != 0) {
				rightText.setBackgroundResource(rightBackgroundRes);
			}
			rightText.setVisibility(View.VISIBLE);
		}
		if (StringUtils2.isNullOrEmpty(this.rightText2Title)) {
			rightText2.setVisibility(View.INVISIBLE);
		} else {
			rightText2.setText(this.rightText2Title);
			rightText2.setVisibility(View.VISIBLE);
		}
		// The left side follows the same rule, but visibility is set on the whole left layout
		// while text and background go on leftText.
		if (StringUtils2.isNullOrEmpty(this.leftTitle)) {
			if (leftBackgroundRes == 0) {
				leftLayout.setVisibility(View.INVISIBLE);
			} else {
				leftLayout.setVisibility(View.VISIBLE);
				leftText.setBackgroundResource(leftBackgroundRes);
			}
		} else {
			leftText.setText(this.leftTitle);
			if (leftBackgroundRes != 0) {
				leftText.setBackgroundResource(leftBackgroundRes);
			}
			leftLayout.setVisibility(View.VISIBLE);
		}
		// With no second left text the title block is centered, and with one it is left-aligned.
		// The padding is 8 either way, and setPadding takes raw pixels.
		if (StringUtils2.isNullOrEmpty(this.leftText2Title)) {
			leftText2.setVisibility(View.INVISIBLE);
			centerLayout.setGravity(Gravity.CENTER);
			centerLayout.setPadding(8, 0, 0, 0);
		} else {
			leftText2.setText(this.leftText2Title);
			centerLayout.setGravity(Gravity.LEFT);
			centerLayout.setPadding(8, 0, 0, 0);
			leftText2.setVisibility(View.VISIBLE);
		}

	}

	public final void setTitle(String title) {
		
		// The literal "zs" is replaced by a string resource, and the replaced value is what
		// getTitle later returns.
		if ("zs".equals(title)) {
			title = getResources().getString(R.string.department_directly_person);
		}
		this.title = title;
		if (centerText != null) {
			// Message what 1 carries the text as obj, and TitleHandler sets it on centerText with
			// null turned into empty.
			handler.obtainMessage(1, 0, 0, title).sendToTarget();
			centerText.setVisibility(View.VISIBLE);
		} else
			centerText.setVisibility(View.INVISIBLE);
	}

	public final void setRightText2(String title) {
		this.rightText2Title = title;
		if (rightText2 != null) {
			handler.obtainMessage(4, 0, 0, title).sendToTarget();
			rightText2.setVisibility(View.VISIBLE);
		} else
			rightText2.setVisibility(View.INVISIBLE);
	}

	public final void setRightIcon(int resID) {
		resID = R.drawable.ic_scan;
		if (rightText2 != null) {
			rightText2.setBackgroundResource(resID);
			rightText2.setVisibility(View.VISIBLE);
		} else
			rightText2.setVisibility(View.INVISIBLE);
	}

	public final void setLeftText2(String rightText2) {
		if (leftText2 != null) {
			leftText2.setText(rightText2);
			leftText2.setVisibility(View.VISIBLE);
		} else
			leftText2.setVisibility(View.INVISIBLE);
	}

	public final void setRightBackground(int resId) {
		this.rightBackgroundRes = resId;
		if (rightText != null) {
			rightText.setBackgroundResource(rightBackgroundRes);
			rightText.setVisibility(View.VISIBLE);
		} else {
			if (rightText2.getVisibility() == View.VISIBLE) {
				rightText.setVisibility(View.GONE);
			} else {
				rightText.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Switches from the single title to the two-tab layout. centerLayout becomes GONE, so it takes
	 * no space.
	 */
	public final void setTabTexts(String text1, String text2) {
		centerLayout.setVisibility(View.GONE);
		tabText1.setText(text1);
		tabText2.setText(text2);
		centerTabLayout.setVisibility(View.VISIBLE);
	}

	/** An icon after the title, for example the arrow of a drop-down. */
	public final void setTitleIcon(int resId) {
		// A resId of 0 removes the right-hand drawable, since
		// setCompoundDrawablesWithIntrinsicBounds treats 0 as no drawable.
		centerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
	}

	/**
	 * When hiding, rightText becomes GONE if rightText2 is visible, which frees its space.
	 * Otherwise it becomes INVISIBLE, which keeps its space.
	 */
	public final void setRightVisible(boolean show) {
		if (show == true) {
			rightText.setVisibility(View.VISIBLE);
		} else {
			if (rightText2.getVisibility() == View.VISIBLE) {
				rightText.setVisibility(View.GONE);
			} else {
				rightText.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Hides leftText2 and rightText2 with GONE, so neither keeps its space.
	 */
	public final void hideLeftTexts() {
		leftText2.setVisibility(View.GONE);
		rightText2.setVisibility(View.GONE);
	}

	/**
	 * Sets the text directly rather than through TitleHandler, so it has to be called on the
	 * view's own thread. The label is always made visible.
	 */
	public final void setRightTitleText(boolean show, String title) {
		this.rightTitle = title;
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(title);

	}

	public final TextView getRightText() {
		return rightText;

	}

	/**
	 * Maps message what codes to labels: 1 centerText, 2 leftText, 3 rightText, 4 rightText2. obj
	 * must be a String or null, and any other code is ignored.
	 */
	final class TitleHandler extends Handler {
		private TitleView titleView;
		
		private TitleHandler() {
			this.titleView = TitleView.this;
		}
		
		
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				titleView.centerText.setText(StringUtils2.nullToEmpty((String) msg.obj));
				break;
			case 2:
				titleView.leftText.setText(StringUtils2.nullToEmpty((String) msg.obj));
				break;
			case 3:
				titleView.rightText.setText(StringUtils2.nullToEmpty((String) msg.obj));
				break;
			case 4:
				titleView.rightText2.setText(StringUtils2.nullToEmpty((String) msg.obj));
				break;
			}
		}
	}

	public final String getTitle() {
		return this.title;
	}

	/**
	 * Changes only the stored title, and the text shown in centerText stays as it is.
	 */
	public final void storeTitle(String title) {
		this.title = title;
	}
}
