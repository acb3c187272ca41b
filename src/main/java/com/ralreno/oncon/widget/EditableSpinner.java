/*
 * An editable text field with a clear button and a drop-down PopupWindow holding a ListView of
 * string suggestions. initViews inflates the widgets and builds the popup, and it must run before
 * applyInputAttrs or setAdapter touch them. Text, click, focus, list-item and clear handling live
 * in separate listener classes. Each receives the spinner and reaches its private widgets through
 * the static getters. onLayout keeps the popup width in step with the view's width.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralreno.yiwen_expert.R;

import unnamed.StringUtils2;
import unnamed.SpinnerTextWatcher;
import unnamed.SpinnerDropdownClickListener;
import unnamed.SpinnerFocusChangeListener;
import unnamed.SpinnerItemClickListener;
import unnamed.SpinnerClearListener;

public class EditableSpinner extends RelativeLayout {

	private EditText editText;
	private ImageView deleteButton;

	private ListView listView;
	private ArrayAdapter<String> adapter;
	/**
	 * 0 means no hint. The XML constructors read it before initViews so that initViews can apply
	 * it.
	 */
	private Integer hintResId = 0 ;

	private PopupWindow popupWindow;
	private int popupOffset = 0;
	/**
	 * 0 until the first layout; the popup is created with this width and resized in onLayout.
	 */
	private int popupWidth = 0 ;

	private View popupView;
	private Context context ;
	/**
	 * These static getters give the external listener classes access to the private widgets,
	 * adapter and popup.
	 */
	public static EditText getEditText(EditableSpinner editableSpinner) {
		return editableSpinner.editText;
	}
	
	public static ImageView getDeleteButton(EditableSpinner editableSpinner) {
		return editableSpinner.deleteButton;
	}

	public static ArrayAdapter getAdapter(EditableSpinner editableSpinner) {
		return editableSpinner.adapter;
	}
	
	public static PopupWindow getPopupWindow(EditableSpinner editableSpinner) {
		return editableSpinner.popupWindow;
	}

	public EditableSpinner(Context context) {
		super(context);
		this.context = context ;
		// -6 dp converted to pixels, later added to the popup width.
		popupOffset = StringUtils2.dpToPx(this.context, -6) ;
		StringUtils2.dpToPx(this.context, -2) ;
		initViews();
	}

	public EditableSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context ;
		//自定义的属性
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.EditableSpinnerAttrs);
		hintResId = a.getResourceId(R.styleable.EditableSpinnerAttrs_hint, 0);
		int inputType = a.getInt(R.styleable.EditableSpinnerAttrs_input_type, 0);
		int maxLength = a.getInt(R.styleable.EditableSpinnerAttrs_max_length, 0) ;
		popupOffset = StringUtils2.dpToPx(this.context, -6) ;
		StringUtils2.dpToPx(this.context, -2) ;
		initViews();
		// Runs after initViews because editText exists only once the layout is inflated.
		applyInputAttrs(inputType, maxLength);
	}

	public EditableSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context ;
		TypedArray a = 
				context.obtainStyledAttributes(attrs, R.styleable.EditableSpinnerAttrs);

		hintResId = a.getResourceId(R.styleable.EditableSpinnerAttrs_hint, 0);
		int inputType = a.getInt(R.styleable.EditableSpinnerAttrs_input_type, 0);
		int maxLength = a.getInt(R.styleable.EditableSpinnerAttrs_max_length, 0) ;
		popupOffset = StringUtils2.dpToPx(this.context, -6) ;
		StringUtils2.dpToPx(this.context, -2) ;
		initViews();
		applyInputAttrs(inputType, maxLength);
	}

	private void applyInputAttrs(int inputType, int maxLength) {
		// 0 means the attribute was not set. A positive maxLength installs a LengthFilter, which
		// replaces any filters already on the field.
		if (inputType != 0) {
			editText.setInputType(inputType);
		}
		if (maxLength > 0) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
	}
	
	/**
	 * 如果Spinner的宽度有变化，PopupWindow的宽度也要随变
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Example: a view 300 px wide with an offset of -12 px (-6 dp at density 2) gives 300 - 12
		// - 10 = 278.
		popupWidth = r - l + popupOffset - 10;
		popupWindow.setWidth(popupWidth);
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.editable_spinner, this);
		editText = (EditText) findViewById(R.id.editable_spinner_ET);
		deleteButton = (ImageView) findViewById(R.id.editable_spinner_IV_del);
		if(hintResId!=0){
			editText.setHint(hintResId);
		}
		deleteButton.setVisibility(View.GONE);
		// Build the PopupWindow
		popupView = LayoutInflater.from(getContext()).inflate(
				R.layout.editable_spinner_list, null);
		listView = (ListView) popupView.findViewById(R.id.editable_spinner_list_LV);
		// Created focusable so it can take input focus. Its width is still the starting 0 here and
		// is set on the first layout.
		popupWindow = 
				new PopupWindow(popupView, popupWidth, LayoutParams.WRAP_CONTENT, true);
		// 实现点击外侧时，隐藏PopupWindow，需要设置背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Every listener gets this spinner as its argument.
		editText.addTextChangedListener(new SpinnerTextWatcher(EditableSpinner.this));
		editText.setOnClickListener(new SpinnerDropdownClickListener(EditableSpinner.this));
		editText.setOnFocusChangeListener(new SpinnerFocusChangeListener(EditableSpinner.this));
		listView.setOnItemClickListener(new SpinnerItemClickListener(EditableSpinner.this));
		deleteButton.setOnClickListener(new SpinnerClearListener(EditableSpinner.this));
	}

	
	/**
	 * Until this is called, the list has no adapter and getAdapter returns null.
	 */
	public final void setAdapter(ArrayAdapter<String> aAdapter) {
		adapter = aAdapter;
		listView.setAdapter(adapter);
	}

	public final String getText() {
		return editText.getText().toString();
	}

	/**
	 * Setting text this way also runs the text watchers registered on the field.
	 */
	public final void setText(String aText) {
		editText.setText(aText);
	}

	/**
	 * Extra watchers run alongside the watcher installed in initViews.
	 */
	public final void addTextWatcher(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}
	
	
}
