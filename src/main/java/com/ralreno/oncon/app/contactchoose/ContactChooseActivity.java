/*
 * Screen for picking contacts from the user's personal friends, from company departments and
 * members, or from a search. The mode field records which panel is showing. The back key and the
 * left title button both call dismissPopup, which steps back one level or one panel. Department
 * drill-down keeps each level's list and parent id in two maps keyed by the level as a string, so
 * going up restores the earlier level from those maps. Picks live in selectedListView, whose map
 * the member adapter shares. Confirming posts one message per item to resultHandler. The static
 * accessors at the end let the helper classes read and change this activity's private state.
 */
package com.ralreno.oncon.app.contactchoose;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.Orgnization;
import com.ralreno.oncon.data.PublicAccountData;
import com.ralreno.oncon.data.db.ContactManager;
import com.ralreno.oncon.data.db.DepartmentHelper;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.oncon.data.db.OrgHelper;
import com.ralreno.oncon.widget.MyLetterListView;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AdapterSection;
import unnamed.AppConstants;
import unnamed.CategoryTitleAdapter;
import unnamed.ContactChooseAdapter;
import unnamed.ContactChooseConfirmListener;
import unnamed.ContactChooseHandler;
import unnamed.ContactChooseLoadTask;
import unnamed.ContactChooseMessageHandler;
import unnamed.ContactChooseRefreshRunnable;
import unnamed.ContactSearchBarListener;
import unnamed.DepartmentAdapter;
import unnamed.FriendChooserAdapter2;
import unnamed.OrgnizationAdapter;
import unnamed.SectionedAdapter;
import unnamed.StringUtils2;

public class ContactChooseActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, MyLetterListView.OnLetterSelectedListener {

	private TitleView titleView;
	private SearchBar searchBar;
	private LinearLayout orgLayout; // 联系人组织列表
	private LinearLayout enterpriseLayout;
	private RelativeLayout phoneContactLayout;
	private ListView orgListView;
	private PerContactListView friendListView; // 个人标签
	private MyLetterListView letterListView; // 字母表示
	private ChooserSelectedListView selectedListView;// 已选列表
	private ContactChooseAdapter memberAdapter;
	private FriendChooserAdapter2 chooserAdapter;
	/**
	 * Sectioned list for the first screen: an optional personal section and a section of companies
	 * that have members.
	 */
	private SectionedAdapter orgAdapter = new CategoryTitleAdapter(this);
	private LinearLayout searchLayout; // 搜索布局
	private ListView searchListView; // 搜索结果listview
	private TextView overlayText;
	private HideOverlayTask hideOverlayTask;
	private OrgHelper orgHelper;
	private DepartmentHelper departmentHelper;
	private MemberHelper memberHelper;
	/**
	 * Raw list, because a global search mixes MemberData results with FriendData results.
	 */
	private ArrayList searchResults;
	private ArrayList<Orgnization> orgs;
	private List<FriendData> friends;
	private ArrayList<DepartmentData> departmentList;// 记录同级别部门列表
	private ArrayList<MemberData> allMembers;
	private ArrayList<MemberData> deptMembers;
	private ArrayList<DepartmentData> levelDepartments = new ArrayList<DepartmentData>();// 保存同级别部门列表
	/**
	 * The same list object is handed to DepartmentAdapter and exposed through
	 * getDisplayDepartments, so it is refilled in place rather than replaced.
	 */
	private ArrayList<DepartmentData> displayDepartments = new ArrayList<DepartmentData>();// 要显示的部门
	private ArrayList pendingList = new ArrayList();
	private ArrayList<DepartmentData> subDepartments; // 子部门
	private ArrayList<DepartmentData> parentDepartments;
	/**
	 * Keyed by String.valueOf(level), for example "0" for the company root. Each value is the full
	 * list for that level, including any "zs" entry at index 0.
	 */
	private HashMap<String, ArrayList<DepartmentData>> departmentsByLevel2 = new HashMap<String, ArrayList<DepartmentData>>();// 根据不同层级保存部门列表
	/**
	 * Parent department id per level, read back when dismissPopup moves up a level.
	 */
	private HashMap<String, String> parentIdByLevel = new HashMap<String, String>();
	private DepartmentData directDepartment;
	private DepartmentAdapter departmentAdapter;
	private String keyword = "";// 搜索的关键字
	private ListView depListView; // 部门列表
	/**
	 * When true, loadDepartments queries subDepartments and allMembers again for parentId.
	 * loadDepartments sets it back to true whenever the level map is not empty.
	 */
	private boolean reloadDepartments; // 重新加载部门列表
	/**
	 * When false, loadDepartments skips rebuilding and only redisplays the list already stored for
	 * the current level.
	 */
	private boolean reloadMembers; // 重新构建当前层级的部门列表
	/**
	 * When true, the "zs" entry at index 0 is hidden, so list positions are one less than their
	 * index in departmentsByLevel2.
	 */
	private boolean skipFirstDepartment; // 跳过部门“总部”（个人条目）
	private int level; // 部门层级
	private String parentId; // 父部门ID
	private ArrayList<String> initialMembers;
	/**
	 * Mode that was active before the last search. The search button restores it, so a repeated
	 * search runs against the same underlying panel.
	 */
	private ChooserMode previousMode = ChooserMode.GLOBAL;

