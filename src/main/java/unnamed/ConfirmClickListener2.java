/*
 * Handles the confirm button of the music-sending screen. If a song is playing, it puts the
 * current song's id, title, singer, file path and both cover paths into a result Intent, stops the
 * shared music service and finishes the activity with RESULT_OK. If no song is playing, it only
 * shows a toast, and the text depends on whether loading has finished.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ralreno.oncon.music.SendMusicActivity;
import com.ralreno.yiwen_expert.R;

public final class ConfirmClickListener2 implements View.OnClickListener {

    private SendMusicActivity activity;

    public ConfirmClickListener2(SendMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (SendMusicActivity.isPlaying(activity)) {
            Intent intent = new Intent();

            Bundle bundle = new Bundle();
            bundle.putString("songId", SendMusicActivity.getSongPlayer(activity).songId);
            bundle.putString("songName", SendMusicActivity.getSongPlayer(activity).title);
            // A null, empty or literal "null" singer on the player falls back to the activity's
            // own singer value. That value is first set to an empty string if it is null or empty.
            if (StringUtils2.isNullOrEmpty(SendMusicActivity.getSongPlayer(activity).singer) || SendMusicActivity.getSongPlayer(activity).singer.equalsIgnoreCase("null")) {
                if (StringUtils2.isNullOrEmpty(SendMusicActivity.getSinger(activity))) {
                    SendMusicActivity.setSinger(activity, "");
                }
                bundle.putString("singer", SendMusicActivity.getSinger(activity));
            } else {
                bundle.putString("singer", SendMusicActivity.getSongPlayer(activity).singer);
            }
            bundle.putString("songPath", SendMusicActivity.getSongPlayer(activity).savePath);
            // Null or empty cover paths are stored as empty strings, so the receiver always finds
            // both image keys.
            if (StringUtils2.isNullOrEmpty(SendMusicActivity.getSongPlayer(activity).largeCover)) {
                bundle.putString("bigImgPath", "");
            } else {
                bundle.putString("bigImgPath", SendMusicActivity.getSongPlayer(activity).largeCover);
            }
            if (StringUtils2.isNullOrEmpty(SendMusicActivity.getSongPlayer(activity).smallCover)) {
                bundle.putString("smallImgPath", "");
            } else {
                bundle.putString("smallImgPath", SendMusicActivity.getSongPlayer(activity).smallCover);
            }

            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            // Playback is stopped before the activity finishes, so the song does not keep playing
            // after the screen closes.
            MusicServiceManager.getInstance().musicService.stop();
            activity.finish();
        } else {
            // Not loaded yet means the song is still being fetched. Loaded but not playing means
            // the song could not be obtained, so the toast asks the user to pick another one.
            if (!SendMusicActivity.isLoaded(activity)) {
                Toast.makeText(
                        activity,
                        activity.getString(R.string.music_getting),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(
                        activity,
                        "无法获取音乐资源，请选择其他歌曲",
                        Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
