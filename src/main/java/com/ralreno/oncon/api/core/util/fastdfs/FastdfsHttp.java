/*
 * Implements the blocking transfer hooks over plain HTTP, while the base class's threads and
 * listeners handle scheduling. Upload posts the local file's bytes and takes the remote id out of
 * a tag-wrapped reply. Download streams a response body into a local file, and delete checks a
 * one-token status reply. Each method appends a name or id to a fixed endpoint, passes the result
 * through HttpHelper.local, and logs any exception before returning the failure value. copyfile is
 * a separate local helper that none of these methods call.
 */
package com.ralreno.oncon.api.core.util.fastdfs;

import android.util.Log;

import com.ralreno.oncon.api.core.im.data.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import unnamed.HttpHelper;

public class FastdfsHttp extends Fastdfs {
    /**
     * The download endpoint is followed directly by the file id with its first 11 characters
     * removed; the upload and delete endpoints take the name or id as the fileNameOrId query
     * value.
     */
    public static final String DOWNLOAD_URL = "http://dfs.example:9090/dfs/download/M00/";
    public static final String UPLOAD_URL = "http://dfs.example:9090/dfs/upload/plugins/fileproxy/fileproxy?type=upload&fileNameOrId=";
    public static final String DELETE_URL = "http://dfs.example:9090/dfs/upload/plugins/fileproxy/fileproxy?type=delete&fileNameOrId=";

    @Override
    public String uploadFile(String path) {

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        HttpURLConnection connection = null;
        OutputStream ouputStream = null;
        FileInputStream fis = null;
        InputStream input = null;
        try {
            String boundary = "-----------7d318fd100112";
            File fZero = new File(path);
            // Only the file's base name, not its full path, is URL-encoded into the query.
            URL url = new URL(HttpHelper.local(UPLOAD_URL +  URLEncoder.encode(file.getName())));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Content-type",
                    "multipart/form-data;boundary=" + boundary);
            connection.setRequestProperty("Accept-Encoding", "gzip,   deflate");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(60 * 3 * 1000);
            connection.setReadTimeout(60 * 3 * 1000);
            int num = 0;
            byte temp[] = new byte[1024];

            fis = new FileInputStream(fZero);
            ouputStream = connection.getOutputStream();
            // The request body is the file's raw bytes, copied in 1024-byte chunks with no
            // multipart part headers around them.
            while ((num = fis.read(temp)) != -1) {
                ouputStream.write(temp, 0, num);
            }
            ouputStream.flush();

            // Any non-200 status, or a 200 body not wrapped in result tags, falls through to the
            // final return null.
            if (connection.getResponseCode() == 200) {
                input = connection.getInputStream();

                String result = "";
                ByteArrayOutputStream bArrayOutputPutStream = new ByteArrayOutputStream();

                byte[] byArr = new byte[1024];
                while ((num = input.read(byArr)) != -1) {
                    bArrayOutputPutStream.write(byArr, 0, num);
                }

                byte[] rdata = bArrayOutputPutStream.toByteArray();
                bArrayOutputPutStream.close();
                result = new String(rdata, "UTF-8").trim();

                if(result.startsWith("<result>") && result.endsWith("</result>")) {
                    // 8 is the length of "<result>", so a trimmed body "<result>abc</result>"
                    // returns the text between the tags, "abc".
                    return result.substring(8, result.lastIndexOf("</result>"));
                }
            }
        } catch (Exception ex) {
            Log.e(Constants.LOG_TAG, ex.getMessage(), ex);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (ouputStream != null) {
                    ouputStream.close();
                }
                if (input != null) {
                    input.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                Log.e(Constants.LOG_TAG, e.getMessage(), e);
            }
        }

        return null;
    }

    @Override
    public int downloadFile(String file_id, String dstFilePath) {

        if(file_id == null || dstFilePath == null) {
            return -1;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // An id shorter than 11 characters makes substring throw, which is caught and gives
            // -1; for a 15-character id, only its last 4 characters reach the URL.
            URL url = new URL(HttpHelper.local(DOWNLOAD_URL + file_id.substring(11)));

            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(60 * 3 * 1000);
            conn.setReadTimeout(60 * 3 * 1000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            is = conn.getInputStream();

            File file = new File(dstFilePath);

            // dstFilePath must include a parent directory; any missing directories on that path
            // are created before the output stream opens.
            File file_fonder = file.getParentFile();
            if (!file_fonder.exists()) {
                file_fonder.mkdirs();
            }

            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int line = 0;
            while (true) {
                line = is.read(buffer);
                if (line == -1) {
                    break;
                }
                fos.write(buffer, 0, line);
                fos.flush();
            }

            return 0;
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Log.e(Constants.LOG_TAG, e.getMessage(), e);
            }
        }

        return -1;
    }

    @Override
    public int deleteFile(String file_id) {
        if (file_id == null) {
            return -1;
        }

        InputStream input = null;
        try {
            URL url = new URL(HttpHelper.local(DELETE_URL + file_id));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Delete uses shorter timeouts than upload and download: 10 s to connect and 30 s to
            // read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            input = conn.getInputStream();
            byte b[] = new byte[1024];

            // Only the first read, up to 1024 bytes, is examined. Unfilled buffer bytes decode as
            // NUL characters, which trim removes, so a reply of "0" compares equal to "0" and any
            // other reply gives -1.
            input.read(b);
            String str = new String(b);
            if (str.trim().equals("0")) {
                return 0;
            } else {
                return -1;
            }

        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                Log.e(Constants.LOG_TAG, e.getMessage(), e);
            }
        }

        return -1;
    }

    /**
     * Copies one local file to another and creates the target's parent directories. Returns false
     * if the source is not a readable regular file or if the copy throws.
     */
    public boolean copyfile(File fromFile, File toFile, Boolean rewrite) {

        if (!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead()) {
            return false;
        }

        if (!toFile.getParentFile().exists()) {

            toFile.getParentFile().mkdirs();
        }
        // rewrite only decides whether an existing target is deleted first. It is unboxed here, so
        // a null value throws when the target exists.
        if (toFile.exists() && rewrite) {
            toFile.delete();
        }

        try {
            FileInputStream fosfrom = new FileInputStream(fromFile);
            FileOutputStream fosto = new FileOutputStream(toFile);

            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c); // 将内容写到新文件当中
            }

            fosfrom.close();
            fosto.close();

        } catch (Exception ex) {
            Log.e(Constants.LOG_TAG, ex.getMessage(), ex);
            return false;
        }

        return true;
    }
}
