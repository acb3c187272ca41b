/*
 * Handles messages for the news detail screen. Code 3016 swaps the web view for the error view,
 * and code 1 turns a report result into a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.ralreno.oncon.app.im.ui.IMNewsDetailActivity;
import com.ralreno.yiwen_expert.R;

public final class NewsDetailHandler extends Handler {

	private IMNewsDetailActivity activity;
	
	public NewsDetailHandler(IMNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3016: // 网络问题
			IMNewsDetailActivity.getWebView(activity).setVisibility(View.GONE);
			activity.errorView.setVisibility(View.VISIBLE);
			break;
		case 1: // 举报新闻返回
			ApiResult result = (ApiResult) msg.obj;
			if (result != null) {
				String str = activity.getString(R.string.report_this_content);
				// An empty status appends the failure text, and status "0" appends the success
				// text. Any other status shows the result's desc on its own if present, and
				// otherwise appends the failure text.
				if (TextUtils.isEmpty(result.status)) {
					str = str + activity.getString(R.string.fail);
				} else if (result.status.equals("0")) {
					str = str + activity.getString(R.string.success);
				} else if (!TextUtils.isEmpty(result.desc)) {
					str = result.desc;
				} else {
					str = str + activity.getString(R.string.fail);
				}
				
				activity.showToastText(str);
			}
			break;
		
		default:
			break;
		}
	}
}
