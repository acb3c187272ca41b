/*
 * Builds the department tree and the expert list behind the expert picker, running as a background
 * thread. It either queries the database for the default department group and writes the lists to
 * the shared FindExpertActivityData cache, or copies the cached lists back onto the activity. It
 * then sets top-level departments to level 0, nests child departments under their parents,
 * attaches each member to its department and picks the experts to offer. That is all members, or
 * for range "3" only one department and its direct sub-departments. It ends by sending 1000, or
 * 1022 when range "3" has no department id.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.SelectExpertActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.FindExpertActivityData;
import com.ralreno.oncon.data.MemberData;

import java.util.ArrayList;

public final class SelectExpertDataLoader extends Thread
{
  private SelectExpertActivity activity;
  
  public SelectExpertDataLoader(SelectExpertActivity activity)
  {
    this.activity = activity;
  }

  
  public final void run()
  {
	Message message;  
    // Query the database when nothing is cached or the flag asks for a reload, else reuse the cache
    if(FindExpertActivityData.isNull() || SelectExpertActivity.isLoaded(activity)){
    	SelectExpertActivity.setDefaultDepgroupId(activity, SelectExpertActivity.getExpertsHelper(activity).findDefaultDepgroupid());
        // With no default group id, members and both department lists are not reloaded and keep
        // whatever the activity already held; the null checks further down skip any list that is
        // null.
        if (!StringUtils2.isNullOrEmpty(SelectExpertActivity.getDefaultDepgroupId(activity))) {
          SelectExpertActivity.setMembers(activity, SelectExpertActivity.getExpertsHelper(activity).findAllExpertsMemberBydepgroupid(MyApplication.dbName, SelectExpertActivity.getDefaultDepgroupId(activity)));
          SelectExpertActivity.setDepartments(activity, SelectExpertActivity.getExpertsHelper(activity).findAllDepartBydepgroupid(MyApplication.dbName, SelectExpertActivity.getDefaultDepgroupId(activity)));
          SelectExpertActivity.setChildDepartments(activity, SelectExpertActivity.getExpertsHelper(activity).findAllProfessionalBydepgroupid(MyApplication.dbName, SelectExpertActivity.getDefaultDepgroupId(activity)));
        }
        // Dep groups are not loaded in this branch, so the value already on the activity is cached
        // as it stands, next to the freshly queried lists.
        FindExpertActivityData.setInstance(SelectExpertActivity.getDefaultDepgroupId(activity), SelectExpertActivity.getDepGroups(activity), SelectExpertActivity.getDepartments(activity), SelectExpertActivity.getChildDepartments(activity), SelectExpertActivity.getMembers(activity), null);
        // Clearing the flag makes the next run take the cache branch, unless the cache is empty.
        SelectExpertActivity.setLoaded(activity, false);
    }
    else{
    	SelectExpertActivity.setDefaultDepgroupId(activity, FindExpertActivityData.mDepgroupid);
        SelectExpertActivity.setMembers(activity, FindExpertActivityData.mMemExpertsAllList);
        SelectExpertActivity.setDepartments(activity, FindExpertActivityData.mSubDepartList);
        SelectExpertActivity.setChildDepartments(activity, FindExpertActivityData.mProfessionalList);
        SelectExpertActivity.setDepGroups(activity, FindExpertActivityData.mDeparLocalGroup);
    }
    
    if ("3".equals(activity.expertRange)) {
      // With range "3" and no department id there is nothing to narrow to, so the run stops here
      // before any tree or expert list is built, after the cache has already been written.
      if (StringUtils2.isNullOrEmpty(activity.departmentId)) {
    	  SelectExpertActivity.getHandler(activity).sendEmptyMessage(1022);
          return;
      }
      if (SelectExpertActivity.getDepartments(activity) != null)
      {
        for (int i = 0; i < SelectExpertActivity.getDepartments(activity).size(); i++)
        {
          DepartmentData departmentData = (DepartmentData) SelectExpertActivity.getDepartments(activity).get(i);
          // Every top-level department is reset and given empty member and sub-department lists
          // keyed by its id, even those not shown as rows; the child and member loops below look
          // up these maps.
          departmentData.setLevel(0);
          departmentData.setDeptType("1");
          departmentData.setExpanded(false);
          SelectExpertActivity.getDeptExpandStates(activity).put(departmentData.getDeptid(), Integer.valueOf(0));
          SelectExpertActivity.getDepartmentMembers(activity).put(departmentData.getDeptid(), new ArrayList<MemberData>());
          SelectExpertActivity.getSubDepartments(activity).put(departmentData.getDeptid(), new ArrayList<DepartmentData>());
          // Only the department matching departmentId becomes a tree row.
          if (activity.departmentId.equals(departmentData.getDeptid())){
        	  SelectExpertActivity.getTreeItems(activity).add(departmentData);
          }
          
        }
      }
    }
    else if (SelectExpertActivity.getDepartments(activity) != null) {
    
      for (int i = 0; i < SelectExpertActivity.getDepartments(activity).size(); i++)
      {
        DepartmentData departmentData = (DepartmentData) SelectExpertActivity.getDepartments(activity).get(i);
        departmentData.setLevel(0);
        departmentData.setDeptType("1");
        departmentData.setExpanded(false);
        SelectExpertActivity.getDeptExpandStates(activity).put(departmentData.getDeptid(), Integer.valueOf(0));
        SelectExpertActivity.getDepartmentMembers(activity).put(departmentData.getDeptid(), new ArrayList<MemberData>());
        SelectExpertActivity.getSubDepartments(activity).put(departmentData.getDeptid(), new ArrayList<DepartmentData>());
        // Outside range "3", every top-level department becomes a tree row.
        SelectExpertActivity.getTreeItems(activity).add(departmentData);
      }
    }


    if (SelectExpertActivity.getChildDepartments(activity) != null) {

      for (int i = 0; i < SelectExpertActivity.getChildDepartments(activity).size(); i++)
      {
        DepartmentData departmentData = (DepartmentData) SelectExpertActivity.getChildDepartments(activity).get(i);
        // Each child department gets an empty member list whether or not it is placed in the tree,
        // so the member loop can attach members to it.
        SelectExpertActivity.getDepartmentMembers(activity).put(departmentData.getDeptid(), new ArrayList<MemberData>());
        String id = departmentData.getParentid();
        // The expand-state map also serves as id-to-level map. A child is placed only if its
        // parent's level is already recorded, that is, the parent is top-level or a child earlier
        // in the list. For example, a parent at level 0 gives the child level 1 and the child's
        // own child level 2.
        Integer level = (Integer) SelectExpertActivity.getDeptExpandStates(activity).get(id);
        if (level != null)
        {
          departmentData.setDeptType("2");
          departmentData.setExpanded(false);
          departmentData.setLevel(level.intValue() + 1);
          SelectExpertActivity.getDeptExpandStates(activity).put(departmentData.getDeptid(), Integer.valueOf(departmentData.getLevel()));
          // Sub-department lists exist only for top-level ids, so only their direct children are
          // added; deeper children get a level but join no list.
          ArrayList<DepartmentData> listdata = (ArrayList<DepartmentData>) SelectExpertActivity.getSubDepartments(activity).get(id);
          if (listdata != null) {
            listdata.add(departmentData);
          
          }
        }
        
      }
      
    }

   if (SelectExpertActivity.getMembers(activity) != null) {
      for (int j = 0; j < SelectExpertActivity.getMembers(activity).size(); j++)
      {
        MemberData memberData = (MemberData) SelectExpertActivity.getMembers(activity).get(j);
        String deptId = memberData.getDeptid();
        // A member of a department at level 1 gets level 2; a member whose department has no
        // recorded level is left out of every list.
        Integer level = (Integer) SelectExpertActivity.getDeptExpandStates(activity).get(deptId);
        if (level != null)
        {
          memberData.setLevel(level.intValue() + 1);
          ArrayList<MemberData> listdata = (ArrayList<MemberData>) SelectExpertActivity.getDepartmentMembers(activity).get(deptId);
          if (listdata != null) {
            listdata.add(memberData);
        
          }
        }
      }
    }
   // Range "3" with an empty id has already returned, so this branch runs exactly when the range
   // is not "3", and then all members become the experts.
   if (StringUtils2.isNullOrEmpty(activity.departmentId) || !"3".equals(activity.expertRange)) {
     SelectExpertActivity.setExpertMembers(activity, SelectExpertActivity.getMembers(activity));
   } else {
     ArrayList<DepartmentData> listdata = (ArrayList<DepartmentData>) SelectExpertActivity.getSubDepartments(activity).get(activity.departmentId);
     // Null when departmentId is not a top-level department. In that case its own member list is
     // used, which exists if the id is a child department and is null otherwise.
     if (listdata == null) {
       SelectExpertActivity.setExpertMembers(activity, (ArrayList<MemberData>) SelectExpertActivity.getDepartmentMembers(activity)
       .get(activity.departmentId));
     } else {
       int j = 0;

       for (j = 0; j < listdata.size(); j++) {
         DepartmentData departmentData = listdata.get(j);
         // For each sub-department this adds its members. The parent's own members are added
         // once after the loop.
         for (MemberData memberData : (ArrayList<MemberData>) SelectExpertActivity.getDepartmentMembers(activity)
        	.get(departmentData.getDeptid())) {
           // Appends to the expert list the activity already holds rather than replacing it.
           SelectExpertActivity.getExpertMembers(activity).add(memberData);
         }
       }
       for (MemberData memberData : (ArrayList<MemberData>) SelectExpertActivity.getDepartmentMembers(activity)
        .get(activity.departmentId)) {
         SelectExpertActivity.getExpertMembers(activity).add(memberData);
       }
     }
   }

   
      // Sent only after the tree maps and the expert list are complete.
      message = new Message();
      message.what = 1000;
      SelectExpertActivity.getHandler(activity).sendMessage(message);

    }
}
