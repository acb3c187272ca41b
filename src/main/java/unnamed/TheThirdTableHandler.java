/*
 * Refreshes the work-order statistics screen when message 1 arrives. It writes the total count
 * text, formats the stored rate through StringUtils2.formatPercent with argument 1 and shows it,
 * and writes the data cutoff time. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.activity.TheThirdTableAcitvity;

/**
 * 工单统计界面消息处理
 */
public final class TheThirdTableHandler extends Handler {
    /**工单统计Activity*/
    private TheThirdTableAcitvity activity;
    /**
     * @param activity 工单统计Activity
     */
    public TheThirdTableHandler(TheThirdTableAcitvity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
        case 1:
        	TheThirdTableAcitvity.getTotalCountView(activity).setText("当前累计工单" + TheThirdTableAcitvity.getCount2(activity) + "单");
            // setRate must run before the rate view is filled, because the view's text is read
            // back from the activity with getRate.
            TheThirdTableAcitvity.setRate(activity, StringUtils2.formatPercent(TheThirdTableAcitvity.getRate(activity), 1));
            TheThirdTableAcitvity.getRateView(activity).setText(TheThirdTableAcitvity.getRate(activity));
            TheThirdTableAcitvity.getTimeView(activity).setText("数据截止到: " + TheThirdTableAcitvity.getTime2(activity));
            break;
        default:
            break;
        }
    }
}
