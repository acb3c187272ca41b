/*
 * Handles the personal-data request result. On status "0" it applies the returned PersonalData to
 * the loading activity, then sends message 8. Any other status sends 9, which
 * LoadingMessageHandler shows as an error toast.
 */
package unnamed;

import com.ralreno.oncon.activity.LoadingActivity;
import com.ralreno.oncon.data.PersonalData;

public final class PersonalDataCallback implements ProgressTaskRunner.ResultCallback {
	private LoadingActivity activity;

	public PersonalDataCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ApiResult result) {
		String status = result.status;

		if ("0".equals(status)) {
			// The data is applied before message 8 is sent, so the handler reads the updated login
			// info.
			LoadingActivity.applyPersonalData(activity, (PersonalData) result.getData());
			LoadingActivity.getHandler(activity).sendEmptyMessage(8);
		} else {
			LoadingActivity.getHandler(activity).sendEmptyMessage(9);
		}
	}
}