	public Handler refreshHandler = new ContactChooseHandler(this);
	
	public Handler resultHandler = new ContactChooseMessageHandler(this) ;

	public enum ChooserMode {
		GLOBAL, PHONECONTACT, MYCOMPANY, SEARCH, PHONESERACH, EMPLOYEE, NOZSDEMP
	};

	private ChooserMode mode = ChooserMode.GLOBAL;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The optional "members" extra is a list of mobile numbers to preselect. It must be read
		// before initViews, which turns each number into a selected entry.
		if (getIntent().hasExtra("members")) {
			initialMembers = (ArrayList<String>) getIntent()
					.getSerializableExtra("members");
		} else {
			initialMembers = new ArrayList<String>();
		}

		setContentView(R.layout.app_contact_choose);

		searchListView = (ListView) findViewById(R.id.search_lv);

		searchBar = (SearchBar) findViewById(R.id.search_bar);
		// The search bar's button reaches onClick with R.id.search_button, which calls
		// performSearch.
		searchBar.listener = new ContactSearchBarListener(this) ;

		initViews();

		// 加载联系人组织数据
		loadOrganizations();

		// Click listeners are attached only after initViews, because that is where both list views
		// are looked up.
		depListView.setOnItemClickListener(this);
		orgListView.setOnItemClickListener(this);

		hideOverlayTask = new HideOverlayTask();

