/*
 * Holds one chat message: sender, recipient, content type, send status and, for media, a local
 * path and a file-server id for each kind of file. The send methods upload a local file on a new
 * thread, store the returned id in the matching field and then call the listener there, so the
 * listener runs off the caller's thread and should read the id only in its callback. downloadFile
 * works the other way: it fetches by file id into FILE_TEMP_DIC, sets the matching path and
 * reports a DownloadType state. A plain file keeps its path and id in the image fields.
 */
package com.ralreno.oncon.api;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ralreno.oncon.api.core.util.fastdfs.Fastdfs;
import com.ralreno.oncon.api.core.util.fastdfs.FastdfsFactory;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One IM message as the app keeps it: who sent it to whom, what it holds (text or a file on the
 * file server), and where it stands in sending.
 */
public class SIXmppMessage implements Serializable
{
    public enum ContentType
    {
        TYPE_TEXT, TYPE_IMAGE, TYPE_AUDIO, TYPE_VIDEO, TYPE_FILE, TYPE_LOC, TYPE_DYN_EXP, TYPE_TALK_PIC,
        TYPE_SNAP_PIC, TYPE_MUSIC, TYPE_PUBLICACCOUNT_NAMECARD, TYPE_IMAGE_TEXT, TYPE_LINK_MSG, TYPE_SHAKE,
        TYPE_NEWS, TYPE_HTML_TEXT, TYPE_HTML_TEXT_2, TYPE_HTML_TEXT_GENERAL, TYPE_APP_MSG, TYPE_APP_NOTI,
        TYPE_FRIENDCIRCLE_NOTI, TYPE_GROUP_SYS_NOTI, TYPE_INTERCOM, TYPE_VIDEO_CONF, TYPE_REFRESH_LIMIT,
        TYPE_SYSTEM, TYPE_YINWEN_MSG, TYPE_YINWEN_SHORT, TYPE_YINWEN_EXPERT, TYPE_YIWEN_AFFICHE
    }

    public enum SendStatus
    {
        STATUS_NULL, STATUS_DRAFT, STATUS_SENT, STATUS_ARRIVED, STATUS_READED, STATUS_ERROR
    }

    public enum SourceType
    {
        SEND_MESSAGE, RECEIVE_MESSAGE, SYSTEM_MESSAGE
    }

    /** What downloadFile fetches, and the states it reports to a SIXmppReadMessageListener. */
    public static final class DownloadType
    {
        /**
         * Request types 0 to 3 choose which file to fetch; any other value is treated as
         * TYPE_IMAGE.
         */
        public static final int TYPE_IMAGE = 0;
        public static final int TYPE_THUMBNAIL = 1;
        public static final int TYPE_AUDIO = 2;
        public static final int TYPE_VIDEO = 3;
        /**
         * Every success state is below 20 and every error state is 20 or more; the adapter in
         * downloadFile relies on this to turn a state into a boolean.
         */
        public static final int SUCCESS_IMAGE = 10;
        public static final int SUCCESS_THUMBNAIL = 11;
        public static final int SUCCESS_AUDIO = 12;
        /** The file was there already, or a video arrived. */
        public static final int SUCCESS_FILE = 13;
        public static final int ERROR_IMAGE = 20;
        public static final int ERROR_THUMBNAIL = 21;
        public static final int ERROR_AUDIO = 22;
        /** No file id to fetch, or a video failed. */
        public static final int ERROR_LINK = 23;
    }

    public enum Device
    {
        DEVICE_UNKNOWN, DEVICE_ANDROID
    }

    public enum LinkMsgType
    {
        FRIEND
    }

    public interface OnSendFileFinishListener
    {
        /**
         * Called once per send, on the upload thread, with true only when the main file got a
         * usable id.
         */
        void onSendFileFinish(boolean isSuccess);
    }

    public interface OnDownloadFileFinishListener
    {
        void onDownloadFinish(SIXmppMessage message, boolean isSuccess);
    }

    /** Where downloaded files go; OnconIMCore puts IMDataDB.FILE_TEMP_DIC at the same place. */
    public static String FILE_TEMP_DIC = Environment.getExternalStorageDirectory().getPath()
            + "/com.ralreno.yiwen_expert/oncon/temp/";

