/*
 * Song hit from searchSongs, holding only the fields that SongListAdapter displays.
 */
package unnamed;

/**
 * 歌曲列表项
 */
public final class SongItem {
    String resourceId;
    String title;
    String tag;
    String nickName;
}
