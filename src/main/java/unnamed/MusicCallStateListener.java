/*
 * Pauses the music service whenever the call state is anything other than idle, that is ringing or
 * off-hook; an idle change does nothing, so playback is not resumed.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ralreno.oncon.application.MyApplication;

public final class MusicCallStateListener extends PhoneStateListener {
	
	public MusicCallStateListener(MyApplication myApplication) {
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		Log.e("com.ralreno.yiwen_expert", "music onCallStateChanged");
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			break;
		default:
			// 来电或通话中时暂停音乐
			try {
				// If the manager or its service is null, the NullPointerException is swallowed and
				// the call event is ignored.
				if (MusicServiceManager.getInstance().musicService
						.isPlaying()) {
					MusicServiceManager.getInstance().musicService
							.pause();
				}
			} catch (NullPointerException e) {
			}
			break;
		}
	}
}
