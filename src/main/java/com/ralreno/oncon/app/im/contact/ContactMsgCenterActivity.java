/*
 * Runs a contact chooser screen with a top list of a personal "friend" entry plus enterprises, and
 * drill-down through an enterprise's departments to their members. It can also jump into the
 * user's groups or a phone-contact list, and it handles images or text shared in through
 * ACTION_SEND. Department navigation keeps one list per depth in deptsByLevel and the matching
 * department id in deptIdCache, both keyed by the depth as a string. currentMode records which
 * panel is showing, so dismissPopup can step back one level on the title-left button or the back
 * key. Picked contacts live in the SelectionManager singleton. Sending, inviting and searching run
 * on background threads through helper runnables, which reach this activity's state through the
 * static accessors.
 */
package com.ralreno.oncon.app.im.contact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.core.im.network.NetworkStatusCheck;
import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMPerContactListView;
import com.ralreno.oncon.application.MyApplication;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.StringUtils2;
import unnamed.AdapterSection;
import unnamed.SectionedAdapter;
import unnamed.FriendChooserAdapter;
import unnamed.OrgnizationAdapter;
import unnamed.DepartmentAdapter;
import unnamed.ContactMessageHandler;
import unnamed.CategoryHeaderAdapter;
import unnamed.SearchBarCallback;
import unnamed.ContactActionClickListener;
import unnamed.SendEmptyMessageRunnable;
import unnamed.InviteMembersRunnable;
import unnamed.OpenSingleChatsRunnable;
import unnamed.OpenBatchMessageRunnable;
import unnamed.GroupListAdapter2;
import unnamed.ContactListAdapter;
import unnamed.SelectionManager;
import unnamed.ContactMsgCenterHandler;
import unnamed.ContactMsgClearListener;
import unnamed.DismissDialogListener3;
import unnamed.ContactMsgSearchTask;
import unnamed.ContactMsgLoadTask;
import unnamed.ContactMsgInitTask;
import unnamed.MailInviteTemplateCallback;
import unnamed.MessageSessionManager;
import unnamed.ImRegistrationChecker;
import unnamed.ExtendedGroupInfo;
import unnamed.ContactNameResolver;
import unnamed.ExpertRemoteService;
import unnamed.EvaluationPopup;

/**
 * Item clicks from the department, organisation and group lists all arrive in onItemClick, which
 * tells them apart by the list's view id; the side letter bar reports through onLetterChanged.
 */
