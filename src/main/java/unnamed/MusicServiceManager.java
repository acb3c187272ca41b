/*
 * Holds the app-wide binding to MusicService. A single lazily created instance, tied to the
 * application context, binds and starts the service. The service object then arrives through
 * MusicServiceConnection into musicService.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.music.MusicService;

/**
 * 音频服务管理
 */
public final class MusicServiceManager {
    private Context context;
    public MusicService musicService;
    private static MusicServiceManager instance;
    private ServiceConnection connection = new MusicServiceConnection(this);
    
    public static MusicServiceManager getInstance() {
        if (instance == null) {
            instance = new MusicServiceManager(MyApplication.getInstance());
        }
        return instance;
    }
    
    private MusicServiceManager(final Context context) {
        this.context = context;
    }
    
    public void bindService() {
        final Intent intent = new Intent(this.context, MusicService.class);
        // Binding alone would let the service end on unbind; startService also marks it started,
        // so it keeps running after unbindService until it is stopped.
        this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        this.context.startService(intent);
    }
    
    public void unbindService() {
        // Android throws IllegalArgumentException if this connection is not currently bound, so
        // each call must follow a bindService.
        this.context.unbindService(this.connection);
    }
}
