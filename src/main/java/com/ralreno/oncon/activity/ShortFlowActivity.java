/*
 * Shows a tree of short-flow nodes, directories (node_type "1") and messages (node_type "9"), in a
 * browse list and a search list that replace each other on screen. onCreate starts a load through
 * MusicTaskQueue with a LoadFlowCallback. ShortFlowHandler then receives the parsed
 * ShortFlowNodeDataUtil (1001), a failure (1002), a title (1003) or a search refresh (1004).
 * search filters every node by keyword, records matching ids and their ancestors in matchedIds and
 * parentIds, and lists the top-level roots. buildExpandedChildren reads those maps to rank a
 * node's children, so dataUtil must be loaded and search must have run first.
 */
package com.ralreno.oncon.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralreno.oncon.data.ShortFlowNodeDataUtil;
import com.ralreno.oncon.data.ShortFlowNodeListData;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.LoadFlowCallback;
import unnamed.MusicTaskQueue;
import unnamed.SearchBarListener;
import unnamed.ShortFlowItemClickListener;
import unnamed.ShortFlowNodeAdapter;
import unnamed.ShortFlowSearchItemClickListener;
import unnamed.StringUtils2;

public class ShortFlowActivity extends BaseActivity{

    private TitleView titleView;
    /*** 列表容器 */
    private ListView flowListView; // 列表 
    /*** 列表容器 */
    private ListView searchListView; // 列表 
    private SearchBar searchBar;
    
	/**
	 * Ids of matching messages and of every ancestor on their paths, stored with key equal to
	 * value as a set; null until the first search.
	 */
	private HashMap<String, String> matchedIds = null;
	
	/**
	 * Ids of matching directories and of their ancestors that were not already reached from a
	 * matching message.
	 */
	private  HashMap<String,String> parentIds = null;
	
	private ArrayList<ShortFlowNodeListData> firstLevelList;
	
	/*** 列表容器 */
	private ArrayList<ShortFlowNodeListData> searchResultList;
	
	/**
	 * Null until message 1001 arrives; search and the child-list methods read its maps without a
	 * check.
	 */
	private ShortFlowNodeDataUtil dataUtil = null;
	
	private ShortFlowNodeAdapter flowAdapter;
	private ShortFlowNodeAdapter searchAdapter;

	private AdapterView.OnItemClickListener flowItemClickListener = new ShortFlowItemClickListener(this); 
	
