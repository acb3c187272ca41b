/*
 * Starts the lookup of one face GIF through ExpertRemoteService, by name and the activity's face
 * group. The answer arrives in GifDataCallback, which holds this task to reach the activity. The
 * request is made non-cancelable.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.GifSHowActivity;

public final class GifLoadTask implements Runnable
{
    private final String gifName;
    
    final GifSHowActivity activity;
    
    public GifLoadTask(GifSHowActivity activity, String facename)
    {
        this.activity = activity;
        this.gifName = facename;
    }
    
    @Override
    public final void run()
    {
        ExpertRemoteService expertAPi = new ExpertRemoteService(this.activity, new GifDataCallback(this));
        expertAPi.setCancelable(false);
        expertAPi.loadFace(this.gifName, GifSHowActivity.getFaceGroup(this.activity));
    }
}
