/*
 * Turns the API result for a short-flow item's details into messages for the activity's handler44.
 * Non-null ShortFlowSpInfoData goes out as what 1001 with the data in obj, and a null payload as
 * 1002. Any status other than "0" sends no message at all.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;
import com.ralreno.oncon.data.ShortFlowSpInfoData;

public final class ShortFlowSpInfoCallback implements ProgressTaskRunner.ResultCallback
{
	private ShortFlowTabDetailActivity activity;
	
	public ShortFlowSpInfoCallback(ShortFlowTabDetailActivity paramShortFlowTabDetailActivity)
	{
		this.activity = paramShortFlowTabDetailActivity;
	}

	@Override
	public final void onResult(ApiResult result)
	{
		if ("0".equals(result.status)) {
			ShortFlowSpInfoData localShortFlowSpInfoData = (ShortFlowSpInfoData) result.getData();
			if (localShortFlowSpInfoData == null) {
				activity.handler44.obtainMessage(1002).sendToTarget();
				return;
			}
			if (localShortFlowSpInfoData != null) {
				Message localMessage = Message.obtain();
				localMessage.what = 1001;
				localMessage.obj = localShortFlowSpInfoData;
				activity.handler44.sendMessage(localMessage);
				return;
			}

			activity.handler44.obtainMessage(1002).sendToTarget();
		}
	}
}
