package unnamed;

import android.view.View;

import com.ralreno.core.util.corpimage.CropImage;

public final class CropCancelClickListener implements View.OnClickListener {

    private CropImage cropImage;

    public CropCancelClickListener(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    /**
     * Result 0 is RESULT_CANCELED. The static ignoreResult flag is set before the screen finishes.
     */
    public final void onClick(View v) {
        cropImage.setResult(0);
        CropImage.ignoreResult = true;
        cropImage.finish();
    }

}