	private AdapterView.OnItemClickListener searchItemClickListener = new ShortFlowSearchItemClickListener(this);
	
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shortflow);
        
        titleView = (TitleView) findViewById(R.id.title);
        
        flowListView = (ListView) findViewById(R.id.flow_listview);
        
        searchListView = (ListView) findViewById(R.id.searchResult_listview);
        // The search list stays hidden until search shows it and hides the browse list.
        searchListView.setVisibility(View.GONE);
        searchBar = (SearchBar) findViewById(R.id.search_bar);
        searchBar.setSearchHint("搜索");	
        
        firstLevelList = new ArrayList<ShortFlowNodeListData>();
        searchResultList = new ArrayList<ShortFlowNodeListData>();
        
        String note_id = "";
        String shortflow_id = "";
        if (this.getIntent().hasExtra("noteid")) {
            note_id = this.getIntent().getStringExtra("noteid");
        }
        if (this.getIntent().hasExtra("shortflow")) {
            shortflow_id = this.getIntent().getStringExtra("shortflow");
        }
        
        loadFlowData();
        
        flowListView.setOnItemClickListener(flowItemClickListener);
     
        searchListView.setOnItemClickListener(searchItemClickListener); 
       
        searchBar.listener = new SearchBarListener(this);
              
    }   
 
    @Override
    protected void onResume() {
        super.onResume();
        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        switch (v.getId()) {
        case R.id.common_title_TV_left:
            finish();
            break;

        default:
            break;
        }

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) { 
    	// Request code 200103 with RESULT_OK closes this screen as well; every result still
    	// reaches super.
    	if(200103 == requestCode&&Activity.RESULT_OK== resultCode){
	    	try {
				finish();
			} catch (Exception e) {
				Log.e("com.ralreno.yiwen_expert",e.getMessage(),e);
			}
    	}
    	super.onActivityResult(requestCode, resultCode, intent);
    }
 
	/**
	 * An inner class, so it can assign the activity's fields directly; the annotation only
	 * silences lint's leak warning.
	 */
	@SuppressLint("HandlerLeak")
	public final class ShortFlowHandler extends Handler{
		private ShortFlowActivity activity;
		
		public ShortFlowHandler() {	
			this.activity = ShortFlowActivity.this;
		}

		public final void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 1001:
				// The browse adapter is created on the first load and then only rebound, so the
				// list keeps its ListView binding across reloads.
				dataUtil = (ShortFlowNodeDataUtil)message.obj;
				
        		firstLevelList = dataUtil.firstDataArr; 
        		if (getFirstLevelList(activity) != null && getFirstLevelList(activity).size() > 0) {
        			if (getFlowAdapter(activity) == null){
        				flowAdapter = new ShortFlowNodeAdapter(activity, getFirstLevelList(activity));
        				getFlowListView(activity).setAdapter( getFlowAdapter(activity));        				
        			}else{
        				getFlowAdapter(activity).setNodes(getFirstLevelList(activity));
        				getFlowAdapter(activity).notifyDataSetChanged();
        			}
        		} else {
        		    activity.showToastText("暂无数据"); 
        		}             
				break;
			case 1002:
	        	activity.showToastText("获取数据失败"); 
		        break; 
			case 1003:
				 // A null or empty title leaves the current title in place.
				 String title =(String)message.obj;
				 if(!StringUtils2.isNullOrEmpty(title)){
					 activity.titleView.setTitle(title);
				 }
				 break;
			case 1004:
				
				// Rebinds the search adapter to whatever searchResultList now holds, creating it
				// in search mode if search has not run yet.
				if (getSearchAdapter(activity) == null){
					searchAdapter = new ShortFlowNodeAdapter(activity, getSearchResultList(activity));
					searchAdapter.enableSearch(true);
					getSearchListView(activity).setAdapter( getSearchAdapter(activity));        				
				}else{
					getSearchAdapter(activity).setNodes(getSearchResultList(activity));
				}
				
				getSearchAdapter(activity).notifyDataSetChanged();				 	
				break;
			default:
				break;
			}
		}
	}
	
	private void loadFlowData(){  
        try {
            // The callback receives the activity, and replies reach the screen through the handler
            // that getHandler returns.
            MusicTaskQueue serviceItem = new MusicTaskQueue(this, new LoadFlowCallback(this));
            serviceItem.submitReload();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
	
	public static ListView getFlowListView(ShortFlowActivity activity) {
        return activity.flowListView;
    }       
	
	public static ListView getSearchListView(ShortFlowActivity activity) {
        return activity.searchListView;
    }   

	public static ArrayList getFirstLevelList(ShortFlowActivity activity) {
        return activity.firstLevelList;
    }
	
	public static ArrayList getSearchResultList(ShortFlowActivity activity) {
        return activity.searchResultList;
    }
	
	public static ShortFlowNodeAdapter getFlowAdapter(ShortFlowActivity activity) {
        return activity.flowAdapter;
    }
	
	public static ShortFlowNodeAdapter getSearchAdapter(ShortFlowActivity activity) {
        return activity.searchAdapter;
    }
	
	public static SearchBar getSearchBar(ShortFlowActivity activity) {
        return activity.searchBar;
    }
	
	/**
	 * Field initialisers run before the constructor body, so the handler binds to the looper of
	 * the thread creating the activity.
	 */
	private ShortFlowHandler handler39 = new ShortFlowHandler();
	
	public static ShortFlowHandler getHandler(ShortFlowActivity activity) {
        return activity.handler39;
    }
	
	public static void onSearchText(ShortFlowActivity activity, String keyword) {
        
	}
	
	public static void onSearchToggle(ShortFlowActivity activity, boolean isEdit) {
        
	}
	
	public static void search(ShortFlowActivity activity, String keyword) {

		// The search list is shown and emptied before filtering so that earlier results disappear
		// at once.
		activity.searchListView.setVisibility(View.VISIBLE);
		activity.flowListView.setVisibility(View.GONE);

		activity.searchResultList.clear();

		if (getSearchAdapter(activity) == null) {
			activity.searchAdapter = new ShortFlowNodeAdapter(activity, getSearchResultList(activity));
			activity.searchAdapter.enableSearch(true);
			getSearchListView(activity).setAdapter(getSearchAdapter(activity));
		} else {
			getSearchAdapter(activity).setNodes(getSearchResultList(activity));
		}

		getSearchAdapter(activity).notifyDataSetChanged();

		ArrayList<ShortFlowNodeListData> resultList = new ArrayList<ShortFlowNodeListData>();

		// 1、获取所有符合搜索条件的所有记录
		ArrayList<ShortFlowNodeListData> allSearchResultList = new ArrayList<ShortFlowNodeListData>();

		// String.contains is a case-sensitive substring test, and an empty keyword matches every
		// node.
		for (int i = 0; i < activity.dataUtil.allDataList.size(); i++) {

			ShortFlowNodeListData node = activity.dataUtil.allDataList.get(i);

			if (node.node_name.contains(keyword) || node.node_desc.contains(keyword)) {
				allSearchResultList.add(node);
			}
		}

		// Both maps are reused and cleared on each search, so they only ever describe the latest
		// keyword.
		if (activity.matchedIds == null) {
			activity.matchedIds = new HashMap<String, String>();
		} else {
			activity.matchedIds.clear();
		}

		if (activity.parentIds == null) {
			activity.parentIds = new HashMap<String, String>();
		} else {
			activity.parentIds.clear();
		}

		ArrayList<ShortFlowNodeListData> firstExpLevelNodes = new ArrayList<ShortFlowNodeListData>();

		ArrayList<ShortFlowNodeListData> firstLevelMsgs = new ArrayList<ShortFlowNodeListData>();

		HashMap<String, String> firstExpLevelNodesAdded = new HashMap<String, String>();

		HashMap<String, String> firstLevelMsgNodesAdded = new HashMap<String, String>();

		for (int i = 0; i < allSearchResultList.size(); i++) {

			ShortFlowNodeListData node = allSearchResultList.get(i);

			// A matching message marks itself and every ancestor as matched, then adds its
			// top-level root once to firstExpLevelNodes.
			if (node.node_type.equals("9")) { // 搜索到的消息需要放在根目录中

				String msgParentId = "";

				activity.matchedIds.put(node.node_id, node.node_id);

				msgParentId = node.nodeParentId;

				// Example: message m under d2, d2 under d1, d1 under "-1" gives matchedIds {m, d2,
				// d1}, and d1 becomes a root entry. If a parent id is missing from allDataDic, the
				// walk stops and no root is added.
				if (!"-1".equals(msgParentId)) { // 不是根目录下的记录，遍历父路径树找到根记录并放到根节点展开记录组
					while (true) {
						activity.matchedIds.put(msgParentId, msgParentId);
						// Removing the id lets a message match upgrade an ancestor that an earlier
						// directory match had marked only as a parent.
						activity.parentIds.remove(msgParentId);
						ShortFlowNodeListData parentNode = activity.dataUtil.allDataDic.get(msgParentId);
						if (parentNode == null) {
							break;
						}

						if ("-1".equals(parentNode.nodeParentId)) {
							if (!firstExpLevelNodesAdded.containsKey(msgParentId)) {
								firstExpLevelNodes.add(parentNode);
								firstExpLevelNodesAdded.put(msgParentId, msgParentId);
							}
							break;
						} else {
							msgParentId = parentNode.nodeParentId;
						}
					}
				} else if (!firstExpLevelNodesAdded.containsKey(node.node_id)) {
					// A message sitting directly under the root is listed as a root entry itself.
					firstExpLevelNodes.add(node);
					firstExpLevelNodesAdded.put(node.node_id, node.node_id);
				}
			} else if (node.node_type.equals("1")) { // 目录类型的记录，有可能已经通过消息找到，需要标记为匹配记录或者父标记记录
				// A directory already reached from a message keeps its matched mark and is not
				// added to parentIds.
				if (!activity.matchedIds.containsKey(node.node_id)) { // 未通过消息找到的
					activity.parentIds.put(node.node_id, node.node_id);
					String parentId = node.nodeParentId;
					if (!"-1".equals(parentId)) {
						// The climb stops at the first ancestor already in matchedIds, because
						// that path is already recorded.
						while (!activity.matchedIds.containsKey(parentId)) {
							activity.parentIds.put(parentId, parentId);
							ShortFlowNodeListData parentNode = activity.dataUtil.allDataDic.get(parentId);
							if (parentNode == null) {
								break;
							}
							// Top-level directories reached from directory matches are collected
							// in firstLevelMsgs, which ranks below the message roots.
							if ("-1".equals(parentNode.nodeParentId)) {
								if (!firstLevelMsgNodesAdded.containsKey(parentId)) {
									firstLevelMsgs.add(parentNode);
									firstLevelMsgNodesAdded.put(parentId, parentId);
								}
								break;
							} else {
								parentId = parentNode.nodeParentId;
							}
						}
					} else {
						if (!firstLevelMsgNodesAdded.containsKey(node.node_id)) {
							firstLevelMsgs.add(node);
							firstLevelMsgNodesAdded.put(node.node_id, node.node_id);
						}
					}
				}
			}

		}

		// Roots reached from message matches come first, with searchLevel 3, in the order they
		// were found.
		if (firstExpLevelNodes.size() > 0) {
			for (int i = 0; i < firstExpLevelNodes.size(); i++) {
				ShortFlowNodeListData node = firstExpLevelNodes.get(i);
				resultList.add(node);
				node.searchLevel = 3;
				node.isSearchExpand = false;
			}
		}

		// Directory-only roots are sorted with sortDirListByUserCount and given searchLevel 2;
		// roots already listed from a message are skipped, so each root appears once.
		if (firstLevelMsgs.size() > 0) {
			activity.dataUtil.sortDirListByUserCount(firstLevelMsgs);

			for (int i = 0; i < firstLevelMsgs.size(); i++) {
				ShortFlowNodeListData node = firstLevelMsgs.get(i);
				if (!firstExpLevelNodesAdded.containsKey(node.node_id)) {
					resultList.add(node);
					node.searchLevel = 2;
					node.isSearchExpand = false;
				}

			}
		}

		// The field now points at a new list, and the adapter is rebound to it below.
		activity.searchResultList = resultList;

		getSearchAdapter(activity).setNodes(getSearchResultList(activity));

		getSearchAdapter(activity).notifyDataSetChanged();

		Log.e("com.ralreno.yiwen_expert", "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");

	}
	
	/**
	 * Returns a node's child directories, sorted by sortDirListByUserCount, followed by its
	 * messages in stored order. Each child is collapsed and stamped with rel_s_Level. These are
	 * the same objects held in dataUtil's maps, so the flag changes are visible wherever those
	 * nodes appear.
	 */
	public static ArrayList getChildNodes(ShortFlowActivity activity, String parentNodeId, int rel_s_Level) {
        ArrayList<ShortFlowNodeListData> resultList = new ArrayList<ShortFlowNodeListData>();

        // 添加目录
        ArrayList<ShortFlowNodeListData> childDirList = activity.dataUtil.childDirListDic.get(parentNodeId);
        if (childDirList != null && childDirList.size() > 0) {
            for (int k = 0; k < childDirList.size(); k++) {
                ShortFlowNodeListData secondLeveldirNode = childDirList.get(k);
                secondLeveldirNode.isSearchExpand = false;
                secondLeveldirNode.rel_s_Level = rel_s_Level;
                resultList.add(secondLeveldirNode);
            }
            // At this point resultList holds only directories, so the sort never mixes in
            // messages.
            activity.dataUtil.sortDirListByUserCount(resultList);
        }

        // 添加消息
        ArrayList<ShortFlowNodeListData> spDataList = activity.dataUtil.childSpDataListDic.get(parentNodeId);
        if (spDataList != null && spDataList.size() > 0) {
            for (int k = 0; k < spDataList.size(); k++) {
                ShortFlowNodeListData secondLeveldirNode = spDataList.get(k);
                secondLeveldirNode.isSearchExpand = false;
                secondLeveldirNode.rel_s_Level = rel_s_Level;
                resultList.add(secondLeveldirNode);
            }
        }

        return resultList;
    }
	
	/**
	 * Browse-mode version of getChildNodes: sets isExpand and relLevel instead of the search
	 * fields. It sorts the directory list stored in childDirListDic in place, so the stored order
	 * changes too.
	 */
	public  static ArrayList getChildNodesWithLevel(ShortFlowActivity activity, String parentNodeId, int level) {
        ArrayList<ShortFlowNodeListData> resultList = new ArrayList<ShortFlowNodeListData>();

        ArrayList<ShortFlowNodeListData> childDirList = activity.dataUtil.childDirListDic.get(parentNodeId);
        if (childDirList != null) {
            for (int k = 0; k < childDirList.size(); k++) {
                ShortFlowNodeListData secondLeveldirNode = childDirList.get(k);
                secondLeveldirNode.isExpand = false;
                secondLeveldirNode.relLevel = level;
            }

            activity.dataUtil.sortDirListByUserCount(childDirList);

            resultList.addAll(childDirList);
        }

        ArrayList<ShortFlowNodeListData> spDataList = activity.dataUtil.childSpDataListDic.get(parentNodeId);
        if (spDataList != null) {
            for (int k = 0; k < spDataList.size(); k++) {
                ShortFlowNodeListData secondLeveldirNode = spDataList.get(k);
                secondLeveldirNode.isExpand = false;
                secondLeveldirNode.relLevel = level;
            }
            resultList.addAll(spDataList);
        }

        return resultList;
    }
	
	/**
	 * Splits a node's children into matched (searchLevel 3), parent-marked (2) and other (1), and
	 * returns matched directories, matched messages, parent directories, parent messages, then one
	 * placeholder for the rest. Only matchedIds and parentIds from the last search decide the
	 * split.
	 */
	public  static ArrayList buildExpandedChildren(ShortFlowActivity activity, String parentNodeId, int rel_s_Level) {

		ArrayList<ShortFlowNodeListData> resultList = new ArrayList<ShortFlowNodeListData>();

		// 添加目录
		ArrayList<ShortFlowNodeListData> childDirList = activity.dataUtil.childDirListDic.get(parentNodeId);
		ArrayList<ShortFlowNodeListData> matchedDirNodes = new ArrayList<ShortFlowNodeListData>();
		ArrayList<ShortFlowNodeListData> parentDirNodes = new ArrayList<ShortFlowNodeListData>();
		ArrayList<ShortFlowNodeListData> otherDirNodes = new ArrayList<ShortFlowNodeListData>();

		if (childDirList != null) {
			for (int k = 0; k < childDirList.size(); k++) {
				ShortFlowNodeListData secondLeveldirNode = childDirList.get(k);
				secondLeveldirNode.isSearchExpand = false;
				secondLeveldirNode.rel_s_Level = rel_s_Level;
				// matchedIds is checked first, so an id present in both maps ranks as matched.
				if (activity.matchedIds.containsKey(secondLeveldirNode.node_id)) { // 搜索匹配记录
					secondLeveldirNode.searchLevel = 3;
					matchedDirNodes.add(secondLeveldirNode);
				} else if (activity.parentIds.containsKey(secondLeveldirNode.node_id)) { // 搜索父标记记录
					secondLeveldirNode.searchLevel = 2;
					parentDirNodes.add(secondLeveldirNode);
				} else {
					secondLeveldirNode.searchLevel = 1;
					otherDirNodes.add(secondLeveldirNode);
				}

			}
		}

		// 添加消息
		ArrayList<ShortFlowNodeListData> spDataList = activity.dataUtil.childSpDataListDic.get(parentNodeId);
		ArrayList<ShortFlowNodeListData> matchedMsgNodes = new ArrayList<ShortFlowNodeListData>();
		ArrayList<ShortFlowNodeListData> parentMsgNodes = new ArrayList<ShortFlowNodeListData>();
		ArrayList<ShortFlowNodeListData> otherMsgNodes = new ArrayList<ShortFlowNodeListData>();
		if (spDataList != null) {

			for (int k = 0; k < spDataList.size(); k++) {
				ShortFlowNodeListData secondLeveldirNode = spDataList.get(k);
				secondLeveldirNode.isSearchExpand = false;
				secondLeveldirNode.rel_s_Level = rel_s_Level;
				if (activity.matchedIds.containsKey(secondLeveldirNode.node_id)) { // 搜索匹配记录
					secondLeveldirNode.searchLevel = 3;
					matchedMsgNodes.add(secondLeveldirNode);
				} else if (activity.parentIds.containsKey(secondLeveldirNode.node_id)) { // 搜索父标记记录
					secondLeveldirNode.searchLevel = 2;
					parentMsgNodes.add(secondLeveldirNode);
				} else {
					secondLeveldirNode.searchLevel = 1;
					otherMsgNodes.add(secondLeveldirNode);
				}
			}
		}

		// 添加展开的记录的顺序: 匹配目录、匹配消息、父目录、父消息、其他目录、其他消息
		/****
		 * 添加匹配目录
		 */
		if (matchedDirNodes.size() > 0) {
			resultList.addAll(matchedDirNodes);
		}

		/**
		 * 匹配消息
		 */
		if (matchedMsgNodes.size() > 0) {
			resultList.addAll(matchedMsgNodes);
		}

		/***
		 * 父目录
		 */
		if (parentDirNodes.size() > 0) {
			// Only parent-marked directories are sorted; the other groups keep the order stored in
			// dataUtil.
			activity.dataUtil.sortDirListByUserCount(parentDirNodes);

			resultList.addAll(parentDirNodes);
		}

		/**
		 * 父消息
		 */
		if (parentMsgNodes.size() > 0) {

			resultList.addAll(parentMsgNodes);
		}

		/**
		 * 其他目录和其他消息
		 */
		if ((otherDirNodes.size() > 0) || (otherMsgNodes.size() > 0)) {

			// Unmatched children are folded behind a single node of type "11" instead of being
			// listed.
			ShortFlowNodeListData nextLevelNode = new ShortFlowNodeListData();
			// Example: parent "d1" gives the id "d1___1".
			nextLevelNode.node_id = "" + parentNodeId + "___1";
			nextLevelNode.searchLevel = 1;
			nextLevelNode.isSearchExpand = false;
			nextLevelNode.node_type = "11";
			nextLevelNode.node_name = "展开其他短流程";
			nextLevelNode.nodeParentId = parentNodeId;
			nextLevelNode.node_desc = "";
			nextLevelNode.rel_s_Level = rel_s_Level;

			resultList.add(nextLevelNode);

			// The folded children are stored under the placeholder's id, so the child lookups
			// above return them when that id is used as the parent. Repeated calls for the same
			// parent overwrite the same keys.
			activity.dataUtil.childDirListDic.put(nextLevelNode.node_id, otherDirNodes);
			activity.dataUtil.childSpDataListDic.put(nextLevelNode.node_id, otherMsgNodes);

		}

		return resultList;

	}
	
}
