/*
 * Handles the two codes the department info callback sends: 1001 shows infoTag in black in the
 * activity's info text view, or dismisses the popup when infoTag is null or empty, and 1002 shows
 * the failure string as a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.DepartmentInfoActivity;
import com.ralreno.yiwen_expert.R;

public final class DepartmentInfoHandler extends Handler {
    private DepartmentInfoActivity activity;

    public DepartmentInfoHandler(DepartmentInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Codes other than 1001 and 1002 match no case and are ignored.
        switch (msg.what) {
            case 1001:
                // An empty result is never shown; the popup is closed instead.
                if (!StringUtils2.isNullOrEmpty(this.activity.infoTag)) {
                    DepartmentInfoActivity.getInfoText(this.activity).setText(this.activity.infoTag);
                    DepartmentInfoActivity.getInfoText(this.activity).setTextColor(this.activity.getResources().getColor(R.color.black));
                } else {
                    this.activity.dismissPopup();
                }
                break;
            case 1002:
                this.activity.showToastText(this.activity.getString(R.string.fail));
                break;
        }
    }
}
