/*
 * Extends WebView with a script bridge and a file downloader. Each constructor builds the download
 * directory path under external storage and then runs initSettings, which configures settings,
 * injects a script from the assets, installs the download and client listeners and exposes a JSApi
 * object. Static helpers read or set private state for outside callers, including the cookie that
 * DownloadTask sends. DownloadTask fetches a URL in the background, takes the file name from
 * Content-Disposition, writes the body through saveFile and opens the file on the main thread;
 * fileExists and progressDialog are instance fields shared by these steps.
 */
package com.ralreno.oncon.widget;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.ralreno.core.util.js.JSApi;
import com.ralreno.oncon.app.im.ui.IMNewsDetailActivity;
import com.ralreno.yiwen_expert.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;

import unnamed.HttpHelper;
import unnamed.StringUtils2;
import unnamed.WebViewDownloadListener;
import unnamed.WebViewClientImpl;
import unnamed.ProgressDismissListener;

public class WebViewUI extends WebView {
	/**
	 * Holds the activity whose handler gets a message with what 3016 after the given view has
	 * stopped loading and been cleared.
	 */
	public static class ViewResetHelper {
		public final IMNewsDetailActivity activity;
		
		public ViewResetHelper(IMNewsDetailActivity activity) {
			this.activity = activity;
		}
		
		public void resetView(WebView webView) {
			webView.stopLoading();
			webView.clearView();
			Message msg=activity.handler.obtainMessage();
			msg.what=3016;
        	activity.handler.sendMessage(msg);
		}
	}
    /**
     * Only read here: connectJsBridge injects the script only while this is false.
     */
    public boolean bridgeConnected = false;// js文件是否加载成功
    public String baseUrl = "";
    public ViewResetHelper resetHelper;
    
    private Context context;
    private JSApi jsApi;
    private ProgressDialog progressDialog;
    private String jsContent;// js内容
    private String downloadDir;// 下载目录
    private String cookie;
    /**
     * Set by downloadFile when the target already exists and cleared by saveFile; onPostExecute
     * reads it to skip the success toast, so it reflects the latest download on this view.
     */
    private boolean fileExists;// 文件是否存在
    
    public static Context contextOf(WebViewUI webView) {
        return webView.context;
    }

    public static void setCookie(WebViewUI webView, String cookie) {
        webView.cookie = cookie;
    }

    public static JSApi jsApiOf(WebViewUI webView) {
        return webView.jsApi;
    }

    public WebViewUI(Context context) {
        super(context);
        this.context = context;
        // Only a path string at this point; downloadFile creates the directory with mkdirs, and
        // saveFile and isInsideDownloadDir resolve names against it.
        downloadDir = Environment.getExternalStorageDirectory() + File.separator + this.context.getPackageName() + File.separator + "oncon" + File.separator + "Downloads";
        initSettings();
    }

