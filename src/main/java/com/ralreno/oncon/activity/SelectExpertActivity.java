/*
 * Screen for picking experts or members, either from a flat list or from a tree of departments.
 * onCreate registers receivers for the two initialization notices, clears the shared selection and
 * reads its settings from intent extras. It then calls loadData, which fetches from the server
 * when the stored update time is missing or more than a day old, and otherwise reads local data
 * chosen by expertRange. reloadData runs the keyword search, in flat mode when viewType is 0 and
 * in tree mode when it is 2. External handler, listener, loader and callback classes reach the
 * private state through the static accessors near the end, and all UI messages go through
 * handler36.
 */
package com.ralreno.oncon.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshBase;
import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.oncon.app.im.contact.ChooserSelectedListView;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.DeptUserTreeData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.TitleTopCenterData;
import com.ralreno.oncon.data.db.DepartmentHelper;
import com.ralreno.oncon.data.db.ExpertsHelper;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.oncon.receiver.OnNotiReceiver;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;

import unnamed.AppConstants;
import unnamed.ContactListAdapter;
import unnamed.DeptMemberAdapter;
import unnamed.ExpertConfirmSelectListener;
import unnamed.ExpertDismissDialogListener;
import unnamed.ExpertGroupItemClickListener2;
import unnamed.ExpertListCallback2;
import unnamed.ExpertSaveAndExitListener;
import unnamed.ExpertSearchBarListener;
import unnamed.ExpertSelectHandler;
import unnamed.GroupMembersLoader;
import unnamed.ImageLoader3;
import unnamed.MusicTaskQueue;
import unnamed.ScrollLoadListener;
import unnamed.SelectExpertByIdsCallback;
import unnamed.SelectExpertDataLoader;
import unnamed.SelectExpertMapCallback;
import unnamed.SelectExpertRefreshCallback;
import unnamed.SelectionManager;
import unnamed.SelectionPopup;
import unnamed.StringUtils2;

/**
 * 智囊团人员列表选择Activity
 */
public class SelectExpertActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, OnNotiReceiver.NotiListener, SelectionPopup.SelectionCancelCallback {
	private boolean initialized;
	private boolean loaded;
	/**
	 * Blocks the department-group switcher in onClick while set; only onLoadFinished clears it,
	 * and setBusy sets it.
	 */
	private boolean busy;
	// 组对应子组
	private HashMap<String, ArrayList<DepartmentData>> subDepartments = null;
	/**
	 * Rebuilt on every tree search: sub-departments with hits are stored under the department id
	 * and the rest under "E_" plus that id.
	 */
	private HashMap<String, ArrayList<DepartmentData>> searchSubDepartments = null;
	// 组对应成员
	private HashMap<String, ArrayList<MemberData>> departmentMembers = null;
	/**
	 * Same layout as searchSubDepartments, but for members: hits are stored under the department
	 * id and non-hits under "E_" plus that id.
	 */
	private HashMap<String, ArrayList<MemberData>> searchDepartmentMembers = null;
	/**
	 * Replaced with an empty map on each loadLocalData call and handed out through
	 * getDeptExpandStates.
	 */
	private HashMap<String, Integer> deptExpandStates = null;
	private HashMap<String, String> selectedIds = null;//已经被选中项的合集
	
	/**
	 * Flat list searched when viewType is 0; filled by findExpertsByIds for range "0" or through
	 * setExpertMembers.
	 */
	private ArrayList<MemberData> expertMembers;
	
	/** 下拉刷新组件 */
	private PullToRefreshListView pullRefreshList;
	private LinearLayout searchLayout;
	private SearchBar searchBar;
	/** 列表 */
	private ListView searchListView;
	private TitleView titleView;
	private TextView centerTitleView;
	private ChooserSelectedListView selectedListView;

	public String departmentId;
	public int selectType;
	public int selectMode;
	/**
	 * This field default of 1 is overwritten in onCreate by the "SelectNum" extra, whose own
	 * default is 5.
	 */
	private int selectNum = 1;
	public int dataType;
	/**
	 * Starts as "3" in onCreate unless the intent supplies "ExpertRange". Range "1" shows the
	 * right title button, and loadLocalData branches on "0", "4", "5" and every other value.
	 */
	public String expertRange;
	/**
	 * 0 selects the flat member search and 2 the department tree search; for any other value
	 * reloadData shows the progress dialog and then dismisses it without searching.
	 */
	private int viewType;
	
	private DeptMemberAdapter departmentAdapter;
	private ContactListAdapter memberAdapter;

	private SelectionPopup deptPopup;
	/**
	 * Message codes posted to handler36; onCreate, the load methods, onNotiReceived and
	 * onLoadFinished are the senders in this class.
	 */
	private static final int REFRESH = 1001;
	private static final int DISMISSTOAST = 1009;
	private static final int LOADING = 1010;
	private static final int STOPINIT = 1023;
	private static final int BEGININIT = 1024;
	
	private MemberHelper memberHelper;
	private DepartmentHelper departmentHelper;
	private ExpertsHelper expertsHelper;
	/**
	 * Empty until loadData reads it from expertsHelper. It is sent with server fetches and passed
	 * to the group popup as the current group.
	 */
	private String defaultDepgroupId = "";
	
