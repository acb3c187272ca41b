/*
 * Receives the face lookup result started by GifLoadTask. If it holds GifFaceData, it builds a
 * local path and a remote URL and posts a GifStreamTask to the activity's uiHandler to display the
 * GIF. Missing data sends message 2 to the activity's handler. A null result does nothing.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.GifSHowActivity;
import com.ralreno.oncon.data.GifFaceData;

final class GifDataCallback implements ProgressTaskRunner.ResultCallback
{
    final GifLoadTask task;
    
    GifDataCallback(GifLoadTask task)
    {
        this.task = task;
    }
    
    public final void onResult(ApiResult result)
    {
        if (result != null)
        {
            GifFaceData gifData = (GifFaceData)result.getData();
            if (gifData != null)
            {
                // With image name "smile" and extension "gif", the local path is facePicDir +
                // "smile.gif", and the remote URL is the sub-URL + "smile.gif".
                String localPath = AppDirs.facePicDir.concat(gifData.getImage_name()).concat(".").concat(gifData.getExtension_name());
                String remoteUrl = gifData.getSuburl().concat(gifData.getImage_name()).concat(".").concat(gifData.getExtension_name());
                this.task.activity.uiHandler.post(new GifStreamTask(this, localPath, remoteUrl));
            }
            else
            {
                GifSHowActivity.getMessageHandler(this.task.activity).sendEmptyMessage(2);
            }
        }
    }
}
