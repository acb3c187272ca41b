/*
 * Forwards a click on the crop screen's confirm button to CropImage.onSaveClicked, keeping no
 * state besides the screen it was built with.
 */
package unnamed;

import android.view.View;

import com.ralreno.core.util.corpimage.CropImage;

public final class CropConfirmClickListener implements android.view.View.OnClickListener {

    private CropImage cropImage;

    public CropConfirmClickListener(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    public final void onClick(View v) {
        com.ralreno.core.util.corpimage.CropImage.onSaveClicked(cropImage);
    }

}
