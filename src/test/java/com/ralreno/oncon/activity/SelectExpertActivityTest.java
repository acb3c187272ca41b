package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ralreno.oncon.activity.connections.widget.pulltorefresh.PullToRefreshListView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SelectionManager;

/**
 * Job 7: the experts the back end knows are listed, and the one picked is handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectExpertActivityTest {

	@Test
	public void theExpertPickedIsHandedBack() throws Exception {
		QuestionSession.register("13900000022");
		QuestionSession.start("13900000021");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectExpertActivity.class);
		intent.putExtra("TitleName", "选择专家");
		intent.putExtra("SelectNum", 1);
		intent.putExtra("SelectMode", 0);
		intent.putExtra("DataType", 0);
		// Range "0" lists the experts named in the intent, here the other registered user.
		intent.putExtra("ExpertRange", "0");
		intent.putStringArrayListExtra("expertIds", new ArrayList<String>(Arrays.asList("13900000022")));
		SelectExpertActivity activity = Robolectric.buildActivity(SelectExpertActivity.class, intent).setup().get();
		ListView experts = ((PullToRefreshListView) activity.findViewById(R.id.zj_experts_listview)).getRefreshableView();
		QuestionSession.await(() -> experts.getAdapter() != null && experts.getAdapter().getCount() == 1);
		assertEquals(1, experts.getAdapter().getCount());

		experts.getAdapter().getView(0, null, experts).performClick();
		assertEquals(1, SelectionManager.getInstance().count());
		SelectExpertActivity.getSelectedListView(activity).getOkButton().performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(Arrays.asList("13900000022"),
				shadowOf(activity).getResultIntent().getStringArrayListExtra("expertIds"));
	}
}