    private String id;
    private String from;
    private String to;
    /**
     * nickname and textContent start empty rather than null.
     */
    private String nickname = "";
    private ContentType contentType = ContentType.TYPE_TEXT;
    private SourceType sourceType = SourceType.SEND_MESSAGE;
    private SendStatus status = SendStatus.STATUS_NULL;
    /**
     * oldStatus is a second SendStatus slot kept apart from status; both start at STATUS_NULL.
     */
    private SendStatus oldStatus = SendStatus.STATUS_NULL;
    /**
     * device defaults to DEVICE_ANDROID and sourceType to SEND_MESSAGE, so a new object describes
     * an outgoing message from this device.
     */
    private Device device = Device.DEVICE_ANDROID;
    private long time;
    private String textContent = "";
    /**
     * imagePath and imageFileId also hold a plain file's path and id, as sendFile uses them.
     */
    private String imageName;
    private String audioName;
    private String videoName;
    private String imagePath;
    /**
     * thumbnailFileId falls back to the image id when no thumbnail is uploaded; see sendImageFile.
     */
    private String thumbnailPath;
    private String audioPath;
    private String videoPath;
    /**
     * File ids are what the file server returned from upload; download looks files up by them.
     */
    private String imageFileId;
    private String thumbnailFileId;
    private String audioFileId;
    private String videoFileId;
    private long imageFileSize;
    private long audioFileSize;
    private long videoFileSize;
    private int snapTime;
    private String newMsgFlag;
    private String onconArrived;
    private String receiverMsg;
    /**
     * Starts as an empty HashMap; setYiwenMap may replace it with any Map.
     */
    private Map<String, String> yiwenMap = new HashMap<String, String>();
    public String group_question_id;
    public String group_type;
    public String read_ids;
    public String noread_count;

    /** Uploads the image at imagePath, and its thumbnail when there is one, to the file server. */
    public void sendImageFile(Context context, final OnSendFileFinishListener listener)
    {
        // The client is made on the caller's thread; only the upload runs on the new thread.
        final Fastdfs dfs = FastdfsFactory.create(context, FastdfsFactory.NetworkType.HTTP);
        // Each call starts a fresh thread and nothing waits for it, so the method returns before
        // the upload ends.
        new Thread()
        {
            @Override
            public void run()
            {
                // If the image upload fails, the thumbnail is not tried and neither id changes.
                String imageId = upload(dfs, imagePath);
                if (imageId != null)
                {
                    imageFileId = imageId;
                    // An empty thumbnailPath or a failed thumbnail upload leaves thumbnailFileId
                    // equal to the image id; for example, image id A with no thumbnail gives
                    // thumbnailFileId A.
                    String thumbId = TextUtils.isEmpty(thumbnailPath) ? null : upload(dfs, thumbnailPath);
                    thumbnailFileId = thumbId == null ? imageId : thumbId;
                }
                // Success means the image went up; the thumbnail result does not change it.
                listener.onSendFileFinish(imageId != null);
            }
        }.start();
    }

    public void sendAudioFile(Context context, final OnSendFileFinishListener listener)
    {
        final Fastdfs dfs = FastdfsFactory.create(context, FastdfsFactory.NetworkType.HTTP);
        new Thread()
        {
            @Override
            public void run()
            {
                // On failure audioFileId keeps its previous value.
                String fileId = upload(dfs, audioPath);
                if (fileId != null)
                {
                    audioFileId = fileId;
                }
                listener.onSendFileFinish(fileId != null);
            }
        }.start();
    }

    public void sendVideoFile(Context context, final OnSendFileFinishListener listener)
    {
        final Fastdfs dfs = FastdfsFactory.create(context, FastdfsFactory.NetworkType.HTTP);
        new Thread()
        {
            @Override
            public void run()
            {
                // As with audio, videoFileId changes only on success.
                String fileId = upload(dfs, videoPath);
                if (fileId != null)
                {
                    videoFileId = fileId;
                }
                listener.onSendFileFinish(fileId != null);
            }
        }.start();
    }

    /** A file message keeps its file in the image fields. */
    public void sendFile(Context context, final OnSendFileFinishListener listener)
    {
        final Fastdfs dfs = FastdfsFactory.create(context, FastdfsFactory.NetworkType.HTTP);
        new Thread()
        {
            @Override
            public void run()
            {
                // Uploads imagePath like an image but sets only imageFileId, with no thumbnail
                // step.
                String fileId = upload(dfs, imagePath);
                if (fileId != null)
                {
                    imageFileId = fileId;
                }
                listener.onSendFileFinish(fileId != null);
            }
        }.start();
    }

