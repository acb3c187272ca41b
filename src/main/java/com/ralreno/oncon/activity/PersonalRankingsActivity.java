/*
 * Shows four personal rankings (achievement, speed, professional, warm) as ViewPager pages, with
 * matching tabs and a sliding underline. On the first resume it posts message 1002 to
 * PersonalRankingsHandler and submits a MusicTaskQueue with PersonalRankingsCallback. Outside
 * helpers reach private state through the static accessors. initPages reads dataList, so dataList
 * must be filled before that call. Tab clicks go to PersonalRankingsTabClickListener. Page changes
 * go to PageChangeListener, which moves the underline from the offset of currentPage to the offset
 * of the new page.
 */
package com.ralreno.oncon.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.data.PersonalRankingsDataList;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.MusicTaskQueue;
import unnamed.PersonalRankingsAdapter;
import unnamed.PersonalRankingsCallback;
import unnamed.PersonalRankingsHandler;
import unnamed.PersonalRankingsTabClickListener;
import unnamed.ViewPagerAdapter;

/**个人排行榜
 */
public class PersonalRankingsActivity extends BaseActivity { 

	/**
	 * initPages dereferences all four of its lists, so they must be set before initPages runs.
	 */
	public PersonalRankingsDataList dataList;
	
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	
	private View achievementPage; //成果榜
	private View speedPage; //效率榜
	private View professionalPage; //专业榜
	private View warmPage; //暖心榜
	
	private ListView achievementList; //成果榜list
	private ListView speedList; //效率榜list
	private ListView professionalList; //专业榜list
	private ListView warmList; //暖心榜list
	
	private LinearLayout tipsLayout; //提示语layout
	
	private TextView achievementTab; //成果榜tab
	private TextView speedTab; //效率榜tab
	private TextView professionalTab; //专业榜tab
	private TextView warmTab; //暖心榜tab
	
	private View lineBottom; //切换线
	
	/**
	 * Index 0 to 3 of the shown page. PageChangeListener uses it as the underline's start offset,
	 * and initPages uses it as the first page shown.
	 */
	private int currentPage = 0; //选中榜的位置,默认为0
	
	/**
	 * Makes the data load happen once per activity instance, not on every resume.
	 */
	private Boolean firstResume = true;
	
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new PersonalRankingsHandler(this);
	
	private OnClickListener tabClickListener = new PersonalRankingsTabClickListener(this);
	
