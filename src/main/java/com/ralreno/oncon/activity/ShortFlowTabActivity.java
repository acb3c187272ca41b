/*
 * Shows a two-tab paged list of short-flow items: tab 0 holds items not closed and tab 1 closed
 * ones, and each tab keeps its own page counter. A tab change, a resume or a session change resets
 * that tab to page 1. It first posts any cached page to the handler and then calls the inherited
 * loadData. loadCache and loadFromNetwork touch no views themselves. They post a Message whose
 * what code picks the tab and whether data came back (1 or 3 with a list, 2 or 4 empty), and
 * TabHandler applies it. Pages are cached under keys made of tabKeyPrefix, the tab and the page.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ListView;

import com.ralreno.oncon.activity.connections.ShortFlowCommonRefreshListActivity;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshBase;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.ShortFlowTabCacheListData;
import com.ralreno.oncon.data.ShortFlowTabListData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ApiResult;
import unnamed.MessageSessionManager;
import unnamed.QuestionApi;
import unnamed.StringUtils2;

public class ShortFlowTabActivity extends ShortFlowCommonRefreshListActivity implements PullToRefreshBase.OnRefreshListener<ListView>, MessageSessionManager.SessionChangeListener {
    /**
     * The prefix is built from the bound phone number, again in onCreate for the account then
     * logged in.
     */
    private static String tabKeyPrefix = "shortflowtab" + AccountData.getInstance().getBindphonenumber();

    /**
     * Built as the activity is constructed on the main thread, so the messages posted by
     * loadCache, loadFromNetwork and onSessionChanged are handled there.
     */
    private TabHandler tabHandler = new TabHandler(this);

    /**
     * Holds the outer activity so the steps below read and write its tab index, page counters and
     * tab views.
     */
    public final class PageChangeListener implements ViewPager.OnPageChangeListener {

        private ShortFlowTabActivity activity;

        public PageChangeListener() {
            activity = ShortFlowTabActivity.this;
        }

        /**
         * Indexes 0 and 1 run the same steps, each on its own tab. The cache is read before the
         * page counter is reset, so the lookup uses that tab's page number from before the reset;
         * only then is the counter set to 1 for the network load. Any other index is ignored.
         */
        @Override
        public final void onPageSelected(final int index) {
            switch (index) {
                case 0:
                    activity.tabIndex = 0;
                    activity.tabClosed.setSelected(false);
                    activity.tabNotClosed.setSelected(true);
                    activity.requestMode = 1;
                    // 加载缓存
                    activity.loadCache(activity.tabIndex);
                    activity.noClosedPage = 1;
                    // 开始网络加载
                    activity.loadData(activity.requestMode, activity.tabIndex);
                    break;
                case 1:
                    activity.tabIndex = 1;
                    activity.tabClosed.setSelected(true);
                    activity.tabNotClosed.setSelected(false);
                    activity.requestMode = 1;
                    // 加载缓存
                    activity.loadCache(activity.tabIndex);
                    activity.closedPage = 1;
                    // 开始网络加载
                    activity.loadData(activity.requestMode, activity.tabIndex);
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onPageScrolled(final int arg0, final float arg1, final int arg2) {
        }

        @Override
        public final void onPageScrollStateChanged(final int arg0) {
        }
    }

    /**
     * The cache for tab 0 is read before the tab highlights and listeners are set up. No network
     * load starts here, because onResume always follows onCreate and starts it. The session
     * listener registered here is removed again in onDestroy.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabKeyPrefix = "shortflowtab" + AccountData.getInstance().getBindphonenumber();
        tabIndex = 0;
        loadCache(tabIndex);
        tabNotClosed.setSelected(true);
        tabClosed.setSelected(false);
        MessageSessionManager.getInstance().addChangeListener(this);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Each return to the screen restarts only the visible tab from page 1 with requestMode 1; the
     * other tab's counter keeps its value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 设置当前页为1
        if (tabIndex == 1) {
            closedPage = 1;
        } else {
            noClosedPage = 1;
        }
        requestMode = 1;
        loadData(requestMode, tabIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MessageSessionManager.isInstanceCreated()) {
            MessageSessionManager.getInstance().removeChangeListener(this);
        }
    }

    /**
     * Posts the cached list for a tab's current page with the page in arg1. A list with entries
     * goes out as what 1 (tab 0) or 3 (tab 1); an empty or null stored list goes out as 2 or 4
     * with no list. When readObject finds nothing and returns null, no message is sent, so the
     * list keeps what it already shows.
     */
    private void loadCache(final int tab) {
        int page = 0;
        if (tab == 1) {
            page = closedPage;
        } else {
            page = noClosedPage;
        }
        // Cache key shape: prefix, tab, page. With tab 1 and closedPage = 3 the key ends in "_1_3".
        // Network writes use page "_1" only, so a page other than 1 reads nothing written here.
        String cacheKey = tabKeyPrefix + "_" + tab + "_" + page;
        ShortFlowTabCacheListData cacheData = (ShortFlowTabCacheListData) StringUtils2.readObject(cacheKey, MyApplication.getInstance());
        if (cacheData != null) {
            ArrayList<ShortFlowTabListData> connectionsList = cacheData.getConnectionsList();
            if (connectionsList != null && connectionsList.size() > 0) {
                Message msg = Message.obtain();
                if (tab == 1) {
                    Log.d("com.ralreno.yiwen_expert", "initCacheData     key==" + cacheKey + "   connectionsList.size()==" + connectionsList.size());
                    msg.what = 3;
                } else {
                    msg.what = 1;
                }
                msg.obj = connectionsList;
                msg.arg1 = page;
                tabHandler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                if (tab == 1) {
                    msg.what = 4;
                } else {
                    msg.what = 2;
                }
                msg.arg1 = page;
                tabHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 获取联系人列表
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void loadFromNetwork(final int tab) {
        // Fetches up to 20 items for the tab's current page, passing the tab index as the third
        // argument. Refresh and load-more states both go back to IDLE before the result is read,
        // whatever the outcome.
        int page = 0;
        if (tab == 1) {
            page = closedPage;
        } else {
            page = noClosedPage;
        }
        ApiResult result = new QuestionApi(this).getMySpInfoList(String.valueOf(page), "20", String.valueOf(tab));
        refreshState = RefreshState.IDLE;
        loadMoreState = LoadMoreState.IDLE;
        // Status "0" is the success branch. A non-empty list is posted with its page in arg1. An
        // empty list deletes the tab's page-1 cache file, whatever page was requested, and posts
        // the empty code.
        if ("0".equals(result.status)) {
            ArrayList<ShortFlowTabListData> list = (ArrayList<ShortFlowTabListData>) result.getData();
            // 本地缓存
            if (list != null && list.size() > 0) {
                ShortFlowTabCacheListData cacheData = new ShortFlowTabCacheListData();
                // Only the first page is cached; a later page leaves the page-1 entry as it is.
                String cacheKey = tabKeyPrefix + "_" + tab + "_1";
                cacheData.setCacheKey(cacheKey);
                cacheData.setConnectionsList(list);
                if (page == 1) {
                    StringUtils2.saveObject(cacheData, cacheKey, MyApplication.getInstance());
                }
                Message msg = Message.obtain();
                if (tab == 1) {
                    msg.what = 3;
                } else {
                    msg.what = 1;
                }
                msg.obj = list;
                msg.arg1 = page;
                tabHandler.sendMessage(msg);
            } else {
                String cacheKey = tabKeyPrefix + "_" + tab + "_1";
                StringUtils2.deleteFile(cacheKey, MyApplication.getInstance());
                Message msg = Message.obtain();
                if (tab == 1) {
                    msg.what = 4;
                } else {
                    msg.what = 2;
                }
                msg.arg1 = page;
                tabHandler.sendMessage(msg);
            }
        } else {
            // Any other status posts the empty code and leaves arg1 at 0, which TabHandler reads
            // as page 1.
            Message msg = Message.obtain();
            if (tab == 1) {
                msg.what = 4;
            } else {
                msg.what = 2;
            }
            tabHandler.sendMessage(msg);
        }
    }

    /**
     * Tab clicks reuse the page-change steps through a fresh listener, so a click and a swipe
     * update the same fields in the same order.
     */
    @Override
    public void onTabSelected(int position) {
        new PageChangeListener().onPageSelected(position);
    }

    /**
     * Posting code 5 makes the reset to tab 0 run on the handler's thread rather than in the
     * caller.
     */
    @Override
    public final void onSessionChanged(String session) {
        tabHandler.sendEmptyMessage(5);
    }

    /**
     * Turns the codes from loadCache, loadFromNetwork and onSessionChanged into list updates. The
     * weak reference and tabActivity both point at the same activity, because the handler is built
     * with this.
     */
    final class TabHandler extends Handler {
        private WeakReference<ShortFlowTabActivity> activityRef;
        private ShortFlowTabActivity tabActivity;

        TabHandler(ShortFlowTabActivity activity) {
            super();
            tabActivity = ShortFlowTabActivity.this;
            activityRef = new WeakReference<ShortFlowTabActivity>(activity);
        }

        /**
         * Every message first ends the refresh state on the list of the tab that is current now,
         * which may not be the tab the message is for. Codes 1 and 2 update the not-closed list
         * and codes 3 and 4 the closed list, with an empty ArrayList standing for no data. An arg1
         * of 0 is read as page 1.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShortFlowTabActivity activity = activityRef.get();
            if (tabActivity.tabIndex == 1) {
                activity.closedListView.onRefreshComplete();
            } else {
                activity.noClosedListView.onRefreshComplete();
            }
            switch (msg.what) {
                case 2:
                    activity.updateNoClosedList(new ArrayList<ShortFlowTabListData>(), msg.arg1 == 0 ? 1 : msg.arg1);
                    break;
                case 1:
                    activity.updateNoClosedList((ArrayList<ShortFlowTabListData>) msg.obj, msg.arg1 == 0 ? 1 : msg.arg1);
                    break;
                case 4:
                    activity.updateClosedList(new ArrayList<ShortFlowTabListData>(), msg.arg1 == 0 ? 1 : msg.arg1);
                    break;
                case 3:
                    activity.updateClosedList((ArrayList<ShortFlowTabListData>) msg.obj, msg.arg1 == 0 ? 1 : msg.arg1);
                    break;
                case 5:
                    // tabIndex is forced to 0 just above, so only the tab 0 branch below can
                    // run.
                    tabActivity.tabIndex = 0;
                    // The pager is moved to its first page only when it exists; the rest of the
                    // reset repeats onPageSelected(0).
                    if (tabActivity.viewPager != null) {
                        tabActivity.viewPager.setCurrentItem(0);
                    }
                    if (tabActivity.tabIndex == 0) {
                        tabActivity.tabClosed.setSelected(false);
                        tabActivity.tabNotClosed.setSelected(true);
                        tabActivity.requestMode = 1;
                        // 加载缓存
                        tabActivity.loadCache(tabActivity.tabIndex);
                        tabActivity.noClosedPage = 1;
                        // 开始网络加载
                        tabActivity.loadData(tabActivity.requestMode, tabActivity.tabIndex);
                    } else if (tabActivity.tabIndex == 1) {
                        tabActivity.tabClosed.setSelected(true);
                        tabActivity.tabNotClosed.setSelected(false);
                        tabActivity.requestMode = 1;
                        // 加载缓存
                        tabActivity.loadCache(tabActivity.tabIndex);
                        tabActivity.closedPage = 1;
                        // 开始网络加载
                        tabActivity.loadData(tabActivity.requestMode, tabActivity.tabIndex);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