    public WebViewUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        downloadDir = Environment.getExternalStorageDirectory() + File.separator + this.context.getPackageName() + File.separator + "oncon" + File.separator + "Downloads";
        initSettings();
    }

    public WebViewUI(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        downloadDir = Environment.getExternalStorageDirectory() + File.separator + this.context.getPackageName() + File.separator + "oncon" + File.separator + "Downloads";
        initSettings();
    }

    public final JSApi getJsApi() {
        return jsApi;
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With this set, images are not fetched from the network.
        webSettings.setBlockNetworkImage(true);
        setSaveEnabled(false);
        
        // 读取js文件
        InputStream jsInput = null;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            // The asset is read in 1 KB chunks and kept in jsContent so connectJsBridge can inject
            // it again; on IOException jsContent stays null and only a log entry is written.
            jsInput = this.getResources().getAssets().open("js/yxjs.js");
            byte[] buffer = new byte[1024];
            int len;
            while ((len = jsInput.read(buffer)) > 0) {
                byteStream.write(buffer, 0, len);
            }
            jsContent = byteStream.toString();
            // Loading a javascript: URL runs the script in the current page.
            this.loadUrl("javascript:" + jsContent);
        } catch (IOException e) {
            Log.e("com.ralreno.rhtx", e.getMessage(), e);
        } finally {
            try {
                if (jsInput != null) {
                    jsInput.close();
                }
            } catch (Exception e) {}
            try {
                byteStream.close();
            } catch (Exception e) {}
        }
        
        this.setDownloadListener(new WebViewDownloadListener(this));
        this.setWebViewClient(new WebViewClientImpl(WebViewUI.this));
        jsApi = new JSApi(context, this);
        // Page scripts reach this object under the name JSApi.
        this.addJavascriptInterface(jsApi, "JSApi");
    }

    public static void connectJsBridge(WebViewUI webView) {
        try {
            if (!webView.bridgeConnected) {
            	// Injects the script again before calling the connect function; any exception is
            	// only logged.
            	webView.loadUrl("javascript:" + webView.jsContent);
            	webView.loadUrl("javascript:connectYixinJSBridge()");
            }
        } catch (Exception e) {
            Log.e("com.ralreno.rhtx", e.getMessage(), e);
        }
    }
    
    /**
     * 保存文件到SD卡上
     * 
     * @param fileName
     * @param inputstream
     */
    public final void saveFile(String fileName, InputStream inputstream) {
        String sdCardExist = Environment.getExternalStorageState();
        // Writes only when external storage is mounted; otherwise it logs and returns without
        // touching fileExists.
        if (sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(downloadDir, fileName);
            // Cleared before writing, so a freshly written file gets the success toast in
            // onPostExecute.
            fileExists = false;
            try {
                if (!isInsideDownloadDir(file)) {
                    Log.i("tag", "Invalid file name.");
                    return;
                }
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[2048];
                int count = 0;
                while ((count = inputstream.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // Only an IOException during the copy removes the partial file; downloadFile then
                // finds no file and returns null.
                file.delete();
            }
        } else {
            Log.i("tag", "NO SDCard.");
        }
    }

    private boolean isInsideDownloadDir(File file) throws IOException {
        // The comparison uses canonical paths plus a trailing separator. For example, with
        // downloadDir /sdcard/p/oncon/Downloads, the name ../x resolves to /sdcard/p/oncon/x and
        // is rejected, and the separator also rejects a sibling such as Downloads2.
        String base = new File(downloadDir).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Takes the URL as its first parameter and produces the saved file name, or null on any
     * failure.
     */
    public final class DownloadTask extends AsyncTask<String, Void, String> {
             
        private DownloadTask(){
        	
        }

        public DownloadTask(byte unused) {
            this();
        }

    	/**
         * 下载函数
         * 
         * @param params
         * @return
         */
        private String downloadFile(String... params) {
            String filename = null;
            // Only the first parameter is used; any others are ignored.
            String urlStr = params[0];
            try {
            	HttpClient client = new DefaultHttpClient();
            	HttpGet get = new HttpGet(HttpHelper.local(urlStr));
            	get.setHeader("Cookie", cookie);
            	HttpResponse response = client.execute(get);
            	// getFirstHeader returns null when the header is missing, and the resulting
            	// exception is caught below, which turns the result into null.
            	String s1 = response.getFirstHeader("Content-Disposition").getValue();
            	// Each char is narrowed to its low byte, which rebuilds the raw header bytes so
            	// they can be decoded again with the charset found below.
            	char[] chars = new char[s1.length()];
            	byte[] bytes = new byte[s1.length()];
            	s1.getChars(0, s1.length(), chars, 0);
            	for(int k=0; k<chars.length; k++) { 
            		bytes[k]=(byte)chars[k]; 
            	}
            	String mCharset = null;
            	Header[] h = response.getAllHeaders();
                if (h != null && h.length > 0) {
                    for (Header header : h) {
                        // Uses the first header whose value contains charset= after position 0,
                        // taking the trimmed text that follows it.
                        int i = header.getValue().indexOf("charset=");
                        if (i > 0) {
                            mCharset = header.getValue().substring(i + 8).trim();
                            break;
                        }
                    }
                }
                if (mCharset != null) {
                    s1 = EncodingUtils.getString(bytes, mCharset);
                }
                if (s1 != null) {
                    int i = s1.indexOf("filename=");
                    if (i > 0) {
                        // The offset i + 10 skips filename= plus an opening quote, and length - 1
                        // drops the closing quote. For example, attachment; filename="a.pdf"
                        // yields a.pdf.
                        filename = s1.substring(i + 10, s1.length() - 1).trim();
                    }
                }
                Log.i("tag", "fileName=" + filename);
                
                File download = new File(downloadDir);
                // Creates the directory on first use, so saveFile can open a file inside it.
                if (!download.exists() && !download.isDirectory()) {
                    download.mkdirs();
                }
                File file = new File(downloadDir, filename);
                // An outside path gives null, an existing file is reused without contacting the
                // server, and otherwise the body is saved only for status 200.
                if (!isInsideDownloadDir(file)) {
                	Log.i("tag", "Invalid file name.");
                	filename = null;
                } else if(file.exists()) {
                	Log.i("tag", "The file has already exists.");
                	fileExists = true;
                } else if(response.getStatusLine().getStatusCode() == 200) {
					InputStream inputstream = response.getEntity().getContent();
					saveFile(filename, inputstream);
					inputstream.close();
					// saveFile can return without writing, so whether the file now exists decides
					// the result.
					if (!file.exists()) {
						filename = null;
					}
				} else {
					filename = null;
				}
            } catch (Exception e) {
                e.printStackTrace();
                filename = null;
            }
            return filename;
        }
    	
    	@Override
    	protected final void onCancelled() {
    		super.onCancelled();
    		
    	}
    	
    	@Override
    	protected final void onPreExecute() {
    		super.onPreExecute();
    		// Only one dialog is made; if one is already set, a second task neither replaces nor
    		// shows it.
    		if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(getResources().getString(R.string.moreapp_downloading));
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                // The dismiss listener receives this view, and clearProgressDialog can reset the
                // field from outside.
                progressDialog.setOnDismissListener(new ProgressDismissListener(WebViewUI.this));
                progressDialog.show();
            }
    	}
    	
    	@Override
		protected final void onProgressUpdate(Void... paramsVoid) {
			super.onProgressUpdate(paramsVoid);
		}

		@Override
		protected final String doInBackground(String... paramsArray) {
			return downloadFile(paramsArray);
		}
		
		@Override
		protected final void onPostExecute(String filename) {
    		super.onPostExecute(filename);
    		// Dropping the reference lets the next task create a new dialog.
    		if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
    		if(filename == null) {
    			// Every failure in downloadFile arrives here as null and shows the same message.
    			Toast.makeText(context, context.getResources().getString(R.string.update_networktimeout), Toast.LENGTH_SHORT).show();
    		} else {
                File file = new File(downloadDir, filename);
                Log.i("tag", "Path=" + file.getAbsolutePath());
                // An already existing file is opened without the success toast.
                if(!fileExists) {
                	Toast.makeText(context, context.getResources().getString(R.string.download_success) + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                }
                try {
                    // If no intent can be built or started for the file, a toast reports that it
                    // cannot be opened.
                    Intent intent = StringUtils2.createOpenFileIntent(file.getAbsolutePath());
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, context.getResources().getString(R.string.cant_open_suffix_file), Toast.LENGTH_SHORT).show();
                }
    		}
    	}
    }
    
    public static void clearProgressDialog(WebViewUI webViewUI, ProgressDialog progressDialog) {
    	// With the field null, the next onPreExecute creates and shows a fresh dialog.
    	webViewUI.progressDialog = null;
    }
}
