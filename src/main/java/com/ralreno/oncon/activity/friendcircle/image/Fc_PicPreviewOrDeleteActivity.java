/*
 * Full-screen pager activity for browsing images, with a bottom button to delete or finish.
 * onCreate reads the image list, start position, channel and delete flag from the Intent, styles
 * the bottom button, then queues a count message and a refresh runnable on uiHandler. Those helper
 * classes get this activity and use the static accessors to read and replace its list, views,
 * count, position and adapter. Each page change loads the new page's bitmap and updates the
 * "n/total" text. Back and stop halt a visible video player first, and onDestroy recycles every
 * page's bitmap.
 */
package com.ralreno.oncon.activity.friendcircle.image;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvoria.video.view.VideoPlayerContainer;
import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.yiwen_expert.R;

import java.util.List;

import unnamed.DeleteConfirmListener;
import unnamed.DismissDialogListener;
import unnamed.DisplayOptions;
import unnamed.FadeDisplayer;
import unnamed.ImageItem;
import unnamed.ImageLoader3;
import unnamed.PreviewImageList;
import unnamed.PreviewMessageHandler;
import unnamed.PreviewRefreshRunnable;
import unnamed.ScaleMode;
import unnamed.ViewPagerAdapter2;

/**
 * 查看大图页面
 */
public class Fc_PicPreviewOrDeleteActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	/**
	 * Every element is cast to Fc_LocalImageView when selected or destroyed, so only those views
	 * may be stored.
	 */
	private List<View> pageViews;
	private ViewPagerAdapter2 adapter;
	
	/**
	 * Starts at the "position" extra; onPageSelected acts only when the new page differs from it.
	 */
	private int currentPosition;
	/**
	 * Stays 0 until set through setImageCount, and while 0 onPageSelected ignores every page.
	 */
	private int imageCount;
	private int needSelect;
	private List<ImageItem> imageList;//图片路径列表
	/**
	 * Both defaults are replaced in onCreate; if an extra is absent getString gives null.
	 */
	private String channel="";
	private String showDeleteFlag = "yes";
	public VideoPlayerContainer videoPlayer;
	private ViewPager viewPager;
	private TextView bottomButton;
	private TextView pageIndexText;
	
	{
		// Instance initializer, run before the constructor body, so the loader singleton exists
		// before onCreate.
		ImageLoader3.getInstance();
	}
	
	public static List<ImageItem> getImageList(Fc_PicPreviewOrDeleteActivity a) {
		return a.imageList;
	}

	public static List<View> getPageViews(Fc_PicPreviewOrDeleteActivity a) {
		return a.pageViews;
	}

	public static void setPageViews(Fc_PicPreviewOrDeleteActivity a, List<View> views) {
		a.pageViews = views;
	}

	public static int getCurrentPosition(Fc_PicPreviewOrDeleteActivity a) {
		return a.currentPosition;
	}

	public static void setCurrentPosition(Fc_PicPreviewOrDeleteActivity a, int position) {
		a.currentPosition = position;
	}

	public static int getImageCount(Fc_PicPreviewOrDeleteActivity a) {
		return a.imageCount;
	}

	public static void setImageCount(Fc_PicPreviewOrDeleteActivity a, int count) {
		a.imageCount = count;
	}

	public static int getNeedSelect(Fc_PicPreviewOrDeleteActivity a) {
		return a.needSelect;
	}

	public static String getChannel(Fc_PicPreviewOrDeleteActivity a) {
		return a.channel;
	}

	public static ViewPager getViewPager(Fc_PicPreviewOrDeleteActivity a) {
		return a.viewPager;
	}

	public static TextView getPageIndexText(Fc_PicPreviewOrDeleteActivity a) {
		return a.pageIndexText;
	}

	public static ViewPagerAdapter2 getAdapter(Fc_PicPreviewOrDeleteActivity a) {
		return a.adapter;
	}

	public static void setAdapter(Fc_PicPreviewOrDeleteActivity a, ViewPagerAdapter2 adapter) {
		a.adapter = adapter;
	}

	/**
	 * The runnable and handler get this activity at construction, before onCreate has found any
	 * view.
	 */
	public  Runnable updateRunnable = new PreviewRefreshRunnable(this);
	public  Handler uiHandler = new PreviewMessageHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fc_image_preview_or_select);
		findViewById(R.id.title_layout);
		bottomButton = (TextView)findViewById(R.id.more_image_choose_preview_button);
		pageIndexText = (TextView)findViewById(R.id.preview_image_num_tv);
		viewPager = (ViewPager)findViewById(R.id.content);
		videoPlayer = (VideoPlayerContainer) findViewById(R.id.videoview);
		// getExtras returns null when the Intent has no extras, so launching without them throws
		// here.
		imageList=(List<ImageItem>)getIntent().getSerializableExtra("imagelist");//获取传递过来的图片路径列表
		currentPosition = getIntent().getExtras().getInt("position");//获取图片选中位置
		needSelect = getIntent().getExtras().getInt("need_select");
		channel = getIntent().getExtras().getString("channel");
		showDeleteFlag = getIntent().getExtras().getString("isShowDelete");
		DisplayOptions.DisplayOptionsBuilder builder = new DisplayOptions.DisplayOptionsBuilder();
		builder.loadingRes = R.drawable.icon;
		builder.emptyUriRes = R.drawable.icon;
		builder.cacheInMemory = true;
		DisplayOptions.DisplayOptionsBuilder diskBuilder = builder.cacheOnDisk(false);
		diskBuilder.scaleType = ScaleMode.EXACTLY;
		diskBuilder.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeDisplayer(300)).build();
		// A null flag also counts as "not no"; when the flag is "no" the button keeps its layout
		// defaults.
		if(!"no".equals(showDeleteFlag)) {
			if("preview".equals(channel)) {
				bottomButton.setBackgroundResource(R.drawable.fc_select_image_remove);
			} else {
				bottomButton.setBackgroundResource(R.drawable.fc_but_finish_bg);
				bottomButton.setText(getResources().getString(R.string.fc_message_finish));
			} 
		}
		// The count message is queued before the runnable, so the handler processes them in that
		// order.
		uiHandler.obtainMessage(1, String.valueOf(PreviewImageList.selectedImages.size())).sendToTarget();
		uiHandler.post(updateRunnable);
		viewPager.setOnPageChangeListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is RESULT_OK; data must then be non-null, and the "imagePostion" extra is passed back
		// before finishing.
		if(resultCode == -1) {
			Intent intent = new Intent();
			if(data.hasExtra("imagePostion")) {
				intent.putExtra("imagePostion", data.getIntExtra("imagePostion", -1));
			}
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friendcircle_back:
			finish();
			break;
		case R.id.more_image_choose_preview_button:
			// In the preview channel the dialog's positive button is labelled cancel and its
			// negative one confirm, so DeleteConfirmListener is bound to the confirm label;
			// btn_im_image returns RESULT_OK and every other channel just closes.
			if("preview".equals(channel) || "btn_im_image".equals(channel)) {
				if("preview".equals(channel)) {
					new AlertDialog.Builder(this).setTitle(getString(R.string.memo))
							.setPositiveButton(getString(R.string.cancel),new DismissDialogListener(this))
							.setNegativeButton(getString(R.string.confirm), new DeleteConfirmListener(this))
							.setMessage(getString(R.string.fc_detele_select_image)).show();	
				} else {
					setResult(RESULT_OK);
					finish();
				}
			} else {
				finish();
			}
			break;
	 	}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes through onBackPressed so a playing video is stopped instead of the
			// activity closing.
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Example: with imageCount 5, moving from page 3 to 4 loads page 4's bitmap and shows
		// "5/5", the total coming from pageViews.size().
		if(arg0>=0&&arg0<=imageCount-1&&currentPosition!=arg0){
			Fc_LocalImageView currentView=(Fc_LocalImageView) pageViews.get(arg0);
			currentView.loadBitmap();
			currentPosition=arg0;
			pageIndexText.setText((currentPosition+1)+"/"+pageViews.size());
		}	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each page's bitmap is recycled; any exception, such as a failed cast, ends the loop
		// silently.
		try{
			if(pageViews!=null){
				for(View view: pageViews){
					((Fc_LocalImageView)view).recycleBitmap();
				}
			}
		}catch(Exception e){
		}
	}

	@Override
	public void onBackPressed() {
		// While the player is visible this press only stops playback and does not close the
		// activity.
		if (videoPlayer.getVisibility() == View.VISIBLE) {
			videoPlayer.stopPlay();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onStop() {
		// Playback is halted before the activity leaves the screen.
		if (videoPlayer.getVisibility() == View.VISIBLE) {
			videoPlayer.stopPlay();
		}
		super.onStop();
	}
}
