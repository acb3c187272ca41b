/*
 * Ends a crop ProgressJob: calls removeJob on its owner, then dismisses its dialog only while the
 * dialog still has a window.
 */
package unnamed;

import com.ralreno.core.util.corpimage.CropImage;

public final class DialogDismissRunnable implements Runnable {

    private CropImage.ProgressJob holder;

    public DialogDismissRunnable(CropImage.ProgressJob job) {
        holder = job;
    }

    public final void run() {
        holder.owner.removeJob(holder);
        if (holder.dialog.getWindow() != null) {
            holder.dialog.dismiss();
        }
    }
}
