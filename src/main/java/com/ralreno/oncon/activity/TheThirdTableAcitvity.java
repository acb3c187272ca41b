/*
 * Shows three pages of question statistics in a ViewPager, with three tabs above it and an
 * indicator bar one third of the screen wide under the selected tab. onCreate reads the intent
 * extras, fills the summary header and builds three QuestionListFragment pages with "type" "0",
 * "1" and "2", each also given the chart type and department id. A tab click only changes the
 * pager item; PageChangeListener then slides the indicator from the old page's offset to the new
 * one, recolours the labels, stores currentPage and asks the new fragment to reload. Fragments
 * report their totals through onStatsReady, which keeps only results for currentPage and posts
 * message 1 to the handler.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.QuestionListFragment;
import unnamed.TheThirdTableCloseListener;
import unnamed.TheThirdTableHandler;

/** 
 * 三个统计分页的Fragment容器。
 */
public class TheThirdTableAcitvity extends FragmentBaseActivity implements QuestionListFragment.ChartStatsCallback {

    private LinearLayout backButton;
    private TextView titleText;
    private TextView totalCountView;
    private TextView rateView;
    private TextView timeView;
    private RelativeLayout todayTab;
    private RelativeLayout yesterdayTab;
    private RelativeLayout sDayTab;
    private TextView todayLabel;
    private TextView yesterdayLabel;
    private TextView sDayLabel;
    private View indicator;
    private ViewPager viewPager;
    // page fragment数组
    private ArrayList<Fragment> fragments;
    // 查询参数
    private String departId = "";
    private String departName = "";
    private String count = "";
    private String rate = "";
    private String time = "";
    private String chartType = "0";
    /**
     * Read from the "offDays" extra. Pages 1 and 2 move the indicator in onCreate, while page 0
     * leaves it at the left edge.
     */
    private int initialPage = 0;
    // 控制滚动动画
    private int sectionWidth = 0;
    private int thirdSectionOffset = 0;
    /**
     * Page the indicator currently sits under. Every animation starts from this page's offset, so
     * it must always match where the indicator last stopped.
     */
    private int currentPage = 0;
 
    /** 获取total count view */
    public static TextView getTotalCountView(TheThirdTableAcitvity acitvity) {
    	return acitvity.totalCountView;
    }
    
    /** 获取rate view */
    public static TextView getRateView(TheThirdTableAcitvity acitvity) {
    	return acitvity.rateView;
    }
    
    /** 获取time view */
    public static TextView getTimeView(TheThirdTableAcitvity acitvity) {
    	return acitvity.timeView;
    }
    
    /** 获取count */
    public static String getCount2(TheThirdTableAcitvity acitvity) {
    	return acitvity.count;
    }
    
    /** 设置rate */
    public static void setRate(TheThirdTableAcitvity acitvity, String rate2) {
    	acitvity.rate = rate2;
    }
    
    /** 获取rate */
    public static String getRate(TheThirdTableAcitvity acitvity) {
    	return acitvity.rate;
    }
    
    /** 获取time */
    public static String getTime2(TheThirdTableAcitvity acitvity) {
    	return acitvity.time;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);  
        this.setContentView(R.layout.qtwohourresolutionrate);
        // 获取方法传值参数
        this.departId = (getIntent().getStringExtra("departId")==null 
                ? "" : getIntent().getStringExtra("departId"));
        // Newlines are removed because the name is used as the title text.
        this.departName = (getIntent().getStringExtra("departName")==null 
                ? "" : getIntent().getStringExtra("departName").replaceAll("\n", ""));
        this.chartType = getIntent().getStringExtra("chartType");
        this.initialPage = getIntent().getIntExtra("offDays", 0);
        this.count = getIntent().getStringExtra("count");
        this.rate = getIntent().getStringExtra("rate");
        this.time = getIntent().getStringExtra("time");
        getIntent().getStringExtra("unitName");
        // 初始化组件
        backButton = (LinearLayout)findViewById(R.id.common_title_TV_left);
        this.titleText = (TextView)findViewById(R.id.common_title_TV_center);
        this.titleText.setText(departName);
        this.totalCountView = (TextView)findViewById(R.id.tv_totalcount);
        this.rateView = (TextView)findViewById(R.id.tv_questionrate);
        this.timeView = (TextView)findViewById(R.id.tv_time);
        this.yesterdayTab = (RelativeLayout)findViewById(R.id.rl_yesterday);
        this.todayTab = (RelativeLayout)findViewById(R.id.rl_today);
        this.sDayTab = (RelativeLayout)findViewById(R.id.rl_s_day);
        this.indicator = findViewById(R.id.v_line_bottom);
        this.viewPager = (ViewPager)findViewById(R.id.vPager);
        this.todayLabel = (TextView)findViewById(R.id.tv_today);
        this.yesterdayLabel = (TextView)findViewById(R.id.tv_yesterday);
        this.sDayLabel = (TextView)findViewById(R.id.tv_s_day);
        // 注册事件
        this.todayTab.setOnClickListener(new TabClickListener(0));
        this.yesterdayTab.setOnClickListener(new TabClickListener(1));
        this.sDayTab.setOnClickListener(new TabClickListener(2));
        // 初始化面板title值
        this.totalCountView.setText("当前累计工单" + count + "单");
        this.rateView.setText(rate);
        this.timeView.setText("数据截止到: " + time);
    	// 定义事件
        this.backButton.setOnClickListener(new TheThirdTableCloseListener(this)); 
        // 初始化页面控制参数
        DisplayMetrics displayMetrics = new DisplayMetrics(); 
        Display display = getWindowManager().getDefaultDisplay(); 
        display.getMetrics(displayMetrics); 
        // Worked example: widthPixels 1080 gives an indicator and section width of 1080 / 3 = 360,
        // and a third-tab offset of 1080 * 2 / 3 = 720.
        int w_screen = displayMetrics.widthPixels;
        this.indicator.getLayoutParams().width = w_screen / 3;
        this.sectionWidth = w_screen / 3;
        this.thirdSectionOffset = w_screen * 2 / 3;
        // 获取面板对应fragment对象
        QuestionListFragment secondPageTodayFragment = new QuestionListFragment(this);
        Bundle arg = new Bundle();  
        arg.putString("type", "0"); 
        arg.putString("type_title", this.chartType);
        arg.putString("departid", this.departId);
        secondPageTodayFragment.setArguments(arg); 

