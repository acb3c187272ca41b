/*
 * Click handler that opens SelectExpertActivity for a result under request code 200106. It passes
 * a title, select mode 2, data type 2, a select count of 1 and the account's transfer scope.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.ImlistQuestionTabDetailActivity;
import com.ralreno.oncon.activity.SelectExpertActivity;
import com.ralreno.oncon.data.AccountData;

public final class TurnQuestionClickListener implements View.OnClickListener {
	private ImlistQuestionTabDetailActivity activity;

	public TurnQuestionClickListener(ImlistQuestionTabDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		Intent selectExpertIntent = new Intent(activity,
				SelectExpertActivity.class);
		selectExpertIntent.putExtra("TitleName", "问题转派");
		selectExpertIntent.putExtra("SelectMode", 2);
		selectExpertIntent.putExtra("DataType", 2);
		// Integer.valueOf(1) is unboxed to int for putExtra, so it is stored as an int extra.
		selectExpertIntent.putExtra("SelectNum", Integer.valueOf(1));
		selectExpertIntent.putExtra("ExpertRange", AccountData
				.getInstance().getTurnScope());
		// The picked experts come back to the activity's onActivityResult under code 200106.
		activity.startActivityForResult(selectExpertIntent, 200106);
	}
}
