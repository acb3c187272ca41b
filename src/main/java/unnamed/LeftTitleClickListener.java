/*
 * Click listener that finishes the scan activity it was given.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.barcode.core.CaptureActivity;

/**
 * The title's back button closes the scan screen.
 */
public final class LeftTitleClickListener implements View.OnClickListener {

  private CaptureActivity activity;

  public LeftTitleClickListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
