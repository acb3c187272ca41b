/*
 * Leaves the question screen for the main tab screen, opened on the tab tagged "AC". It then
 * clears the shared selection and notifies the activity's handler with message 9999.
 */
package unnamed;

import android.content.Intent;

import com.ralreno.oncon.activity.RaiseQuestionAcitvity;
import com.ralreno.oncon.activity.TabMainActivity;

public final class MainTabJumper implements Runnable {
	private RaiseQuestionAcitvity activity;
	
	public MainTabJumper(RaiseQuestionAcitvity activity) {
		this.activity = activity;
	}
	
    public final void run() {
        Intent main_act_intent = new Intent(activity, TabMainActivity.class);
        main_act_intent.putExtra("menu_tag", "AC");
        activity.startActivity(main_act_intent);
        // finish only schedules the activity to close, so the lines below still run against it.
        activity.finish();
        SelectionManager.getInstance().clearSelection();
        RaiseQuestionAcitvity.getHandler(activity).sendEmptyMessage(9999);
    }
    
}
