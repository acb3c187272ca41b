/*
 * Runs the set-or-change lock pattern flow, using the activity's step counter as a state machine
 * across successive onPatternDetected calls. With no saved pattern, step 0 records the drawing and
 * step 1 saves it only if a second drawing encodes the same. With a saved pattern, step 0 checks
 * the old one, step 1 records the new one and step 2 confirms and saves it. Every drawing is
 * cleared from the view, and a successful save finishes the activity.
 */
package unnamed;

import android.text.TextUtils;

import com.ralreno.oncon.activity.SetLockPatternActivity;
import com.ralreno.oncon.widget.lockpattern.LockPatternView;
import com.ralreno.yiwen_expert.R;

import java.util.List;

public final class SetLockPatternListener implements LockPatternView.OnPatternListener
{
  private SetLockPatternActivity activity;
  
  public SetLockPatternListener(SetLockPatternActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onPatternDetected(List<LockPatternView.Cell> list)
  {
    // No saved pattern yet: draw a new one, then confirm it
    if (TextUtils.isEmpty(SetLockPatternActivity.getLockHelper(activity).getSavedPattern()))
    {
      if (SetLockPatternActivity.getStep(activity) == 0)
      {
    	// The encoded pattern is held on the activity only until the confirm step; nothing is
    	// saved yet.
    	SetLockPatternActivity.setPattern(activity, LockPatternHelper.encode(list));
        SetLockPatternActivity.getMemoView(activity).setText(R.string.f_confirm_new_pwd);
        SetLockPatternActivity.getLockPatternView(activity).clearPattern();
        SetLockPatternActivity.setStep(activity, 1);
      }
      else if (SetLockPatternActivity.getStep(activity) == 1)
      {
        // The two drawings are compared by their encoded strings, so they must encode identically.
        if (SetLockPatternActivity.getPattern(activity).equals(LockPatternHelper.encode(list)))
        {
          SetLockPatternActivity.getLockHelper(activity).savePattern(list);
          SetLockPatternActivity.getMemoView(activity).setText(R.string.f_pwd_setted);
          SetLockPatternActivity.getLockPatternView(activity).clearPattern();
          activity.finish();
        }
        else
        {
          // A mismatch stays at step 1, so the next drawing is compared against the same first
          // pattern rather than starting over.
          SetLockPatternActivity.getLockPatternView(activity).setDisplayMode(LockPatternView.DisplayMode.Wrong);
          SetLockPatternActivity.getMemoView(activity).setText(R.string.f_pwd_error);
          SetLockPatternActivity.getLockPatternView(activity).clearPattern();
        }
      }
    }
    // A pattern is saved: verify it first, then draw and confirm the new one
    else if (SetLockPatternActivity.getStep(activity) == 0)
    {
      // A checkPattern result of 0 counts as a failed check and keeps step 0, so the user draws
      // the old pattern again.
      if (SetLockPatternActivity.getLockHelper(activity).checkPattern(list) == 0)
      {
        SetLockPatternActivity.getLockPatternView(activity).setDisplayMode(LockPatternView.DisplayMode.Wrong);
        SetLockPatternActivity.getMemoView(activity).setText(R.string.f_pwd_error);
        SetLockPatternActivity.getLockPatternView(activity).clearPattern();
      }
      else
      {
        SetLockPatternActivity.getMemoView(activity).setText(R.string.f_input_new_pwd);
        SetLockPatternActivity.getLockPatternView(activity).clearPattern();
        SetLockPatternActivity.setStep(activity, 1);
      }
    }
    else if (SetLockPatternActivity.getStep(activity) == 1) {
      // From here on the flow is the no-saved-pattern case shifted by one step.
      SetLockPatternActivity.setPattern(activity, LockPatternHelper.encode(list));
      SetLockPatternActivity.getMemoView(activity).setText(R.string.f_confirm_new_pwd);
      SetLockPatternActivity.getLockPatternView(activity).clearPattern();
      SetLockPatternActivity.setStep(activity, 2);
    }
    else if (SetLockPatternActivity.getStep(activity) == 2)
    {
      if (SetLockPatternActivity.getPattern(activity).equals(LockPatternHelper.encode(list)))
      {
        SetLockPatternActivity.getLockHelper(activity).savePattern(list);
        SetLockPatternActivity.getMemoView(activity).setText(R.string.f_pwd_setted);
        SetLockPatternActivity.getLockPatternView(activity).clearPattern();
        activity.finish();
      }
      else
      {
        // A mismatch stays at step 2 and keeps the recorded new pattern.
        SetLockPatternActivity.getLockPatternView(activity).setDisplayMode(LockPatternView.DisplayMode.Wrong);
        SetLockPatternActivity.getMemoView(activity).setText(R.string.f_pwd_error);
        SetLockPatternActivity.getLockPatternView(activity).clearPattern();
      }
    }
  }
}
