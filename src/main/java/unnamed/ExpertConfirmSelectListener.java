/*
 * Confirms the expert selection. With nothing selected it shows a minimum-selection toast.
 * Otherwise it returns the selection to the caller as RESULT_OK, with extras "expertIds" and
 * "selectMemberType", and finishes the activity. The keys come from the SelectionManager
 * singleton, and the activity's dataType and selectType decide how they become ids.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.SelectExpertActivity;
import com.ralreno.oncon.data.MemberData;

import java.util.ArrayList;
import java.util.Map;

public final class ExpertConfirmSelectListener implements View.OnClickListener {
	private SelectExpertActivity activity;
	public ExpertConfirmSelectListener(SelectExpertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		if(SelectionManager.getInstance().count()==0 ){
			activity.showToast(com.ralreno.yiwen_expert.R.string.message_minselect_people);
		}else{
			ArrayList<String> t = SelectionManager.getInstance().getSelectedKeys();
			Intent intent = new Intent();
			// dataType 0 with selectType 1 treats the keys as department keys and expands each one
			// into its members' mobiles; every other combination passes the keys through
			// unchanged.
			if (activity.dataType == 0) {
				if (activity.selectType == 1){
					ArrayList<String> contacts = new ArrayList<String>();
					Map<String, ArrayList<MemberData>> contactMap = SelectExpertActivity.getDepartmentMembers(activity);
					for(String key : t){
						ArrayList<MemberData> members = contactMap.get(key);
						for(MemberData m : members){
							contacts.add(m.getMobile());
						}
					}
					intent.putExtra("expertIds", contacts);
					String selectMemberType = "0";
					intent.putExtra("selectMemberType", selectMemberType);
				} else {
					intent.putExtra("expertIds", t);
					String selectMemberType = "0";
					intent.putExtra("selectMemberType", selectMemberType);
				}
			} else if (activity.dataType == 1){
				intent.putExtra("expertIds", t);
				String selectMemberType = "1";
				intent.putExtra("selectMemberType", selectMemberType);
			} else{
				intent.putExtra("expertIds", t);
				String selectMemberType = activity.selectType + "";
				intent.putExtra("selectMemberType", selectMemberType);
			}
			// The intent reaches the starting activity's onActivityResult once this one finishes.
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
