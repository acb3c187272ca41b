/*
 * Handles a tap in the department group popup list. For a TitleTopCenterData row it marks data
 * ready, shows the tips layout with 1010 and requests that group's department data by dempGroupId.
 * It then resets the title icon with 1014 and closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.FindExpertActivity;
import com.ralreno.oncon.data.TitleTopCenterData;

public final class FindExpertGroupPickListener implements AdapterView.OnItemClickListener {
    private FindExpertActivity activity;

    public FindExpertGroupPickListener(FindExpertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = FindExpertActivity.getAllDeptGroups(this.activity).get(position);
        // Rows of any other type are ignored and the popup stays open.
        if (obj instanceof TitleTopCenterData) {
            FindExpertActivity.markDataReady(this.activity, true);
            FindExpertActivity.getUiHandler(this.activity).sendEmptyMessage(1010);
            FindExpertActivity.requestDepartmentData(this.activity, ((TitleTopCenterData) obj).dempGroupId);
            FindExpertActivity.getUiHandler(this.activity).sendEmptyMessage(1014);
            FindExpertActivity.getPopupWindow(this.activity).dismiss();
        }
    }
}
