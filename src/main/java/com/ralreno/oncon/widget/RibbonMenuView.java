/*
 * Side menu made of a list and an outside view; clicks on the outside view and item picks go to
 * listener objects given this view. hideMenu hides both with a slide-out animation on the list.
 * Visibility survives instance-state saving through SavedState, which records whether the outside
 * view was visible; on restore the menu is either shown with a slide-in animation or hidden again.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.MenuHelper;
import unnamed.RibbonItemSelectListener;
import unnamed.RibbonSavedStateCreator;
import unnamed.RibbonToggleClickListener;

public class RibbonMenuView extends LinearLayout {
	private View outsideView;
	private ListView listView;

	public RibbonMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public RibbonMenuView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// Skipped in the layout editor, where listView and outsideView stay null.
		if (!isInEditMode()) {
			try {
				LayoutInflater.from(getContext()).inflate(
						R.layout.activity_custom_ribbon_menu, this, true);
			} catch (Exception localException) {
			}
			listView = (ListView) findViewById(R.id.rbm_listview);
			this.outsideView = findViewById(R.id.rbm_outside_view);
			outsideView.setOnClickListener(new RibbonToggleClickListener(this));
			listView.setOnItemClickListener(new RibbonItemSelectListener(this));
		}
	}
	
	/**
	 * Background resources set on this view go to the list instead of the view itself.
	 */
	public void setBackgroundResource(int resid) {
		listView.setBackgroundResource(resid);
	}
	
	public static ArrayList getItems() {
		return null;
	}

	public final void hideMenu() {
		// Both views become GONE at once; the slide-out animation is then started on the list.
		outsideView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		listView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rbm_out_to_left));
	}
	
	public static MenuHelper getMenuHelper(RibbonMenuView ribbonMenuView) {
		return null;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable parcelable = super.onSaveInstanceState();
		SavedState ss = new SavedState(parcelable);
		// Only the outside view's visibility is saved; on restore the list is set to match it.
		ss.visible = outsideView.getVisibility() == View.VISIBLE;
		return ss;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable savedState) {
		// The cast relies on the state having come from onSaveInstanceState above.
		SavedState ss = (SavedState) savedState;
		super.onRestoreInstanceState(ss.getSuperState());
		if (ss.visible) {
			outsideView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			listView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rbm_in_from_left));
			return;
		}
		hideMenu();
	}
	
	/**
	 * 保存 RibbonMenuView 的状态
	 */
	public static class SavedState extends BaseSavedState {
		boolean visible;
		public static final Parcelable.Creator<SavedState> CREATOR = new RibbonSavedStateCreator();
		
		SavedState(Parcelable superState) {
			super(superState);
		}
		
		/**
		 * Public route to the private parcel constructor for code outside this class, such as the
		 * creator; the byte is ignored.
		 */
		public SavedState(Parcel source, byte ignored) {
			this(source);
		}
		
		private SavedState(Parcel source) {
			super(source);
			this.visible = source.readInt() == 1;
		}
		
		public void writeToParcel(Parcel destination, int flags) {
			super.writeToParcel(destination, flags);
			// Written after the superclass data, matching the read order in the parcel
			// constructor, as 1 for visible and 0 otherwise.
			destination.writeInt(this.visible ? 1 : 0);
		}
	}
}
