/*
 * Builds fixed external-storage paths for the app's folders once, when the class is first loaded,
 * and on that same load creates the databases folder if external storage is mounted. Every path is
 * the storage root, then an app-named folder, then one or more subfolders. The public paths end in
 * a separator, so callers can append a file name directly. Only the databases folder is created
 * here; the other folders are not made by this code.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public final class AppDirs {

    /**
     * This is the root for pictures; facePicDir and newsPicDir below are subfolders of it.
     */
    public static final String picDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "com.ralreno.yiwen_expert"
            + File.separator + "pic" + File.separator;

    public static final String facePicDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "com.ralreno.yiwen_expert"
            + File.separator
            + "pic"
            + File.separator
            + "face" + File.separator;

    public static final String newVersionDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "com.ralreno.yiwen_expert"
            + File.separator
            + "newversion" + File.separator;

    public static final String newsPicDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "com.ralreno.yiwen_expert"
            + File.separator
            + "pic"
            + File.separator
            + "news" + File.separator;

    public static final String afficheDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "com.ralreno.yiwen_expert"
            + File.separator
            + "affiche"
            + File.separator;

    /**
     * Unlike the public paths, this one has no trailing separator, and it is the only folder the
     * static block creates.
     */
    private static String databaseDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "com.ralreno.yiwen_expert"
            + File.separator + "databases";

    // 静态初始化模块
    static {
        // 检测是否安装sd卡，sd卡就绪时才创建数据库路径
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 检测数据库路径是否存在
            File file = new File(databaseDir);
            if (!file.exists()) {
                // mkdirs also creates the app folder above it if that folder is missing.
                file.mkdirs();
            }
        }
    }
}
