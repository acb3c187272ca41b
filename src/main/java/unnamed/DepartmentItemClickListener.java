/*
 * Handles the department screen's popup menu. Item 0 calls backFrom and item 1 dismisses the popup
 * and finishes the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.DepartmentActivity;

public final class DepartmentItemClickListener implements AdapterView.OnItemClickListener {

    private DepartmentActivity activity;

    public DepartmentItemClickListener(DepartmentActivity departmentactivity) {
        activity = departmentactivity;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        switch (i) {
            case 0:
                DepartmentActivity.backFrom(activity);
                break;

            case 1:
                activity.dismissPopup();
                activity.finish();
                break;
        }
        // Runs for every position, including positions other than 0 and 1, and also after finish()
        // in case 1.
        DepartmentActivity.getPopupMenu(activity).popupWindow.dismiss();
    }
}