		LayoutInflater inflater = LayoutInflater.from(this);
		// The letter overlay is inflated without a parent and added straight to the window.
		// Because it is neither focusable nor touchable, it never takes input from the list under
		// it. onDestroy removes it again.
		overlayText = (TextView) inflater.inflate(R.layout.overlay, null);
		overlayText.setVisibility(View.INVISIBLE);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);

	}

	private void initViews() {
		titleView = (TitleView) findViewById(R.id.contact_title);
		titleView.setRightVisible(false);

		// 联系人组织列表
		orgLayout = (LinearLayout) findViewById(R.id.orgLayout);
		orgListView = (ListView) findViewById(R.id.org_listview);
		orgListView.setCacheColorHint(0);

		// All three database helpers are scoped to the logged-in account's username.
		if (orgHelper == null) {
			orgHelper = new OrgHelper(AccountData.getInstance().getUsername());
		}
		if (departmentHelper == null) {
			departmentHelper = new DepartmentHelper(AccountData.getInstance()
					.getUsername());
		}
		if (memberHelper == null) {
			memberHelper = new MemberHelper(AccountData.getInstance()
					.getUsername());
		}

		// 部门布局
		enterpriseLayout = (LinearLayout) findViewById(R.id.enterpriseLayout);
		depListView = (ListView) findViewById(R.id.dep_listview);

		// 搜索
		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);

		// 个人标签布局
		phoneContactLayout = (RelativeLayout) findViewById(R.id.phoneContactLayout);
		friendListView = (PerContactListView) findViewById(R.id.friend_LV);
		letterListView = (MyLetterListView) findViewById(R.id.friend_MLLV);
		letterListView.setOnLetterSelectedListener(this);

		selectedListView = (ChooserSelectedListView) findViewById(R.id.im_contactchooser_selectedlist);
		selectedListView.getConfirmButton().setOnClickListener(
				new ContactChooseConfirmListener(this));

		// Each preselected number becomes a MemberData with only its mobile set, keyed by that
		// number in the selected list.
		if (initialMembers != null && initialMembers.size() > 0) {
			for (String initial : initialMembers) {
				MemberData m = new MemberData();
				m.setMobile(initial);
				selectedListView.addSelected(initial, m, chooserAdapter);
			}
		}

	}

	/**
	 * 加载部门列表
	 */
	private boolean loadDepartments(String enterCode, String title) {
		// Returns false only when the organization has direct members but no subdepartments. In
		// that case the members are shown at once in NOZSDEMP mode and the department list stays
		// hidden. Every other path returns true.
		DepartmentData temp;
		// The title "nochange" leaves the current title as it is; drill-down and back navigation
		// pass it.
		if (!"nochange".equals(title)) {
			titleView.setTitle(title);
		}

		if (reloadDepartments) {
			subDepartments = departmentHelper.findDep(enterCode, parentId);
			allMembers = memberHelper.findAll(enterCode, parentId);
		}
		// The members directly under parentId become a synthetic entry named "zs", with deptid =
		// parentId and count = member count, placed first in the level's list. Example: root level
		// 0, parentId "0", 5 members gives the entry ("0", "5") followed by the subdepartments.
		if (reloadMembers) {
			if (allMembers != null) {
				parentIdByLevel.put(level + "", parentId);
				directDepartment = new DepartmentData();
				directDepartment.setDeptid(parentIdByLevel.get(level + ""));
				directDepartment.setDeptname("zs");
				directDepartment.setEnter_code(enterCode);
				directDepartment.setParentid(parentId);
				directDepartment.setCount(allMembers.size() + "");
				departmentList = new ArrayList<DepartmentData>();
				departmentList.add(directDepartment);
				if (subDepartments == null) {
					enterpriseLayout.setVisibility(View.GONE);
					memberAdapter = new ContactChooseAdapter(
							getApplicationContext(), allMembers, resultHandler);
					memberAdapter.setSelectedMap(selectedListView.getSelectedMap());
					searchListView.setAdapter(memberAdapter);
					searchLayout.setVisibility(View.VISIBLE);
					titleView.setRightVisible(true);
					mode = ChooserMode.NOZSDEMP;
					return false;
				}
				departmentList.addAll(subDepartments);
			} else if (subDepartments != null) {
				departmentList = subDepartments;
				parentIdByLevel.put(level + "", parentId);
			}
			if (departmentList != null) {
				departmentsByLevel2.put(level + "", departmentList);
			}

		}
		if (departmentsByLevel2 != null && departmentsByLevel2.size() > 0) {
			reloadDepartments = true;
			if (levelDepartments != null && levelDepartments.size() > 0) {
				levelDepartments.clear();
			}
			if (displayDepartments != null && displayDepartments.size() > 0) {
				displayDepartments.clear();
			}
			// Copies the current level's stored list, so later edits to displayDepartments leave
			// departmentsByLevel2 unchanged.
			levelDepartments.addAll(departmentsByLevel2.get(level + ""));
			temp = new DepartmentData();
			if (levelDepartments != null && levelDepartments.size() > 0) {
				temp = levelDepartments.get(0);
			}
			// A "zs" first entry is shown only if its department has members. Otherwise the
			// display starts from index 1.
			if ("zs".equals(temp.getDeptname())) {
				deptMembers = memberHelper.findAll(enterCode, temp.getDeptid());
				if (deptMembers == null) {
					for (int i = 1; i < levelDepartments.size(); i++) {
						// 去掉空的列表项
						displayDepartments.add(levelDepartments.get(i));
						skipFirstDepartment = true;
					}
				} else {
					displayDepartments.addAll(levelDepartments);
					skipFirstDepartment = false;
				}
			} else {// 没有总部
				displayDepartments.addAll(levelDepartments);
				skipFirstDepartment = false;
			}
			// 去掉空项
			for (int i = 0; i < displayDepartments.size(); i++) {
				if (displayDepartments.get(i) == null) {
					displayDepartments.remove(i);
				}
			}
			// The adapter is created on the first call. Later calls empty its data and post
			// ContactChooseRefreshRunnable 50 ms later; that runnable can reach displayDepartments
			// through the static accessor.
			if (departmentAdapter == null) {
				departmentAdapter = new DepartmentAdapter(this,
						displayDepartments);
				depListView.setAdapter(departmentAdapter);
			} else {
				departmentAdapter.setDepartments(null);
				departmentAdapter.notifyDataSetChanged();
				refreshHandler.postDelayed(new ContactChooseRefreshRunnable(this), 50);
			}
		}

		return true;
	}

	/**
	 * 加载联系人组织列表
	 */
	private void loadOrganizations() {

		if (orgHelper == null) {
			orgHelper = new OrgHelper(AccountData.getInstance().getUsername());
		}

		orgs = orgHelper.findAll();
		ArrayList<Object> list = new ArrayList<Object>();
		ArrayList<Object> list2 = new ArrayList<Object>();
		// This local friends list shadows the field. It is used only to count friends for the
		// personal section's label.
		List<FriendData> friends = searchFriends(keyword);
		int friendCount = 0;
		if (friends != null) {
			friendCount = friends.size();
		}

		// “个人”标签
		if (friendCount > 0) {
			String[] str = new String[2];
			str[0] = getString(R.string.friend);
			str[1] = friendCount + "";
			list.add(str);
		}
		if (list.size() > 0) {
			orgAdapter.addSection(
					getResources().getString(R.string.personal_title),
					new OrgnizationAdapter(this, list));
		}
		// “我的企业”标签
		if (orgs != null) {
			// Only companies whose count string parses to a value above zero are listed. Example:
			// "3" is kept, while "0" and non-numeric text such as "abc" are dropped, the latter
			// silently through the catch.
			for (int i = 0; i < orgs.size(); i++) {
				try {
					if (Integer.parseInt(orgs.get(i).getCount()) > 0) {
						list2.add(orgs.get(i));
					}
				} catch (Exception localException) {

				}
			}
			if (list2.size() > 0) {
				orgAdapter.addSection(
						getResources().getString(R.string.category_title),
						new OrgnizationAdapter(this, list2));
			}
		}

		orgListView.setAdapter(orgAdapter);
	}

	/**
	 * 进入某个组织下的通讯录
	 */
	private boolean enterOrganization(String orgId, String orgName) {
		// Each organization starts at level 0 under parent id "0", with fresh maps and both reload
		// flags set, so loadDepartments queries from the root.
		parentId = "0";
		level = 0;
		clearData();
		directDepartment = null;
		reloadDepartments = true;
		reloadMembers = true;
		skipFirstDepartment = true;
		enterpriseLayout.setVisibility(View.VISIBLE);
		return loadDepartments(orgId, orgName);
	}

	private void showGlobalView() {
		searchBar.setVisibility(View.VISIBLE);
		orgLayout.setVisibility(View.VISIBLE);
		mode = ChooserMode.GLOBAL;
		titleView.setTitle(getString(R.string.chooser_contact_title));
	}

	public final void dismissPopup() {
		titleView.setRightVisible(false);
		// Back navigation depends on mode. A member list returns to departments, a search or the
		// friend list returns to the global view, the global view finishes the activity, and
		// inside a company it moves up one level.
		if (mode == ChooserMode.EMPLOYEE) {
			searchLayout.setVisibility(View.GONE);
			enterpriseLayout.setVisibility(View.VISIBLE);
			mode = ChooserMode.MYCOMPANY;
		} else if (mode == ChooserMode.NOZSDEMP) {
			searchLayout.setVisibility(View.GONE);
			searchBar.setVisibility(View.VISIBLE);
			orgLayout.setVisibility(View.VISIBLE);
			mode = ChooserMode.GLOBAL;
			titleView.setTitle(getString(R.string.chooser_contact_title));
		} else if (mode == ChooserMode.SEARCH) {
			// Clearing the search text first means the global view reappears without the old
			// keyword.
			if (!TextUtils.isEmpty(searchBar.searchWord.getText().toString())) {
				searchBar.searchWord.setText("");
			}
			searchLayout.setVisibility(View.GONE);
			phoneContactLayout.setVisibility(View.GONE);
			showGlobalView();
		} else if (mode == ChooserMode.PHONECONTACT) {
			phoneContactLayout.setVisibility(View.GONE);
			showGlobalView();
		} else if (mode == ChooserMode.GLOBAL) {
			finish();
		} else if (mode == ChooserMode.MYCOMPANY) {
			// At the root level, leaving the company drops all stored levels. Deeper down, the
			// level decreases and reloadMembers is turned off so that loadDepartments only
			// redisplays the parent level's stored list. Example: level 2 becomes level 1, showing
			// departmentsByLevel2["1"].
			if (level == 0) {
				enterpriseLayout.setVisibility(View.GONE);
				searchBar.setVisibility(View.VISIBLE);
				showGlobalView();
				departmentsByLevel2.clear();
				parentIdByLevel.clear();
			} else {
				level = level - 1;
				reloadMembers = false;
				subDepartments = departmentsByLevel2.get(level + "");
				parentId = parentIdByLevel.get(level + "");
				// The enterprise code is taken from the first entry of the restored level, since
				// every entry on one level belongs to the same company.
				loadDepartments(subDepartments.get(0).getEnter_code(),
						"nochange");
			}
		}
	}

	private void showMembers(ArrayList list) {

		// The adapter is reused when it exists, so its selected map stays shared with
		// selectedListView.
		if (memberAdapter == null) {
			memberAdapter = new ContactChooseAdapter(getApplicationContext(),
					list, resultHandler);
			memberAdapter.setSelectedMap(selectedListView.getSelectedMap());
			searchListView.setAdapter(memberAdapter);
		} else {
			memberAdapter.setMembers(list);
			memberAdapter.notifyDataSetChanged();
		}
		AppConstants.counter = 1;
		titleView.setRightVisible(true);
		searchLayout.setVisibility(View.VISIBLE);
		mode = ChooserMode.EMPLOYEE;
	}

	/**
	 * Lists are emptied in place. Any list held by two fields, such as subDepartments stored as
	 * departmentList or parentDepartments assigned to subDepartments, is therefore emptied for
	 * both.
	 */
	private void clearData() {
		if (departmentsByLevel2 != null) {
			departmentsByLevel2.clear();
		}
		if (parentIdByLevel != null) {
			parentIdByLevel.clear();
		}
		if (subDepartments != null) {
			subDepartments.clear();
		}
		if (parentDepartments != null) {
			parentDepartments.clear();
		}
		if (pendingList != null) {
			pendingList.clear();
		}
		if (departmentList != null) {
			departmentList.clear();
		}
		if (allMembers != null) {
			allMembers.clear();
		}
		if (deptMembers != null) {
			deptMembers.clear();
		}
	}

	private void performSearch() {
		// This local keyword, with all whitespace removed, shadows the keyword field.
		String keyword = StringUtils2.removeWhitespace(searchBar.searchWord.getText()
				.toString());
		switch (mode) {
		// In the global view, database members and friends matching the keyword are merged into
		// one list. An empty keyword or no matches shows a toast and leaves the views unchanged.
		case GLOBAL:
			if (!StringUtils2.isNullOrEmpty(keyword)) {
				MemberHelper helper = new MemberHelper(AccountData
						.getInstance().getUsername());
				searchResults = helper.search(keyword);
				ArrayList<FriendData> friends = searchFriends(keyword);
				if (searchResults == null) {
					searchResults = new ArrayList();
				}
				if (friends != null && friends.size() > 0) {
					searchResults.addAll(friends);
				}

				if (searchResults != null && searchResults.size() > 0) {
					memberAdapter = new ContactChooseAdapter(
							getApplicationContext(), searchResults,
							resultHandler);
					memberAdapter.setSelectedMap(selectedListView.getSelectedMap());
					searchListView.setAdapter(memberAdapter);
					AppConstants.counter = 1;
					titleView.setRightVisible(true);
					searchLayout.setVisibility(View.VISIBLE);
					orgLayout.setVisibility(View.GONE);
				} else {
					showToast(R.string.no_search_data);
				}
			} else {
				showToast(R.string.no_search_word);
			}
			break;
		// In the friend list, searching only refilters the existing friend adapter.
		case PHONECONTACT:
			ArrayList<FriendData> friends = searchFriends(keyword);
			chooserAdapter.setFriends(friends);
			chooserAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// mode becomes SEARCH even when nothing was found, so the next back press leaves the
		// search state.
		previousMode = mode;
		mode = ChooserMode.SEARCH;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is always consumed here and routed to dismissPopup. Other keys return false without
		// reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissPopup();
			flag = true;
		}

		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.removeView(overlayText);
		clearData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_TV_left:
			dismissPopup();
			break;
		case R.id.common_title_TV_right:
			// While personal contacts are shown, friends are used. Otherwise the member list takes
			// precedence, and friends are used only when no members are listed.
			ArrayList selectedM = null;
			if(memberAdapter != null && mode != ChooserMode.PHONECONTACT
					&& !(mode == ChooserMode.SEARCH && previousMode == ChooserMode.PHONECONTACT)){
				selectedM = memberAdapter.getMembers();
			}
			List<FriendData> selectedF = null;
			if(chooserAdapter != null){
				selectedF = chooserAdapter.getFriends();
			}
			
			// Member items take priority over friends. When the right title text equals
			// all_chooser_contact, each item is sent whole as 3009 and the batch ends with 3028.
			// Otherwise each item is sent as its mobile string under 3010 and the batch ends with
			// 3027.
			if(selectedM != null && selectedM.size() > 0){
				for (int i = 0; i < selectedM.size(); i++) {
					Message msg = Message.obtain();
					String mobile = "";
					if (selectedM.get(i) instanceof MemberData) {
						mobile = ((MemberData) selectedM.get(i)).getMobile();
					} else if (selectedM.get(i) instanceof FriendData) {
						mobile = ((FriendData) selectedM.get(i)).getMobile();
					}else if(selectedM.get(i) instanceof PublicAccountData){
						// Public accounts have no mobile, so their id is sent in its place.
						mobile = ((PublicAccountData)selectedM.get(i)).id ;
					}
					if (getResources().getString(R.string.all_chooser_contact).equals(
							titleView.getRightText().getText().toString())) {
						msg.what = 3009;
						msg.obj = selectedM.get(i);
					} else {
						msg.what = 3010;
						msg.obj = mobile;
					}
					resultHandler.sendMessage(msg);
				}
				
				if (getResources().getString(R.string.all_chooser_contact).equals(
						titleView.getRightText().getText().toString())) {
					resultHandler.sendEmptyMessage(3028);
				}else{
					resultHandler.sendEmptyMessage(3027);
				}
				memberAdapter.notifyDataSetChanged();
			}else if(selectedF != null && selectedF.size() > 0){
				for (int i = 0; i < selectedF.size(); i++) {
					Message msg = Message.obtain();
					String mobile = "";
					if (selectedF.get(i) instanceof FriendData) {
						mobile = selectedF.get(i).getMobile();
					}
					if (getResources().getString(R.string.all_chooser_contact).equals(
							titleView.getRightText().getText().toString())) {
						msg.what = 3009;
						msg.obj = selectedF.get(i);
					} else {
						msg.what = 3010;
						msg.obj = mobile;
					}
					resultHandler.sendMessage(msg);
				}
				
				if (getResources().getString(R.string.all_chooser_contact).equals(
						titleView.getRightText().getText().toString())) {
					resultHandler.sendEmptyMessage(3028);
				}else{
					resultHandler.sendEmptyMessage(3027);
				}
				chooserAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.search_button:
			// A repeated search first returns to the mode it was started from; otherwise
			// performSearch would be switching on SEARCH.
			if (ChooserMode.SEARCH == mode) {
				mode = previousMode;
			}
			performSearch();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onLetterSelected(String s) {
		// Needs chooserAdapter to have been set through setChooserAdapter. Letters missing from
		// its index map still show the overlay but do not scroll.
		if (chooserAdapter.getIndexMap().get(s) != null) {
			int i = chooserAdapter.getIndexMap().get(s).intValue();
			friendListView.setSelection(i);
		}

		overlayText.setText(s);
		overlayText.setVisibility(View.VISIBLE);
		// Removing the pending hide task first restarts the 1.5-second timer, so choosing letters
		// quickly keeps the overlay visible.
		resultHandler.removeCallbacks(hideOverlayTask);
		resultHandler.postDelayed(hideOverlayTask, 1500L);
	}

	final class HideOverlayTask implements Runnable {
		private ContactChooseActivity activity = ContactChooseActivity.this;

		@Override
		public final void run() {
			activity.overlayText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DepartmentData child;
		switch (parent.getId()) {
		// 企业组织列表
		case R.id.org_listview:
			// Clicks on section headers are ignored.
			if ((orgAdapter.getItem(position) instanceof AdapterSection)) {

			} else {
				// 进入某组织通讯录列表
				if ((orgAdapter.getItem(position) instanceof Orgnization)) {
					orgLayout.setVisibility(View.GONE);
					searchBar.setVisibility(View.GONE);
					Orgnization org = (Orgnization) orgAdapter.getItem(position);
					// On false, loadDepartments has already set mode to NOZSDEMP, so mode is
					// changed only on true.
					if (enterOrganization(org.getEnter_code(),
							org.getEnter_name())) {
						mode = ChooserMode.MYCOMPANY;
					}
				}
				// 进入个人列表
				if ((orgAdapter.getItem(position) instanceof String[])) {
					String str = ((String[]) orgAdapter.getItem(position))[0];
					if (getString(R.string.friend).equals(str)) {
						titleView.setTitle(str);// str =
												// getString(R.string.friend)
						searchLayout.setVisibility(View.GONE);
						orgLayout.setVisibility(View.GONE);
						phoneContactLayout.setVisibility(View.VISIBLE);
						titleView.setRightVisible(true);
						mode = ChooserMode.PHONECONTACT;
						// Friends load on a background thread through ContactChooseLoadTask while
						// the progress dialog is showing.
						if (progressDialog != null&& !progressDialog.isShowing()) {
							progressDialog.setMessage(getString(R.string.loading));
							progressDialog.show();
						}
						new Thread(new ContactChooseLoadTask(this)).start();
					}
				}
			}
			break;
		// 部门列表
		case R.id.dep_listview:
			child = new DepartmentData();
			// Positions are mapped back onto the stored level list. Example: with the list [zs, A,
			// B] and zs hidden, position 0 is A at index 1.
			if (skipFirstDepartment) {
				child = departmentsByLevel2.get(level + "").get(position + 1);
			} else {
				child = departmentsByLevel2.get(level + "").get(position);
			}
			String enterCode = child.getEnter_code();
			String deptId = child.getDeptid();
			// The "zs" entry opens the members directly under that level's parent.
			if ("zs".equals(child.getDeptname())) {
				loadDeptMembers(enterCode, child);
				if (deptMembers == null) {
					showToast(R.string.department_no_directly_person);
					break;
				}

				showMembers(deptMembers);
			} else {// 不是“总部”
				// A department with children starts a new level. reloadDepartments is false, so
				// loadDepartments uses the subDepartments and allMembers set here instead of
				// querying again. allMembers is replaced only when this department has members of
				// its own.
				parentDepartments = departmentHelper.findParent2(enterCode,
						deptId);
				if (parentDepartments != null) {
					subDepartments = parentDepartments;
					parentId = deptId;
					deptMembers = memberHelper.findAll(enterCode, parentId);
					if (deptMembers != null) {
						allMembers = deptMembers;
					}
					level = level + 1;
					reloadDepartments = false;
					reloadMembers = true;
					loadDepartments(enterCode, "nochange");
				} else {
					// A department with no children shows its members as a leaf, or a toast when
					// it has none.
					loadDeptMembers(enterCode, child);
					if (deptMembers == null) {
						showToast(R.string.department_no_person);
						break;
					}
					showMembers(deptMembers);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 根据部门获取人员
	 */
	private void loadDeptMembers(String enterCode, DepartmentData child) {
		deptMembers = memberHelper.findAll(enterCode, child.getDeptid());
	}
	
	private ArrayList<FriendData> searchFriends(String keyword) {
		return ContactManager.instance(this).search(keyword);
	}

	/**
	 * Static accessors give helpers outside this class read and write access to private state,
	 * with the activity passed explicitly.
	 */
	public static ChooserSelectedListView getSelectedListView(ContactChooseActivity activity) {
		return activity.selectedListView;
	}

	public static FriendChooserAdapter2 getChooserAdapter(ContactChooseActivity activity) {
		return activity.chooserAdapter;
	}

	public static void setChooserAdapter(ContactChooseActivity activity, FriendChooserAdapter2 adapter) {
		activity.chooserAdapter = adapter;
	}

	public static PerContactListView getFriendListView(ContactChooseActivity activity) {
		return activity.friendListView;
	}

	public static ContactChooseAdapter getMemberAdapter(ContactChooseActivity activity) {
		return activity.memberAdapter;
	}

	public static TitleView getTitleView(ContactChooseActivity activity) {
		return activity.titleView;
	}

	public static DepartmentAdapter getDepartmentAdapter(ContactChooseActivity activity) {
		return activity.departmentAdapter;
	}

	public static ArrayList<DepartmentData> getDisplayDepartments(ContactChooseActivity activity) {
		return activity.displayDepartments;
	}

	public static ChooserMode getMode(ContactChooseActivity activity) {
		return activity.mode;
	}

	public static void setMode(ContactChooseActivity activity, ChooserMode mode) {
		activity.mode = mode;
	}

	public static ChooserMode getPreviousMode(ContactChooseActivity activity) {
		return activity.previousMode;
	}

	public static void triggerSearch(ContactChooseActivity activity) {
		activity.performSearch();
	}

	public static ArrayList<FriendData> findFriends(ContactChooseActivity activity, String keyword) {
		return activity.searchFriends(keyword);
	}

	public static String getKeyword(ContactChooseActivity activity) {
		return activity.keyword;
	}

	public static List<FriendData> getFriends(ContactChooseActivity activity) {
		return activity.friends;
	}

	public static void setFriends(ContactChooseActivity activity, List<FriendData> friends) {
		activity.friends = friends;
	}

}
