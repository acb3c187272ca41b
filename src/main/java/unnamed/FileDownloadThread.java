/*
 * Downloads the file shown by FileShowActivity on its own thread. Whatever the outcome, it then
 * removes the file path from the activity's downloadThreads.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.FileShowActivity;

public final class FileDownloadThread extends Thread
{
    private FileShowActivity activity;
    
    public FileDownloadThread(FileShowActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        // The URL is dfsDownloadUrl followed by the activity's URL with its first 11 characters
        // dropped. This runs outside the try block.
        String fullUrl = new StringBuilder(String.valueOf(ContactApi.dfsDownloadUrl)).append(FileShowActivity.getUrl(this.activity).substring(11)).toString();
        try
        {
            FileUtils.downloadFile(FileShowActivity.getFilePath(this.activity), fullUrl);
        }
        catch (Exception e)
        {
            // Message 2 goes to the activity's handler only when the download throws.
            FileShowActivity.getHandler(this.activity).sendEmptyMessage(2);
        }
        finally
        {
            FileShowActivity.downloadThreads.remove(FileShowActivity.getFilePath(this.activity));
        }
    }
}
