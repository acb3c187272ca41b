/*
 * Feeds a GIF stream into GifSHowActivity's gif view, preferring the local file. It falls back to
 * the remote URL only when no file exists at the local path. After a stream is set, onGifLoaded
 * notifies the activity, which is reached through the callback's task.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.GifSHowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

final class GifStreamTask implements Runnable
{
    private GifDataCallback callback;
    private final String localPath;
    private final String remoteUrl;
    
    GifStreamTask(GifDataCallback callback, String localPath, String remoteUrl)
    {
        this.callback = callback;
        this.localPath = localPath;
        this.remoteUrl = remoteUrl;
    }
    
    public final void run()
    {
        // An existing local file is always chosen. If opening it fails, the remote URL is not
        // tried.
        if (new File(this.localPath).exists())
            try
            {
                InputStream stream = FileUtils.openInputStream(this.localPath);
                if (stream != null)
                {
                    GifSHowActivity.getGifView(this.callback.task.activity).setGifStream(stream);
                    GifSHowActivity.onGifLoaded(this.callback.task.activity);
                }
            }
            catch (FileNotFoundException e)
            {
                // Lands here if the file disappears between the exists check and the open. The
                // activity is not notified.
                e.printStackTrace();
            }
        else if ((this.remoteUrl != null))
        {
            // The stream is opened on the thread of the handler that GifDataCallback posts this
            // task to.
            InputStream stream = ImageLoader2.openStream(this.remoteUrl);
            // A null stream leaves the view unchanged and skips the notification.
            if (stream != null)
            {
                GifSHowActivity.getGifView(this.callback.task.activity).setGifStream(stream);
                GifSHowActivity.onGifLoaded(this.callback.task.activity);
            }
        }
    }
}