	/**
	 * Underline offsets in pixels for pages 1, 2 and 3, filled by initPages and zero until then;
	 * for a 1080-pixel screen they become 270, 540 and 810.
	 */
	private int quarterOffset = 0;
	private int halfOffset = 0;
	private int threeQuarterOffset = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_rankings);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
		achievementTab = (TextView) findViewById(R.id.tv_personal_rankings_achievement_rankings);
		speedTab = (TextView) findViewById(R.id.tv_personal_rankings_speed_rankings);
		professionalTab = (TextView) findViewById(R.id.tv_personal_rankings_professional_rankings);
		warmTab = (TextView) findViewById(R.id.tv_personal_rankings_warm_rankings);
		lineBottom = findViewById(R.id.v_line_bottom);
		achievementTab.setOnClickListener(tabClickListener);
		speedTab.setOnClickListener(tabClickListener);
		professionalTab.setOnClickListener(tabClickListener);
		warmTab.setOnClickListener(tabClickListener);
		
		
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        
		//第一次运行时，加载数据
		if (firstResume) {
			firstResume = false;
			// Posts what=1002 to the rankings handler before the query task is submitted.
			messageHandler.sendEmptyMessage(1002);
			try {
				new MusicTaskQueue(PersonalRankingsActivity.this,
						new PersonalRankingsCallback(this)).submitCommit();
			} catch (Exception e) {
				// Any exception from building or submitting the task is caught here and not
				// rethrown.
				e.getStackTrace();
			}
		}
    }
	
	/**
	 * 改变ViewPager页面和Tab切换时的线
	 */
	final class PageChangeListener implements OnPageChangeListener {
		
		private PersonalRankingsActivity activity = PersonalRankingsActivity.this;

		@Override

		public final void onPageScrollStateChanged(int arg0) {

		}

		@Override

		public final void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override

 		public final void onPageSelected(int arg0) {
 			Log.d("onchanged", "onchanged " + arg0);
 			Animation animation = null;
 			activity.achievementTab.setSelected(false);
			activity.speedTab.setSelected(false);
			activity.professionalTab.setSelected(false);
			activity.warmTab.setSelected(false);
 			switch (arg0) {  
 	 			case 0:  
 	 				if (activity.currentPage == 1) {
 	 					animation = new TranslateAnimation(activity.quarterOffset, 0, 0, 0);  
 	 				}
 	 				if (activity.currentPage == 2) {
 	 					animation = new TranslateAnimation(activity.halfOffset, 0, 0, 0);  
 	 				}
 	 				if (activity.currentPage == 3) {
 	 					animation = new TranslateAnimation(activity.threeQuarterOffset, 0, 0, 0);
 	 				}
 	 				activity.achievementTab.setSelected(true);
 	 				break;
 	 			case 1:  
 	 				if (activity.currentPage == 0) {
 	 					animation = new TranslateAnimation(0, activity.quarterOffset, 0, 0);  
 	 				}
 	 				if (activity.currentPage == 2) {
 	 					animation = new TranslateAnimation(activity.halfOffset, activity.quarterOffset, 0, 0);
 	 				}
 	 				if (activity.currentPage == 3) {
 	 					animation = new TranslateAnimation(activity.threeQuarterOffset, activity.quarterOffset, 0, 0);
 	 				}
 	 				activity.speedTab.setSelected(true);
 	 				break;
 	 			case 2:  
 	 				if (activity.currentPage == 0) {
 	 					animation = new TranslateAnimation(0, activity.halfOffset, 0, 0);
 	 				}
 	 				if (activity.currentPage == 1) {
 	 					animation = new TranslateAnimation(activity.quarterOffset, activity.halfOffset, 0, 0);
 	 				}
 	 				if (activity.currentPage == 3) {
 	 					animation = new TranslateAnimation(activity.threeQuarterOffset, activity.halfOffset, 0, 0);
 	 				}
 	 				activity.professionalTab.setSelected(true);
 	 				break;
 	 			case 3:
 	 				if (activity.currentPage == 0) {
 	 					animation = new TranslateAnimation(0, activity.threeQuarterOffset, 0, 0);
 	 				}
 	 				if (activity.currentPage == 1) {
 	 					animation = new TranslateAnimation(activity.quarterOffset, activity.threeQuarterOffset, 0, 0);
 	 				}
 	 				if (activity.currentPage == 2) {
 	 					animation = new TranslateAnimation(activity.halfOffset, activity.threeQuarterOffset, 0, 0);
 	 				}
 	 				activity.warmTab.setSelected(true);
 	 				break;
 	 			default:
 	 				break;
 			}
 			// currentPage is updated before the animation starts, so the next change starts from
 			// this page.
 			activity.currentPage = arg0;
 			// The animation lasts 300 ms, and fill-after keeps the line at its end offset once the
 			// animation finishes.
 			animation.setDuration(300);
 			animation.setFillAfter(true);
 			activity.lineBottom.startAnimation(animation);  
 		}
	}
	
	public static ViewPager getViewPager(PersonalRankingsActivity activity) {
		return activity.viewPager;
	}
	
	public static LinearLayout getTipsLayout(PersonalRankingsActivity activity) {
		return activity.tipsLayout;
	}
	
	public static int getCurrentPage(PersonalRankingsActivity activity) {
		return activity.currentPage;
	}
	
	/**
	 * Sizes the underline and computes its offsets from the screen width. It then inflates four
	 * copies of the same list layout and gives each list an adapter with index 0 to 3. The order
	 * added to pageViews must match the tab indices used in onPageSelected.
	 */
	public static void initPages(PersonalRankingsActivity activity) {
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		/** 设置切换线的长度占据屏幕的1/4长度 */
		int totalWidth = displayMetrics.widthPixels;
		ViewGroup.LayoutParams layoutParams = activity.lineBottom.getLayoutParams();
		// The line is one quarter of the screen width so that it covers exactly one tab.
		layoutParams.width = totalWidth / 4;
		
		/** 通过计算切换线的长度得到偏移量 */
		activity.quarterOffset = totalWidth / 4;
		// Integer arithmetic truncates; a 1081-pixel width gives 270, 540 and 810.
		activity.halfOffset = totalWidth * 2 / 4;
		activity.threeQuarterOffset = totalWidth * 3 / 4;
		
		/** 通过布局文件动态加载四个不同排行榜的布局文件 */
		activity.pageViews = new ArrayList<View>();
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		activity.achievementPage = layoutInflater.inflate(R.layout.listview_personal_ranking, null);
		activity.speedPage = layoutInflater.inflate(R.layout.listview_personal_ranking, null);
		activity.professionalPage = layoutInflater.inflate(R.layout.listview_personal_ranking, null);
		activity.warmPage = layoutInflater.inflate(R.layout.listview_personal_ranking, null);
		
		activity.achievementList = (ListView) activity.achievementPage.findViewById(R.id.lv_list);
		activity.speedList = (ListView) activity.speedPage.findViewById(R.id.lv_list);
		activity.professionalList = (ListView) activity.professionalPage.findViewById(R.id.lv_list);
		activity.warmList = (ListView) activity.warmPage.findViewById(R.id.lv_list);
		
		activity.achievementList.setAdapter(new PersonalRankingsAdapter(activity, 
				activity.dataList.achievementList, 0));
		activity.speedList.setAdapter(new PersonalRankingsAdapter(activity, 
				activity.dataList.speedList, 1));
		activity.professionalList.setAdapter(new PersonalRankingsAdapter(activity, 
				activity.dataList.professionalList, 2));
		activity.warmList.setAdapter(new PersonalRankingsAdapter(activity, 
				activity.dataList.warmList, 3));
		
		/** 将四个listView加入到ViewPager中 */
		activity.pageViews.add(activity.achievementPage);
		activity.pageViews.add(activity.speedPage);
		activity.pageViews.add(activity.professionalPage);
		activity.pageViews.add(activity.warmPage);
		
		//设置Adapter之前将所有资源初始化
		activity.viewPager.setAdapter(new ViewPagerAdapter(activity.pageViews));
		// The current item is set before the listener is attached, so this initial selection does
		// not trigger an underline animation.
		activity.viewPager.setCurrentItem(activity.currentPage); //设置当前要显示的页
		activity.viewPager.setOnPageChangeListener(activity.new PageChangeListener());
	}
	
	public static Handler getHandler(PersonalRankingsActivity activity) {
		return activity.messageHandler;
	}
	
	/**
	 * The left title view closes the screen; other ids are only passed to BaseActivity.onClick.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
		case R.id.common_title_TV_left:
			finish();
			break;
		default:
			break;
		}
	}

}
