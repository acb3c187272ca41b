/*
 * Builds, once when the class loads, absolute cache directory paths under external storage for
 * music cover images and friend-circle images. Each path ends in a separator, so a file name can
 * be appended directly. With storage root R and package P, musicDir is R/P/pic/music/ and
 * friendCircleDir is R/P/pic/friendcircle/. Loading the class calls MyApplication.getInstance(),
 * so the application instance must already exist.
 */
package unnamed;

import android.os.Environment;

import com.ralreno.oncon.application.MyApplication;

import java.io.File;

/**
 * 缓存目录
 */
public final class CachePaths {
    
    // 音乐图片缓存目录
    public static final String musicDir = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(MyApplication.getInstance().getPackageName()).append(File.separator).append("pic")
            .append(File.separator).append("music").append(File.separator).toString();
    // 好友圈图片缓存
    public static final String friendCircleDir = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(MyApplication.getInstance().getPackageName()).append(File.separator).append("pic")
            .append(File.separator).append("friendcircle").append(File.separator).toString();

    // 封面路径只被构建，结果未保存
    static {
        // These run the same storage and package lookups as the fields above, but nothing keeps
        // the strings they produce.
        new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(MyApplication.getInstance().getPackageName()).append(File.separator)
                .append("pic").append(File.separator).append("friendcircle").append(File.separator).append("cover").append(File.separator).append("temp_currentCover.jpg").toString();
        new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(MyApplication.getInstance().getPackageName()).append(File.separator)
                .append("pic").append(File.separator).append("friendcircle").append(File.separator).append("cover").append(File.separator).toString();
    }
}
