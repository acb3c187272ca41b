/*
 * Runs file upload, download and delete requests, each on a new background thread, and reports the
 * outcome through a listener callback. The public upload, download and delete methods start a
 * thread that holds this instance. That thread calls back into uploadFile, downloadFile or
 * deleteFile and maps the returned value to success or failure. Callbacks fire on the worker
 * thread, not on the caller's thread.
 */
package com.ralreno.oncon.api.core.util.fastdfs;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ralreno.oncon.api.core.im.data.Constants;

import java.io.File;

public class Fastdfs {

    /**
     * Runs one delete request: a result code of 0 counts as success, and any other code or a
     * thrown exception reports failure.
     */
    static class DeleteThread extends Thread {
        private OnDeleteFinishLisener mLisener;
        private String m_file_id = null;
        private Fastdfs mFastdfs = null;

        public DeleteThread(Fastdfs fastdfs, String file_id, OnDeleteFinishLisener lisener) {
            m_file_id = file_id;
            mLisener = lisener;
            mFastdfs = fastdfs;
        }

        @Override
        public void run() {
            try {
                int rc = mFastdfs.deleteFile(m_file_id);

                if (null != mLisener) {
                    if (0 == rc) {
                        mLisener.onDeleteFinish(true);
                    } else {
                        mLisener.onDeleteFinish(false);
                    }

                }
            } catch (Exception ex) {
                // Exceptions are logged and then reported as failure, so a set listener hears back
                // on this path too.
                Log.e(Constants.LOG_TAG, ex.getMessage(), ex);

                if (null != mLisener) {
                    mLisener.onDeleteFinish(false);
                }
            }
        }
    };

    /**
     * Runs one download into a local destination path; a result code of 0 means success.
     */
    static class DownloadThread extends Thread {
        private OnDownloadFinishLisener mLisener;
        private String m_file_id = null;
        private String m_dstFilePath = null;
        private Fastdfs mFastdfs = null;

        public DownloadThread(Fastdfs fastdfs, String file_id, String dst, OnDownloadFinishLisener lisener) {
            m_file_id = file_id;
            m_dstFilePath = dst;
            mLisener = lisener;
            mFastdfs = fastdfs;
        }

        @Override
        public void run() {
            try {
                int rc = mFastdfs.downloadFile(m_file_id, m_dstFilePath);

                if (null != mLisener) {
                    if (0 == rc) {
                        mLisener.onDownloadFinish(true);
                    } else {
                        // A nonzero result removes whatever exists at the destination path before
                        // reporting failure. This branch runs only when a listener is set, and the
                        // exception path leaves the file in place.
                        deleteF(m_dstFilePath);
                        mLisener.onDownloadFinish(false);
                    }

                }
            } catch (Exception ex) {
                Log.e(Constants.LOG_TAG, ex.getMessage(), ex);

                if (null != mLisener) {
                    mLisener.onDownloadFinish(false);
                }
            }
        }

    };

    /**
     * Runs one upload. When built from a FastData, it fills in remotefilePath and reports through
     * onUploadFinishToData; otherwise it reports through onUploadFinish with the bare remote path.
     */
    static class UploadThread extends Thread {
        private String mFilePath = null;
        private onUploadFinishLisener mLisener = null;
        private Fastdfs mFastdfs = null;
        private FastData fastData = null;

        public UploadThread(Fastdfs fastdfs, FastData fastData, onUploadFinishLisener lisener) {
            this.fastData = fastData;
            this.mFilePath = fastData.localfilePath;
            mLisener = lisener;
            mFastdfs = fastdfs;
        }
        public UploadThread(Fastdfs fastdfs, String filePath, onUploadFinishLisener lisener) {
            mFilePath = filePath;
            mLisener = lisener;
            mFastdfs = fastdfs;
        }

        @Override
        public void run() {
            try {
                // Gives this worker thread a Looper, so code run during the upload or in the
                // callbacks that needs one on the current thread can find it.
                Looper.prepare();
                String rc = mFastdfs.uploadFile(mFilePath);

                if (null != mLisener) {
                    // An empty result or the literal text "null", compared ignoring case, counts
                    // as failure; for example "NULL" fails and "group1/x" succeeds.
                    if (!TextUtils.isEmpty(rc) && !"null".equalsIgnoreCase(rc)) {
                        if(fastData != null) {
                            // The FastData passed in is changed in place and handed back, so the
                            // caller's own object carries the remote path.
                            fastData.remotefilePath = rc;
                            mLisener.onUploadFinishToData(true, fastData);
                        }else {
                            mLisener.onUploadFinish(true, rc);
                        }
                    } else {
                        if(fastData != null) {
                            // On failure the data callback receives null instead of the original
                            // FastData.
                            mLisener.onUploadFinishToData(false, null);
                        } else {
                            mLisener.onUploadFinish(false, null);
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e(Constants.LOG_TAG, ex.getMessage(), ex);

                if (null != mLisener) {
                    if(fastData != null) {
                        mLisener.onUploadFinishToData(false, null);
                    } else {
                        mLisener.onUploadFinish(false, null);
                    }
                }
            } finally {
                // Quits the Looper prepared above on both the success and failure paths.
                Looper.myLooper().quit();
                Looper.loop();
            }
        }
    };

    /**
     * Returns at once; the result arrives later on the new thread.
     */
    public void upload(String path, onUploadFinishLisener lisener) {
        new UploadThread(this,path, lisener).start();
    }

    public void upload(FastData fastData, onUploadFinishLisener lisener) {
        new UploadThread(this,fastData, lisener).start();
    }
    /**
     * Each upload calls just one of these methods, chosen by which upload overload started it.
     */
    public interface onUploadFinishLisener {
        public void onUploadFinish(boolean success, String path);
        public void onUploadFinishToData(boolean success, FastData fastdata);
    }

    public void download(String file_id, String dstFilePath,
            OnDownloadFinishLisener lisener) {
        new DownloadThread(this,file_id, dstFilePath, lisener).start();
    }

    public interface OnDownloadFinishLisener {
        public void onDownloadFinish(boolean success);
    }

    /**
     * Returns true whenever the path existed, whatever File.delete returns; a null or absent path
     * gives false.
     */
    private static boolean deleteF(String path) {
        boolean flag = false;
        if (null != path) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                flag = true;
            }
        }
        return flag;
    }

    public void delete(String filedid, OnDeleteFinishLisener lisener) {
        new DeleteThread(this,filedid, lisener).start();
    }

    public interface OnDeleteFinishLisener {
        public void onDeleteFinish(boolean success);
    }

    /**
     * UploadThread reads this value: a non-empty string other than "null" is taken as the remote
     * path.
     */
    public String uploadFile(String path) {
        return null;
    }

    /**
     * DownloadThread treats a return of 0 as success and any other value as failure.
     */
    public int downloadFile(String file_id, String dstFilePath) {
        return -1;
    }

    /**
     * DeleteThread treats a return of 0 as success and any other value as failure.
     */
    public int deleteFile(String file_id) {
        return -1;
    }

}
