/*
 * Handles the API result that lists already-selected expert ids. On status "0" it rebuilds the
 * activity's selected-id map from the returned list and signals the handler, choosing the message
 * code by expert range. Any other status sends 1021.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.SelectExpertActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class SelectExpertMapCallback implements ProgressTaskRunner.ResultCallback
{
  private SelectExpertActivity activity;
  
  public SelectExpertMapCallback(SelectExpertActivity activity)
  {
    this.activity = activity;
  }

  
  @Override
  public final void onResult(ApiResult paramApiResult)
  {
    Message localMessage;
    if ("0".equals(paramApiResult.status)) {
      // Clearing keeps the map object the activity already holds; a new map is made only when none
      // exists. Each id maps to "1", so duplicates collapse into one entry.
      if (SelectExpertActivity.getSelectedIds(activity) != null) {
    	SelectExpertActivity.getSelectedIds(activity).clear();
      } else {
    	SelectExpertActivity.setSelectedIds(activity, new HashMap<String,String>());
      }
      ArrayList<String> resultList = (ArrayList<String>) paramApiResult.getData();
      for (String s : resultList) {
    	  SelectExpertActivity.getSelectedIds(activity).put(s, "1");
      }
      localMessage = new Message();
      // Ranges "4", "0" and "5" get 1001, the code the id-based expert loaders send. Any other
      // range, for example "3", gets 1000, the code SelectExpertDataLoader sends.
      if ((!"4".equals(this.activity.expertRange)) && (!"0".equals(this.activity.expertRange)) && (!"5".equals(this.activity.expertRange))) {
    	  localMessage.what = 1000;
      }
      else {
    	  localMessage.what = 1001;
      }
      SelectExpertActivity.getHandler(activity).sendMessage(localMessage);
    } else {
      localMessage = new Message();
      localMessage.what = 1021;
      SelectExpertActivity.getHandler(activity).sendMessage(localMessage);
    }
  }
}
