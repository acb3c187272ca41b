/*
 * Runs one page of a song search. When the network check passes, it reads the term from the
 * activity's text field, calls searchSongs with type "song", and posts the outcome to the
 * activity's handler. Status "0" sends message 1002 carrying the hit list; any other status, or no
 * network, sends the empty message 1003.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.music.ChooseSongActivity;

/**
 * 发送请求
 */
public final class SongSendTask implements Runnable {
    
    private ChooseSongActivity activity;
    private final String pageNo;
    private final String pageSize;
    
    public SongSendTask(final ChooseSongActivity activity, final String pageNo, final String pageSize) {
        
        this.activity = activity;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
    
    @Override
    public void run() {
        new ApiResult();
        if (ChooseSongActivity.getNetworkUtil(this.activity).isAvailable()) {
            final String term = ChooseSongActivity.getEditText(this.activity).getText().toString();
            
            final MusicApiClient fetcher = ChooseSongActivity.getSongLoader(this.activity);
            final ApiResult searchResult = fetcher.searchSongs("song", this.pageNo, this.pageSize, term);
            if ("0".equals(searchResult.status)) {
                final Message message = new Message();
                message.what = 1002;
                // On status "0" with zero hits searchSongs sets no data, so the message then
                // carries whatever getData returns for an unset result.
                message.obj = searchResult.getData();
                ChooseSongActivity.getHandler(this.activity).sendMessage(message);
            } else {
                ChooseSongActivity.getHandler(this.activity).sendEmptyMessage(1003);
            }
        } else {
            ChooseSongActivity.getHandler(this.activity).sendEmptyMessage(1003);
        }
    }
}