public class ContactMsgCenterActivity extends BaseActivity implements
AdapterView.OnItemClickListener,
MyLetterListView.OnLetterChangedListener
{

	/**
	 * Untyped list that is only read and written through getCachedList and setCachedList.
	 */
	private ArrayList cachedList;
	
	private List<FriendData> friendList;
	
	public int groupCount;
	private ArrayList<DepartmentData> depResults;
	private ArrayList<DepartmentData> parentDepResults;
	private ArrayList<DepartmentData> deptList;
	private ArrayList<MemberData> memberList;
	private ArrayList<MemberData> deptMemberList;
	private String currentDeptId;
	/**
	 * Current depth in the department drill-down; 0 is the enterprise root. Its string form ("0",
	 * "1", ...) is the key into deptsByLevel and deptIdCache.
	 */
	private int navDepth;
	private DepartmentData zsDept;
	/**
	 * When true, loadDeptView queries depResults and memberList itself. onItemClick clears it
	 * before descending because it has already fetched both lists.
	 */
	private boolean loadDeptsFlag;
	/**
	 * When true, loadDeptView rebuilds the list for navDepth and stores it. Back navigation sets
	 * it false so the stored list is reused.
	 */
	private boolean rootLevel;
	/**
	 * True when the synthetic first entry of the current level is hidden from the list. Row
	 * positions are then one less than indexes into the stored level list, and onItemClick adds 1
	 * back.
	 */
	private boolean skipFirstDept;

	public ArrayList<SIXmppGroupInfo> groupInfos = new ArrayList<SIXmppGroupInfo>();

	private boolean flagReady;


	public String keyword = "";

	public TitleView titleView;

	private LinearLayout searchLayout;
	private LinearLayout orgLayout;
	private LinearLayout enterpriseLayout;
	private RelativeLayout phoneContactLayout;
	private LinearLayout groupLayout;
	private SearchBar searchBar;
	private ListView orgListView;
	private ListView groupListView;
	private ListView depListView;

	private ListView searchListView;

	private IMPerContactListView friendListView;
	private MyLetterListView letterListView;

	private ChooserSelectedListView chooserListView;

	private HideOverlayTask hideOverlayTask;
	TextView overlayView;

	/**
	 * dismissPopup reads the current value to decide which panel to hide and which mode to return
	 * to.
	 */
	public enum ContactMode {
		GLOBAL,
		PHONECONTACT,
		MYCOMPANY,
		SEARCH,
		PHONESERACH,
		EMPLOYEE,
		NOZSDEMP,
		MYGROUP
	}


	private ContactNameResolver contactNameResolver;

	private OrgHelper orgHelper;
	private MemberHelper memberHelper;
	private DepartmentHelper departmentHelper;
	private int launchType = 0;
	private String groupId = null;

	/**
	 * Page size handed to every ContactListAdapter created here.
	 */
	private static int pageSize = 20;

	/**
	 * Copy of the stored list for the current depth. displayDepts is what the department adapter
	 * shows; it omits the first entry when skipFirstDept is set.
	 */
	private ArrayList<DepartmentData> currentDepts = new ArrayList<DepartmentData>();
	public ArrayList<DepartmentData> displayDepts = new ArrayList<DepartmentData>();

	public FriendChooserAdapter friendAdapter;
	public ContactListAdapter memberAdapter;
	public GroupListAdapter2 groupListAdapter;
	private DepartmentAdapter depAdapter;
	
	/**
	 * performSearch saves the mode it was entered from in previousMode. The search button restores
	 * it before searching again, so a repeat search runs in the original mode instead of SEARCH.
	 */
	public ContactMode currentMode = ContactMode.GLOBAL;
	public ContactMode previousMode = ContactMode.GLOBAL;

	private ArrayList pendingDepts = new ArrayList();
	/**
	 * Department list per depth; for example, after one descent it holds keys "0" and "1".
	 */
	private HashMap<String, ArrayList<DepartmentData>> deptsByLevel = new HashMap<String, ArrayList<DepartmentData>>();
	/**
	 * Department id per depth, used to restore currentDeptId when going back up a level.
	 */
	private HashMap<String, String> deptIdCache = new HashMap<String, String>();
	private int contentType = 0;
	private EvaluationPopup selectionAdapter;
	/**
	 * Screen height in pixels, written in onCreate for other classes to read.
	 */
	public static int screenHeight3 ;

	public Handler uiHandler = new ContactMsgCenterHandler(this);
	/**
	 * Receives the numbered request messages sent from this screen. It also runs hideOverlayTask.
	 */
	public Handler workHandler = new ContactMessageHandler(this);
	private ArrayList<Orgnization> orgList;
	/**
	 * Sectioned adapter for the top list. onCreate fills it with a personal section and an
	 * enterprise section, and skips a section when it has no entries.
	 */
	private SectionedAdapter orgAdapter = new CategoryHeaderAdapter(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// The launch extra picks the behaviour for the whole screen. For example, type 8 restricts
		// member lists and search to contacts with mail, 17 hides the friend entry, and 1 carries
		// a group id. contentType is read only when launch is present.
		Bundle bundles = getIntent().getExtras();
		if (bundles != null && bundles.containsKey("launch")) {
			contentType = getIntent().getIntExtra("contentType", 0);
			launchType = bundles.getInt("launch");
			
			switch (launchType) {
			case 1:
				// The group id is later used by showGroupSelection to look up the group's members.
				groupId = bundles.getString("groupid");
				break;
			}

		}

		// The content view must be set before any findViewById call below.
		setContentView(R.layout.contact_tab_switcher);

		// A share intent overrides launchType: an image stream sets 20 and a text extra sets 10,
		// with contentType reset to 0. The stream check comes first, so when both extras are
		// present only the stream is used.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();    
		if (null != bundle) {
			String action = intent.getAction();
			String type = intent.getType();
			if (Intent.ACTION_SEND.equals(action)) {
				if(bundle.containsKey(Intent.EXTRA_STREAM)){
					Uri uri = (Uri)bundle.getParcelable(Intent.EXTRA_STREAM);
					if (!TextUtils.isEmpty(type) && type.startsWith("image/")) {
						launchType = 20;
						String path = null;
						if (uri == null) {
						    path = null;
						} else {
						    // A uri with no scheme or a file scheme gives its path directly. A
						    // content uri is looked up through the MediaStore DATA column of the
						    // first row. Any other scheme leaves path null, and the null is still
						    // passed to handleShare.
						    String scheme = uri.getScheme();
						    if (scheme == null)
						        path = uri.getPath();
						    else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
						        path = uri.getPath();
						    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
						        String[] proj = { MediaStore.Images.Media.DATA };
						        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
						        if (cursor != null) {
						            if (cursor.moveToFirst()) {
						                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						                // getColumnIndex returns -1 when the provider has no DATA
						                // column, and reading index -1 would throw.
						                if (columnIndex >= 0)
						                    path = cursor.getString(columnIndex);
						            }
						            cursor.close();
						        }
						    }
						}
						
						StringUtils2.handleShare(getApplicationContext(), path);
					}
				}else if(bundle.containsKey(Intent.EXTRA_TEXT)){
					launchType = 10;
					contentType = 0;
					StringUtils2.handleShare(getApplicationContext(), bundle.getString(Intent.EXTRA_TEXT));
				}
			}
		}

		searchListView = (ListView) findViewById(R.id.search_lv);
		
		searchBar = (SearchBar) findViewById(R.id.search_bar);
		// The search bar reports back to this activity through SearchBarCallback.
		searchBar.listener = new SearchBarCallback(this);

		titleView = (TitleView)findViewById(R.id.contact_title);
		titleView.setRightVisible(false);

		orgLayout = (LinearLayout) findViewById(R.id.orgLayout);
		orgListView = (ListView) findViewById(R.id.org_listview);
		// A transparent cache colour hint stops ListView from painting a solid background while it
		// scrolls.
		orgListView.setCacheColorHint(0);

		
		groupLayout = (LinearLayout) findViewById(R.id.groupLayout);
		groupListView = (ListView) findViewById(R.id.groupLV);

		// All three helpers are scoped to the logged-in account's username, so the data they
		// return belongs to that account only.
		if (orgHelper == null) {
			orgHelper = new OrgHelper(AccountData.getInstance()
					.getUsername());
		}

		if (departmentHelper == null) {
			departmentHelper = new DepartmentHelper(AccountData.getInstance()
					.getUsername());
		}

		if (memberHelper == null) {
			memberHelper = new MemberHelper(AccountData.getInstance()
					.getUsername());
		}

		enterpriseLayout = (LinearLayout) findViewById(R.id.enterpriseLayout);

		depListView = (ListView) findViewById(R.id.dep_listview);

		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);

		phoneContactLayout = (RelativeLayout)findViewById(R.id.phoneContactLayout);
		friendListView = (IMPerContactListView) findViewById(R.id.friend_LV);
		letterListView = (MyLetterListView) findViewById(R.id.friend_MLLV);
		letterListView.setOnLetterChangedListener(this);
		
		chooserListView = (ChooserSelectedListView)findViewById(R.id.im_contactchooser_selectedlist);
		// The chooser's OK button is wired to ContactActionClickListener with this activity.
		chooserListView.getOkButton().setOnClickListener(
				new ContactActionClickListener(this));
		if (orgHelper == null) {
			orgHelper = new OrgHelper(AccountData.getInstance()
					.getUsername());
		}

		orgList = orgHelper.findAll();
		
		// Entries in the personal section are String[] pairs whose first element is a display
		// label; onItemClick matches that label against string resources. With launchType 17
		// myList stays empty and the whole personal section is left out.
		ArrayList<Object> myList = new ArrayList<Object>();
		ArrayList<Object> entList = new ArrayList<Object>();
		if(launchType != 17){
			myList.add(new String[]{ContactMsgCenterActivity.this.getString(R.string.friend), ""});
		}
		if(myList.size()>0){
			orgAdapter.addSection(getResources().getString(R.string.personal_title), new OrgnizationAdapter(this, myList));
		}
		if(orgList != null){
		for (int i = 0; i < orgList.size(); i++) {
			try{
				// Only enterprises whose count parses to a positive integer are listed. For
				// example "12" is kept, "0" is dropped, and a non-numeric or null count throws and
				// is skipped silently.
				if(Integer.parseInt(orgList.get(i).getCount()) > 0){
					entList.add(orgList.get(i));
				}	
			}catch (Exception e) {
			}
		}
		if(entList.size()>0){
			orgAdapter.addSection(getResources().getString(R.string.category_title), new OrgnizationAdapter(this, entList));
		}
		}
		orgListView.setAdapter(orgAdapter);

		// An onconid extra is wrapped as a MemberData whose mobile is that id and handed to
		// workHandler as message 3003.
		if(getIntent().hasExtra("onconid")){
			MemberData mData = new MemberData();
			mData.setMobile(getIntent().getStringExtra("onconid"));
			Message msg = workHandler.obtainMessage(3003, mData);
			msg.sendToTarget();
		}
		
		depListView.setOnItemClickListener(this);
		orgListView.setOnItemClickListener(this);
		groupListView.setOnItemClickListener(this);
		hideOverlayTask = new HideOverlayTask();
		// The letter overlay is added straight to the window manager as a view that is neither
		// focusable nor touchable, so it never takes input from the lists. onDestroy must remove
		// it.
		overlayView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlayView.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this.getSystemService("window");
		windowManager.addView(overlayView, lp);
		
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Only the height is kept, in the static field.
		screenHeight3 = dm.heightPixels;
		

	}

	/**
	 * Shows the departments for currentDeptId at navDepth and returns false only when it switched
	 * to a flat member list instead. A title of "nochange" keeps the current title.
	 */
	private boolean loadDeptView(String enterCode, String title) {
		if (!"nochange".equals(title)) {
			titleView.setTitle(title);
		}
		if (loadDeptsFlag) {
			depResults = departmentHelper.findDep(enterCode, currentDeptId);
			memberList = memberHelper.findAll(enterCode, currentDeptId);
		}
		if (rootLevel) {
			if (memberList != null) {
				// The id is cached per depth so that dismissPopup can restore currentDeptId when
				// stepping back to this level.
				deptIdCache.put(navDepth + "", currentDeptId);
				// the "zs" entry stands for the members attached directly to the department
				zsDept = new DepartmentData();
				zsDept.setDeptid(deptIdCache.get(navDepth + ""));
				zsDept.setDeptname("zs");
				zsDept.setEnter_code(enterCode);
				zsDept.setParentid(currentDeptId);
				zsDept.setCount(memberList.size() + "");
				deptList = new ArrayList<DepartmentData>();
				deptList.add(zsDept);
				// If members exist but there are no sub-departments, the members are shown
				// straight in the search list in NOZSDEMP mode. Nothing is stored in deptsByLevel,
				// and the false return keeps the caller from switching to MYCOMPANY.
				if (depResults == null) {
					enterpriseLayout.setVisibility(View.GONE);
					memberAdapter = new ContactListAdapter(getApplicationContext(), memberList, workHandler, pageSize);
					searchListView.setAdapter(memberAdapter);
					searchLayout.setVisibility(View.VISIBLE);
					titleView.setRightVisible(true);
					currentMode = ContactMode.NOZSDEMP;
					return false;
				}
				deptList.addAll(depResults);
			} else if (depResults != null) {
				// With no direct members the level is just the sub-departments, and this is the
				// same list object as depResults.
				deptList = depResults;
				deptIdCache.put(navDepth + "", currentDeptId);
			}
			if (deptList != null) {
				deptsByLevel.put(navDepth + "", deptList);
			}
		}
		if (deptsByLevel != null && deptsByLevel.size() > 0) {
			// Reset so the next call queries the helpers again unless a caller clears it.
			loadDeptsFlag = true;
			if (currentDepts != null && currentDepts.size() > 0) {
				currentDepts.clear();
			}
			if (displayDepts != null && displayDepts.size() > 0) {
				displayDepts.clear();
			}
			currentDepts.addAll(deptsByLevel.get("" + navDepth));
			DepartmentData firstDept = new DepartmentData();
			if (currentDepts != null && currentDepts.size() > 0) {
				firstDept = currentDepts.get(0);
			}
			// When the level starts with the synthetic entry, its members are queried again. If
			// there are none, the entry is left out of displayDepts and skipFirstDept is set so
			// that row clicks still map to the right stored index.
			if ("zs".equals(firstDept.getDeptname())) {
				deptMemberList = memberHelper.findAll(enterCode, firstDept.getDeptid());
				if (deptMemberList == null) {
					for (int i = 1; i < currentDepts.size(); i++) {
						displayDepts.add(currentDepts.get(i));
						skipFirstDept = true;
					}
				} else {
					displayDepts.addAll(currentDepts);
					skipFirstDept = false;
				}
			} else {
				displayDepts.addAll(currentDepts);
				skipFirstDept = false;
			}
			for (int i = 0; i < displayDepts.size(); i++) {
				if (displayDepts.get(i) == null) {
					displayDepts.remove(i);
				}
			}
			// The adapter is built once. Later calls set its departments to null and refresh it
			// empty, and the follow-up work is left to a runnable posted on uiHandler 50 ms later
			// rather than done here.
			if (depAdapter == null) {
				depAdapter = new DepartmentAdapter(this, displayDepts);
				depListView.setAdapter(depAdapter);
			} else {
				depAdapter.setDepartments(null);
				depAdapter.notifyDataSetChanged();
				uiHandler.postDelayed(new SendEmptyMessageRunnable(this), 50L);
			}
		}
		return true;
	}

	/**
	 * Starts an enterprise from its root: department id "0", depth 0, cleared caches, and flags
	 * set so loadDeptView queries the root and stores it as level "0". The result is passed
	 * through; false means the root had members but no sub-departments.
	 */
	private boolean resetAndLoad(String enterCode, String title) {
		currentDeptId = "0";
		navDepth = 0;
		clearCaches();
		zsDept = null;
		loadDeptsFlag = true;
		rootLevel = true;
		skipFirstDept = true;
		enterpriseLayout.setVisibility(View.VISIBLE);
		return loadDeptView(enterCode, title);
	}

	/**
	 * Back navigation for both the title-left button and the back key; each branch steps out one
	 * level from the current mode.
	 */
	public void dismissPopup() {

		titleView.setRightVisible(false);
		if (currentMode == ContactMode.EMPLOYEE) {
			searchLayout.setVisibility(View.GONE);
			enterpriseLayout.setVisibility(View.VISIBLE);
			currentMode = ContactMode.MYCOMPANY;
		} else if (currentMode == ContactMode.NOZSDEMP) {
			searchLayout.setVisibility(View.GONE);
			searchBar.setVisibility(View.VISIBLE);
			orgLayout.setVisibility(View.VISIBLE);
			currentMode = ContactMode.GLOBAL;
			titleView.setTitle(getString(R.string.chooser_contact_title));
		} else if (currentMode == ContactMode.SEARCH) {
			// The search text is cleared so the next search starts from an empty field.
			if (!TextUtils.isEmpty(searchBar.searchWord.getText().toString())){
				searchBar.searchWord.setText("");
			}
			searchLayout.setVisibility(View.GONE);
			phoneContactLayout.setVisibility(View.GONE);
			showGlobalView();
		} else if (currentMode == ContactMode.PHONECONTACT) {
			phoneContactLayout.setVisibility(View.GONE);
			showGlobalView();
		} else if (currentMode == ContactMode.MYGROUP) {
			groupLayout.setVisibility(View.GONE);
			showGlobalView();
		} else if (currentMode == ContactMode.GLOBAL) {
			// At the top level the screen clears the selection and closes for every launch type
			// except 3, 4 and 5, where back does nothing.
			switch (launchType) {
			case 1:
				SelectionManager.getInstance().clearSelection();
				finish();
				break;
			case 3:
			case 4:
			case 5:
				break;
			case 7:
				SelectionManager.getInstance().clearSelection();
				finish();
				break;
			default:
				SelectionManager.getInstance().clearSelection();
				finish();
				break;
			}
		} else if (currentMode == ContactMode.MYCOMPANY) {
			// At depth 0 the enterprise view is left and the level caches are dropped. Deeper
			// down, the depth is decremented, the stored list and id for the parent level are
			// restored, and the view is rebuilt without rebuilding the stored list (rootLevel is
			// false).
			if (navDepth == 0) {
				enterpriseLayout.setVisibility(View.GONE);
				searchBar.setVisibility(View.VISIBLE);
				showGlobalView();
				deptsByLevel.clear();
				deptIdCache.clear();
			} else {
				navDepth--;
				rootLevel = false;
				depResults = deptsByLevel.get(navDepth + "");
				currentDeptId = deptIdCache.get(navDepth + "");
				// The enterprise code is taken from the first entry of the stored level; both the
				// synthetic entry and real departments carry it.
				loadDeptView(depResults.get(0).getEnter_code(), "nochange");
			}
		}
	}

	/**
	 * Shows a member list in the search panel, reusing the member adapter when one exists.
	 * EMPLOYEE mode makes the next back step return to the department view.
	 */
	private void showEmployees(ArrayList list) {
		if (memberAdapter == null) {
			memberAdapter = new ContactListAdapter(getApplicationContext(), list, workHandler, pageSize);
			searchListView.setAdapter(memberAdapter);
		} else {
			memberAdapter.setItems(list);
			memberAdapter.notifyDataSetChanged();
		}
		// A global list-type flag that code outside this class reads.
		AppConstants.listType = 1;
		titleView.setRightVisible(true);
		searchLayout.setVisibility(View.VISIBLE);
		currentMode = ContactMode.EMPLOYEE;
	}

	/**
	 * Clears the collections in place rather than replacing them. Some fields can share one list,
	 * such as deptList and depResults, or memberList and deptMemberList after a descent, so
	 * clearing one also empties the other.
	 */
	private void clearCaches() {
		if (deptsByLevel != null) {
			deptsByLevel.clear();
		}
		if (deptIdCache != null) {
			deptIdCache.clear();
		}
		if (depResults != null) {
			depResults.clear();
		}
		if (parentDepResults != null) {
			parentDepResults.clear();
		}
		if (pendingDepts != null) {
			pendingDepts.clear();
		}
		if (deptList != null) {
			deptList.clear();
		}
		if (memberList != null) {
			memberList.clear();
		}
		if (deptMemberList != null) {
			deptMemberList.clear();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {

		case R.id.common_title_TV_left:
			dismissPopup();
			break;
		// Applies one action to every listed item, taking the member adapter's items first and the
		// friend adapter's only when there are no members. If the right title reads the "all"
		// label, each item goes as message 3009 with the object and then 3028; otherwise each
		// item's id goes as 3010 and then 3027.
		case R.id.common_title_TV_right:

			ArrayList memberList = null;
			List<FriendData> FriendDataList = null;
			if(memberAdapter != null){
				memberList = memberAdapter.getItems();
			}

			if(friendAdapter != null){
				FriendDataList = friendAdapter.getFriends();
			}
			
			if (memberList != null && memberList.size() > 0) {

				for (int i = 0; i < memberList.size(); i++) {
					Message msg = Message.obtain();
					// The id is the mobile for members and friends and the id for public accounts;
					// any other type sends an empty string.
					String S_id = "";
					if(memberList.get(i) instanceof MemberData){
						S_id = ((MemberData)memberList.get(i)).getMobile();
					}else if(memberList.get(i) instanceof FriendData){
						S_id = ((FriendData)memberList.get(i)).getMobile();
					}else if(memberList.get(i) instanceof PublicAccountData){
						S_id = ((PublicAccountData)memberList.get(i)).id;
					}
					if (this.getResources().getString(R.string.all_chooser_contact).equals(titleView.getRightText().getText().toString())) {
						msg.what = 3009;
						msg.obj = memberList.get(i);
					} else {
						msg.what = 3010;
						msg.obj = S_id;
					}
					workHandler.sendMessage(msg);
				}
				if (this.getResources().getString(R.string.all_chooser_contact).equals(titleView.getRightText().getText().toString())) {
					workHandler.sendEmptyMessage(3028);
				} else {
					workHandler.sendEmptyMessage(3027);
				}
				memberAdapter.notifyDataSetChanged();
			} else if (FriendDataList != null && FriendDataList.size() > 0) {

				for (int i = 0; i < FriendDataList.size(); i++) {
					Message msg = Message.obtain();
					String S_id = "";
					if(FriendDataList.get(i) instanceof FriendData){
						S_id = FriendDataList.get(i).getMobile();
					}
					
					if (this.getResources().getString(R.string.all_chooser_contact).equals(titleView.getRightText().getText().toString())) {
						msg.what = 3009;
						msg.obj = FriendDataList.get(i);
					} else {
						msg.what = 3010;
						msg.obj = S_id;
					}
					workHandler.sendMessage(msg);
				}
				if (this.getResources().getString(R.string.all_chooser_contact).equals(titleView.getRightText().getText().toString())) {
					workHandler.sendEmptyMessage(3028);
				} else {
					workHandler.sendEmptyMessage(3027);
				}
				friendAdapter.notifyDataSetChanged();
			}

			break;							
		case R.id.search_button:

			// Restores the pre-search mode so performSearch dispatches on GLOBAL or PHONECONTACT
			// rather than on SEARCH.
			if (ContactMode.SEARCH == currentMode) {
				currentMode = previousMode;
			}
			performSearch();
			break;
	  }
	}

	/**
	 * Hides the letter overlay. onLetterChanged posts it on workHandler 1500 ms after the last
	 * letter change.
	 */
	final class HideOverlayTask implements Runnable {
		private ContactMsgCenterActivity contactActivity;

		private HideOverlayTask() {
			super();
			contactActivity = ContactMsgCenterActivity.this;
		}

		@Override
		public final void run() {
			contactActivity.overlayView.setVisibility(View.GONE);
		}
	}


	/**
	 * Static accessors let the listener, task and handler classes reach this screen's state.
	 */
	public static int getPageSize() {
		return pageSize;
	}

	public static int getLaunchType(ContactMsgCenterActivity a) {
		return a.launchType;
	}

	public static int getContentType(ContactMsgCenterActivity a) {
		return a.contentType;
	}

	public static String getGroupId(ContactMsgCenterActivity a) {
		return a.groupId;
	}

	public static EvaluationPopup getSelectionAdapter(ContactMsgCenterActivity a) {
		return a.selectionAdapter;
	}

	public static void setSelectionAdapter(ContactMsgCenterActivity a, EvaluationPopup popup) {
		a.selectionAdapter = popup;
	}

	public static MemberHelper getMemberHelper(ContactMsgCenterActivity a) {
		return a.memberHelper;
	}

	public static DepartmentHelper getDepartmentHelper(ContactMsgCenterActivity a) {
		return a.departmentHelper;
	}

	public static ChooserSelectedListView getChooserListView(ContactMsgCenterActivity a) {
		return a.chooserListView;
	}

	public static boolean isFlagReady(ContactMsgCenterActivity a) {
		return a.flagReady;
	}

	public static void setFlagReady(ContactMsgCenterActivity a, boolean ready) {
		a.flagReady = ready;
	}

	public static IMPerContactListView getFriendListView(ContactMsgCenterActivity a) {
		return a.friendListView;
	}

	public static ArrayList getCachedList(ContactMsgCenterActivity a) {
		return a.cachedList;
	}

	public static void setCachedList(ContactMsgCenterActivity a, ArrayList list) {
		a.cachedList = list;
	}

	public static List<FriendData> getFriendList(ContactMsgCenterActivity a) {
		return a.friendList;
	}

	public static void setFriendList(ContactMsgCenterActivity a, ArrayList list) {
		a.friendList = list;
	}

	public static ListView getSearchListView(ContactMsgCenterActivity a) {
		return a.searchListView;
	}

	public static LinearLayout getSearchLayout(ContactMsgCenterActivity a) {
		return a.searchLayout;
	}

	public static LinearLayout getOrgLayout(ContactMsgCenterActivity a) {
		return a.orgLayout;
	}

	public static DepartmentAdapter getDepAdapter(ContactMsgCenterActivity a) {
		return a.depAdapter;
	}

	/**
	 * Splits the selected keys into valid ones (the user's own IM name, matched
	 * case-insensitively, or current group members) and invalid ones. If any key is valid, only a
	 * toast naming them is shown and nothing is invited. For example, with A in the group and B
	 * not, the toast lists A and B is not sent. Invitation of the invalid list runs only when no
	 * key is valid, when the group is unknown, or when there is no selection map; with an unknown
	 * group that list is empty.
	 */
	public static void showGroupSelection(ContactMsgCenterActivity contactActivity) {
		MessageSessionManager ms = MessageSessionManager.getInstance();
		ExtendedGroupInfo gi = ms.getGroup(contactActivity.groupId);

		if (contactActivity.contactNameResolver == null) {
			contactActivity.contactNameResolver = new ContactNameResolver(MyApplication.getInstance().getApplicationContext());
		}

		ArrayList<String> validList = new ArrayList<String>();
		ArrayList<String> inValidList = new ArrayList<String>();

		if (gi != null) {
			HashMap<String, Object> contactMap = SelectionManager.getInstance().getSelected();
			if (contactMap != null) {
				Iterator<String> iter = contactMap.keySet().iterator();
				ArrayList<String> members = gi.getAllMembers();
				while (iter.hasNext()) {
					String key = iter.next();
					if (key.equalsIgnoreCase(AccountData.getInstance().getIMUsername())) {
						validList.add(key);
					} else {
						if (members.contains(key)) {
							validList.add(key);
						} else {
							inValidList.add(key);
						}
					}

				}

				if (validList.size() > 0) {
					try {
						// Builds the text "<added label>:name1,name2", with display names resolved
						// per jid. Any exception is printed, and the method still returns.
						String resp = contactActivity.getString(R.string.contact_added) + ":";
						for (int i = 0; i < validList.size(); i++) {
							String jid = validList.get(i);
							resp += contactActivity.contactNameResolver.getDisplayName(jid);
							if (i < validList.size() - 1) {
								resp += ",";
							}
						}
						contactActivity.showToastText(resp);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
			}
		}

		if (!NetworkStatusCheck.isNetworkConnected(contactActivity)) {
			contactActivity.showToast(R.string.im_warning_network_check2);
			return;
		}
		if (contactActivity.progressDialog != null
				&& !contactActivity.progressDialog.isShowing()) {
			contactActivity.progressDialog
					.setMessage(contactActivity.getString(R.string.loading));
			contactActivity.progressDialog.show();
		}
		new Thread(new InviteMembersRunnable(contactActivity, inValidList)).start();

	}

	/**
	 * Checks that between 1 and 20 contacts are selected and that the network is up, then opens a
	 * single chat for exactly one contact or a batch message for 2 to 20 on a background thread.
	 * For example, 5 selected goes to batch and 21 is refused with a toast.
	 */
	public static void startSend(ContactMsgCenterActivity contactActivity) {

		if (SelectionManager.getInstance().count() == 0) {
			contactActivity.showToast(R.string.message_minselect_people);
			return;
		}

		if (!NetworkStatusCheck
				.isNetworkConnected(contactActivity)) {
			contactActivity
			.showToast(R.string.im_warning_network_check2);
			return;
		}

		int type = SelectionManager.getInstance().count();

		if (type == 0) {
			contactActivity.showToast(R.string.no_receiver_selected);
			return;
		} else if (type > 20){
			contactActivity.showToast(R.string.no_more_than_20_receivers_selected);
			return;
		} else {
			if (contactActivity.progressDialog != null
					&& !contactActivity.progressDialog
							.isShowing()) {
				contactActivity.progressDialog
						.setMessage(contactActivity
								.getString(R.string.loading));
				contactActivity.progressDialog.show();
			}

			if (type == 1) {
				new Thread(
						new OpenSingleChatsRunnable(
								contactActivity)).start();

			} else {
				new Thread(
						new OpenBatchMessageRunnable(
								contactActivity)).start();
			}
		}
	}

	/**
	 * Returns the selected keys whose registration status is anything other than REGISTERED. A new
	 * checker is built on every call.
	 */
	public static ArrayList getSelectedKeys(ContactMsgCenterActivity contactActivity) {
		ArrayList keys = new ArrayList();

		ImRegistrationChecker regChecker = new ImRegistrationChecker(contactActivity,
				AccountData.getInstance().getUsername());

		HashMap<String, Object> selectedMap = SelectionManager.getInstance().getSelected();
		if (selectedMap != null) {
			Iterator<Map.Entry<String, Object>> entries = selectedMap.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<String, Object> entry = entries.next();
				String key = entry.getKey();
				String regStatus = regChecker.checkRegStatus(key);
				if (!regStatus.equals(ImRegistrationChecker.REGISTERED)) {
					keys.add(key);
				}
			}
		}

		return keys;
	}

	/**
	 * Joins the keys of the selection name map with the separator, or with "," when it is null or
	 * empty, in HashMap iteration order. For example, keys a and b with ";" give "a;b" or "b;a".
	 * The selection is reset afterwards, so a second call returns an empty string.
	 */
	public static String joinSelected(ContactMsgCenterActivity contactActivity, String separator) {
		StringBuffer result = new StringBuffer();
		HashMap<String, String> contactMap = SelectionManager.getInstance().getNameMap();
		Iterator<Map.Entry<String, String>> entries = contactMap.entrySet().iterator();
		int index = 0;
		while (entries.hasNext()) {
			Map.Entry<String, String> entry = entries.next();
			String key = entry.getKey();
			if (index > 0) {
				if (StringUtils2.isNullOrEmpty(separator)) {
					result.append(",");
				}else{
					result.append(separator);
				}
			}

			result.append(key);

			index++;
		}

		SelectionManager.getInstance().reset();

		return result.toString();
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			// Dialog id 1 asks about contacts who are not users; its buttons go to
			// ContactMsgClearListener and DismissDialogListener3.
			return new AlertDialog.Builder(ContactMsgCenterActivity.this).setTitle(com.renvoria.cameralibrary.R.string.app_name)
					.setMessage(R.string.not_yixin_user_info)
					.setPositiveButton(R.string.confirm, new ContactMsgClearListener(this))
					.setNegativeButton(R.string.dialog_cancel, new DismissDialogListener3(this))
					.create();
		default:
			return super.onCreateDialog(id);
		}
	}

	public static void triggerSearch(ContactMsgCenterActivity contactActivity) {
		contactActivity.performSearch();
	}

	/**
	 * Whitespace is removed from the query before the mode check. GLOBAL searches only with
	 * non-empty text. PHONECONTACT runs its load task even with empty text, and other modes do
	 * nothing. The mode still becomes SEARCH in every case, with the entry mode saved in
	 * previousMode.
	 */
	private void performSearch() {
		String searchText = searchBar.searchWord.getText().toString();
		searchText = StringUtils2.removeWhitespace(searchText);

		switch (currentMode) {

		case GLOBAL:
				if (!StringUtils2.isNullOrEmpty(searchText)) {
					showProgress(R.string.wait, false);
					new Thread(new ContactMsgSearchTask(this, searchText)).start();
				} else {
					showToast(R.string.no_search_word);
				}

			break;
		case PHONECONTACT:
			showProgress(R.string.wait, false);
			new Thread(
					new ContactMsgLoadTask(this, searchText))
			.start();
			break;
		default:
			break;
		}
		previousMode = currentMode;
		currentMode = ContactMode.SEARCH;
	}

	/**
	 * Returns to the top organisation list and title, setting the mode to GLOBAL.
	 */
	private void showGlobalView() {
		
			searchBar.setVisibility(View.VISIBLE);
		
		orgLayout.setVisibility(View.VISIBLE);

		currentMode = ContactMode.GLOBAL;
		titleView.setTitle(getString(R.string.chooser_contact_title));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		// Back is always consumed so that dismissPopup decides whether the screen closes. Other
		// keys return false without being passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissPopup();
			result = true;
		}

		return result;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// workHandler gets message 3013 on every resume, including the first one after onCreate.
		workHandler.sendEmptyMessage(3013);
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		WindowManager windowManager = (WindowManager) this
				.getSystemService("window");
		// Pairs with the addView in onCreate; the overlay lives in the window manager, not in this
		// activity's layout.
		windowManager.removeView(overlayView);
		clearCaches();
	}


	@Override
	public final void onLetterChanged(String letter) {
		// friendAdapter is dereferenced with no null check, so it must be set before the letter
		// bar is used. A letter with no index entry still shows the overlay but does not move the
		// list.
		if (friendAdapter.getIndexMap().get(letter) != null) {
			int position = friendAdapter.getIndexMap().get(letter);
			friendListView.setSelection(position);
		}
		overlayView.setText(letter);
		overlayView.setVisibility(View.VISIBLE);
		// Cancelling the pending hide first means the overlay disappears 1.5 s after the last
		// letter, not after the first.
		workHandler.removeCallbacks(hideOverlayTask);
		workHandler.postDelayed(hideOverlayTask, 1500);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.dep_listview:
			DepartmentData currentFolder = new DepartmentData();

			// Maps the row back to the stored level. For example, with the level [synthetic,
			// Sales, HR] and the first entry hidden, tapping row 0 (Sales) reads index 1.
			if (skipFirstDept) {
				currentFolder = deptsByLevel.get(navDepth + "").get(position + 1);
			} else {
				currentFolder = deptsByLevel.get(navDepth + "").get(position);
			}
			String enter_code = currentFolder.getEnter_code();
			String curDeptDeptid = currentFolder.getDeptid();
			String department = currentFolder.getDeptname();
			// The synthetic entry shows the members attached directly to this department, or a
			// toast if there are none.
			if ("zs".equals(currentFolder.getDeptname())) {
				loadDeptMembers(enter_code, currentFolder);
				if (deptMemberList == null) {
					showToast(R.string.department_no_directly_person);
				} else {
					showEmployees(deptMemberList);
				}

				break;
			} 
			// A non-null result means the department has sub-departments, so the screen descends.
			// The fetched lists are kept, loadDeptsFlag is cleared so loadDeptView does not query
			// again, and rootLevel is set so the new level is built and stored under the
			// incremented depth.
			parentDepResults = departmentHelper.findParent2(  enter_code, curDeptDeptid);
			if (parentDepResults != null) {
				depResults = parentDepResults;
				currentDeptId = curDeptDeptid;
				deptMemberList = memberHelper.findAll(enter_code,
						currentDeptId);
				if (deptMemberList != null) {
					memberList = deptMemberList;
				}

				navDepth++;
				loadDeptsFlag = false;
				rootLevel = true;

				loadDeptView(enter_code, "nochange");
			} else {
				// A department with no sub-departments is a leaf, and its members are shown
				// directly.
				loadDeptMembers(enter_code, currentFolder);
				if (deptMemberList == null) {
					showToast(R.string.department_no_person);
				} else {
					showEmployees(deptMemberList);
				}
			}
			break;
		case R.id.org_listview:
			// Section headers are ignored. Enterprise rows open the department drill-down, and
			// String[] rows are matched by label to the group or friend panels.
			if (!(orgAdapter.getItem(position) instanceof AdapterSection)) {
				if (orgAdapter.getItem(position) instanceof Orgnization) {
					orgLayout.setVisibility(View.GONE);
					searchBar.setVisibility(View.GONE);
					boolean result = resetAndLoad(((Orgnization)orgAdapter.getItem(position)).getEnter_code(), ((Orgnization)orgAdapter.getItem(position)).getEnter_name());
					// When result is false, loadDeptView has already set NOZSDEMP, so the mode is
					// left alone.
					if (result) {
						currentMode = ContactMode.MYCOMPANY;
					}
				}
			
				if(orgAdapter.getItem(position) instanceof String[]){
					String key1 = ((String[])orgAdapter.getItem(position))[0];
					if(ContactMsgCenterActivity.this.getString(R.string.my_group).equals(key1)){
						
						groupLayout.setVisibility(View.VISIBLE);
						groupInfos = MessageSessionManager.getInstance().getContactGroups();
				        groupCount = groupInfos.size();
				        groupListAdapter = new GroupListAdapter2(ContactMsgCenterActivity.this, groupInfos);
						
				        groupListView.setAdapter(groupListAdapter);
				        
						currentMode = ContactMode.MYGROUP;
					}else if(ContactMsgCenterActivity.this.getString(R.string.friend).equals(key1)){
						
						titleView.setTitle(key1);
						searchLayout.setVisibility(View.GONE);
						orgLayout.setVisibility(View.GONE);
						phoneContactLayout.setVisibility(View.VISIBLE);
						titleView.setRightVisible(true);
						currentMode = ContactMode.PHONECONTACT;
						if (progressDialog != null && !progressDialog.isShowing()) {
							progressDialog.setMessage(getString(R.string.loading));
							progressDialog.show();
						}
						new Thread(new ContactMsgInitTask(this)).start();
						
					}
					
				}
			}
			break;
		case R.id.groupLV:
			Intent intent = new Intent(this, IMGroupMessageListActivity.class);
			// Opens the group's message list with its id under "data" and closes this chooser.
			intent.putExtra("data", groupInfos.get(position).getGroupid());
			startActivity(intent);
			finish();
			break;

			
		default:
			break;
		}
	}

	/**
	 * Fills deptMemberList for a department; launch type 8 limits it to members that have mail.
	 */
	private void loadDeptMembers(String enter_code,
			DepartmentData currentFolder) {
		if(launchType == 8){
			deptMemberList = memberHelper.findAllHasMail(
					enter_code, currentFolder.getDeptid());
		}else{
			deptMemberList = memberHelper.findAll(
					enter_code, currentFolder.getDeptid());
		}
	}

	/**
	 * Contact search; launch type 8 limits results to contacts with email.
	 */
	public static ArrayList searchContacts(ContactMsgCenterActivity contactActivity, String keyword) {
		ArrayList contactList = null ;
		if(contactActivity.launchType == 8){
			contactList = ContactManager.instance(contactActivity).searchHasEmail(keyword);
		}else{
		contactList = ContactManager.instance(contactActivity).search(keyword);
		}
		return contactList;
	}

	public static void sendGroupMessage(ContactMsgCenterActivity contactActivity, String textSend) {
		contactActivity.sendEmail(textSend);
	}

	/**
	 * Collects the email of each selected FriendData or MemberData and skips other types. It sends
	 * them all as BCC, with the text as both subject and body, through the system chooser, then
	 * clears the selection and closes. Any exception ends in a failure toast instead.
	 */
	private void sendEmail(String textSend) {
		try {

			ArrayList<String> contacts = new ArrayList<String>();
			HashMap<String, Object> selectedMap = SelectionManager.getInstance().getSelected();
			if (selectedMap != null) {
				Iterator<String> selectedIter = selectedMap.keySet().iterator();
				while (selectedIter.hasNext()) {
					String key = selectedIter.next();
					Object objValue = selectedMap.get(key);

					if (objValue instanceof FriendData) {
						contacts.add(((FriendData) objValue).email);
					} else if (objValue instanceof MemberData) {
						contacts.add(((MemberData) objValue).getEmail());
					}
				}
			}

			Intent emailer = new Intent(android.content.Intent.ACTION_SEND);
			emailer.setType("text/plain");

			String[] eArray = new String[contacts.size()];
			contacts.toArray(eArray);

			emailer.putExtra(android.content.Intent.EXTRA_BCC, eArray);
			emailer.putExtra(android.content.Intent.EXTRA_SUBJECT, textSend);
			emailer.putExtra(android.content.Intent.EXTRA_TEXT, textSend);
			startActivity(Intent.createChooser(emailer, this.getString(R.string.please_choose_mail_soft)));

			SelectionManager.getInstance().clearSelection();
			finish();
		} catch (Exception e){
			showToast(R.string.send_email_fail);
		}
	}

	public static void inviteByMail(ContactMsgCenterActivity contactActivity) {
		// The fetch time is stored per bound phone number; the default 0 means no template has
		// been fetched yet.
		long invitTime = Long.valueOf( MyApplication.getInstance().settings.preferences.getLong(
				AccountData.getInstance().getBindphonenumber()+ ":MailInviteTemplateTime", 0));
		// a template fetched less than a day ago is reused
		if(invitTime > 0 && (System.currentTimeMillis() - invitTime < 86400000L)){
			
			
			contactActivity.sendEmail(MyApplication.getInstance().settings.preferences.getString(AccountData.getInstance().getBindphonenumber()+":mailInviteTemplate", ""));
		} else {
			// Otherwise the template is fetched remotely, and MailInviteTemplateCallback handles
			// the result.
			new ExpertRemoteService(contactActivity, new MailInviteTemplateCallback(contactActivity)).queryWithCount(MyApplication.getInstance().settings.getQueryCount(), 3);
		}
	}
}
