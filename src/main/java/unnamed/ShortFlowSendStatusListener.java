/*
 * Click handler that asks the detail screen to change the current item's status to "9", using the
 * sid of the loaded item info; it shows and checks nothing itself.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;

public final class ShortFlowSendStatusListener
  implements View.OnClickListener
{
  private ShortFlowTabDetailActivity activity;

  
  public ShortFlowSendStatusListener(ShortFlowTabDetailActivity activity)
  {
    this.activity = activity;
  }

  
  public final void onClick(View paramView)
  {
    ShortFlowTabDetailActivity.changeStatus(this.activity, ShortFlowTabDetailActivity.getSpInfo(this.activity).sid, "9");
  }
}
