/*
 * Handles the result of fetching the expert list for one department group. On status "0" with a
 * non-empty list, it replaces the stored experts for that group, makes the group the default and
 * sends 1018 so the handler reloads local data. Any other status sends 1019. A "0" result with a
 * null or empty list sends nothing.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.SelectExpertActivity;
import com.ralreno.oncon.data.FindExpertActivityData;
import com.ralreno.oncon.data.FindExpertData;

import java.util.ArrayList;

public final class ExpertListCallback2 implements ProgressTaskRunner.ResultCallback {
	private final String depGroupId;
	private SelectExpertActivity activity;
	public ExpertListCallback2(SelectExpertActivity activity, String depGroupId) {
		this.activity = activity;
		this.depGroupId = depGroupId;
	}
	
	@Override
	public final void onResult(ApiResult result) {
		if ("0".equals(result.status)) {
			ArrayList<FindExpertData> expertList = (ArrayList<FindExpertData>) result.getData();
			if(expertList!=null&&expertList!=null&& expertList.size()>0){
				// The group id "-1" skips deleting the group's old rows before the new ones are
				// added.
				if(!"-1".equals(depGroupId)){
					SelectExpertActivity.getExpertsHelper(activity).delYiwenExpertTable(depGroupId);
				}
			    // Reads the old default id here, before setDefaultDepgroupId below overwrites it.
			    SelectExpertActivity.getExpertsHelper(activity).updateDefaultDepgroupid(SelectExpertActivity.getDefaultDepgroupId(activity),depGroupId);
				SelectExpertActivity.getExpertsHelper(activity).add(expertList,depGroupId);
				// Empties the list object taken from the result once its rows are stored.
				expertList.clear();
				FindExpertActivityData.setDepGroupId(depGroupId);
				SelectExpertActivity.setDefaultDepgroupId(activity,depGroupId);
				Message msg = new Message();
				msg.what = 1018;
				SelectExpertActivity.getHandler(activity).sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = 1019;
			SelectExpertActivity.getHandler(activity).sendMessage(msg);
		}
	}
}
