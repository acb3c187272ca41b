/*
 * Launches the system image picker from the scan screen's title button.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.ralreno.oncon.barcode.core.CaptureActivity;

/**
 * The title's right button picks a picture from the album; the activity decodes it when the
 * result comes back under request code 8.
 */
public final class RightTitleClickListener implements View.OnClickListener {

  private CaptureActivity activity;

  public RightTitleClickListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Picks from external storage images; the returned data holds the chosen image's content URI.
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    // 8 is the request code the activity must match in onActivityResult.
    activity.startActivityForResult(intent, 8);
  }
}
