/*
 * Wraps ZipUtils.unzipFile for one file, with ZipUtils.cstmZipPath as the target, and turns any
 * exception into a logged false.
 */
package unnamed;

import android.util.Log;

import java.io.File;

/**
 * 解压下载的终端定制zip
 */
final class Work {

    /** Unzips the file into ZipUtils.cstmZipPath; false when it can't be read. */
    final boolean extractZip(File zipFile) {
        try {
            return ZipUtils.unzipFile(zipFile.getAbsolutePath(), ZipUtils.cstmZipPath, true);
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            return false;
        }
    }
}
