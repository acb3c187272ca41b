/*
 * Downloads a zip from a URL into a target file on whichever thread runs this task, then has the
 * manager's Work extract it when the download reports success.
 */
package unnamed;

import android.util.Log;

import java.io.File;

import org.apache.http.message.BasicNameValuePair;

final class ZipDownloadTask implements Runnable {
    private AccountSyncHandler owner;
    private final File targetFile;
    private final String url;

    ZipDownloadTask(AccountSyncHandler owner, File target, String src) {
        this.owner = owner;
        this.targetFile = target;
        this.url = src;
    }

    public final void run() {
        // 文件已存在时先清除旧数据
        if (this.targetFile.exists()) {
            AccountSyncManager.getWork(this.owner.manager);
            OverScrollHelper.deleteDir(ZipUtils.cstmZipPath);
            AccountSyncManager.getDataHelper(this.owner.manager).delAll();
        }
        boolean ret = StringUtils2.downloadToFile(this.url,
                this.targetFile.getAbsolutePath(), 0, new BasicNameValuePair(
                        "", ""));
        Log.d("com.ralreno.yiwen_expert", "download zip is " + ret);
        // When the download fails, the old data removed above stays removed and nothing is
        // extracted.
        if (ret) {
            Work work = AccountSyncManager.getWork(this.owner.manager);
            work.extractZip(this.targetFile);
        }
    }
}
