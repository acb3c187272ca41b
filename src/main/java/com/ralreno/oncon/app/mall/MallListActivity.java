/*
 * Shows a store's goods in a pull-to-refresh list with a category strip above it, and swaps that
 * list for a search-history panel while the user edits a search. onCreate wires the views and
 * listeners, then starts a background category query and a query for the first page of goods.
 * Every later load goes through QueryTask, which reads the shared fields requestAction,
 * currentPage, pageSize, categoryCode, keyword and appId. onPostExecute appends each returned
 * page, advances currentPage and sets the footer and placeholder text. The back key first leaves
 * search results, then the history panel, then closes the screen.
 */
package com.ralreno.oncon.app.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.activity.WebViewActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.widget.DragListView;
import com.ralreno.oncon.widget.HorizontalIndicatorView;
import com.ralreno.oncon.widget.TitleSearchBar;
import com.ralreno.oncon.widget.TitleViewWithSearch;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ApiResult;
import unnamed.Category;
import unnamed.Goods;
import unnamed.MallActionClickListener;
import unnamed.MallScanButtonListener;
import unnamed.MallScanIconListener;
import unnamed.MallSearchFocusListener;
import unnamed.MallSearchTextWatcher;
import unnamed.MallSuggestItemClickListener;
import unnamed.NetworkHelper;
import unnamed.ProductApi;
import unnamed.ProductGridAdapter;
import unnamed.SearchRecordAdapter;
import unnamed.SearchRecordStore;

public class MallListActivity extends BaseActivity implements DragListView.OnRefreshListener {
   
    HorizontalIndicatorView indicator;
    public TitleViewWithSearch titleBar;
    private SearchRecordStore historyStore;
    DragListView productList;

    private ListView recordList;
    private SearchRecordAdapter historyAdapter;
    private TextView clearRecordButton;
    
    private ProductGridAdapter goodsAdapter;
    
    TextView emptyText;
    /**
     * Tab titles shown by the strip, kept in the same order as categories with the "all" entry at
     * index 0, so tab i names categories.get(i).
     */
    ArrayList<String> categoryNames = new ArrayList<String>();
    /**
     * The same list object the history adapter displays; it is cleared and refilled in place and
     * holds at most five records.
     */
    public ArrayList<String> historyKeywords = new ArrayList<String>();
    /**
     * Shared with goodsAdapter, so it is only cleared or appended to, never replaced; each change
     * must be followed by notifyDataSetChanged.
     */
    ArrayList<Goods> goodsItems = new ArrayList<Goods>();
    public ArrayList<Category> categories = new ArrayList<Category>();
    