	private ArrayList<MemberData> members;
	private ArrayList<DepartmentData> departments;
	private ArrayList<DepartmentData> childDepartments;
	private ArrayList<TitleTopCenterData> depGroups;

	private boolean forwardDepart = false;
	private OnNotiReceiver initOverReceiver = null;
	private OnNotiReceiver initBeginReceiver = null;

	/**
	 * Top-level rows of the tree; a tree search inspects only the DepartmentData entries and skips
	 * MemberData ones.
	 */
	private ArrayList<DeptUserTreeData> treeItems;

	
	//刷新、加载更多状态
	private RefreshState refreshState = RefreshState.IDLE;
	private LoadMoreState loadMoreState = LoadMoreState.IDLE;

	public enum RefreshState {
		LOADING, IDLE
	}

	public enum LoadMoreState {
		LOADING, IDLE
	}

	private int pullMode = 0;//刷新模式	1：刷新 2：更多
	
	private ContactListAdapter searchMemberAdapter;
    private DeptMemberAdapter searchDepartmentAdapter;
    private ArrayList<MemberData> searchMembers;
    private ArrayList<DeptUserTreeData> searchDepartments;
    private ArrayList<DeptUserTreeData> searchDisplayList;
	private LinearLayout tipsLayout;

	@SuppressLint("HandlerLeak")
	private Handler handler36 = new ExpertSelectHandler(SelectExpertActivity.this);

	private TextView rightButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The maps are created before any load starts, so loaders and callbacks that fetch them
		// through the static getters find them non-null.
		departmentMembers = new HashMap<String, ArrayList<MemberData>>();
		subDepartments = new HashMap<String, ArrayList<DepartmentData>>();
		deptExpandStates = new HashMap<String, Integer>();
		
		setContentView(R.layout.activity_select_expert_main);
		
		// Both receivers forward to onNotiReceived and must stay registered until onDestroy, which
		// unregisters each one.
		initOverReceiver = new OnNotiReceiver();
		initOverReceiver.addListener("ONCON_NOTI_INIT_OVER", this);
		IntentFilter filterb = new IntentFilter("ONCON_NOTI_INIT_OVER");
		registerReceiver(initOverReceiver, filterb);
		
		initBeginReceiver = new OnNotiReceiver();
		initBeginReceiver.addListener("ONCON_NOTI_INIT_BEGIN", this);
		IntentFilter filtera = new IntentFilter("ONCON_NOTI_INIT_BEGIN");
		registerReceiver(initBeginReceiver, filtera);
		
		// 初始化
		SelectionManager.getInstance().clearSelection();
		
		titleView = (TitleView) findViewById(R.id.title);
		tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
		centerTitleView = (TextView) titleView.findViewById(R.id.common_title_TV_center);
		rightButton = (TextView) findViewById(R.id.common_title_TV_right);
		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
		searchListView = (ListView) findViewById(R.id.search_lv);
		searchBar = (SearchBar) findViewById(R.id.search_bar);
		searchBar.listener = new ExpertSearchBarListener(this);
		selectedListView = (ChooserSelectedListView) findViewById(R.id.im_contactchooser_selectedlist);
		
		// Confirming the selection is handled by ExpertConfirmSelectListener, which is given this
		// activity.
		selectedListView.getOkButton().setOnClickListener(new ExpertConfirmSelectListener(this));
		titleView.hideLeftTexts();

		// Each database helper is bound to the logged-in account's username and created only once.
		if (departmentHelper == null) {
			departmentHelper = new DepartmentHelper(AccountData.getInstance().getUsername());
		}
		if (memberHelper == null) {
			memberHelper = new MemberHelper(AccountData.getInstance().getUsername());
		}
		if (expertsHelper == null) {
			expertsHelper = new ExpertsHelper(AccountData.getInstance().getUsername());
		}

