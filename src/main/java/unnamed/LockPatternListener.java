/*
 * Handles each completed pattern in one of three modes chosen by the activity's state: first-time
 * setup when no pattern is stored, change mode when a modify value is present, and plain
 * verification otherwise. Setup and change share a two-step flow kept in the activity's step
 * counter: step 0 records the encoded drawing, step 1 compares a second drawing with it. A match
 * saves the pattern, opens the next screen and finishes; a mismatch marks the view wrong and shows
 * an error in red.
 */
package unnamed;

import android.text.TextUtils;

import com.ralreno.oncon.activity.LockPatternActivity;
import com.ralreno.oncon.receiver.ScreenOrHomeReceiver;
import com.ralreno.oncon.widget.lockpattern.LockPatternView;
import com.ralreno.oncon.widget.lockpattern.LockPatternView.Cell;
import com.ralreno.oncon.widget.lockpattern.LockPatternView.DisplayMode;
import com.ralreno.yiwen_expert.R;

import java.util.List;

public final class LockPatternListener implements LockPatternView.PatternListener {
	private LockPatternActivity activity;

	public LockPatternListener(LockPatternActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPatternDetected(List<Cell> pattern) {
		// An empty stored pattern means none has been set yet, so this call starts or continues
		// setup.
		if (TextUtils.isEmpty(LockPatternActivity.getPatternStore(activity).getStoredPattern())) {
			if (LockPatternActivity.getStep(activity) == 0) {
				// The first drawing is kept only in the activity as an encoded string; nothing is
				// saved until it is confirmed.
				LockPatternActivity.setSavedPattern(activity, LockPatternHelper.encode(pattern));
				LockPatternActivity.getMemoText(activity).setText(R.string.f_confirm_new_pwd);
				LockPatternActivity.getLockPatternView(activity).clearPattern();
				LockPatternActivity.setStep(activity, 1);
			} else if (LockPatternActivity.getStep(activity) == 1) {
				// Matching compares encoded strings, so the same cells in the same order match.
				// After a mismatch the step stays 1, so the next drawing is checked against the
				// same first drawing.
				if (LockPatternActivity.getSavedPattern(activity).equals(LockPatternHelper.encode(pattern))) {
					LockPatternActivity.getPatternStore(activity).savePattern(pattern);
					LockPatternActivity.getMemoText(activity).setText(R.string.f_pwd_setted);
					LockPatternActivity.getLockPatternView(activity).clearPattern();
					LockPatternActivity.launchNextActivity(activity);
					activity.finish();
				} else {
					LockPatternActivity.getLockPatternView(activity).setDisplayMode(DisplayMode.Wrong);
					LockPatternActivity.getMemoText(activity).setTextColor(
							activity.getResources().getColor(R.color.red));
					LockPatternActivity.getMemoText(activity).setText(R.string.f_pwd_error);
					LockPatternActivity.getLockPatternView(activity).clearPattern();
				}
			}
		} else if (!StringUtils2.isNullOrEmpty(LockPatternActivity.getModifyValue(activity))) {
			// With a pattern already stored, a non-empty modify value runs the same two-step flow,
			// and confirmation replaces the old pattern.
			if (LockPatternActivity.getStep(activity) == 0) {
				LockPatternActivity.setSavedPattern(activity, LockPatternHelper.encode(pattern));
				LockPatternActivity.getMemoText(activity).setText(R.string.f_confirm_new_pwd);
				LockPatternActivity.getLockPatternView(activity).clearPattern();
				LockPatternActivity.setStep(activity, 1);
			} else if (LockPatternActivity.getStep(activity) == 1) {
				if (LockPatternActivity.getSavedPattern(activity).equals(LockPatternHelper.encode(pattern))) {
					LockPatternActivity.getPatternStore(activity).savePattern(pattern);
					LockPatternActivity.getMemoText(activity).setText(R.string.f_pwd_setted);
					LockPatternActivity.getLockPatternView(activity).clearPattern();
					LockPatternActivity.launchNextActivity(activity);
					activity.finish();
				} else {
					LockPatternActivity.getLockPatternView(activity).setDisplayMode(DisplayMode.Wrong);
					LockPatternActivity.getMemoText(activity).setTextColor(
							activity.getResources().getColor(R.color.red));
					LockPatternActivity.getMemoText(activity).setText(R.string.f_pwd_error);
					LockPatternActivity.getLockPatternView(activity).clearPattern();
				}
			}
		} else {
			// Result 1 unlocks: the next screen opens and the receiver's lockSuppressed flag is
			// cleared before finishing. 0 is a wrong pattern; any other value clears the view and
			// prompts to set a pattern.
			int result = LockPatternActivity.getPatternStore(activity).verifyPattern(pattern);
			if (result == 1) {
				LockPatternActivity.launchNextActivity(activity);
				ScreenOrHomeReceiver.lockSuppressed = false;
				activity.finish();
			} else if (result == 0) {
				LockPatternActivity.getLockPatternView(activity).setDisplayMode(DisplayMode.Wrong);
				LockPatternActivity.getMemoText(activity).setTextColor(activity.getResources().getColor(R.color.red));
				LockPatternActivity.getMemoText(activity).setText(R.string.f_pwd_error);
				LockPatternActivity.getLockPatternView(activity).clearPattern();
			} else {
				LockPatternActivity.getLockPatternView(activity).clearPattern();
				LockPatternActivity.getMemoText(activity).setText(R.string.f_set_pwd);
			}
		}
	}
}
