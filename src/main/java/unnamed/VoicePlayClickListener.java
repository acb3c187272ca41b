/*
 * On tap, looks up the player view mapped to MyCollVoiceActivity's current audio path in the
 * activity's player map and starts playback.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.MyCollVoiceActivity;
import com.ralreno.oncon.app.im.ui.audio.MiniIlbcPlayerView;

public final class VoicePlayClickListener implements View.OnClickListener {
    private MyCollVoiceActivity activity;

    public VoicePlayClickListener(MyCollVoiceActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        MiniIlbcPlayerView voiceMessageView = (MiniIlbcPlayerView)MyCollVoiceActivity.getPlayerMap(this.activity).get(MyCollVoiceActivity.getAudioPath(this.activity));
        // Does nothing when no view is mapped to that path or the view holds no message. A clip
        // that is already playing is not restarted.
        if(voiceMessageView != null && voiceMessageView.getMessage() != null) {
            if(!voiceMessageView.isPlaying()) {
                voiceMessageView.play();
            }
        }
    }
}