		// 初始化控件
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.zj_experts_listview);
		pullRefreshList.setOnRefreshListener(this);
		pullRefreshList.setOnScrollListener(new ScrollLoadListener(ImageLoader3.getInstance(), true, true));
		
		// 初始化变量
		getIntent().getIntExtra("SelectType", -1);
		// Missing extras fall back to these defaults: at most 5 selections, mode 0, type -1, view
		// 0.
		selectNum = getIntent().getIntExtra("SelectNum", 5);
		selectMode = getIntent().getIntExtra("SelectMode", 0);
		dataType = getIntent().getIntExtra("DataType", -1);
		viewType = getIntent().getIntExtra("ViewType", 0);
		forwardDepart = getIntent().getBooleanExtra("forworddepart", false);
		expertRange =  "3";
		if ( getIntent().hasExtra("ExpertRange") ) {
			expertRange = getIntent().getStringExtra("ExpertRange");
		}
		// The account's own department id; loadLocalData uses it as the group id for range "4".
		departmentId = AccountData.getInstance().getDepartmentId();
		String titleName = getIntent().getStringExtra("TitleName");
		if (!StringUtils2.isNullOrEmpty(titleName)) {
			centerTitleView.setText(titleName);
		} else {
			centerTitleView.setText("人员选择");
		}
		// Only range "1" offers the department-group switcher that opens from the right title
		// button.
		if ("1".equals(expertRange)) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
		// While application initialization is in progress, only a LOADING message is posted and
		// loadData is not called here; startLoadData lets other code start it later.
		if (MyApplication.isInitializing) {
			handler36.sendEmptyMessage(LOADING);
		} else {
			loadData();
		}
	}
	
	/**
	 * Picks the data source from the stored update time. Missing → server fetch. For example, a
	 * time 25 hours old gives a difference above 86,400,000 ms and also fetches from the server. A
	 * time 2 hours old loads local data and then refreshes the department tree.
	 */
	private void loadData() {
		defaultDepgroupId = expertsHelper.findDefaultDepgroupid();
		String lastTime = expertsHelper.findUpdateTime();
		if (StringUtils2.isNullOrEmpty(lastTime)) {
			// 无updatetime，向服务端请求获取信息
			fetchDepartmentData(defaultDepgroupId);
		} else if (!StringUtils2.isNullOrEmpty(lastTime)) {
			// The stored time must follow this pattern to be compared with the current clock.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;
			try {
				date = sdf.parse(lastTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (System.currentTimeMillis() - date.getTime() > 24 * 60 * 60 * 1000) {
				// [有updatetime，大于一天]，向服务端请求一遍
				fetchDepartmentData(defaultDepgroupId);
			} else {
				// [有updatetime，小于一天]，调用本地数据获取智囊团列表
				loadLocalData();
				// Even on a local load, the department tree is still requested in the background.
				fetchDeptTree();
			}
		}
	}
	
	/** 从服务端查询智囊团数据 */
	private void fetchDepartmentData(String depgroupid) {
		try {
			// LOADING is posted before the task is submitted. Any exception while building or
			// submitting the task is caught here and not passed on.
			handler36.sendEmptyMessage(LOADING);
			new MusicTaskQueue(SelectExpertActivity.this, new ExpertListCallback2(this, depgroupid)).submitFlagged(depgroupid, false);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
	
	/**
	 * Called from the fresh-data branch of loadData and again on every onResume. Its result goes
	 * to SelectExpertMapCallback.
	 */
	private void fetchDeptTree() {
		try {
			new MusicTaskQueue(SelectExpertActivity.this, new SelectExpertMapCallback(this)).submitToggle(false);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
	
	/**
	 * Resets the in-memory lists and then loads members according to expertRange. With no stored
	 * groups it loads nothing. In that case, when initialization is not running, it sets the
	 * account's last time to "0" and restarts the sync service.
	 */
	private void loadLocalData() {
		handler36.sendEmptyMessage(LOADING);
		depGroups = expertsHelper.findAllDepGroup(MyApplication.dbName);
		if (depGroups == null) {
			if (!MyApplication.isInitializing) {
				AccountData.getInstance().setLasttime("0");
				StringUtils2.restartSynService(false);
			}
		} else {
			// Existing lists are cleared in place rather than replaced; only the "0" branch later
			// swaps expertMembers for a new list.
			if (treeItems == null) {
				treeItems = new ArrayList<DeptUserTreeData>();
			} else {
				treeItems.clear();
			}
			if (expertMembers == null) {
				expertMembers = new ArrayList<MemberData>();
			} else {
				expertMembers.clear();
			}
			deptExpandStates = new HashMap<String, Integer>();
			if ("0".equals(expertRange)) {
				// Range "0" requires the launching intent to carry extras with an "expertIds"
				// string list; the matching experts are looked up locally.
				ArrayList<String> expertIds = this.getIntent() .getExtras() .getStringArrayList("expertIds");
				expertMembers = expertsHelper.findExpertsByIds(MyApplication.dbName, expertIds);
				// The lookup is synchronous, so REFRESH can be posted right away.
				handler36.sendEmptyMessage(REFRESH);
			} else if ("5".equals(expertRange)) {
				// Range "5" loads group members on a GroupMembersLoader started here.
				GroupMembersLoader loader = new GroupMembersLoader(SelectExpertActivity.this);
				loader.start();
			} else if ("4".equals(expertRange)) {
				// Range "4" queries by the account's department id; submission failures are caught
				// like the other fetches.
				String depgroupId = departmentId;
				try {
					new MusicTaskQueue(SelectExpertActivity.this, new SelectExpertByIdsCallback(this)).submitRetire(depgroupId);
				} catch (Exception e) {
					e.getStackTrace();
				}
			} else {
				// Every other range, including the default "3", is loaded by
				// SelectExpertDataLoader.
				SelectExpertDataLoader loader = new SelectExpertDataLoader(SelectExpertActivity.this);
				loader.start();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the department tree each time the screen returns to the foreground, including
		// right after onCreate.
		fetchDeptTree();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared selection singleton again keeps picks from this screen out of the
		// next chooser.
		SelectionManager.getInstance().clearSelection();
		unregisterReceiver(initBeginReceiver);
		unregisterReceiver(initOverReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through closeWithResult so the caller always receives -999; other keys
		// are reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeWithResult();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.common_title_TV_left:
			closeWithResult();
			break;
			
		case R.id.common_title_TV_right:
			//点击切换部门
			if (!busy) {
				// 部门选择重新加载
				if (depGroups == null) {
					depGroups = expertsHelper.findAllDepGroup(MyApplication.dbName);
					if (depGroups == null) {
						if (!MyApplication.isInitializing) {
							StringUtils2.restartSynService(false);
						}
					}
				}
				if (depGroups != null) {
					if (depGroups != null && depGroups.size() > 0) {
						new SelectExpertRefreshCallback(this);
						// The popup lists the groups with the current default group passed in, and
						// a tapped cell is handled by ExpertGroupItemClickListener2.
						deptPopup = new SelectionPopup(this, this);
						deptPopup.showGrid(depGroups, defaultDepgroupId);
						deptPopup.gridView.setOnItemClickListener(new ExpertGroupItemClickListener2(this));
						if (deptPopup != null && !deptPopup.isShowing()) {
							titleView.setRightBackground(R.drawable.findexpert_right_press);
							View parentView = LayoutInflater.from(SelectExpertActivity.this).inflate(R.layout.message_news_top, null);
							// The popup hangs from the top of the screen, 74 dp down, converted to
							// pixels for the current display.
							deptPopup.showAtLocation(parentView, Gravity.TOP, 0, StringUtils2.dpToPx(this, 74));
						}
					}
				}
			} else {
				Toast.makeText(this, "正在努力加载，请稍候！", Toast.LENGTH_SHORT).show();
			}
			break;
			
		default:
			break;
		}
	}
	
	private void closeWithResult() {
		// The same -999 code is returned whether the user leaves by the back key or the left title
		// button.
		setResult(-999);
		finish();
	}
	
	@Override
	public final void onNotiReceived(String notiType) {
		if ("ONCON_NOTI_INIT_OVER".equals(notiType)) {
			MyApplication.isInitializing = false;
			Message msg1 = new Message();
			msg1.what = STOPINIT;
			handler36.sendMessage(msg1);
		} else if ("ONCON_NOTI_INIT_BEGIN".equals(notiType)) {
			MyApplication.isInitializing = true;
			Message msg = new Message();
			msg.what = BEGININIT;
			handler36.sendMessage(msg);
		}
	}

	@Override
	public final void onCancel() {
	}

	@Override
	protected Dialog onCreateDialog(int iD) {
		switch (iD) {
		case 1:
			Dialog tempDialog = new AlertDialog.Builder(this)
					.setTitle(com.renvoria.cameralibrary.R.string.app_name)
					.setMessage(R.string.not_yixin_user_info)
					.setPositiveButton(R.string.confirm,
							new ExpertSaveAndExitListener(this))
					.setNegativeButton(R.string.dialog_cancel,
							new ExpertDismissDialogListener(this)).create();
			return tempDialog;
		}
		return super.onCreateDialog(iD);
	}
	
	/**
	 * Splits one department's sub-departments by search level and splits each one's members as
	 * well. For example, subs at levels "2", "", "3" give a hit list ordered "3","2" and a non-hit
	 * list containing "", with hidePro set to true. Levels outside "3","2","1","" go into neither
	 * list. A department with no entry gets two empty lists, and hidePro takes the incoming flag.
	 */
	private boolean splitDepartmentResults(DepartmentData data, boolean proFlag) {
		ArrayList<DepartmentData> searchSubList = new ArrayList<DepartmentData>();
		ArrayList<DepartmentData> subList = new ArrayList<DepartmentData>();

        if (subDepartments.get(data.getDeptid()) != null) { 
        	//先搜索到的放在上面
            for (DepartmentData subDepartmentData : subDepartments.get(data.getDeptid())) {
                if ("3".equals(subDepartmentData.getSearchLevel())) {
                    searchSubList.add(subDepartmentData);
                    splitMemberResults(subDepartmentData);
                }
            }

            for (DepartmentData subDepartmentData : subDepartments .get(data.getDeptid())) {
                if ("2".equals(subDepartmentData.getSearchLevel())) {
                	searchSubList.add(subDepartmentData);
                    splitMemberResults(subDepartmentData);
                }
            }

            // 过滤掉不相关的部门
            for (DepartmentData subDepartmentData : subDepartments .get(data.getDeptid())) {
                if ("1".equals(subDepartmentData.getSearchLevel())) {
                	subList.add(subDepartmentData);
                    splitMemberResults(subDepartmentData);
                    proFlag = true;
                }
            }
            for (DepartmentData subDepartmentData : subDepartments .get(data.getDeptid())) {
                if ("".equals(subDepartmentData.getSearchLevel())) {
                	subList.add(subDepartmentData);
                    splitMemberResults(subDepartmentData);
                    proFlag = true;
                }
            }
        }
        data.setHidePro(proFlag);
        // The non-hit list is stored under "E_" plus the id, so both halves live in the same map.
        searchSubDepartments.put(data.getDeptid(), searchSubList);
        searchSubDepartments.put("E_" + data.getDeptid(), subList);
        return proFlag;
	}
	
    /**
     * Same split for the members of one department: hits go under the dept id and non-hits under
     * "E_" + id, setting hideMem. A department with no entry in departmentMembers has no members.
     */
    private void splitMemberResults(DepartmentData data) {
        ArrayList<MemberData> searchMList = new ArrayList<MemberData>();
        ArrayList<MemberData> mList = new ArrayList<MemberData>();

        boolean memFlag = false;

        // 收集匹配的的成员
        ArrayList<MemberData> memberList = departmentMembers.get(data.getDeptid());
        if (memberList == null) {
            memberList = new ArrayList<MemberData>();
        }
        // Level "3" hits are collected before level "2" hits, so the best matches come first;
        // hideMem is set whenever any member did not match.
        for (MemberData mData : memberList) {
            if ("3".equals(mData.getSearchLevel())) {
            	searchMList.add(mData);
            }
        }

        for (MemberData mData : memberList) {
            if ("2".equals(mData.getSearchLevel())) {
            	searchMList.add(mData);
            }
        }

        // 收集要隐藏的的成员
        for (MemberData mData : memberList) {
            if ("1".equals(mData.getSearchLevel())) {
            	mList.add(mData);
                memFlag = true;
            }
        }
        for (MemberData mData : memberList) {
            if ("".equals(mData.getSearchLevel())) {
            	mList.add(mData);
                memFlag = true;
            }
        }

        data.setHideMem(memFlag);
        searchDepartmentMembers.put(data.getDeptid(), searchMList);
        searchDepartmentMembers.put("E_" + data.getDeptid(), mList);
        return;
    }
    
    /**
     * Splits the input on commas and returns true as soon as one piece matches the whole pattern,
     * because Pattern.matches needs the entire string to match. For example, the pattern built
     * from "zs" matches "zhangsan".
     */
    private static boolean matchesPattern(String pattern, CharSequence input) {
    	if (pattern != null || !"".equals(pattern)) {
    		if (input != null || !"".equals(input)) {
    			String[] inputs = input.toString().split(",");
    			for (String string : inputs) {
					if(Pattern.matches(pattern, string))
						return true;
				}
    		}
    	}
    	return false;
    }
    
    /**
     * Joins the keys of the shared name map with the given separator, or "," when it is empty, in
     * map iteration order. For example, keys a and b with ";" give "a;b".
     */
    public final static String joinSelectedKeys(SelectExpertActivity instance, String seperator) {
		StringBuffer buffer = new StringBuffer();
		int idx = 0;
		Iterator<Entry<String, String>> iterator = SelectionManager.getInstance().getNameMap().entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (idx > 0) {
				if (StringUtils2.isNullOrEmpty(seperator)) {
					buffer.append(",");
				} else {
					buffer.append(seperator);
				}
			}
			buffer.append((String) entry.getKey());
			idx++;
		}
		// The selection is reset after it is read, so a second call no longer sees the keys joined
		// here.
		SelectionManager.getInstance().reset();
		return buffer.toString();
	}
    
    /**
     * Runs a keyword search and, when there are hits, replaces the pull-to-refresh list with the
     * search list. Both result lists are emptied first, so a search with no hits leaves nothing
     * from the previous one.
     */
    public static void reloadData(SelectExpertActivity activity) {
		if (activity.searchDepartments == null) {
			activity.searchDepartments = new ArrayList<DeptUserTreeData>();
		} else {
			activity.searchDepartments.clear();
		}
		
		if (activity.searchMembers == null) {
			activity.searchMembers = new ArrayList<MemberData>();
		} else {
			activity.searchMembers.clear();
		}

		// Spaces are removed and the keyword is lowercased, so " Zh S " becomes "zhs"; every field
		// is lowercased the same way before comparing.
		String keyword = StringUtils2.removeWhitespace( activity.searchBar.searchWord.getText().toString() ).toLowerCase();
		if (StringUtils2.isNullOrEmpty(keyword) ) {
			activity.showToast(R.string.no_search_word);
			return;
		}
		
		// The progress dialog appears only after the keyword passes the empty check, and it is
		// dismissed at the end for both view modes.
		activity.showProgress(R.string.wait, false);
		
		StringBuffer sb = new StringBuffer();
		// Index 0 only opens the pattern with a lazy wildcard; each later index appends one
		// keyword character. For keyword "ab" the result is (.*?)\Qa\E(.*?)\Qb\E(.*?), which
		// matches any text containing the keyword's characters, in order, with gaps allowed.
		for (int i = 0; i <= keyword.length(); i++) {
			if (i == 0) {
				sb.append("(.*?)");
			} else {
				sb.append(Pattern.quote(String.valueOf(keyword.charAt(i - 1)))).append("(.*?)");
			}
		}
		if (activity.viewType == 0) {
			if (activity.expertMembers != null) {
				for (MemberData data : activity.expertMembers) {
					String mobile = data.getMobile() != null ? data.getMobile() : "";
					String name = data.getName() != null ? data.getName() : "";
					String desc = data.getDesc() != null ? data.getDesc() : "";
					String nameEnc = StringUtils2.toPinyin(name);
					
					// A member matches when its mobile, name or description contains the keyword,
					// or when its pinyin name contains the keyword's letters in order.
					if (mobile.toLowerCase().contains(keyword) ||
							name.toLowerCase().contains(keyword) ||
							desc.toLowerCase().contains(keyword) ||
							matchesPattern(sb.toString(), nameEnc)) {
						activity.searchMembers.add(data);
					}
				}
			}
			// With hits, the search layout replaces the main list; with none, a toast is shown and
			// the main list stays visible.
			if (activity.searchMembers != null && activity.searchMembers.size() > 0) {
				if (activity.searchMemberAdapter == null) {
					activity.searchMemberAdapter = new ContactListAdapter( activity, activity.searchMembers, activity.handler36, activity.selectNum, true);
					activity.searchListView.setAdapter( activity.searchMemberAdapter );
				} else {
					activity.searchMemberAdapter.setItems( activity.searchMembers );
					activity.searchMemberAdapter.notifyDataSetChanged();
				}
				AppConstants.counter = 1;
				activity.titleView.setRightVisible( true );
				activity.pullRefreshList.setVisibility(View.GONE);
				activity.searchLayout.setVisibility(View.VISIBLE);
			} else {
				activity.showToast(R.string.no_search_data);
			}
		} else if (activity.viewType == 2) {
			// Tree mode grades each top department: "3" if any member under it matches, "2" if a
			// sub-department name or description matches, "1" if only its own name or description
			// matches, "" for no match. For example, a name match ("1") followed by a matching
			// member in a sub-department ends at "3".
			if (activity.treeItems != null) {
				for (int i = 0; i < activity.treeItems.size(); i++) {
					if (activity.treeItems.get(i) instanceof MemberData) {
						continue;
					} else if (activity.treeItems.get(i) instanceof DepartmentData) {
						String level = "";
						DepartmentData topData = (DepartmentData) activity.treeItems.get(i);
						// Levels and expansion flags from the previous search are cleared before
						// the department is graded again.
						topData.setSearchLevel("");
						topData.setSearchExpanded(false);
						String groupName = topData.getDeptname() != null ? topData.getDeptname() : "";
						String desc = topData.getDesc() != null ? topData.getDesc() : "";
						if (groupName.toLowerCase().contains(keyword) || desc.toLowerCase().contains(keyword)) {
							level = "1";
							topData.setSearchLevel("1");
						}

						ArrayList<DepartmentData> subList = new ArrayList<DepartmentData>();
						if (activity.subDepartments.containsKey(topData.getDeptid())) {
							subList = activity.subDepartments.get(topData.getDeptid());
						}
						for (DepartmentData subData : subList) {
							subData.setSearchLevel("");
							subData.setSearchExpanded(false);
							String childName = subData.getDeptname() != null ? subData.getDeptname() : "";
							String childDesc = subData.getDesc() != null ? subData.getDesc() : "";
							if (childName.toLowerCase().contains(keyword) || childDesc.toLowerCase().contains(keyword)) {
								// A sub-department hit raises the grade to "2" unless a member hit
								// has already set it to "3".
								if (!"3".equals(level)) {
									level = "2";
									topData.setSearchLevel("2");
								}
								subData.setSearchLevel("2");
							}
							ArrayList<MemberData> memberDatas = activity.departmentMembers.get(subData.getDeptid());
							for (MemberData memberData : memberDatas) {
								memberData.setSearchLevel("");
								String mobile = memberData.getMobile() != null ? memberData.getMobile() : "";
								String name = memberData.getName() != null ? memberData.getName() : "";
								String nameEnc = StringUtils2.toPinyin(name);
								String descz = memberData.getDesc() != null ? memberData.getDesc() : "";
								if (mobile.toLowerCase().contains(keyword) || 
										name.toLowerCase().contains(keyword) ||
										descz.toLowerCase().contains(keyword) || 
										matchesPattern(sb.toString(), nameEnc) ) {
									level = "3";
									topData.setSearchLevel("3");
									subData.setSearchLevel("3");
									memberData.setSearchLevel("3");
								}
							}
						}
						// 部门直属成员
						ArrayList<MemberData> depMemberData = new ArrayList<MemberData>();
						if (activity.departmentMembers.containsKey(topData .getDeptid())) {
							depMemberData = activity.departmentMembers.get(topData.getDeptid());
						}
						for (MemberData memberData : depMemberData) {
							String mobile = memberData.getMobile() != null ? memberData.getMobile() : "";
							String name = memberData.getName() != null ? memberData.getName() : "";
							String descz = memberData.getDesc() != null ? memberData.getDesc() : "";
							String nameEnc = StringUtils2.toPinyin(name);
							if (mobile.toLowerCase().contains(keyword) ||
									name.toLowerCase().contains(keyword) || 
									descz.toLowerCase().contains(keyword) ||
									matchesPattern(sb.toString(), nameEnc)) {
								if (!"3".equals(level)) {
									level = "3";
								}
								memberData.setSearchLevel("3");
								topData.setSearchLevel("3");
							} else {
								memberData.setSearchLevel("");
							}
						}
						// Only top departments with some hit enter the result list.
						if (!StringUtils2.isNullOrEmpty(level)) {
							activity.searchDepartments.add(topData);
						}
					}
				}
			}
			// Fresh maps are built on each search, and the three passes order the display as level
			// "3" first, then "2", then "1".
			activity.searchDisplayList = new ArrayList<DeptUserTreeData>();
			activity.searchSubDepartments = new HashMap<String, ArrayList<DepartmentData>>();
			activity.searchDepartmentMembers = new HashMap<String, ArrayList<MemberData>>();
			
			for (int i = 0; i < activity.searchDepartments.size(); i++) {
				if ("3".equals(((DepartmentData) activity.searchDepartments.get(i)) .getSearchLevel())) {
					activity.searchDisplayList .add((DepartmentData) activity.searchDepartments.get(i));
					// false is passed so hidePro depends only on whether any sub-department went
					// unmatched.
					activity.splitDepartmentResults((DepartmentData) activity.searchDepartments.get(i), false);
					activity.splitMemberResults( (DepartmentData) activity.searchDepartments.get(i));
				}
			}
			for (int i = 0; i < activity.searchDepartments.size(); i++) {
				if ("2".equals(((DepartmentData) activity.searchDepartments.get(i)).getSearchLevel())) {
					activity.searchDisplayList .add((DepartmentData) activity.searchDepartments.get(i));
					activity.splitDepartmentResults((DepartmentData) activity.searchDepartments.get(i), false);
					activity.splitMemberResults((DepartmentData) activity.searchDepartments.get(i));
				}
			}
			for (int i = 0; i < activity.searchDepartments.size(); i++) {
				if ("1".equals(((DepartmentData) activity.searchDepartments.get(i)).getSearchLevel())) {
					activity.searchDisplayList .add((DepartmentData) activity.searchDepartments.get(i));
					activity.splitDepartmentResults((DepartmentData) activity.searchDepartments.get(i), false);
					activity.splitMemberResults((DepartmentData) activity.searchDepartments.get(i));
				} 
			}
			if (activity.searchDepartments != null && activity.searchDepartments.size() > 0) {
				if (activity.searchDepartmentAdapter == null) {
					// The adapter is created once and later fed the new list and maps, which are
					// new objects on every search.
					activity.searchDepartmentAdapter = new DeptMemberAdapter( activity, activity.searchDisplayList, activity.selectedIds, true, activity.selectMode, activity.selectNum,activity.handler36);
					activity.searchDepartmentAdapter .setDepartmentMap(activity.searchSubDepartments);
					activity.searchDepartmentAdapter .setMemberMap(activity.searchDepartmentMembers);
					activity.searchListView.setAdapter( activity.searchDepartmentAdapter);
				} else {
					activity.searchDepartmentAdapter .setItems(activity.searchDisplayList);
					activity.searchDepartmentAdapter .setDepartmentMap(activity.searchSubDepartments);
					activity.searchDepartmentAdapter .setMemberMap(activity.searchDepartmentMembers);
					activity.searchDepartmentAdapter .notifyDataSetChanged();
				}
				AppConstants.counter = 1;
				activity.titleView.setRightVisible( true);
				activity.pullRefreshList.setVisibility(View.GONE);
				activity.searchLayout.setVisibility(View.VISIBLE);
			} else {
				activity.showToast(R.string.no_search_data);
			}
		}
		activity.dismissProgress();
    }


	/**
	 * Static accessors give the external handler, listener, loader and callback classes the
	 * activity's private state; they return the fields themselves, so callers share the same
	 * objects.
	 */
	public static HashMap getDepartmentMembers(SelectExpertActivity instance) {
		return instance.departmentMembers;
	}
	public static HashMap getSubDepartments(SelectExpertActivity instance) {
		return instance.subDepartments;
	}
	public static HashMap getDeptExpandStates(SelectExpertActivity instance) {
		return instance.deptExpandStates;
	}
	public static ArrayList getTreeItems(SelectExpertActivity instance) {
		return instance.treeItems;
	}
	public static void setSelectedIds(SelectExpertActivity instance, HashMap obj) {
		instance.selectedIds = obj;
	}
	public static HashMap getSelectedIds(SelectExpertActivity instance) {
		return instance.selectedIds;
	}

	public static ArrayList getMembers(SelectExpertActivity instance) {
		return instance.members;
	}

	public static void setMembers(SelectExpertActivity instance, ArrayList items) {
		instance.members = items;
	}

	public static ArrayList getDepartments( SelectExpertActivity instance) {
		return instance.departments;
	}

	public static void setDepartments( SelectExpertActivity instance, ArrayList data) {
		instance.departments = data;
	}

	public static ArrayList getChildDepartments(SelectExpertActivity instance) {
		return instance.childDepartments;
	}

	public static void setChildDepartments( SelectExpertActivity instance, ArrayList data) {
		instance.childDepartments = data;
	}

	public static ArrayList getDepGroups(SelectExpertActivity instance) {
		return instance.depGroups;
	}

	public static void setDepGroups(SelectExpertActivity instance, ArrayList data) {
		instance.depGroups = data;
	}

	public static void setExpertMembers(SelectExpertActivity instance, ArrayList data) {
		instance.expertMembers = data;
	}
	public static ArrayList getExpertMembers(SelectExpertActivity instance) {
		return instance.expertMembers;
	}
	
	public static PullToRefreshListView getPullRefreshList( SelectExpertActivity instance) {
		return instance.pullRefreshList;
	}

	public static LinearLayout getSearchLayout(SelectExpertActivity instance) {
		return instance.searchLayout;
	}

	public static SearchBar getSearchBar(SelectExpertActivity instance) {
		return instance.searchBar;
	}

	public static TitleView getTitleView(SelectExpertActivity instance) {
		return instance.titleView;
	}
	
	public static ChooserSelectedListView getSelectedListView(SelectExpertActivity instance) {
		return instance.selectedListView;
	}

	public static void startLoadData(SelectExpertActivity instance) {
		instance.loadData();
	}
	
	public static void startFetchDeptTree(SelectExpertActivity instance) {
		instance.fetchDeptTree();
	}

	public static void startFetchDepartmentData(SelectExpertActivity instance, String depgroupid) {
		instance.fetchDepartmentData(depgroupid);
	}
	
	public static void startLoadLocalData(SelectExpertActivity instance) {
		instance.loadLocalData();
	}

	/**
	 * Clears busy and the refresh state so the next pull-to-refresh is accepted, ends the refresh
	 * indicator and posts DISMISSTOAST.
	 */
	public static void onLoadFinished(SelectExpertActivity instance) {
		instance.busy = false;
		instance.refreshState = RefreshState.IDLE;
		instance.pullRefreshList.onRefreshComplete();
		instance.handler36.sendEmptyMessage(DISMISSTOAST);
	}

	public  static void setDefaultDepgroupId( SelectExpertActivity instance, String depgroupId) {
		instance.defaultDepgroupId = depgroupId;
	}

	public static String getDefaultDepgroupId( SelectExpertActivity instance) {
		return instance.defaultDepgroupId;
	}

	public static boolean isForwardDepart( SelectExpertActivity instance) {
		return instance.forwardDepart;
	}

	public static void setInitialized( SelectExpertActivity instance, boolean p) {
		instance.initialized = true;
	}

	public static boolean isInitialized( SelectExpertActivity instance) {
		return instance.initialized;
	}

	public static void setMemberAdapter( SelectExpertActivity instance, ContactListAdapter adapter) {
		instance.memberAdapter = adapter;
	}

	public static ContactListAdapter getMemberAdapter(SelectExpertActivity instance) {
		return instance.memberAdapter;
	}

	public static void setDepartmentAdapter( SelectExpertActivity instance, DeptMemberAdapter adapter) {
		instance.departmentAdapter = adapter;
	}

	public static DeptMemberAdapter getDepartmentAdapter( SelectExpertActivity instance) {
		return instance.departmentAdapter;
	}

	public static int getSelectNum( SelectExpertActivity instance) {
		return instance.selectNum;
	}

	public static SelectionPopup getDeptPopup(SelectExpertActivity instance) {
		return instance.deptPopup;
	}

	public static LinearLayout getTipsLayout(SelectExpertActivity instance) {
		return instance.tipsLayout;
	}
	
	public static Handler getHandler(SelectExpertActivity instance) {
		return instance.handler36;
	}

	public static void setLoaded(SelectExpertActivity instance, boolean p) {
		instance.loaded = p;
	}

	public static boolean isLoaded(SelectExpertActivity instance) {
		return instance.loaded;
	}
	public static void setBusy(SelectExpertActivity instance, boolean p) {
		instance.busy = true;
	}
	public static ExpertsHelper getExpertsHelper( SelectExpertActivity instance) {
		return instance.expertsHelper;
	}
	public static DeptMemberAdapter getSearchDepartmentAdapter( SelectExpertActivity instance) {
		return instance.searchDepartmentAdapter;
	}

    // 下拉刷新
    @Override
	public final void onRefresh() {
		// pullMode is set to 1 just before it is tested, so only the refresh branch runs. A
		// refresh already in progress is refused. onLoadFinished sets refreshState back to IDLE.
		this.pullMode = 1;
		// BOTH mode allows pulling from both ends of the list, so onLoadMore can also be
		// triggered.
		this.pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		if (this.pullMode == 2) {
			if (this.loadMoreState == LoadMoreState.LOADING) {
				this.pullRefreshList.onRefreshComplete();
				return;
			}
			this.loadMoreState = LoadMoreState.LOADING;
		} else {
			if (this.refreshState == RefreshState.LOADING) {
				this.pullRefreshList.onRefreshComplete();
				return;
			}
			this.refreshState = RefreshState.LOADING;
		}
		// A pull-to-refresh always reloads from the server for the current group, whatever the
		// stored update time.
		fetchDepartmentData(defaultDepgroupId);
    }

	// 加载更多
	@Override
	public final void onLoadMore() {
		// Load-more only records mode 2 and ends the indicator; no data is fetched.
		this.pullMode = 2;
		this.pullRefreshList.onRefreshComplete();
	}
}
