/*
 * Receives the personal-data ApiResult. On status "0" it stores the result's data as
 * TabMainActivity's personalData and sends empty message 5 to its handler. Otherwise it sends
 * message 6 and leaves personalData unchanged.
 */
package unnamed;

import com.ralreno.oncon.activity.TabMainActivity;
import com.ralreno.oncon.data.PersonalData;

/**
 * 个人资料业务回调
 */
public final class PersonalDataCallback2 implements ProgressTaskRunner.ResultCallback {
    /**
     * 主界面
     */
    private TabMainActivity activity;
    
    /**
     * @param activity 主界面
     */
    public PersonalDataCallback2(TabMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(final ApiResult apiResult) {
        if ("0".equals(apiResult.status)) {
            activity.personalData = (PersonalData) apiResult.getData();
            TabMainActivity.getHandler(activity).sendEmptyMessage(5);
        } else {
            TabMainActivity.getHandler(activity).sendEmptyMessage(6);
        }
    }
}
