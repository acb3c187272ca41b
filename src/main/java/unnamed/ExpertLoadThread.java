/*
 * Builds the find-expert department tree in the background and tells the activity when it is
 * ready. It first sends 1010 and marks the data ready. Then it gets the department lists one of
 * two ways: from the local database, storing them in the shared FindExpertActivityData cache, or
 * copied back from that cache. Finally it indexes departments, professional departments and
 * members by department id into maps held by the activity, and sends 1007 and 1009.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.FindExpertActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.FindExpertActivityData;
import com.ralreno.oncon.data.MemberData;

import java.util.ArrayList;
import java.util.HashMap;

public final class ExpertLoadThread extends Thread {

    private FindExpertActivity activity;

    public ExpertLoadThread(FindExpertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 1010 is sent before any database work, so the UI hears of the load before it starts.
        FindExpertActivity.getUiHandler(activity).sendEmptyMessage(
                1010);

        FindExpertActivity.markDataReady(activity, true);

        // The database is read when the cache is empty or a refresh is pending. Otherwise the
        // cached lists are reused and the database is not touched.
        if (FindExpertActivityData.isNull() || FindExpertActivity.isPendingRefresh(activity)) {
            FindExpertActivity.setDefaultDeptGroupId(activity, FindExpertActivity.getExpertsHelper(activity)
                    .findDefaultDepgroupid());

            // With no default group id, the member and department lists keep whatever the activity
            // already held; only the list of all groups is reloaded.
            if (!StringUtils2.isNullOrEmpty(
                    FindExpertActivity.getDefaultDeptGroupId(activity))) {
                FindExpertActivity.setExpertMembers(activity,
                        FindExpertActivity.getExpertsHelper(activity).findAllExpertsMemberBydepgroupid(
                                MyApplication.dbName, FindExpertActivity.getDefaultDeptGroupId(activity)));
                FindExpertActivity.setDepartments(activity,
                        FindExpertActivity.getExpertsHelper(activity).findAllDepartBydepgroupid(
                                MyApplication.dbName, FindExpertActivity.getDefaultDeptGroupId(activity)));
                FindExpertActivity.setExpertDepartments(activity,
                        FindExpertActivity.getExpertsHelper(activity).findAllProfessionalBydepgroupid(
                                MyApplication.dbName, FindExpertActivity.getDefaultDeptGroupId(activity)));
            }
            FindExpertActivity.setAllDeptGroups(activity,
                    FindExpertActivity.getExpertsHelper(activity).findAllDepGroup(
                            MyApplication.dbName));

            // The members go in the slot the cache branch below reads them from, and the cache is
            // set even when the group id was empty.
            FindExpertActivityData.setInstance(
                    FindExpertActivity.getDefaultDeptGroupId(activity),
                    FindExpertActivity.getAllDeptGroups(activity),
                    FindExpertActivity.getDepartments(activity),
                    FindExpertActivity.getExpertDepartments(activity),
                    FindExpertActivity.getExpertMembers(activity), null
            );
            // Clearing the pending flag makes the next run use the cache, unless something sets
            // the flag again.
            FindExpertActivity.setPendingRefresh(activity, false);
        } else {
            FindExpertActivity.setDefaultDeptGroupId(activity, FindExpertActivityData.mDepgroupid);
            FindExpertActivity.setExpertMembers(activity, FindExpertActivityData.mMemExpertsAllList);
            FindExpertActivity.setDepartments(activity, FindExpertActivityData.mSubDepartList);
            FindExpertActivity.setExpertDepartments(activity, FindExpertActivityData.mProfessionalList);
            FindExpertActivity.setAllDeptGroups(activity, FindExpertActivityData.mDeparLocalGroup);
        }

        // The position map is rebuilt on every run. It maps a department id to its tree level and
        // decides what is attached below each department. The tree list is reused and cleared if
        // it already exists.
        FindExpertActivity.setPositionMap(activity, new HashMap<String, Integer>());
        if (FindExpertActivity.getTreeData(activity) == null) {
            FindExpertActivity.setTreeData(activity, new ArrayList<>());
        } else {
            FindExpertActivity.getTreeData(activity).clear();
        }

        if (FindExpertActivity.getDepartments(activity) != null) {
            for (int i = 0; i < FindExpertActivity.getDepartments(activity).size(); i++) {
                DepartmentData departmentData = FindExpertActivity.getDepartments(activity)
                        .get(i);
                // Top-level departments get level 0, type "1" and the collapsed state, plus empty
                // member and child-department lists. A repeated department id replaces the earlier
                // entry's empty lists.
                departmentData.setLevel(0);
                departmentData.setDeptType("1");
                departmentData.setExpanded(false);
                FindExpertActivity.getPositionMap(activity).put(departmentData.getDeptid(), 0);
                FindExpertActivity.getDeptIdToMembers(activity).put(departmentData.getDeptid(), new ArrayList<MemberData>());
                FindExpertActivity.getDeptIdToChildDepts(activity).put(departmentData.getDeptid(),
                        new ArrayList<DepartmentData>());
                FindExpertActivity.getTreeData(activity).add(departmentData);
            }
        }

        if (FindExpertActivity.getExpertDepartments(activity) != null) {
            for (int i = 0; i < FindExpertActivity.getExpertDepartments(activity).size(); i++) {
                DepartmentData departmentData = FindExpertActivity.getExpertDepartments(activity).get(i);
                FindExpertActivity.getDeptIdToMembers(activity).put(departmentData.getDeptid(), new ArrayList<MemberData>());

                // A professional department is placed only if its parent id is already in the
                // position map. The map holds the top-level departments and any professional
                // department placed earlier in this loop; for example, a parent at level 0 gives
                // level 1. Child-department lists exist only for top-level departments, created in
                // the loop above. A department with an unknown parent still gets a member list but
                // joins no child list.
                String parentId = departmentData.getParentid();
                Integer positionInteger = FindExpertActivity.getPositionMap(activity).get(parentId);
                if (positionInteger != null) {
                    departmentData.setDeptType("2");
                    departmentData.setExpanded(false);
                    departmentData.setLevel(positionInteger.intValue() + 1);
                    FindExpertActivity.getPositionMap(activity).put(departmentData.getDeptid(),
                            departmentData.getLevel());

                    ArrayList<DepartmentData> subDepartmentDatas = FindExpertActivity.getDeptIdToChildDepts(activity).get(parentId);
                    if (subDepartmentDatas != null) {
                        subDepartmentDatas.add(departmentData);
                    }
                }
            }
        }

        if (FindExpertActivity.getExpertMembers(activity) != null) {
            for (int i = 0; i < FindExpertActivity.getExpertMembers(activity).size(); i++) {
                // Each member goes one level below its department, if that department id is in the
                // position map. For example, a member of a level-1 professional department gets
                // level 2; members of unknown departments are skipped.
                MemberData memberData = FindExpertActivity.getExpertMembers(activity).get(i);
                String deptId = memberData.getDeptid();
                Integer positionInteger = FindExpertActivity.getPositionMap(activity).get(deptId);
                if (positionInteger != null) {
                    memberData.setLevel(positionInteger.intValue() + 1);
                    ArrayList<MemberData> memberDatas = FindExpertActivity.getDeptIdToMembers(activity).get(deptId);
                    if (memberDatas != null) {
                        memberDatas.add(memberData);
                    }
                }
            }
        }

        // 1007 is queued before 1009, so the handler processes them in that order.
        Message msg = new Message();
        msg.what = 1007;
        FindExpertActivity.getUiHandler(activity).sendMessage(msg);
        FindExpertActivity.getUiHandler(activity).sendEmptyMessage(
                1009);
    }

}
