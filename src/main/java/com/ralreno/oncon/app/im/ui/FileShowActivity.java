/*
 * Shows a file from a message and either opens it or downloads it. onCreate first uses the given
 * local path if that file exists and is non-empty. Otherwise it derives a path under
 * SIXmppMessage.FILE_TEMP_DIC from the url and refuses paths that resolve outside that folder.
 * When a download is needed, dismissPopup starts a FileDownloadThread. That thread is recorded in
 * a static map keyed by path, so only one runs per file. Download progress arrives as broadcasts
 * through onNotiReceived, which updates the button label via FileShowHandler. onClick then reads
 * that label to decide whether to open the file or retry.
 */
package com.ralreno.oncon.app.im.ui;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.util.fastdfs.FastdfsFactory;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.receiver.OnNotiReceiver;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;

import unnamed.FileDownloadThread;
import unnamed.StringUtils2;

public class FileShowActivity extends BaseActivity {
    private String url;
    private String fileName;
    private String filePath;
	private TextView nameView;
	TextView button;
	/**
	 * The button text doubles as the screen's state: onClick compares it with these three strings
	 * to choose open, retry or nothing.
	 */
	String openText = MyApplication.getInstance().getString(R.string.open_file); 
	String retryText = MyApplication.getInstance().getString(R.string.download_fail_retry);
    private String downloadingText = MyApplication.getInstance().getString(R.string.downloading);
    private OnNotiReceiver downloadReceiver;
    private OnNotiReceiver downloadingReceiver;
	/**
	 * Static, so it is shared across instances; a second screen for the same file path finds the
	 * entry and does not start another thread.
	 */
	public static HashMap<String, Thread> downloadThreads = new HashMap<String,Thread>();
	/**
	 * Sets the button label: 1 sets the open text, 2 sets the retry text, and 3 sets the progress
	 * string carried in msg.obj.
	 */
	public final class FileShowHandler extends Handler {
		private FileShowActivity activity;
		
	    @Override
	    public final void handleMessage(Message msg) {
	        switch(msg.what)
	        {
	        case 1:
	        	activity.button.setText(openText);
	            break;
	        case 2:
	        	activity.button.setText(retryText);
	            break;
	        case 3:
	        	activity.button.setText((String)msg.obj);
	            break;
	        default:
	            break;
	        }
	        super.handleMessage(msg);
	    }

		private FileShowHandler() {
			this.activity = FileShowActivity.this;
		}
	}
	
	private FileShowHandler handler = new FileShowHandler();
    public static FileShowHandler getHandler(FileShowActivity activity) {
		return activity.handler;
	}

	public static String getUrl(FileShowActivity fileShowActivity) {
		return fileShowActivity.url;
	}

