/*
 * Drives a drill-down area picker. Each tap appends the tapped area's name_zh_cn to the activity
 * and, based on the row's level string, loads the next list from AreaInfoArrayData: provinces for
 * "-1", cities for "0", and areas for "1" and "2". When a lookup gives no rows, the picker ends by
 * returning the tapped areacode, and level "2" always returns its code. Rows with any other level
 * are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.SettingAreaActivity;
import com.ralreno.oncon.data.AreaInfoArrayData;
import com.ralreno.oncon.data.AreaInfoData;

import java.util.ArrayList;

/**
 * 选择区域ListItem点击监听
 */
public final class AreaItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 设置区域Activity
     */
    private SettingAreaActivity activity;
    
    /**
     * @param activity 设置区域Activity
     */
    public AreaItemClickListener(SettingAreaActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        try {
            AreaInfoData areaInfoData = (AreaInfoData) SettingAreaActivity
                    .getAdapter(activity).getItem(position);
            String level = areaInfoData.level;
            String areacode = areaInfoData.areacode;
            if ("-1".equals(level)) {
                activity.appendArea(areaInfoData.name_zh_cn);
                ArrayList<AreaInfoData> list = AreaInfoArrayData
                        .getArrayData(activity).getProvince(areacode);
                // If the lookup returns null or an empty list, the selection stops here and
                // returnResult hands back this areacode instead of showing an empty list. The two
                // branches below follow the same rule.
                if (list != null && list.size() > 0) {
                    SettingAreaActivity.getAdapter(activity).setAreas(list);
                } else {
                    SettingAreaActivity.returnResult(activity, areacode);
                }
            } else if ("0".equals(level)) {
                activity.appendArea(areaInfoData.name_zh_cn);
                ArrayList<AreaInfoData> list = AreaInfoArrayData
                        .getArrayData(activity).getCity(areacode);
                if (list != null && list.size() > 0) {
                    SettingAreaActivity.getAdapter(activity).setAreas(list);
                } else {
                    SettingAreaActivity.returnResult(activity, areacode);
                }
            } else if ("1".equals(level)) {
                activity.appendArea(areaInfoData.name_zh_cn);
                ArrayList<AreaInfoData> list = AreaInfoArrayData
                        .getArrayData(activity).getArea(areacode);
                if (list != null && list.size() > 0) {
                    SettingAreaActivity.getAdapter(activity).setAreas(list);
                } else {
                    SettingAreaActivity.returnResult(activity, areacode);
                }
            } else if ("2".equals(level)) {
                // Unlike the other levels, this branch installs even an empty list and then
                // returns the code in every case.
                activity.appendArea(areaInfoData.name_zh_cn);
                ArrayList<AreaInfoData> list = AreaInfoArrayData
                        .getArrayData(activity).getArea(areacode);
                if (list != null) {
                    SettingAreaActivity.getAdapter(activity).setAreas(list);
                }
                
                SettingAreaActivity.returnResult(activity, areacode);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
