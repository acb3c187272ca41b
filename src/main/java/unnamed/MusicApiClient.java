/*
 * Calls the music web API and turns its JSON replies into ApiResult objects. A reply can be a
 * song's playable MP3 address, a song's details as SongInfo, or a page of search hits as a
 * SongItem or SearchUser list. Every call goes through requestJson, which sends through one shared
 * HttpHelper, turns empty replies into null and logs the body. Replies share one envelope: a
 * top-level "response" object whose "result" string becomes ApiResult.status and whose "object"
 * holds the payload. JSONException is caught inside each method, so the caller gets back the
 * ApiResult with whatever was filled before the error.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MusicApiClient {
    /**
     * Each request URL is this base plus a path; HttpHelper.local then replaces its scheme and
     * host with the configured backend before sending.
     */
    private static String BASE_URL = "http://api.myyule.com";

    private Context context;
    /**
     * One HttpHelper serves all methods, which is what lets cancelAll reach their requests.
     */
    private HttpHelper client;
    private HttpHelper.FailureCallback callback;
    private HttpRequestDispatcher taskManager;

    public MusicApiClient(Context context, HttpHelper.FailureCallback callback) {
        this.context = context;
        this.callback = callback;
        this.client = new HttpHelper(callback);
        new NetworkHelper(this.context);
        taskManager = new HttpRequestDispatcher();
    }

    /**
     * 取消所有的请求
     */
    public void cancelAll() {
        // Only the most recent POST and GET recorded by the shared helper are aborted, since each
        // sendRequest overwrites those fields.
        HttpHelper client = this.client;
        if (client.postRequest != null) {
            client.postRequest.abort();
        }
        if (client.getRequest != null) {
            client.getRequest.abort();
        }
        taskManager.closeAll();
    }

    /**
     * Sends with a fixed 30000 ms limit for both connecting and reading. Any exception from
     * sending is swallowed and leaves res as "", so the caller sees null either way. A failure
     * callback may already have fired inside HttpHelper.
     */
    private String requestJson(final String url, final Map<String, String> params, final int timeout, final String type) {
        String res = "";
        try {
            Log.d("com.ralreno.rhtx", url);
            res = client.sendRequest(url, params, 30000, type, callback);
        } catch (final Exception e) {
        }

        // An empty or missing body is normalised to null, so callers need only one check.
        if (StringUtils2.isNullOrEmpty(res)) {
            res = null;
        } else {
            if (res.length() % 1000 == 0) {
                res.length();
            } else {
                res.length();
            }
            // The body is logged in 1000-character slices labelled "res:<repeat>:<index>:". For
            // 2500 characters repeat is 3 and the slices are 0-1000, 1000-2000 and 2000-2500. For
            // exactly 2000 characters repeat is 2, with no empty tail.
            int repeat = 0;
            if (res.length() % 1000 == 0) {
                repeat = res.length() / 1000;
            } else {
                repeat = (res.length() / 1000) + 1;
            }
            // 解决json字符串太长，logcat显示不全的问题
            for (int i = 0; i < repeat; i++) {
                int start = i * 1000;
                int end = (i + 1) * 1000;
                // The last slice is clamped to the body length so substring does not run past the
                // end.
                if (end > res.length()) {
                    end = res.length();
                }
                Log.d("com.ralreno.rhtx", "res:" + repeat + ":" + i + ":" + res.substring(start, end));
            }
        }
        return res;
    }

    /**
     * 获取歌曲播放地址(/song/play.json)
     */
    public ApiResult getSongPlayUrl(final String songId) {
        // POSTs the song id and reads response.object, which arrives as a JSON string and is
        // parsed a second time to reach its "mp3" value. An empty reply, or one without
        // "response", leaves status unset; getSongDetail sets "1" in those cases.
        final ApiResult apiResult = new ApiResult();
        try {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("songId", songId);
            params.put("source", "android");
            params.put("version", "1.0");
            String url = new StringBuilder(String.valueOf(BASE_URL)).append("/song/play.json").toString();
            String result = requestJson(url, params, 30000, "post");
            if (!StringUtils2.isNullOrEmpty(result)) {
                final JSONObject jsonObj = StringUtils2.parseJsonObject(result);
                if (!jsonObj.isNull("response")) {
                    final JSONObject jsonObj2 = StringUtils2.getJsonObject(jsonObj, "response");
                    // getString throws JSONException when "object" is absent; the outer catch
                    // absorbs it and status is never set. An empty "object" string sets status
                    // only.
                    if (!StringUtils2.isNullOrEmpty(jsonObj2.getString("object"))) {
                        final JSONObject jsonObj3 = StringUtils2.parseJsonObject(jsonObj2.getString("object"));
                        apiResult.setData(jsonObj3.getString("mp3"));
                    }
                    // status is read after the data, so a missing "result" throws and leaves the
                    // data set but status unset.
                    apiResult.status = jsonObj2.getString("result");
                }
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return apiResult;
    }

    /**
     * 获取歌曲详情(/song/show.json)
     */
    public ApiResult getSongDetail(final String songId) {
        // GETs the song detail and maps it into a SongInfo. status becomes "1" when the body is
        // empty, lacks "response", or lacks "result"; otherwise it is the server's "result". Data
        // is set only when "object" is present and is not the text "null".
        final ApiResult apiResult = new ApiResult();
        try {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("songId", songId);
            params.put("source", "android");
            params.put("version", "1.0");
            String url = new StringBuilder(String.valueOf(BASE_URL)).append("/song/show.json").toString();
            String result = requestJson(url, params, 30000, "get");
            if (StringUtils2.isNullOrEmpty(result)) {
                apiResult.status = "1";
            } else {
                final JSONObject jsonObj = StringUtils2.parseJsonObject(result);
                if (!jsonObj.isNull("response")) {
                    final JSONObject jsonObj2 = StringUtils2.getJsonObject(jsonObj, "response");
                    if (!jsonObj2.isNull("result")) {
                        apiResult.status = jsonObj2.getString("result");
                        // The literal "null" check covers a JSON null, which org.json's getString
                        // returns as the text "null".
                        if (!StringUtils2.isNullOrEmpty(jsonObj2.getString("object")) && !jsonObj2.getString("object").equalsIgnoreCase("null")) {
                            final JSONObject jsonObj3 = StringUtils2.getJsonObject(jsonObj2, "object");
                            final SongInfo song = new SongInfo();
                            // Each field is copied only when present and not JSON null; missing
                            // keys leave those SongInfo fields untouched.
                            if (!jsonObj3.isNull("songId")) {
                                song.songId = jsonObj3.getString("songId");
                            }
                            if (!jsonObj3.isNull("typeId")) {
                                song.typeId = jsonObj3.getString("typeId");
                            }
                            if (!jsonObj3.isNull("userId")) {
                                song.userId = jsonObj3.getString("userId");
                            }
                            if (!jsonObj3.isNull("nickName")) {
                                song.nickName = jsonObj3.getString("nickName");
                            }
                            if (!jsonObj3.isNull("title")) {
                                song.title = jsonObj3.getString("title");
                            }
                            if (!jsonObj3.isNull("songDescn")) {
                                song.songDescn = jsonObj3.getString("songDescn");
                            }
                            String savePath = "";
                            // savePath holds a nested JSON string, and only its "mp3" entry is
                            // kept. For a nested object {"mp3":"a/b.mp3"} the stored path is
                            // a/b.mp3, and a nested object without "mp3" yields "".
                            if (!jsonObj3.isNull("savePath")) {
                                savePath = jsonObj3.getString("savePath");
                            }
                            if (!StringUtils2.isNullOrEmpty(savePath)) {
                                final JSONObject savePathObj = StringUtils2.parseJsonObject(savePath);
                                String mp3File = "";
                                if (!savePathObj.isNull("mp3")) {
                                    mp3File = savePathObj.getString("mp3");
                                }
                                savePath = mp3File;
                            }
                            song.savePath = savePath;
                            if (!jsonObj3.isNull("tag")) {
                                song.tag = jsonObj3.getString("tag");
                            }
                            if (!jsonObj3.isNull("viewSum")) {
                                song.viewSum = jsonObj3.getString("viewSum");
                            }
                            if (!jsonObj3.isNull("trySum")) {
                                song.trySum = jsonObj3.getString("trySum");
                            }
                            if (!jsonObj3.isNull("shareSum")) {
                                song.shareSum = jsonObj3.getString("shareSum");
                            }
                            if (!jsonObj3.isNull("downloadSum")) {
                                song.downloadSum = jsonObj3.getString("downloadSum");
                            }
                            if (!jsonObj3.isNull("collectSum")) {
                                song.collectSum = jsonObj3.getString("collectSum");
                            }
                            if (!jsonObj3.isNull("createTime")) {
                                song.createTime = jsonObj3.getString("createTime");
                            }
                            if (!jsonObj3.isNull("status")) {
                                song.status = jsonObj3.getString("status");
                            }
                            if (!jsonObj3.isNull("money")) {
                                song.money = jsonObj3.getString("money");
                            }
                            if (!jsonObj3.isNull("valuationScore")) {
                                song.valuationScore = jsonObj3.getString("valuationScore");
                            }
                            if (!jsonObj3.isNull("valuationUser")) {
                                song.valuationUser = jsonObj3.getString("valuationUser");
                            }
                            if (!jsonObj3.isNull("singer")) {
                                song.singer = jsonObj3.getString("singer");
                            }
                            if (!jsonObj3.isNull("smallCover")) {
                                song.smallCover = jsonObj3.getString("smallCover");
                            }
                            if (!jsonObj3.isNull("largeCover")) {
                                song.largeCover = jsonObj3.getString("largeCover");
                            }
                            if (!jsonObj3.isNull("coloringRingAddr")) {
                                song.coloringRingAddr = jsonObj3.getString("coloringRingAddr");
                            }
                            if (!jsonObj3.isNull("songStyle")) {
                                song.songStyle = jsonObj3.getString("songStyle");
                            }
                            if (!jsonObj3.isNull("songAlbumId")) {
                                song.songAlbumId = jsonObj3.getString("songAlbumId");
                            }
                            if (!jsonObj3.isNull("albumTitle")) {
                                // The server key albumTitle is stored in the field named
                                // albumTile.
                                song.albumTile = jsonObj3.getString("albumTitle");
                            }
                            apiResult.setData(song);
                        }
                    } else {
                        apiResult.status = "1";
                    }
                } else {
                    apiResult.status = "1";
                }
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return apiResult;
    }

    /**
     * 搜索歌曲(/search.json)
     */
    public ApiResult searchSongs(final String type, final String pageNo, final String pageSize, final String term) {
        // GETs one page of search hits for term. A type of "usr", in any letter case, yields an
        // ArrayList of SearchUser; any other type yields an ArrayList of SongItem. Data is set
        // only when response.object.result is a non-empty array, so zero hits leave data unset
        // while status still carries the server's result.
        final ApiResult apiResult = new ApiResult();
        try {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("type", type);
            params.put("pageNo", pageNo);
            params.put("pageSize", pageSize);
            params.put("term", term);
            params.put("source", "android");
            params.put("version", "1.0");
            String url = new StringBuilder(String.valueOf(BASE_URL)).append("/search.json").toString();
            String result = requestJson(url, params, 30000, "get");
            if (StringUtils2.isNullOrEmpty(result)) {
                apiResult.status = "1";
            } else {
                final JSONObject jsonObj = StringUtils2.parseJsonObject(result);
                if (!jsonObj.isNull("response")) {
                    final JSONObject jsonObj2 = StringUtils2.getJsonObject(jsonObj, "response");
                    // status is set before the payload is parsed, so a malformed payload still
                    // leaves the server's result code in place.
                    apiResult.status = jsonObj2.getString("result");
                    if (!StringUtils2.isNullOrEmpty(jsonObj2.getString("object")) && !jsonObj2.getString("object").equalsIgnoreCase("null")) {
                        final JSONObject jsonObj3 = StringUtils2.getJsonObject(jsonObj2, "object");
                        // getJSONArray throws when "result" is missing or is not an array, which
                        // ends the parse through the catch.
                        final JSONArray jsonArr = jsonObj3.getJSONArray("result");
                        if (jsonArr != null && jsonArr.length() > 0) {
                            if ("usr".equalsIgnoreCase(type)) {
                                final ArrayList<SearchUser> users = new ArrayList<SearchUser>();
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    // Every listed key is read with getString, so one item missing
                                    // any key throws and discards the whole list built so far.
                                    final JSONObject jsonObj4 = jsonArr.getJSONObject(i);
                                    final SearchUser user = new SearchUser();
                                    user.resourceId = jsonObj4.getString("resourceId");
                                    user.title = jsonObj4.getString("title");
                                    user.type = jsonObj4.getString("type");
                                    user.status = jsonObj4.getString("status");
                                    user.tag = jsonObj4.getString("tag");
                                    user.userId = jsonObj4.getString("userId");
                                    user.nickName = jsonObj4.getString("nickName");
                                    user.logo = jsonObj4.getString("logo");
                                    user.content = jsonObj4.getString("content");
                                    user.createTime = jsonObj4.getString("createTime");
                                    user.userType = jsonObj4.getString("userType");
                                    user.songCount = jsonObj4.getString("songCount");
                                    user.songAlbumCount = jsonObj4.getString("songAlbumCount");
                                    user.followerCount = jsonObj4.getString("followerCount");
                                    users.add(user);
                                }
                                apiResult.setData(users);
                            } else {
                                final ArrayList<SongItem> songs = new ArrayList<SongItem>();
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    final JSONObject jsonObj4 = jsonArr.getJSONObject(i);
                                    final SongItem song = new SongItem();
                                    song.resourceId = jsonObj4.getString("resourceId");
                                    song.title = jsonObj4.getString("title");
                                    // These values are read and dropped. The reads still make
                                    // type, status, userId, logo, content, createTime and userType
                                    // required keys for each song item.
                                    jsonObj4.getString("type");
                                    jsonObj4.getString("status");
                                    song.tag = jsonObj4.getString("tag");
                                    jsonObj4.getString("userId");
                                    song.nickName = jsonObj4.getString("nickName");
                                    jsonObj4.getString("logo");
                                    jsonObj4.getString("content");
                                    jsonObj4.getString("createTime");
                                    jsonObj4.getString("userType");
                                    songs.add(song);
                                }
                                apiResult.setData(songs);
                            }
                        }
                    }
                } else {
                    apiResult.status = "1";
                }
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return apiResult;
    }
}