    //appId
    public String appId = "";
    //商品类别
    public String categoryCode = "all";
    //关键字
    String keyword = "";
    //状态
    private String requestAction = "mall_goodslist_c";
    /**
     * Next page to request, starting at 1; resetList sets it back to 1 and each successful goods
     * response increments it.
     */
    int currentPage = 1;
    int pageSize = 10;
    /**
     * A made-up category with id "all" that is always put back at the front when the category list
     * is rebuilt.
     */
    Category allCategory = new Category();
    //是否处于搜索状态
    private boolean inSearch = false;
    /**
     * Set by onRefresh and cleared by the response, so the failure branch knows whether the pull
     * header must be reset.
     */
    boolean refreshing = false;
    private LinearLayout productLayout;
    private RelativeLayout recordLayout;
    private ImageView emptyIcon;
    private View emptyView;
    private RelativeLayout indicatorLayout;
    private ImageView orderIcon;
    /**
     * Only consulted after a goods response, to choose between the network hint and the no-goods
     * or failure text.
     */
    NetworkHelper networkChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_mall_act_list);
        // The history store is built on the application context rather than this activity.
        historyStore = new SearchRecordStore(MyApplication.getInstance());
		networkChecker = new NetworkHelper(this);
        
        titleBar = (TitleViewWithSearch) findViewById(R.id.title);
        indicator = (HorizontalIndicatorView) findViewById(R.id.indicator);
        indicator.setColors(getResources().getColor(R.color.title_bg_color), Color.BLACK);
        indicatorLayout = (RelativeLayout) findViewById(R.id.indicatorLayout);
        
        productLayout = (LinearLayout) findViewById(R.id.productLayout);
        recordLayout = (RelativeLayout) findViewById(R.id.recordLayout);
        productList = (DragListView) findViewById(R.id.product);
        
        //无商品结果时的占位图
        emptyView = LayoutInflater.from(this).inflate(R.layout.widget_empty_listview,null);
        emptyIcon = (ImageView)emptyView.findViewById(R.id.empty_info_iv);
        emptyText = (TextView)emptyView.findViewById(R.id.empty_info_tv);
        emptyIcon.setImageResource(R.drawable.h_ic_product_default);
        emptyText.setText(R.string.mall_searching_product);
        // The placeholder starts hidden; once it is the list's empty view, the list shows or hides
        // it depending on whether the adapter is empty.
        emptyView.setVisibility(View.GONE);
        ((ViewGroup)productList.getParent()).addView(emptyView, new ViewGroup.LayoutParams(screenWidth, screenHeight - getResources().getDimensionPixelSize(R.dimen.common_title_height) * 4));
        // setEmptyView does not add the view to the layout, which is why it is added to the list's
        // parent on the previous line, sized to the screen height minus four title heights.
        productList.setEmptyView(emptyView);
        
        recordList = (ListView) findViewById(R.id.record);
        clearRecordButton = (TextView) findViewById(R.id.record_clear);
        
        orderIcon = (ImageView) findViewById(R.id.order_list);
        // Takes the smaller of the configured width and a quarter of the screen. For example, on a
        // 720 px screen with a 200 px dimension, the width is 180.
        int orderWidth = getResources().getDimensionPixelSize(R.dimen.mall_orderlist_width) < screenWidth/4 ? getResources().getDimensionPixelSize(R.dimen.mall_orderlist_width) : screenWidth/4;
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(orderWidth, RelativeLayout.LayoutParams.FILL_PARENT);
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// as high as the category strip: filling the wrap_content strip would take the whole screen
		layout.addRule(RelativeLayout.ALIGN_TOP, R.id.indicator);
		layout.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.indicator);
		orderIcon.setLayoutParams(layout);
        
        // With no "appid" extra the id stays empty; it is still sent with every query and appended
        // to the order-list URL.
        appId = getIntent().hasExtra("appid") ? getIntent().getStringExtra("appid") : "";
        
        titleBar.searchBar.searchWord.setHint(R.string.mall_search_hint);
        
        // Seeds the strip with a single "all" tab so it has a title before the category response
        // arrives.
        categoryNames.add(getString(R.string.mall_all));
        indicator.setTitles(categoryNames);
        
        allCategory.categoryId = "all";
        allCategory.categoryName = getString(R.string.mall_all);
        categories.add(allCategory);
        // Half of the width left after the three margins. For example, a 720 px screen with 10 px
        // margins gives (720 - 30) / 2 = 345.
        int columnWidth = (screenWidth - getResources().getDimensionPixelSize(R.dimen.mall_product_margin_left) - getResources().getDimensionPixelSize(R.dimen.mall_product_margin_right) - getResources().getDimensionPixelSize(R.dimen.mall_product_margin_eachother))/2;
        goodsAdapter = new ProductGridAdapter(this, goodsItems, columnWidth, appId);
        productList.setAdapter(goodsAdapter);
        historyAdapter = new SearchRecordAdapter(this, historyKeywords);
        recordList.setAdapter(historyAdapter);
        
        // Categories and the first goods page are separate tasks; onPostExecute tells their
        // results apart by the stored action name.
        new QueryTask().execute("mall_categorylist");
        loadProducts();
        
        indicator.onTabSelectedListener = new HorizontalIndicatorView.IndicatorClickListener(this);
        titleBar.searchBar.listener = new TitleSearchBar.MallListAction(this);
        titleBar.searchBar.searchWord.setOnFocusChangeListener(new MallSearchFocusListener(this));
        titleBar.searchBar.searchWord.addTextChangedListener(new MallSearchTextWatcher(this));
        titleBar.getRightText().setBackgroundResource(R.drawable.ic_scan);
        titleBar.getRightText().setText("");
        // The right title button starts as the scan icon. filterRecords turns it into a cancel
        // button and hideRecordPanel turns it back into a scan icon.
        titleBar.getRightText().setOnClickListener(new MallScanButtonListener(this));
        productList.setOnRefreshListener(this);
        recordList.setOnItemClickListener(new MallSuggestItemClickListener(this));
    }

    /**
     * Static entry point so code holding the activity can open the history panel filtered by a
     * keyword.
     */
    public static void showRecords(final MallListActivity activity, String keyword) {
    	activity.filterRecords(keyword);
    }

    /// 显示历史记录面板，并刷新列表
    private void filterRecords(String hint) {
        // Loads every saved record and keeps the first five, or the first five containing the
        // hint. For example, records [shoe, shirt, hat] with hint "sh" give [shoe, shirt].
        ArrayList<String> records = historyStore.loadSearchRecords();
        int size = records.size();
        historyKeywords.clear();
        if (TextUtils.isEmpty(hint)) {
            for (int i = 0; i < size && i < 5; i++) {
            	historyKeywords.add(records.get(i));
            }
        } else {
            int j = 0;
            for (int i = 0; i < size && j < 5; i++) {
            	String record = records.get(i);
                // contains is case-sensitive, while submitSearch matches duplicates ignoring case.
                if (record.contains(hint)) {j++;
                	historyKeywords.add(record);
                }
            }
        }
        // Opening the panel leaves the search-result state, so the next back press closes the
        // panel instead of reopening it.
        if (inSearch) {
            inSearch = false;
        }
        historyAdapter.notifyDataSetChanged();
        // The title button and clear button are set up only when the panel first opens; while it
        // stays open, typing refreshes the records but keeps the clear button's earlier
        // visibility.
        if (recordLayout.getVisibility() != View.VISIBLE) {
        	recordLayout.setVisibility(View.VISIBLE);
            titleBar.getRightText().setBackgroundDrawable(null);
            titleBar.getRightText().setText(R.string.cancel);
            titleBar.getRightText().setOnClickListener(new MallActionClickListener(this));
            if (historyKeywords.size() == 0) {
                clearRecordButton.setVisibility(View.GONE);
            } else {
                clearRecordButton.setVisibility(View.VISIBLE);
            }
            productLayout.setVisibility(View.GONE);
        }
    }

    public static void reloadProducts(final MallListActivity activity) {
    	activity.loadProducts();
    }

    /**
     * Category listing path: shows the strip again (submitSearch hides it), empties the list,
     * shows the loading header and queries the current categoryCode.
     */
    private void loadProducts() {
        if (indicatorLayout.getVisibility() == View.GONE) {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
        resetList();
        productList.setHeaderState(DragListView.HeaderState.LV_LOADING);
        hideFooter();
        // Setting the action here makes later refresh and load-more calls page through the
        // category listing rather than the last search.
        requestAction = "mall_goodslist_c";
        new QueryTask().execute(requestAction);
    }

    /**
     * Reads the trimmed search text. The strip is hidden even when the text is empty, in which
     * case only a toast follows.
     */
    public static void submitSearch(final MallListActivity activity) {
        activity.keyword = activity.titleBar.searchBar.searchWord.getText().toString().trim();
        if (activity.indicatorLayout.getVisibility() == View.VISIBLE) {
            activity.indicatorLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(activity.keyword)) {
            activity.inSearch = true;
            activity.resetList();
            // A keyword already stored in any letter case is not added again. For example, a
            // stored "Tea" blocks "tea"; a new keyword is appended to the end and the whole list
            // saved.
            ArrayList<String> records = activity.historyStore.loadSearchRecords();
            int size = records.size();
            int i = 0;
            // 判断记录中是否已有该关键字
            boolean repeated = false;
            while (true) {
                if (i >= size) {
                    break;
                }
                if (activity.keyword.equalsIgnoreCase(records.get(i))) {
                    repeated = true;
                    break;
                }
                i++;
            }
            if (!repeated) {
            	records.add(activity.keyword);
                activity.historyStore.saveSearchRecords(records);
            }

            activity.hideRecordPanel();
            activity.productList.setHeaderState(DragListView.HeaderState.LV_LOADING);
            activity.hideFooter();
            // From now on refresh and load-more re-run this keyword search, until loadProducts
            // switches back.
            activity.requestAction = "mall_goodslist_gm";
            activity.new QueryTask().execute(activity.requestAction);
        } else {
            activity.showToast(R.string.mall_please_enter_goods);
        }
    }

    /**
     * Returns to page 1, empties the shared goods list in place and restores the "searching"
     * placeholder text.
     */
    private void resetList() {
        currentPage = 1;
        goodsItems.clear();
        goodsAdapter.notifyDataSetChanged();
        emptyText.setText(R.string.mall_searching_product);
    }

    /**
     * 商城列表
     * 
     */
    final class QueryTask extends AsyncTask<String, Object, Object> {
    	/**
    	 * Remembered from doInBackground so onPostExecute, on the UI thread, knows which query the
    	 * result belongs to.
    	 */
    	private String action = "";
    	private MallListActivity activity = MallListActivity.this;

        @Override
        protected void onProgressUpdate(Object... values) {
        }

        @Override
        protected Object doInBackground(String... params) {
            action = params[0];
            ApiResult result;
            // The API calls run off the UI thread and read the activity's paging fields at that
            // moment, so a page change made before this point affects which page is fetched.
            ProductApi api = new ProductApi(activity);
            
            // Any action other than the two listing names falls through to the keyword search.
            if ("mall_categorylist".equalsIgnoreCase(params[0])) {
                result = api.fetchCategories(activity.appId, "");
            } else if ("mall_goodslist_c".equalsIgnoreCase(action)) {
                result = api.fetchGoodsList(activity.currentPage, activity.pageSize, activity.categoryCode, activity.appId);
            } else {
                result = api.searchGoods(activity.currentPage, activity.pageSize, activity.keyword, activity.appId);
            }
            return result;
        }

        @SuppressWarnings("unchecked")
		@Override
        protected void onPostExecute(Object arg0) {
            // A status of "0" marks success; any other status goes to the failure branch below.
            ApiResult result = (ApiResult) arg0;
            if ("0".equals(result.status)) {
                if ("mall_categorylist".equalsIgnoreCase(action)) {
                    try {
                        ArrayList<Category> list = (ArrayList<Category>) result.getData();
                        // An empty or missing category list leaves the current tabs untouched and
                        // only shows a toast.
                        if (list != null && list.size() != 0) {
                        	// Both lists are rebuilt in the same order with "all" first, so tab
                        	// indexes keep matching categories.
                        	activity.categories.clear();
                        	activity.categories.add(allCategory);
                        	activity.categories.addAll(list);
                            categoryNames.clear();
                            categoryNames.add(allCategory.categoryName);
                            for (int i = 0; i < list.size(); i++) {
                                categoryNames.add(list.get(i).categoryName);
                            }
                            indicator.setTitles(categoryNames);
                        } else {
                            activity.showToast(R.string.mall_no_category);
                        }
                    } catch (Exception e) {
                        Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                    }
                } else if ("mall_goodslist_c".equalsIgnoreCase(action)) {
                    try {
                        ArrayList<Goods> list = (ArrayList<Goods>) result.getData();
                        if (list != null && list.size() != 0) {
                            // Page 1 replaces the list contents; later pages are appended.
                            if (activity.currentPage == 1) {
                            	activity.goodsItems.clear();
                            }
                            activity.goodsItems.addAll(list);
                        } else {
                            // An empty first page just leaves the list empty so the placeholder
                            // shows; an empty later page also shows a toast.
                            if (activity.currentPage > 1) {
                                activity.showToast(R.string.mall_no_goods);
                            }
                        }
                        int listSize = list == null?0:list.size();
                        activity.productList.resetHeader();
                        activity.refreshing = false;
                        activity.goodsAdapter.notifyDataSetChanged();
                        // only a full page means more goods may follow
                        if (listSize >= activity.pageSize && listSize != 0 && listSize % activity.pageSize == 0) {
							activity.productList.setFooterHasMore(false);
                            activity.currentPage++;
                        } else {
							activity.productList.setFooterHasMore(true);
                            activity.currentPage++;
                        }

						// The text is updated on every response but is seen only while the list is
						// empty.
						if (!activity.networkChecker.isWifiConnected() && !activity.networkChecker.isMobileConnected()) {
                        	emptyText.setText(R.string.mall_check_network);
                        } else {
                        	emptyText.setText(R.string.mall_no_goods);
                        }
                    } catch (Exception e) {
                        Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                    }
                } else if ("mall_goodslist_gm".equalsIgnoreCase(action)) {
                    try {
                        ArrayList<Goods> list = (ArrayList<Goods>) result.getData();
                        if (list != null && list.size() != 0) {
                            if (activity.currentPage == 1) {
                            	activity.goodsItems.clear();
                            }
                            activity.goodsItems.addAll(list);
                        } else {
                            if (activity.currentPage > 1) {
                                activity.showToast(R.string.mall_no_goods);
                            }
                        }
                        int listSize = list == null?0:list.size();
                        activity.productList.resetHeader();
                        activity.refreshing = false;
                        activity.goodsAdapter.notifyDataSetChanged();
                        // only a full page means more goods may follow
                        if (listSize >= activity.pageSize && listSize != 0 && listSize % activity.pageSize == 0) {
							activity.productList.setFooterHasMore(false);
                            activity.currentPage++;
                        } else {
							activity.productList.setFooterHasMore(true);
                            activity.currentPage++;
                        }

						if (!activity.networkChecker.isWifiConnected() && !activity.networkChecker.isMobileConnected()) {
                        	emptyText.setText(R.string.mall_check_network);
                        } else {
                        	emptyText.setText(R.string.mall_no_goods);
                        }
                    } catch (Exception e) {
                        Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                    }
                } 
            } else {
                // A failed category query only shows a toast; the goods list is left as it was.
                if ("mall_categorylist".equalsIgnoreCase(action)) {
                    activity.showToast(R.string.mall_qry_category_fail);
                } else {
                    // A failed later page shows a toast and the retry footer; a failed first page
                    // shows the LV_OVER footer.
                    if (activity.currentPage > 1) {
                        activity.showToast(R.string.mall_qry_goods_fail);
                        activity.productList.setFooterState(DragListView.FooterState.LV_RETRY);
                    } else {
						activity.productList.setFooterState(DragListView.FooterState.LV_OVER);
                    }
                    // Only a pull-to-refresh showed the drag header, so it is reset only in that
                    // case.
                    if (activity.refreshing) {
                        activity.productList.resetHeader();
                        activity.refreshing = false;
                    }
                    if (!activity.networkChecker.isWifiConnected() && !activity.networkChecker.isMobileConnected()) {
                    	emptyText.setText(R.string.mall_check_network);
                    } else {
                    	emptyText.setText(R.string.mall_qry_goods_fail);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    	switch (v.getId()) {
    	case R.id.common_title_TV_left:
    		handleBack();
    		break;
    	// Clears the stored records and the shown list together, so the panel and the store agree.
    	case R.id.record_clear:
			historyStore.saveSearchRecords(new ArrayList<String>());
			historyKeywords.clear();
            historyAdapter.notifyDataSetChanged();
			break;
    	case R.id.order_list:
    		Intent intent = new Intent(MallListActivity.this, WebViewActivity.class);
    		// The order page URL is the fixed prefix followed directly by appId.
    		intent.putExtra("url", ProductApi.orderListUrl+appId);
			startActivity(intent);
    		break;
    	default:
    		break;
    	}
    }
    
    /**
     * Only the back key is consumed; every other key returns false without reaching the superclass
     * handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                result = true;
                break;

            default:
                break;
        }
        return result;
    }

    /// basic back button operation
    public static void handleBackFrom(final MallListActivity activity) {
    	// Static entry point that runs the same staged back handling as the back key.
    	activity.handleBack();
    }

    /// handle event when back button is pressed
    private void handleBack() {
        // Leaving search results reopens the history panel, filtered by whatever is still in the
        // search box.
        if (inSearch) {
            inSearch = false;
            filterRecords(titleBar.searchBar.searchWord.getText().toString().trim());
        } else if (recordLayout.getVisibility() == View.VISIBLE) {
        	hideRecordPanel();
            hideKeyboard(this, titleBar.searchBar.searchWord);
            // The box is cleared only when it has text, so the category listing returns with an
            // empty search field.
            if (!TextUtils.isEmpty(titleBar.searchBar.searchWord.getText())) {
            	titleBar.searchBar.searchWord.setText("");
            }
            // Restores the category strip and reloads page 1 of the selected category.
            loadProducts();
        } else {
            finish();
        }
    }

    /**
     * Hides the panel and keyboard and puts the scan icon back on the title button, this time with
     * MallScanIconListener.
     */
    private void hideRecordPanel() {
    	titleBar.searchBar.searchWord.clearFocus();
        hideKeyboard(this, titleBar.searchBar.searchWord);
        titleBar.getRightText().setBackgroundResource(R.drawable.ic_scan);
        titleBar.getRightText().setText("");
        titleBar.getRightText().setOnClickListener(new MallScanIconListener(this));
        recordLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.VISIBLE);
    }

	@Override
	public final void onRefresh() {
		// Marks a pull-refresh so the response, success or failure, resets the drag header.
		refreshing = true;

        resetList();
		productList.setFooterHasMore(true);
		productList.footProgress.setVisibility(View.GONE);
		productList.footText.setVisibility(View.GONE);
        emptyText.setText(R.string.mall_searching_product);
        // requestAction is not changed, so a refresh repeats whichever listing or search ran last,
        // starting from page 1.
        new QueryTask().execute(requestAction);
	}
	
	@Override
	public final void onLoadMore() {
		// currentPage was already advanced by the previous response, so this asks for the next
		// page of the same query.
		productList.setFooterState(DragListView.FooterState.LV_LOADING);
	    if (currentPage == 1) {
	        hideFooter();
	    }
	    new QueryTask().execute(requestAction);
	}
    
    /**
     * Hides the footer's progress and text and puts back the "searching" placeholder text; used
     * before loading a first page.
     */
    private void hideFooter() {
		productList.footProgress.setVisibility(View.GONE);
		productList.footText.setVisibility(View.GONE);
	    emptyText.setText(R.string.mall_searching_product);
    }
}
