/*
 * When the guide's next button is pressed, starts the activity whose class name the guide holds,
 * with fillIntent adding to the intent first. It then always finishes the guide and records
 * through SettingInfoData that the first load is over.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ralreno.oncon.activity.UserGuideActivity;
import com.ralreno.oncon.data.SettingInfoData;

/**
 * 引导页下一步点击监听器
 */
public final class UserGuideNextListener implements View.OnClickListener {
    /**
     * 引导页面
     */
    private UserGuideActivity activity;
    
    /**
     * @param activity 引导页面
     */
    public UserGuideNextListener(UserGuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // A null or empty target name skips the launch. A class that fails to load or start is
        // only logged, and the guide still closes.
        if (!TextUtils.isEmpty((UserGuideActivity.getTargetClassName(activity)))) {
            try {
                Intent intent = new Intent(activity, Class
                        .forName(UserGuideActivity.getTargetClassName(activity)));
                UserGuideActivity.fillIntent(activity, intent);
                
                activity.startActivity(intent);
            } catch (Exception e) {
                Log.e("com.example.app", e.getMessage(), e);
            }
        }
        activity.finish();
        SettingInfoData.getInstance().setIsFirstLoad(false);
    }
}
