/*
 * Handles the API result that lists expert ids. On status "0" it loads those ids from the local
 * database, stores the experts on the activity and sends 1001. Any other status sends 1019 to the
 * same handler.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.SelectExpertActivity;
import com.ralreno.oncon.application.MyApplication;

import java.util.List;

public final class SelectExpertByIdsCallback implements ProgressTaskRunner.ResultCallback
{
  private SelectExpertActivity activity;
  
  public SelectExpertByIdsCallback(SelectExpertActivity activity)
  {
    this.activity = activity;
  }


  @Override
  public final void onResult(ApiResult paramApiResult)
  {
	 Message localMessage;  
    if ("0".equals(paramApiResult.status)) {
      // The result data is cast to a plain List of ids, and its element type is not checked here.
      SelectExpertActivity.setExpertMembers(this.activity, SelectExpertActivity.getExpertsHelper(this.activity).findExpertsByIds(MyApplication.dbName, (List) paramApiResult.getData()));
      localMessage = new Message();
      localMessage.what = 1001;
      SelectExpertActivity.getHandler(this.activity).sendMessage(localMessage);
    }
    else{
    	localMessage = new Message();
        localMessage.what = 1019;
        SelectExpertActivity.getHandler(this.activity).sendMessage(localMessage);
    }
  }
}
