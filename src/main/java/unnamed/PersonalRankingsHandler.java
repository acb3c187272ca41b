/*
 * Drives the rankings screen from messages. Codes 1001 and 1002 switch between the pager and the
 * tips layout, 1003 stores new ranking data and builds the pages, and 1004 shows a failure toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralreno.oncon.activity.PersonalRankingsActivity;
import com.ralreno.oncon.data.PersonalRankingsDataList;
import com.ralreno.yiwen_expert.R;

//处理message返回的数据
public final class PersonalRankingsHandler extends Handler {
	private PersonalRankingsActivity activity;
	
	public PersonalRankingsHandler(PersonalRankingsActivity activity) {
		 this.activity=activity;
	}
	
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
            	PersonalRankingsActivity.getTipsLayout(activity).setVisibility(View.GONE);
            	PersonalRankingsActivity.getViewPager(activity).setVisibility(View.VISIBLE);
                break;
            case 1002:
            	PersonalRankingsActivity.getTipsLayout(activity).setVisibility(View.VISIBLE);
            	PersonalRankingsActivity.getViewPager(activity).setVisibility(View.GONE);
                break;
            case 1003:
            	// msg.obj must be a PersonalRankingsDataList or the cast throws; the data is
            	// stored before initPages runs.
            	activity.dataList = (PersonalRankingsDataList) msg.obj;
            	PersonalRankingsActivity.initPages(activity);
            	// Instead of changing visibility here, 1003 posts 1001 so the pager is shown on a
            	// later pass of the message queue, after the pages are built.
            	PersonalRankingsActivity.getHandler(activity).sendEmptyMessage(1001);
                break;
            case 1004:
                String resultStr = (String) msg.obj;
                // A null or empty text falls back to the generic failure string; otherwise the
                // given text is shown as is.
                if (StringUtils2.isNullOrEmpty(resultStr)) {
                	activity.showToast(R.string.personal_rankings_fail);
                } else {
                	activity.showToastText(resultStr);
                }
                break;
        }
    }
    
}
