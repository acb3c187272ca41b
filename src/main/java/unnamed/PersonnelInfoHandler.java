/*
 * Turns result codes posted to the personnel screen into UI updates on the handler's thread. Code
 * 1001 rebuilds the member list with a new QuestionUrgentAdapter over the activity's members. Code
 * 1002 shows a failure message through the activity. Codes 1003 and 1004 show short toasts for no
 * network and timeout. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralreno.oncon.activity.Y_QuestionIPersonnelnfoActivity;

/**
 * 人员信息
 */
public final class PersonnelInfoHandler extends Handler {
    /**人员信息Activity*/
    private Y_QuestionIPersonnelnfoActivity activity;
    
    /**
     * @param activity 人员信息Activity
     */
    public PersonnelInfoHandler(Y_QuestionIPersonnelnfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
        // 获取数据成功
        case 1001:
            // A null member list shows a "no data" toast instead. An empty but non-null list still
            // gets a fresh adapter.
            if (Y_QuestionIPersonnelnfoActivity.getMembers(activity) !=null) {
                //刷新列表
                Y_QuestionIPersonnelnfoActivity.setAdapter(activity,new QuestionUrgentAdapter(
                        activity, Y_QuestionIPersonnelnfoActivity.getMembers(activity)));
                // The adapter is stored in the activity first and then read back for the list
                // view, so both hold the same instance.
                Y_QuestionIPersonnelnfoActivity.getMemberListView(activity).setAdapter(Y_QuestionIPersonnelnfoActivity.getAdapter(activity));
            } else {
                Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
            }
            break;
        // 获取数据失败
        case 1002:
            activity.showToastText("获取数据失败");
            break;
        case 1003:
            Toast.makeText(activity, "无网络", Toast.LENGTH_SHORT).show();
            break;
        case 1004:
            Toast.makeText(activity, "连接超时", Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
    }
}
