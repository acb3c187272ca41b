/*
 * Lets the user walk an organization's department tree one level at a time and open member lists
 * or department group chats. loadData reads the children and members of parentId through
 * DepartmentHelper and MemberHelper. When members exist, it puts a synthetic "zs" entry for
 * directly attached members in front of the list. It caches each level's list in dataCache and
 * that level's parent id in idMap, both keyed by the level number as a string. onItemClick
 * descends by setting parentId and raising level before calling loadData, while navigateBack
 * lowers level and redraws from those caches with needLoad off; leaf departments and the "zs"
 * entry open MemberActivity instead.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.SettingInfoData;
import com.ralreno.oncon.data.TitleTopCenterData;
import com.ralreno.oncon.data.db.DepRoomRelationHelper;
import com.ralreno.oncon.data.db.DepartmentHelper;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AddRoomDialog;
import unnamed.DepartmentAdapter;
import unnamed.DepartmentItemClickListener;
import unnamed.DepartmentRoomCallback;
import unnamed.ExpertRemoteService;
import unnamed.MessageSessionManager;
import unnamed.StringUtils2;
import unnamed.TopCenterPopWindow;

public class DepartmentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private DepartmentHelper departmentHelper;
    // 部门信息
    private ArrayList<DepartmentData> departments;
	private ArrayList<DepartmentData> parentDepartments;
	/**
	 * List built for the current level by loadData: the "zs" entry first when members exist, then
	 * the sub-departments; this same object is stored in dataCache.
	 */
	private ArrayList<DepartmentData> currentDepartments;
	private TitleView titleView;
	private String titleText="";
    /**
     * a "parentId" of "0" means the root
     */
    private String parentId = "0";
    private String enterCode;
    private String enterName;

    /**
     * 保存了从根节点到当前层的节点
     */
    private HashMap<String, Object> dataCache = new HashMap<String, Object>();

    /**
     * Depth of the current view, 0 at the root; its string form is the key into dataCache and
     * idMap.
     */
    private int level = 0;
    private DepartmentAdapter adapter;
	private MemberHelper memberHelper;
	private ArrayList<MemberData> allMembers;
    
   
	public static TopCenterPopWindow getPopupMenu(DepartmentActivity activity) {
		return activity.popupMenu;
	}
	public static DepRoomRelationHelper getRoomRelationHelper(DepartmentActivity activity) {
		return activity.roomRelationHelper;
	}

	/**
	 * 直接归属于这个部门的人员
	 */
	private ArrayList<MemberData> directMembers;
	/**
	 * Parent department id for each level, keyed like dataCache; navigateBack reads it to restore
	 * parentId.
	 */
	private HashMap<String, String> idMap = new HashMap<String, String>();
	private TopCenterPopWindow popupMenu;
	private DepRoomRelationHelper roomRelationHelper;
	private DepartmentData rootDepartment;
	/**
	 * When true, loadData queries the database for parentId; onItemClick clears it so loadData
	 * uses the lists it has just set, and loadData turns it back on once it displays a level.
	 */
	private boolean needReload = true;
	/**
	 * When true, loadData rebuilds and caches the current level; navigateBack clears it so the
	 * cached list is shown as it is.
	 */
	private boolean needLoad = true;
	/**
	 * True when the cached list starts with a "zs" entry that was left out of the display, so list
	 * positions are one less than cache indexes.
	 */
	private boolean hasDirectEntries = true;
	/**
	 * List backing the adapter; it is refilled in place so the adapter can be notified instead of
	 * recreated.
	 */
	private ArrayList<DepartmentData> displayList;
	private DepartmentItemClickListener itemClickListener = new DepartmentItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_department);
        bindWidget();
        loadData();
        listView.setOnItemClickListener(this);
        
        // The popup menu offers going up a level and the organization tab, in that order; its
        // clicks go to DepartmentItemClickListener.
        ArrayList<TitleTopCenterData> titles = new ArrayList<TitleTopCenterData>();
		TitleTopCenterData t0=new TitleTopCenterData();
		t0.setName(getResources().getString(R.string.org_go_up));
		titles.add(t0);
		TitleTopCenterData t1=new TitleTopCenterData();
		t1.setName(getResources().getString(R.string.tab_organization));
		titles.add(t1);
		popupMenu= new TopCenterPopWindow(this);
		popupMenu.addTitles(titles);
		ImageView common_title_IV_center = (ImageView) this.findViewById(R.id.common_title_IV_center);
		common_title_IV_center.setVisibility(View.VISIBLE);
		popupMenu.setOnItemClickListener(itemClickListener);
    }


	private void bindWidget() {
		listView = (ListView) findViewById(R.id.dep_listview);
		titleView = (TitleView)findViewById(R.id.department_title);
		titleView.setRightVisible(false);
		// Expects the starting intent to carry extras with the organization code and name; the
		// name becomes the first title.
		Bundle extras = this.getIntent().getExtras();
    	enterCode=extras.getString("org_enter_code");
    	enterName=extras.getString("org_enter_name");
    	titleView.setTitle(enterName);
    	roomRelationHelper = new DepRoomRelationHelper(AccountData.getInstance().getUsername());
	}

    private void loadData() {
    	// Step one: query departments and members under parentId, unless the caller already set
    	// those lists.
    	if (needReload) {
    		if (departmentHelper == null) {
    			departmentHelper = new DepartmentHelper(AccountData.getInstance().getUsername());
    		}
    		if (memberHelper == null) {
    			memberHelper = new MemberHelper(AccountData.getInstance().getUsername());
    		}
    		departments = departmentHelper.findDep(enterCode, parentId);
    		allMembers =  memberHelper.findAll(enterCode, parentId);
    	}
    	if (needLoad) {
    		// Step two: when members exist, the level gets a leading "zs" entry whose id is
    		// parentId and whose count is the member total. For example, 12 members under id 7
    		// give an entry with deptid 7 and count 12.
    		if (allMembers != null) {
    			idMap.put(level + "", parentId);
    			// "zs" entry stands for the members directly under this level
    			rootDepartment=new DepartmentData();
    			rootDepartment.setDeptid(idMap.get(level + ""));
    			rootDepartment.setDeptname("zs");
    			rootDepartment.setEnter_code(enterCode);
    			rootDepartment.setCount(allMembers.size() + "");
    			
    			currentDepartments = new ArrayList<DepartmentData>();
    			currentDepartments.add(rootDepartment);
    			
    			if (departments != null) {
    				currentDepartments.addAll(departments);
    			}else{
    				//没有部门。直接跳转至人员
    				Intent intent = new Intent();
    				// With members but no sub-departments there is nothing to browse, so the
    				// member list for this level opens and this screen finishes.
    				intent.setClass(this, MemberActivity.class);
    				Bundle bundle = new Bundle();
    				bundle.putString("dep_enter_code", enterCode);
    				bundle.putString("dep_dep_id", level + "");
    				bundle.putString("parent", parentId);
    				intent.putExtras(bundle);
    				startActivity(intent);
    				this.finish();
    			}
    		}else{
    			// Without members, the department list itself is cached, with no "zs" entry.
    			if (departments != null) {
        			currentDepartments = departments;
        			idMap.put(level + "", parentId);
 				}
    		}
    		if (currentDepartments != null) {
    			dataCache.put(level + "", currentDepartments);
			}
		}
    	// Step three: show the cached list for the current level, whichever way it was produced.
    	if (dataCache != null && dataCache.size()>0) {
    		needReload = true;
    		if (displayList == null) {
    			displayList = new ArrayList<DepartmentData>();
			}else{
				displayList.clear();
			}
    		ArrayList<DepartmentData> deps = (ArrayList<DepartmentData>) dataCache.get(level + "");
    		DepartmentData department = deps.get(0);
    		// A "zs" head is shown only when a query by its id finds direct members; otherwise the
    		// loop copies from index 1 and sets hasDirectEntries. Example: cache [zs, A, B] with
    		// no direct members displays [A, B].
    		if ("zs".equals(department.getDeptname())) {
    			memberHelper = new MemberHelper(AccountData.getInstance().getUsername());
    			directMembers = memberHelper.findAll(enterCode, department.getDeptid());
        		/** 直归人员不显示**/
        		if (directMembers==null) {
        			for(int i=1;i<deps.size();i++){
        				displayList.add(deps.get(i));
        				hasDirectEntries=true;
        			}
				}else{
					displayList.addAll(deps);
					hasDirectEntries=false;
				}
			}else{
				displayList.addAll(deps);
				hasDirectEntries=false;
			}
    		// The adapter is created once and afterwards only notified, since displayList is
    		// reused.
    		if (adapter == null) {
    			adapter = new DepartmentAdapter(this, displayList);
    			listView.setAdapter(adapter);
    		}else{
    			adapter.notifyDataSetChanged();
    		}
		}
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	// Restores the title saved before MemberActivity was opened, because onItemClick retitles
    	// the screen with the tapped entry's name.
    	if (!StringUtils2.isNullOrEmpty(titleText)) {
    		titleView.setTitle(titleText);
		}
    }

    /**
     * Empties both navigation caches and every loaded list; the go-home button calls it just
     * before finishing.
     */
    public final void dismissPopup() {
    	if (dataCache != null) {
    		dataCache.clear();
    	}
    	if (idMap != null) {
    		idMap.clear();
    	}
    	if (departments != null) {
    		departments.clear();
    	}
    	if (parentDepartments != null) {
    		parentDepartments.clear();
    	}
    	if (currentDepartments != null) {
    		currentDepartments.clear();
    	}
    	if (allMembers != null) {
    		allMembers.clear();
    	}
    	if (directMembers != null) {
    		directMembers.clear();
    	}
    }
    
    public static void backFrom(DepartmentActivity src) {
    	src.navigateBack();
    }
    /**
     * 返回上一级,并更新标题
     */
    private void navigateBack() {
        // At the root the screen closes and the caches are dropped.
        if (level == 0) {
            this.finish();
            dataCache.clear();
            idMap.clear();
        }else{
            // One level up: reuse the cached list for that level and restore its parent id; the
            // group-room button is hidden only at the root id "0".
            level--;
            needLoad = false;
            departments = (ArrayList<DepartmentData>) dataCache.get(level + "");
            parentId = idMap.get(level + "");
            if (!"0".equals(parentId)) {
            	titleView.setRightVisible(true);
            }else{
            	titleView.setRightVisible(false);
            }
            loadData();
            // The title becomes the parent department's name, falling back to the organization
            // name when no detail or no name is found.
            DepartmentData department = departmentHelper.findDetail(enterCode, parentId);
            if (department != null) {
				if (!StringUtils2.isNullOrEmpty(department.getDeptname())) {
					titleView.setTitle(department.getDeptname());
				}else{
					titleView.setTitle(enterName);
				}
			}else{
				titleView.setTitle(enterName);//机构名称
			}
        }
    }
    
    @Override
    public void onClick(View v) {
    	super.onClick(v);
    	switch (v.getId()) {
        case R.id.common_title_TV_left:
            navigateBack();
            break;
	        case R.id.common_title_TV_center_linear:
	        	popupMenu.showPop(v);
	        	break;
	        case R.id.dep_go_back:
	            // Same level change as navigateBack, but the title and the right button are left
	            // as they are.
	            if (level == 0) {
	                this.finish();
	                dataCache.clear();
	                idMap.clear();
	            }else{
	            	level--;
	            	needLoad = false;
	            	departments = (ArrayList<DepartmentData>) dataCache.get(level + "");
	            	parentId = idMap.get(level + "");
	            	loadData();
	            }
	            break;
	        case R.id.dep_go_home:
	            dismissPopup();
	            this.finish();
	            break;
	        case R.id.common_title_TV_right:
	        	// Opens the group room bound to the current department. With no room id recorded,
	        	// a remote request for one is sent. With a known room, the chat opens if its
	        	// session exists; otherwise a dialog offers to add the room.
	        	String groupid = roomRelationHelper.getRoomIdByDepId(parentId,enterCode);
	        	if (StringUtils2.isNullOrEmpty(groupid)) {
	        		String mEnterCode = enterCode;
	        		String mDepId = parentId;
	        		try {
	    				// The department id sent is parentId, the department whose children are
	    				// listed.
	    				new ExpertRemoteService(this, new DepartmentRoomCallback(this, mEnterCode)).updateFourFields(mEnterCode, AccountData.getInstance().getBindphonenumber(), "0", mDepId);
	    			} catch (Exception e) {
	    				e.getStackTrace();
	    			}
				}else{
					boolean groupExists = MessageSessionManager.getInstance().isGroupExists(groupid);
					if (groupExists) {
						Intent intent = new Intent(this,
								IMGroupMessageListActivity.class);
						intent.putExtra("data", groupid);
						startActivity(intent);
					}else{
						AddRoomDialog addRoomDialog = new AddRoomDialog(DepartmentActivity.this, getResources().getString(R.string.no_exit_room),0,R.style.CircleSpaceDialog,groupid,AccountData.getInstance().getBindphonenumber());  
						addRoomDialog.show();  
					}
				}
	        	break;
    	}
    }


    private MessageHandler handler=new MessageHandler();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always moves up a level and is consumed; every other key returns false
		// without reaching the base class.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			navigateBack();
			result= true;
		}
		return result;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
		switch (parent.getId()) {
		case R.id.dep_listview:
			DepartmentData department = new DepartmentData();
			// Maps the list position back to the cached list, adding one when the "zs" head is
			// hidden; e.g. position 0 with the head hidden reads cache index 1.
			if (hasDirectEntries) {
				department = ((ArrayList<DepartmentData>)dataCache.get(level + "")).get(position+1);
			}else{
				department = ((ArrayList<DepartmentData>)dataCache.get(level + "")).get(position);
			}
			// The tapped entry's organization code replaces enterCode for all later queries.
			enterCode = department.getEnter_code();
			String deptId = department.getDeptid();
			
			if (departmentHelper == null) {
				departmentHelper = new DepartmentHelper(AccountData.getInstance().getUsername());
			}
			if (memberHelper == null) {
				memberHelper = new MemberHelper(AccountData.getInstance().getUsername());
			}
			
			/**
			 * 直接查询总人数
			 */
			if ("zs".equals(department.getDeptname())) {
				// The "zs" entry opens the members filed directly under its id; with none, a toast
				// is shown and the break skips the title change below.
				directMembers = memberHelper.findAll(enterCode, department.getDeptid());
				if (directMembers == null) {
					showToast(R.string.department_no_directly_person);
					break;
				}
				// Saves the current title so onResume can put it back after the member list
				// closes.
				titleText = titleView.getTitle();
				Intent intent = new Intent();
				intent.setClass(this, MemberActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("dep_enter_code", enterCode);
				bundle.putString("dep_dep_id", deptId);
				bundle.putString("parent", "0");
				bundle.putString("dep_name", department.getDeptname());
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				// Whether the tapped department has children decides between descending and
				// opening its members.
				parentDepartments = departmentHelper.findParent2(enterCode, deptId);
				if (parentDepartments != null) {
					departments = parentDepartments;
					parentId = deptId;
					
					directMembers = memberHelper.findAll(enterCode, parentId);

					// allMembers is replaced only when the tapped department has members;
					// otherwise the previous level's list stays.
					if (directMembers != null)
						allMembers = directMembers;

					// The lists are already set, so loadData skips its query and only builds and
					// caches the new level.
					level++;
					needReload = false;
					needLoad = true;
					loadData();
					if (!"0".equals(parentId)) {
		            	titleView.setRightVisible(true);
		            	// On the first non-root level ever opened, the feature guide is shown
		            	// once; the flag is cleared before starting it.
		            	if(SettingInfoData.getInstance().isFirstLoadContact()){
		    				SettingInfoData.getInstance().setIsFirstLoadContact(false);
		    				Intent i = new Intent(this, NewFuncGuideActivity.class);
		    				i.putExtra("from", 1);
		    				startActivity(i);
		    			}
		             }
					
				}else{
					// A department without children opens its own member list, or shows a toast
					// when it has none.
					directMembers = memberHelper.findAll(enterCode, department.getDeptid());
					
					
					if (directMembers == null) {
						showToast(R.string.department_no_person);
						break;
					}
					
					titleText = titleView.getTitle();
					Intent intent = new Intent();
					intent.setClass(this, MemberActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("dep_enter_code", enterCode);
					bundle.putString("dep_dep_id", deptId);
					bundle.putString("parent", deptId);
					bundle.putString("dep_name", department.getDeptname());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			titleView.setTitle(department.getDeptname());
			break;

		}
	}
	
	public static MessageHandler getHandler(DepartmentActivity src) {
		return src.handler;
	}

	/**
	 * Handles results posted for the group-room request: what 0 carries a room id in obj, what 1
	 * only shows a toast, and other codes are ignored.
	 */
	public final class MessageHandler extends Handler {
		private DepartmentActivity activity;
		private MessageHandler() {
			this.activity= DepartmentActivity.this;
		}

		@Override
		 public final void handleMessage(Message msg) {
               switch (msg.what) {  
               case 0:                  
            	String roomId = (String)msg.obj;
            	// An empty room id offers to create one (dialog type 1); a known id opens the chat
            	// if its session exists, otherwise it offers to add the room (type 0).
            	if(StringUtils2.isNullOrEmpty(roomId)){
            		AddRoomDialog addRoomDialog = new AddRoomDialog(activity,
							activity.getResources().getString(R.string.no_circle_or_create),
							1,R.style.CircleSpaceDialog,roomId,AccountData.getInstance().getBindphonenumber());  
            		addRoomDialog.show(); 
            	}else{
            		boolean groupExists = MessageSessionManager.getInstance().isGroupExists(roomId);
					if (groupExists) {
						Intent intent = new Intent(activity,
								IMGroupMessageListActivity.class);
						intent.putExtra("data", roomId);
						activity.startActivity(intent);
					}else{
						AddRoomDialog addRoomDialog = new AddRoomDialog(activity, activity.getResources().getString(R.string.no_exit_room),0,R.style.CircleSpaceDialog,roomId,AccountData.getInstance().getBindphonenumber());  
						addRoomDialog.show(); 
					}
            	}
                 break;    
               case 1:  
            	   activity.showToast(R.string.dep_circle);
            	   break;
               }  
		 }
	}
}
