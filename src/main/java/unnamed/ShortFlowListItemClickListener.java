/*
 * Opens the detail screen for the tapped short-flow list row. It passes the row's sid, group id,
 * handler phone, serial number, operation type and a title as string extras, each run through
 * nullToEmpty first. If the list holds null at that position, a toast is shown instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.ShortFlowListActivity;
import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;
import com.ralreno.oncon.data.ShortFlowTabListData;
import com.ralreno.yiwen_expert.R;

public final class ShortFlowListItemClickListener implements AdapterView.OnItemClickListener
{
  private ShortFlowListActivity activity;
  
  public ShortFlowListItemClickListener(ShortFlowListActivity paramShortFlowListActivity) {
    this.activity = paramShortFlowListActivity;
  }

  public final void onItemClick(AdapterView<?> adapter, View view, int paramInt, long paramLong) {
    // The row position is used directly as an index into the activity's data list, so that list
    // must be in the same order as the rows shown.
    ShortFlowTabListData localShortFlowTabListData = ShortFlowListActivity.getDataList(this.activity).get(paramInt);
    if (localShortFlowTabListData != null) {
      Intent localIntent = new Intent(this.activity, ShortFlowTabDetailActivity.class);
      localIntent.putExtra("sid", StringUtils2.nullToEmpty(localShortFlowTabListData.sid));
      localIntent.putExtra("im_group_id", StringUtils2.nullToEmpty(localShortFlowTabListData.im_group_id));
      localIntent.putExtra("handler_phone", StringUtils2.nullToEmpty(localShortFlowTabListData.handler_phone));
      localIntent.putExtra("serial_no", StringUtils2.nullToEmpty(localShortFlowTabListData.serial_no));
      localIntent.putExtra("opr_type", StringUtils2.nullToEmpty(localShortFlowTabListData.opr_type));
      // Fall back to "creator[serial]" when the item has no title
      String str = StringUtils2.nullToEmpty(String.valueOf(localShortFlowTabListData.creator_name) + "[" + localShortFlowTabListData.serial_no + "]");
      // A non-empty title always wins over the fallback.
      if (!StringUtils2.isNullOrEmpty(localShortFlowTabListData.title)) {
        str = localShortFlowTabListData.title;
      }
      localIntent.putExtra("titleName", StringUtils2.nullToEmpty(str));
      this.activity.startActivity(localIntent);
    } else {
    	activity.showToast(R.string.not_find_expert_group);
    }
  }
}
