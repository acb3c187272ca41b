/*
 * Applies results on the send-music screen according to the message code. 1001 delivers a
 * SongInfo: the handler stores it, requests its play URL, and shows its large cover from the local
 * cache or downloads it. 1000 and 1002 report success or failure of that play-URL request. 2001 to
 * 2004 only swap the play button image. The activity is reached through static accessors on
 * SendMusicActivity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralreno.oncon.music.SendMusicActivity;
import com.ralreno.yiwen_expert.R;

import java.io.File;

/**
 * 消息处理代理
 */
public final class SendMusicHandler extends Handler {
    SendMusicActivity activity;
    
    public SendMusicHandler(final SendMusicActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1001:// 获得歌曲详情
                // The song id used for the play-URL request comes from the activity, not from the
                // SongInfo just stored.
                SendMusicActivity.setSongPlayer(this.activity, (SongInfo) msg.obj);
                SendMusicActivity.fetchSongUrl(this.activity, SendMusicActivity.getSongId(this.activity));
                
                // songUrl is reused as the cover file name: for song id 42 it is large_42, stored
                // at musicDir + large_42.
                this.activity.songUrl = "large_" + SendMusicActivity.getSongPlayer(this.activity).songId;
                File coverFile = new File(new StringBuilder(String.valueOf(CachePaths.musicDir)).append(this.activity.songUrl).toString());
                // Since musicDir ends with a separator, this parent is musicDir itself, which is
                // created on first use.
                final File fileParentFolder = coverFile.getParentFile();
                if (!fileParentFolder.exists()) {
                    fileParentFolder.mkdirs();
                }
                if (coverFile.exists()) {// 缓存中有图片，则加载缓存图片
                    Bitmap bitmap = BitmapFactory.decodeFile(new StringBuilder(String.valueOf(CachePaths.musicDir)).append(this.activity.songUrl).toString());
                    SendMusicActivity.getCoverImage(this.activity).setImageBitmap(bitmap);
                } else {// 没缓存则重新下载
                    // Without a largeCover value no download is attempted and the cover view is
                    // left as it was. Otherwise the path is appended to a fixed media host and
                    // loaded into music_send_pic, with this handler passed to MusicImageCallback.
                    if (!StringUtils2.isNullOrEmpty(SendMusicActivity.getSongPlayer(this.activity).largeCover)) {
                        SendMusicActivity.getImageLoader(this.activity).load("http://media2.myyule.cn/" + SendMusicActivity.getSongPlayer(this.activity).largeCover, R.id.music_send_pic,
                                new MusicImageCallback(this));
                    }
                }
                break;
            case 1000:// 获得播放链接
                Toast.makeText(this.activity, this.activity.getString(R.string.music_get_success), Toast.LENGTH_LONG).show();
                SendMusicActivity.setPlaying(this.activity, true);
                final String url = (String) msg.obj;
                // The play URL overwrites savePath on the stored SongInfo, which relies on a 1001
                // message having set that object first.
                SendMusicActivity.getSongPlayer(this.activity).savePath = url;
                break;
            case 2001: // 播放、暂停
                // 2001 and 2004 show the stop image; 2002 and 2003 show the play image.
                SendMusicActivity.getPlayButton(this.activity).setImageResource(R.drawable.music_stop);
                break;
            case 2002: // 播放、暂停
                SendMusicActivity.getPlayButton(this.activity).setImageResource(R.drawable.music_play);
                break;
            case 2003: // 播放、暂停
                SendMusicActivity.getPlayButton(this.activity).setImageResource(R.drawable.music_play);
                break;
            case 2004: // 播放、暂停
                SendMusicActivity.getPlayButton(this.activity).setImageResource(R.drawable.music_stop);
                break;
            case 1002:// 获取播放链接失败
                Toast.makeText(this.activity, this.activity.getString(R.string.music_get_fails), Toast.LENGTH_LONG).show();
                SendMusicActivity.setPlaying(this.activity, false);
                // The loaded flag is set even though fetching the play URL failed.
                SendMusicActivity.markLoaded(this.activity, true);
                break;
            default:
                break;
        }
    }
}
