/*
 * A TimerTask that sends empty message 109 to the activity's handler on every tick of the Timer it
 * is scheduled on, so the countdown steps on the handler's thread rather than the timer thread.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.RaiseQuestionAcitvity;

import java.util.TimerTask;

final class CountdownTask extends TimerTask
{
  private RaiseQuestionHandler handler;
  
  CountdownTask(RaiseQuestionHandler handler)
  {
	this.handler = handler;
  }
  
  @Override
  public final void run() {
    Message msg = new Message();
    msg.what = 0;
    RaiseQuestionAcitvity.getHandler(this.handler.activity).sendEmptyMessage(109);
  }
}
