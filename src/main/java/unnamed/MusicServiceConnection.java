/*
 * Receives the binder of the bound MusicService and stores the service object on the owning
 * MusicServiceManager, where callers read musicService.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralreno.oncon.music.MusicService;

/**
 * 音频服务连接
 */
final class MusicServiceConnection implements ServiceConnection {
    private MusicServiceManager manager;
    
    MusicServiceConnection(final MusicServiceManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onServiceDisconnected(final ComponentName name) {
    }
    
    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        // Only the first connection sets the reference; later callbacks keep the existing service,
        // and a disconnect does not clear it.
        if (this.manager.musicService == null) {
            this.manager.musicService = ((MusicService.LocalBinder) service).getService();
        }
    }
}
