/*
 * Handles a tap on an entry in the department-group popup. An active search is cleared first.
 * Then, only if the entry is a TitleTopCenterData, it marks the activity busy and starts fetching
 * that group's department data. It also posts 1014 so the handler resets the title icon, and
 * closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.SelectExpertActivity;
import com.ralreno.oncon.data.TitleTopCenterData;

public final class ExpertGroupItemClickListener2 implements AdapterView.OnItemClickListener {
	private SelectExpertActivity activity;
	public ExpertGroupItemClickListener2(SelectExpertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(SelectExpertActivity.getSearchLayout(activity).getVisibility()==View.VISIBLE){
			SelectExpertActivity.getSearchBar(activity).clearSearch();
		}
		Object object = SelectExpertActivity.getDepGroups(activity).get(position);
		// Entries of any other type are ignored and the popup stays open.
		if (object instanceof TitleTopCenterData) {
			SelectExpertActivity.setBusy(activity, true);
			SelectExpertActivity.startFetchDepartmentData(activity, ((TitleTopCenterData)object).dempGroupId);
			SelectExpertActivity.getHandler(activity).sendEmptyMessage(1014);
			SelectExpertActivity.getDeptPopup(activity).dismiss();
		}
	}
}