        QuestionListFragment secondPageYestodayFragment = new QuestionListFragment(this);
        arg = new Bundle();   
        arg.putString("type", "1");  
        arg.putString("type_title", this.chartType);
        arg.putString("departid", this.departId);
        secondPageYestodayFragment.setArguments(arg);  

        QuestionListFragment sDayFragment = new QuestionListFragment(this);
        arg = new Bundle();  
        arg.putString("type", "2");  
        arg.putString("type_title", this.chartType);
        arg.putString("departid", this.departId);
        sDayFragment.setArguments(arg); 
        
        // page fragment集合
        fragments = new ArrayList<Fragment>();
        fragments.add(secondPageTodayFragment);
        fragments.add(secondPageYestodayFragment);
        fragments.add(sDayFragment);
        // 初始化指示面板容器
        FragmentPageAdapter adapters = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        this.viewPager.setAdapter(adapters);
        // The initial page is set before the change listener is registered, so no onPageSelected
        // runs for it. The indicator is placed by the explicit animation below instead.
        this.viewPager.setCurrentItem(this.initialPage);
        this.viewPager.setOnPageChangeListener(new PageChangeListener());
        // 初始化page切换标签页
        TranslateAnimation animation = null;
        if(this.initialPage == 1) {
            // 移动后X方向位置
            animation = new TranslateAnimation(0, this.sectionWidth, 0, 0);
            this.todayLabel.setTextColor(getResources().getColor(R.color.slide_black));  
            this.yesterdayLabel.setTextColor(getResources().getColor(R.color.slide_blue)); 
            this.sDayLabel.setTextColor(getResources().getColor(R.color.slide_black));
        }
        if(this.initialPage == 2) {
            // 移动后X方向位置
            animation = new TranslateAnimation(0, this.thirdSectionOffset, 0, 0);
            this.todayLabel.setTextColor(getResources().getColor(R.color.slide_black));  
            this.yesterdayLabel.setTextColor(getResources().getColor(R.color.slide_black)); 
            this.sDayLabel.setTextColor(getResources().getColor(R.color.slide_blue));
        }
        // For pages 1 and 2 currentPage is set to match the indicator position, so later page
        // changes animate from the right offset.
        if(this.initialPage!=0) {
            // 设定初始化切页编号
            this.currentPage = this.initialPage;
            // 设定滑动事务
        	animation.setDuration(300);
        	animation.setFillAfter(true);
	        // 启动分页动画
	        this.indicator.startAnimation(animation);
        }
    } 
    
    @Override
	protected void onResume() {
		super.onResume();
		// Each time the activity resumes, the pager returns to initialPage. If another tab was
		// showing, this fires onPageSelected, which moves the indicator back and reloads that
		// page.
		this.viewPager.setCurrentItem(this.initialPage);
	}

	@Override
	public final void onStatsReady(String totalCount, String rateStr, String timeStr, String pageIndex) {
		// pageIndex arrives as a string and is compared with the text of currentPage. A late
		// result for page 0 arriving after the user switched to page 2 is therefore dropped. Views
		// are not touched here: the values are stored and message 1 is sent to the handler.
		if(String.valueOf(this.currentPage).equals(pageIndex)) {
			this.count = totalCount;
			this.rate = rateStr;
			this.time = timeStr;
			Message msg = new Message();
			msg.what = 1;
			this.handler.sendMessage(msg);
		}
	}  
	
	/** 
     * 声明Fragment适配器。
     */
    public final class FragmentPageAdapter extends FragmentPagerAdapter {
        /**
         * Backed by the activity's fragments list, which it shares and modifies.
         */
        private ArrayList<Fragment> pageFragments;  
  
        public FragmentPageAdapter(FragmentManager fm, ArrayList<Fragment> fragmentsList) {
            super(fm);
            pageFragments = fragmentsList;
        }
 
        @Override
        public final Fragment getItem(int position) {   
            return this.pageFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment that the FragmentManager already holds (for
            // example one restored after recreation) instead of calling getItem. Writing it back
            // keeps the shared list pointing at the instance actually on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            this.pageFragments.set(position, fragment);
            return fragment;
        }
  
        @Override
        public final int getCount() {    
            return pageFragments.size();
        }
 
    }
    
    /** 
     * 标签页按钮点击事件。
     */
    public final class TabClickListener implements View.OnClickListener {
        private TheThirdTableAcitvity activity = TheThirdTableAcitvity.this;
        private int pageIndex = 0;
      
        /**
         * i is the page index, 0 to 2, matching the order of the fragments list.
         */
        public TabClickListener(int i) {
            pageIndex = i;
        }
 
        @Override
        public final void onClick(View v) { 
            // Only changes the pager item. Animation, colours and reload all happen in
            // PageChangeListener.onPageSelected.
            this.activity.viewPager.setCurrentItem(this.pageIndex);
        }
    }

    /**
     * Created with the activity reference. It receives message 1 from onStatsReady after the stats
     * fields have been updated.
     */
    private Handler handler = new TheThirdTableHandler(this);
    
    /** 
     * 标签页切换事件监听器。
     */
    final class PageChangeListener implements ViewPager.OnPageChangeListener { 

    	private TheThirdTableAcitvity activity = TheThirdTableAcitvity.this;

		@Override
        public final void onPageScrollStateChanged(int arg0) { 
            
        }

        @Override
        public final void onPageScrolled(int arg0, float arg1, int arg2) { 
            
        }

        @Override
        public final void onPageSelected(int index) {  
            Log.d("onchanged" , "onchanged " + index);    
            
            // 定义动画
            TranslateAnimation animation = null;
            switch (index) {
            case 0:
                if (this.activity.currentPage == 1) {
                    animation = new TranslateAnimation(this.activity.sectionWidth, 0, 0, 0);
                }
                if (this.activity.currentPage == 2) {
                    animation = new TranslateAnimation(this.activity.thirdSectionOffset, 0, 0, 0);
                }  
                this.activity.todayLabel.setTextColor(this.activity.getResources().getColor(R.color.slide_blue));  
                this.activity.yesterdayLabel.setTextColor(this.activity.getResources().getColor(R.color.slide_black)); 
                this.activity.sDayLabel.setTextColor(this.activity.getResources().getColor(R.color.slide_black));
                break;
            case 1:
                if (this.activity.currentPage == 0) {
                    animation = new TranslateAnimation(0, this.activity.sectionWidth, 0, 0);
                }
                if (this.activity.currentPage == 2) {
                    animation = new TranslateAnimation(this.activity.thirdSectionOffset, 
                    		this.activity.sectionWidth, 0, 0);
                }
                this.activity.todayLabel.setTextColor(this.activity.getResources().getColor(R.color.slide_black));  
                this.activity.yesterdayLabel.setTextColor(this.activity.getResources().getColor(R.color.slide_blue)); 
                this.activity.sDayLabel.setTextColor(this.activity.getResources().getColor(R.color.slide_black));
                break;
            case 2:
                if (this.activity.currentPage == 0) {
                    animation = new TranslateAnimation(0, this.activity.thirdSectionOffset, 0, 0);
                }
                if (this.activity.currentPage == 1) {
                    animation = new TranslateAnimation(this.activity.sectionWidth, 
                    		this.activity.thirdSectionOffset, 0, 0);
                }
                this.activity.todayLabel.setTextColor(this.activity.getResources().getColor(R.color.slide_black));  
                this.activity.yesterdayLabel.setTextColor(this.activity.getResources().getColor(R.color.slide_black)); 
                this.activity.sDayLabel.setTextColor(this.activity.getResources().getColor(R.color.slide_blue));
                break;
            default:
                break;
            }
            // 设定当前切页编号
            this.activity.currentPage = index;
            // 设定动画时间
            animation.setDuration(300);
            // 设定动画最后状态保留
            animation.setFillAfter(true);
            // 启动分页动画
            this.activity.indicator.startAnimation(animation);
            // 重新查询图形数据
            QuestionListFragment reFragment = (QuestionListFragment)this.activity.fragments.get(index);
            // The page index is passed as a string, the same form fragments return as pageIndex to
            // onStatsReady.
            reFragment.reloadChart(String.valueOf(index), this.activity.departId, this.activity.chartType);
        }
	}
   
}
