/*
 * Worker thread that loads a group head bitmap from GroupHeadBitmapData for a key and list, then
 * posts a SetBitmapTask to the HeadImageView's handler so the image is applied on that handler's
 * thread.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ralreno.oncon.data.GroupHeadBitmapData;
import com.ralreno.oncon.widget.HeadImageView;

import java.util.ArrayList;

public final class GroupHeadLoadThread extends Thread {
    private final String key;
    private final ArrayList list;
    private HeadImageView view;

    public GroupHeadLoadThread(HeadImageView view, String key, ArrayList list) {
        this.view = view;
        this.key = key;
        this.list = list;
    }

    public final void run() {
        HeadImageView.SetBitmapTask workTask = this.view.new SetBitmapTask();
        // The mobile is read before the load and travels with the task.
        workTask.mobile = HeadImageView.getMobile(this.view);
        Bitmap bitmap = GroupHeadBitmapData.getInstance().loadHeadBitmap(this.key, this.list);
        // A null result posts nothing, so the view keeps its current image.
        if (bitmap != null) {
            workTask.bitmap = bitmap;
            HeadImageView.getHandler(this.view).post(workTask);
        }
    }
}
