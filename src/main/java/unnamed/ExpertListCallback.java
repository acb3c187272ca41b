/*
 * Callback for an expert list request. On status "0" with a non-empty list, it replaces the stored
 * expert table with the new list under this category and sends message 1018 to the activity's UI
 * handler.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.FindExpertActivity;

import java.util.ArrayList;

public final class ExpertListCallback implements ProgressTaskRunner.ResultCallback {
	private FindExpertActivity activity;
	private final String category;

	public ExpertListCallback(FindExpertActivity activity, String category) {
		this.activity = activity;
		this.category = category;
	}

	@Override
	public final void onResult(ApiResult result) {
		if ("0".equals(result.status)) {
			ArrayList experts = (ArrayList) result
					.getData();

			if (experts != null) {
				if (experts != null && experts.size() > 0) {
					// The table is cleared only when new data has arrived, so a failed or empty
					// result keeps the old rows.
					FindExpertActivity.getExpertsHelper(activity)
							.delYiwenExpertTable();

					FindExpertActivity.getExpertsHelper(activity).add(experts,
							category);

					Message message = new Message();
					message.what = 1018;
					FindExpertActivity.getUiHandler(activity)
							.sendMessage(message);
				}
			}
		}
	}
}
