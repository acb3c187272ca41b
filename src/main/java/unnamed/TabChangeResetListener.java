/*
 * Tab-change listener that clears MyApplication.tabChangeFlag on every tab switch; the activity
 * passed in is not stored.
 */
package unnamed;

import android.widget.TabHost;

import com.ralreno.oncon.activity.TabMainActivity;
import com.ralreno.oncon.application.MyApplication;

public final class TabChangeResetListener implements TabHost.OnTabChangeListener {
	
	public TabChangeResetListener(TabMainActivity mainActivity) {
		super();
	}

	@Override
	public final void onTabChanged(String tab) {
		MyApplication.tabChangeFlag = false;
	}

}
