/*
 * Parses a JSON array of nested directories into flat node objects kept in shared lists and maps.
 * Each directory carries business entries under "sps" and subdirectories under "childs".
 * getShortFlowList reads the top level and passes each "childs" array to getChildsShortFlowList,
 * which recurses depth first into the same collections. Every directory gets its own
 * child-directory and business lists keyed by its code, and the roots are sorted once the whole
 * tree has been read.
 */
package com.ralreno.oncon.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortFlowNodeDataUtil {

	/** 存储所有数据的列表 */
	public ArrayList<ShortFlowNodeListData> allDataList = null;
	/** 存储所有数据的字典 */
	public HashMap<String, ShortFlowNodeListData> allDataDic = null;
	/** 存储首层目录数据的列表 */
	public ArrayList<ShortFlowNodeListData> firstDataArr = null;

	/** 存储目录数据的字典 */
	public HashMap<String, ArrayList<ShortFlowNodeListData>> childDirListDic = null;
	/** 存储业务数据的字典 */
	public HashMap<String, ArrayList<ShortFlowNodeListData>> childSpDataListDic = null;

	/**
	 * The collections are created only here and never cleared, so a second call to
	 * getShortFlowList on one instance appends its tree to the first.
	 */
	public ShortFlowNodeDataUtil() {

		allDataList = new ArrayList<ShortFlowNodeListData>();
		allDataDic = new HashMap<String, ShortFlowNodeListData>();
		firstDataArr = new ArrayList<ShortFlowNodeListData>();
		childDirListDic = new HashMap<String, ArrayList<ShortFlowNodeListData>>();
		childSpDataListDic = new HashMap<String, ArrayList<ShortFlowNodeListData>>();
	}

	/**
	 * 解析层级列表（目录及其下的业务）
	 */
	public void getShortFlowList(JSONArray resultArray) throws JSONException {
		// A missing key makes getString, getInt or getJSONArray throw JSONException, which ends
		// parsing with the collections partly filled.
		for (int i = 0; i < resultArray.length(); i++) {
			JSONObject dicInfo = resultArray.getJSONObject(i);
			ShortFlowNodeListData itemData = new ShortFlowNodeListData();
			itemData.node_id = dicInfo.getString("cat_code");
			itemData.node_name = dicInfo.getString("cat_name");
			itemData.node_desc = dicInfo.getString("cat_desc");
			itemData.nodeParentId = dicInfo.getString("cat_parent_code");
			itemData.node_type = "1";
			itemData.isExpand = false;
			itemData.isSearchExpand = false;
			itemData.showLevel = 0;
			itemData.searchLevel = 0;
			itemData.relLevel = 0;
			itemData.rel_s_Level = 0;
			allDataList.add(itemData);
			// Directories and business entries share this map, so a repeated code replaces the
			// earlier node here while allDataList keeps both.
			allDataDic.put(itemData.node_id, itemData);

			ArrayList<ShortFlowNodeListData> childDirList = new ArrayList<ShortFlowNodeListData>();
			ArrayList<ShortFlowNodeListData> childSpList = new ArrayList<ShortFlowNodeListData>();
			// These lists are registered before recursing into "childs", because each child
			// directory finds its parent's list by cat_code.
			childDirListDic.put(itemData.node_id, childDirList);
			childSpDataListDic.put(itemData.node_id, childSpList);

			// Only entries whose parent code is "-1" become roots; other top-level entries stay in
			// allDataList and allDataDic but in no child list.
			if ("-1".equals(itemData.nodeParentId)) {
				firstDataArr.add(itemData);
			}

			JSONArray spArray = dicInfo.getJSONArray("sps");
			for (int j = 0; j < spArray.length(); j++) {
				JSONObject spDic = spArray.getJSONObject(j);
				ShortFlowNodeListData spData = new ShortFlowNodeListData();
				spData.node_id = spDic.getString("sp_code");
				spData.node_name = spDic.getString("sp_name");
				spData.node_desc = spDic.getString("sp_desc");
				spData.nodeParentId = itemData.node_id;
				spData.node_type = "9";
				spData.isExpand = false;
				spData.isSearchExpand = false;
				spData.showLevel = 1;
				spData.searchLevel = 0;
				spData.relLevel = 0;
				spData.defaultTimeLine = spDic.getInt("timelimit");

				allDataList.add(spData);
				allDataDic.put(spData.node_id, spData);
				childSpList.add(spData);
			}

			if (spArray.length() > 0) {
				itemData.userCount = 1;
			}

			JSONArray childArr = dicInfo.getJSONArray("childs");
			if (childArr.length() > 0) {
				getChildsShortFlowList(childArr, 1);
			}
		}
		// Sorting runs after all recursion, so the userCount flags that descendants set on their
		// ancestors are final by now.
		sortDirListByUserCount(firstDataArr);
	}

	private void getChildsShortFlowList(JSONArray resultArray, int showLevel) throws JSONException {
		for (int i = 0; i < resultArray.length(); i++) {
			JSONObject dicInfo = resultArray.getJSONObject(i);
			ShortFlowNodeListData itemData = new ShortFlowNodeListData();
			itemData.node_id = dicInfo.getString("cat_code");
			itemData.node_name = dicInfo.getString("cat_name");
			itemData.node_desc = dicInfo.getString("cat_desc");
			itemData.nodeParentId = dicInfo.getString("cat_parent_code");
			itemData.node_type = "1";
			itemData.isExpand = false;
			itemData.isSearchExpand = false;
			itemData.showLevel = showLevel;
			itemData.searchLevel = 0;
			itemData.relLevel = 0;

			allDataList.add(itemData);
			allDataDic.put(itemData.node_id, itemData);

			ArrayList<ShortFlowNodeListData> childDirList = new ArrayList<ShortFlowNodeListData>();
			ArrayList<ShortFlowNodeListData> childSpList = new ArrayList<ShortFlowNodeListData>();
			childDirListDic.put(itemData.node_id, childDirList);
			childSpDataListDic.put(itemData.node_id, childSpList);
			// The parent's list must already be registered; a cat_parent_code naming no known
			// directory makes get return null and add throw NullPointerException.
			childDirListDic.get(itemData.nodeParentId).add(itemData);

			// Levels grow by one per nesting step: a root is 0, its business entries and child
			// directories 1, a grandchild directory 2, and business entries under it 3.
			int childLevel = showLevel + 1;
			JSONArray spArray = dicInfo.getJSONArray("sps");
			for (int j = 0; j < spArray.length(); j++) {
				JSONObject spDic = spArray.getJSONObject(j);
				ShortFlowNodeListData spData = new ShortFlowNodeListData();
				spData.node_id = spDic.getString("sp_code");
				spData.node_name = spDic.getString("sp_name");
				spData.node_desc = spDic.getString("sp_desc");
				spData.nodeParentId = itemData.node_id;
				spData.node_type = "9";
				spData.isExpand = false;
				spData.isSearchExpand = false;
				spData.showLevel = childLevel;
				spData.searchLevel = 0;
				spData.relLevel = 0;
				spData.defaultTimeLine = spDic.getInt("timelimit");

				allDataList.add(spData);
				allDataDic.put(spData.node_id, spData);
				childSpList.add(spData);
			}

			if (spArray.length() > 0) {
				itemData.userCount = 1;
				// 向上标记所有祖先目录含有业务
				String parentId = itemData.nodeParentId;
				// Marks each ancestor through allDataDic, stopping after a directory whose parent
				// is "-1" or at a code not in the map; for path A>B>C with a business under C, it
				// marks B, then A, and stops.
				while (true) {
					ShortFlowNodeListData parentData = allDataDic.get(parentId);
					if (parentData == null) {
						break;
					}
					parentData.userCount = 1;
					if ("-1".equals(parentData.nodeParentId)) {
						break;
					}else {
						parentId = parentData.nodeParentId;
					}
				}
			}

			JSONArray childArr = dicInfo.getJSONArray("childs");
			if (childArr.length() > 0) {
				getChildsShortFlowList(childArr, childLevel);
			}
		}
	}

	/**
	 * 按照业务数由多到少对目录进行排序
	 * */
	public void sortDirListByUserCount(ArrayList<ShortFlowNodeListData> arrDirList) {

		Collections.sort(arrDirList, new Comparator<ShortFlowNodeListData>() {
			@Override
			public int compare(ShortFlowNodeListData arg0, ShortFlowNodeListData arg1) {
				// Orders by userCount from high to low; the parser sets only 0 or 1, and
				// Collections.sort is stable, so [A:0, B:1, C:0] becomes [B, A, C].
				return arg1.userCount - arg0.userCount;
			}
		});
	}
}