	public static String getFilePath(FileShowActivity fileShowActivity) {
		return fileShowActivity.filePath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Both receivers are registered before any early finish below, so the unregister calls in
        // onDestroy have receivers to remove.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ONCON_DOWNLOADED_FILE");
        downloadReceiver = new OnNotiReceiver();
        downloadReceiver.addListener("ONCON_DOWNLOADED_FILE", this);
        registerReceiver(downloadReceiver, intentFilter);
        
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("ONCON_DOWNLOADING_FILE");
        downloadingReceiver = new OnNotiReceiver();
        downloadingReceiver.addListener("ONCON_DOWNLOADING_FILE", this);
        registerReceiver(downloadingReceiver, intentFilter2);
        
        
		Bundle b = getIntent().getExtras();
        url = b.getString("url");
        fileName = b.getString("name");
        filePath = b.getString("path");

        setContentView(R.layout.fileshow);
		nameView = (TextView) findViewById(R.id.fileshow_name);
		nameView.setText(fileName);
		button = (TextView) findViewById(R.id.fileshow_btn);
        boolean isFileExists = false;
		File file = null;
		// A file of zero length counts as missing, so a partly created empty file leads to a
		// download instead of an open.
		if(!StringUtils2.isNullOrEmpty(filePath)){
			file = new File(filePath);
			if(file.exists() && file.length() > 0){
				isFileExists = true;
			}
		}
        if(!isFileExists){
        	// The fallback path is the temp folder string with the url appended directly, with no
        	// separator added.
        	filePath = new StringBuilder(String.valueOf(SIXmppMessage.FILE_TEMP_DIC)).append(url).toString();
        	file = new File(filePath);
        	// Canonical paths resolve "..", so with a temp folder of /sdcard/tmp/ a url of "../x"
        	// resolves to /sdcard/x, fails the check, and the screen closes with a toast.
        	if(!isInsideDir(new File(String.valueOf(SIXmppMessage.FILE_TEMP_DIC)), file)){
        		showToast(R.string.cant_open_file);
        		finish();
        		return;
        	}
    		if(file.exists() && file.length() > 0){
    			isFileExists = true;
    		}

        }
        if(isFileExists){
    		button.setText(openText);
    	}else{
    		// A download starts only when a url is present; with no url and no file, the button
    		// keeps its layout text.
    		if(!StringUtils2.isNullOrEmpty(url)){// 下载文件
    	    	File dir = file.getParentFile();
    	    	if (!dir.exists()){
    	    		dir.mkdirs();
    	    	}
    	    	// The HTTP Fastdfs client is created before the download thread starts.
    	    	FastdfsFactory.create(this, FastdfsFactory.NetworkType.HTTP);
    	    	dismissPopup();
    		}
    	}
    }

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {// 按钮点击处理
        case R.id.common_title_TV_left:// 结束当前Activity，返回上一Activity
	        finish();
	        break;
        case R.id.fileshow_btn:
        	if(openText.equals(button.getText())){
    			// 打开文件
    			try {
    				startActivity(StringUtils2.createOpenFileIntent(filePath));
    			} catch (Exception e) {
    				showToast(R.string.cant_open_file);
    			}
        	}else if(!downloadingText.equals(button.getText()) && retryText.equals(button.getText())){
				dismissPopup();
			}
        	break;
        default:
    		break;
		}
	}
	
    /**
     * A separator is appended to the base so that /sdcard/tmp does not also accept
     * /sdcard/tmpX/file. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

    /**
     * The downloading label is set even when a thread for this path already exists; progress
     * broadcasts then keep it current.
     */
    private void dismissPopup() {
		button.setText(downloadingText);
		if(!downloadThreads.containsKey(filePath)){
			// 启动下载线程
			Thread t = new FileDownloadThread(this);
			downloadThreads.put(filePath, t);
			t.start();
		}
	}
    
    
	@Override
	public final void onNotiReceived(String action) {
		// Fields are split on "|": [0] action, [1] file path, and for progress [2] total and [3]
		// amount done; broadcasts for other paths are ignored.
		String[] a = action.split("\\|");
		if(filePath.equals(a[1])){
			if("ONCON_DOWNLOADED_FILE".equalsIgnoreCase(a[0])){
				handler.sendEmptyMessage(1);
			}else if("ONCON_DOWNLOADING_FILE".equalsIgnoreCase(a[0])){
				try{
					DecimalFormat df0 = new DecimalFormat("0%"); // 设置保留位数
					// With a[2] = "200" and a[3] = "50" the ratio is 0.25, which the "0%" pattern
					// formats as "25%", so the label reads downloading text + "(25%)".
					handler.obtainMessage(3,downloadingText + "(" + df0.format(Float.parseFloat(a[3])/Float.parseFloat(a[2]))+")").sendToTarget();
				}catch(Exception e){
					// Missing or unparsable progress fields switch the label to the retry text,
					// which lets the user start the download again.
					handler.sendEmptyMessage(2);
				}
			}
		}
	}

    @Override  
    protected void onDestroy() {
    	// Both receivers are unregistered before super.onDestroy so they stop calling back into
    	// the finished activity.
    	unregisterReceiver(downloadReceiver);
    	unregisterReceiver(downloadingReceiver);
	    super.onDestroy();  
    }
}