    /**
     * Returns the file id, or null for an empty path, an empty reply or the text null in any
     * letter case, so callers test only for null; an empty path never reaches the client.
     */
    private static String upload(Fastdfs dfs, String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return null;
        }
        String fileId = dfs.uploadFile(path);
        return TextUtils.isEmpty(fileId) || "null".equalsIgnoreCase(fileId) ? null : fileId;
    }

    public void downloadFile(Context context, int type, final OnDownloadFileFinishListener listener)
    {
        download(context, type, new SIXmppReadMessageListener()
        {
            @Override
            public void statusChanged(SIXmppMessage message, int status)
            {
                // Adapts the state-based listener to a boolean one: states below ERROR_IMAGE count
                // as success, so SUCCESS_FILE (13) gives true and ERROR_LINK (23) gives false.
                listener.onDownloadFinish(message, status < DownloadType.ERROR_IMAGE);
            }
        });
    }

    public void downloadFile(Context context, int type, SIXmppReadMessageListener listener)
    {
        // Passes the caller's listener through, so it sees the exact DownloadType state.
        download(context, type, listener);
    }

    /**
     * Fetches the file of the given type into FILE_TEMP_DIC and sets its path. A file that is
     * there already is reported as SUCCESS_FILE without a fetch.
     */
    private void download(Context context, final int type, final SIXmppReadMessageListener listener)
    {
        String fileId;
        String path;
        // Picks the id and local path for the requested kind; TYPE_IMAGE and unknown types use the
        // image fields.
        switch (type)
        {
            case DownloadType.TYPE_THUMBNAIL:
                fileId = thumbnailFileId;
                path = thumbnailPath;
                break;
            case DownloadType.TYPE_AUDIO:
                fileId = audioFileId;
                path = audioPath;
                break;
            case DownloadType.TYPE_VIDEO:
                fileId = videoFileId;
                path = videoPath;
                break;
            default:
                fileId = imageFileId;
                path = imagePath;
                break;
        }
        // A present file counts as SUCCESS_FILE for every type, even an image or thumbnail, and
        // here the listener is called on the caller's thread.
        if (!TextUtils.isEmpty(path) && new File(path).exists())
        {
            listener.statusChanged(this, DownloadType.SUCCESS_FILE);
            return;
        }
        // No local file and no id means nothing can be fetched, so ERROR_LINK is reported at once.
        if (TextUtils.isEmpty(fileId))
        {
            listener.statusChanged(this, DownloadType.ERROR_LINK);
            return;
        }
        // FILE_TEMP_DIC is static and not final, so it is read at this moment; the folder is
        // created if missing before the download writes into it.
        new File(FILE_TEMP_DIC).mkdirs();
        // Slashes in the id become underscores so the file lands directly in FILE_TEMP_DIC: id
        // a/b/c.jpg becomes FILE_TEMP_DIC plus a_b_c.jpg.
        final String dst = FILE_TEMP_DIC + fileId.replace('/', '_');
        // A new HTTP client is created for each download.
        FastdfsFactory.create(context, FastdfsFactory.NetworkType.HTTP).download(fileId, dst,
                new Fastdfs.OnDownloadFinishLisener()
                {
                    @Override
                    public void onDownloadFinish(boolean success)
                    {
                        int state;
                        // type is final so this callback can read it; each path field changes only
                        // on success, so a failed fetch keeps the old path.
                        switch (type)
                        {
                            case DownloadType.TYPE_THUMBNAIL:
                                if (success) thumbnailPath = dst;
                                state = success ? DownloadType.SUCCESS_THUMBNAIL : DownloadType.ERROR_THUMBNAIL;
                                break;
                            case DownloadType.TYPE_AUDIO:
                                if (success) audioPath = dst;
                                state = success ? DownloadType.SUCCESS_AUDIO : DownloadType.ERROR_AUDIO;
                                break;
                            case DownloadType.TYPE_VIDEO:
                                if (success) videoPath = dst;
                                // Video has no codes of its own: success reports SUCCESS_FILE and
                                // failure ERROR_LINK.
                                state = success ? DownloadType.SUCCESS_FILE : DownloadType.ERROR_LINK;
                                break;
                            default:
                                if (success) imagePath = dst;
                                state = success ? DownloadType.SUCCESS_IMAGE : DownloadType.ERROR_IMAGE;
                                break;
                        }
                        // SIXmppMessage.this refers to this message, not to the anonymous
                        // callback.
                        listener.statusChanged(SIXmppMessage.this, state);
                    }
                });
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getFrom()
    {
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public String getTo()
    {
        return to;
    }

    public void setTo(String to)
    {
        this.to = to;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public ContentType getContentType()
    {
        return contentType;
    }

    public void setContentType(ContentType contentType)
    {
        this.contentType = contentType;
    }

    public SourceType getSourceType()
    {
        return sourceType;
    }

    public void setSourceType(SourceType sourceType)
    {
        this.sourceType = sourceType;
    }

    public SendStatus getStatus()
    {
        return status;
    }

    public void setStatus(SendStatus status)
    {
        this.status = status;
    }

    public SendStatus getOldStatus()
    {
        return oldStatus;
    }

    public void setOldStatus(SendStatus oldStatus)
    {
        this.oldStatus = oldStatus;
    }

    public Device getDevice()
    {
        return device;
    }

    public void setDevice(Device device)
    {
        this.device = device;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public String getTextContent()
    {
        return textContent;
    }

    public void setTextContent(String textContent)
    {
        this.textContent = textContent;
    }

    public String getImageName()
    {
        return imageName;
    }

    public void setImageName(String imageName)
    {
        this.imageName = imageName;
    }

    public String getAudioName()
    {
        return audioName;
    }

    public void setAudioName(String audioName)
    {
        this.audioName = audioName;
    }

    public String getVideoName()
    {
        return videoName;
    }

    public void setVideoName(String videoName)
    {
        this.videoName = videoName;
    }

    public String getImagePath()
    {
        return imagePath;
    }

    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath()
    {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath)
    {
        this.thumbnailPath = thumbnailPath;
    }

    public String getAudioPath()
    {
        return audioPath;
    }

    public void setAudioPath(String audioPath)
    {
        this.audioPath = audioPath;
    }

    public String getVideoPath()
    {
        return videoPath;
    }

    public void setVideoPath(String videoPath)
    {
        this.videoPath = videoPath;
    }

    public String getImageFileId()
    {
        return imageFileId;
    }

    public void setImageFileId(String imageFileId)
    {
        this.imageFileId = imageFileId;
    }

    public String getThumbnailFileId()
    {
        return thumbnailFileId;
    }

    public void setThumbnailFileId(String thumbnailFileId)
    {
        this.thumbnailFileId = thumbnailFileId;
    }

    public String getAudioFileId()
    {
        return audioFileId;
    }

    public void setAudioFileId(String audioFileId)
    {
        this.audioFileId = audioFileId;
    }

    public String getVideoFileId()
    {
        return videoFileId;
    }

    public void setVideoFileId(String videoFileId)
    {
        this.videoFileId = videoFileId;
    }

    public long getImageFileSize()
    {
        return imageFileSize;
    }

    public void setImageFileSize(long imageFileSize)
    {
        this.imageFileSize = imageFileSize;
    }

    public long getAudioFileSize()
    {
        return audioFileSize;
    }

    public void setAudioFileSize(long audioFileSize)
    {
        this.audioFileSize = audioFileSize;
    }

    public long getVideoFileSize()
    {
        return videoFileSize;
    }

    public void setVideoFileSize(long videoFileSize)
    {
        this.videoFileSize = videoFileSize;
    }

    public int getSnapTime()
    {
        return snapTime;
    }

    public void setSnapTime(int snapTime)
    {
        this.snapTime = snapTime;
    }

    public String getNewMsgFlag()
    {
        return newMsgFlag;
    }

    public void setNewMsgFlag(String newMsgFlag)
    {
        this.newMsgFlag = newMsgFlag;
    }

    public String getOnconArrived()
    {
        return onconArrived;
    }

    public void setOnconArrived(String onconArrived)
    {
        this.onconArrived = onconArrived;
    }

    public String getReceiverMsg()
    {
        return receiverMsg;
    }

    public void setReceiverMsg(String receiverMsg)
    {
        this.receiverMsg = receiverMsg;
    }

    public Map<String, String> getYiwenMap()
    {
        // Returns the live map, so changes made by the caller change this message.
        return yiwenMap;
    }

    public void setYiwenMap(Map<String, String> yiwenMap)
    {
        // Replaces the map object itself; a null here makes getYiwenMap return null.
        this.yiwenMap = yiwenMap;
    }
}
