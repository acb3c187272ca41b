/*
 * Shows the app's about screen and runs a manual update check. onCreate fills in the version and,
 * when the customization helper for the bound phone number has a non-empty name, company and logo
 * path for the current language, applies them; otherwise the layout defaults stay. Tapping
 * check-version runs CheckVersionTask, which posts an update request off the UI thread and then,
 * on the UI thread, compares the server version with the local one part by part. A newer server
 * version goes to installDownloadedUpdate, which needs updateInfo set first; other outcomes post
 * message 1 to UpdateHandler for a no-update toast.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.data.db.TerminalCstmHelper;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.AppDirs;
import unnamed.DismissClickListener2;
import unnamed.HttpRequest;
import unnamed.HttpRequestFactory;
import unnamed.InstallClickListener;
import unnamed.StringUtils2;
import unnamed.UpdateChecker;
import unnamed.UpdateRequest;
import unnamed.UpdateRequestBuilder;
import unnamed.UpdateResponse;
import unnamed.UpgradeChecker;

public class AboutActivity extends BaseActivity {
	private TextView versionView;
	private TextView nameView;
	private TextView companyView;
	private UpdateHandler updateHandler = new UpdateHandler(this);
	/**
	 * Stays null until a non-null server response arrives in CheckVersionTask.onPostExecute, and
	 * installDownloadedUpdate calls startUpdate on it, so that assignment must come first.
	 */
	private UpdateChecker updateInfo;
	private ImageView logoView;
	private TerminalCstmHelper cstmHelper;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		// Starts the upgrade check as soon as the screen opens, separately from the check-version
		// button.
		UpgradeChecker.getInstance().checkUpgrade();

		cstmHelper = TerminalCstmHelper.getInstance(AccountData
				.getInstance().getBindphonenumber());
		versionView = (TextView) findViewById(R.id.softver);
		nameView = (TextView) findViewById(R.id.softname);
		companyView = (TextView) findViewById(R.id.companyname);
		logoView = (ImageView) findViewById(R.id.logo);
		versionView.setText(this.getString(R.string.softver)
				+ this.getString(R.string.app_version));
		// With no helper for the bound number, the name, company and logo from the layout are left
		// as they are.
		if (cstmHelper != null) {
			String bimgpath = cstmHelper.findCstmInfoByKey("setting", getLanguageCode());
			String name = cstmHelper.findCstmInfoByKey("appName", getLanguageCode());
			String company = cstmHelper.findCstmInfoByKey("appCom", getLanguageCode());
			// All three entries are required; if any is empty, none of them is applied.
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(company)&& !TextUtils.isEmpty(bimgpath)) {
				nameView.setText(name);
				companyView.setText(company);
				try {
					Bitmap mBitmap = HeadBitmapData.getInstance().
							getCSTMBitmap(bimgpath);
					// A null bitmap or any exception while loading it falls back to the bundled
					// logo as background.
					if(mBitmap != null){
						BitmapDrawable drawable = new BitmapDrawable(mBitmap);
						logoView.setImageDrawable(drawable);
					}else{
						logoView.setBackgroundResource(R.drawable.logo);
					}
				} catch (Exception e) {
					e.printStackTrace();
					logoView.setBackgroundResource(R.drawable.logo);

				}
			} 
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.common_title_TV_left) {
			finish();
		} else if (v.getId() == R.id.help) {// 用户使用帮助
			Intent intent = new Intent(this, HelpActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.checkVersion) {// 检查版本更新
			// While the application-wide updating flag is set, only a toast is shown and no new
			// check starts.
			if(MyApplication.isUpdating){
				showToast(R.string.app_updateing_tip);
			}else{
				// The dialog is shown only when it exists and is not already visible;
				// onPostExecute dismisses it.
				if (progressDialog != null && !progressDialog.isShowing()) {
					progressDialog.setMessage("正在检查版本...");
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
				// A fresh task on every tap, since an AsyncTask instance can be executed only
				// once.
				CheckVersionTask checkVersionTask = new CheckVersionTask();

				checkVersionTask.execute();
			}

		} else if (v.getId() == R.id.intro) {// 功能特色介绍
			Intent intent = new Intent(this, UserGuideActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 静态内部类UpdateHandler
	 */
	static final class UpdateHandler extends Handler {
		/**
		 * Held weakly so a pending message does not keep a finished activity in memory.
		 */
		private WeakReference<AboutActivity> activityRef;

		UpdateHandler(AboutActivity activity) {
			activityRef = new WeakReference<AboutActivity>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			 // Only what 1, the no-update toast, is acted on.
			 switch (msg.what) {
				case 1:// 提示：无更新！
					activityRef.get().showToast(R.string.update_noupdate);
					break;
				default:
					break;
			}

		}
	}

	public static UpdateChecker getUpdateInfo(AboutActivity activity) {
		return activity.updateInfo;
	}

	/**
	 * Compares two version parts, a longer part ranking higher, equal lengths compared as text.
	 */
	static int compareVerPart(String a, String b) {
		// The longer part wins whatever its digits: "10" against "9" gives 2-1=1, so 10 counts as
		// newer. Parts of equal length such as "3" and "5" fall to compareTo and give a negative
		// value. An empty part loses to any non-empty one.
		if (a.length() != b.length()) {
			return a.length() - b.length();
		}
		return a.compareTo(b);
	}

	/**
	 * 检查版本
	 * 
	 * 
	 */
	public final class CheckVersionTask extends AsyncTask<Object, Void, UpdateResponse> {
		
		private AboutActivity activity;

		@Override
		protected final UpdateResponse doInBackground(Object... params) {
			String roid = Build.VERSION.RELEASE;  
			String version = activity.getString(R.string.app_version);
			String url = activity.getString(R.string.url_report_request);
			String dtype = activity.getString(R.string.app_dtype);
			String userid = activity.getString(R.string.app_userid);
			// The third argument joins the app version and the Android release with "@", e.g.
			// "1.2.3" and "9" give "1.2.3@9".
			UpdateRequest reBuilder = new UpdateRequestBuilder(userid, dtype, version + "@" + roid);
			HttpRequest request = HttpRequestFactory.create(url);
			request.setTimeout(5 * 1000);// 5秒超时
			// The builder's text is the request body, and the reply is parsed back into the same
			// builder before getResponse is cast.
			reBuilder.parseResponse(request.post(reBuilder.toString()));
			UpdateResponse reData = (UpdateResponse) reBuilder.getResponse();

			return reData;
		}

		@Override
		protected final void onPostExecute(UpdateResponse result) {
			super.onPostExecute(result);
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// A null response is reported only as a connection-error dialog.
			if (result == null) {
				new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.memo)).setPositiveButton(activity.getString(R.string.confirm), new DismissClickListener2(this)).setMessage(
						activity.getString(R.string.one_login_socket_exception)).show();
			} else {
				activity.updateInfo = UpdateChecker.getInstance(activity);
				getUpdateInfo(activity).setResponse(result);
				// Without update info the task ends silently, with no toast.
				if (getUpdateInfo(activity).hasUpdateInfo()) {
					Intent intent = new Intent("com.ralreno.rhtx.action.APPUPDATE");
					String version = activity.getString(R.string.app_version);
					String apkUrl = result.url;
					// Takes everything after the last "/", e.g. ".../pkg/app.apk" gives "app.apk";
					// with no slash, lastIndexOf gives -1 and the whole URL is used.
					String apkName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkUrl.length());
					intent.putExtra("appversion", version);
					intent.putExtra("url", apkUrl);
					// Directory plus server version plus file name, e.g. version "2.0.1" and
					// "app.apk" give the new-version directory followed by "2.0.1app.apk".
					intent.putExtra("localFilePath", AppDirs.newVersionDir + result.version + apkName);
					
					// Versions are expected in "x.y.z" form; a server version of two parts has an
					// empty last part. indexOf(".") returns -1 when there is no dot at all, which
					// makes substring throw.
					if (result != null && (StringUtils2.isNullOrEmpty(result.version)==false) && !version.equals(result.version)) {
						//服务器版本 server
						String serverMajoyVer = result.version;
						// Trace for "2.10.3": the first part is "2" and the rest "10.3", whose dot
						// sits at 2, so the middle part is "10" and the last "3". For "2.10" the
						// rest has no dot, giving a middle part of "10" and a last part of "".
						String serverShootVer = serverMajoyVer.substring(0, serverMajoyVer.indexOf("."));
						serverMajoyVer = serverMajoyVer.substring(serverMajoyVer.indexOf(".") + 1);
						int serverDot = serverMajoyVer.indexOf(".");
						String serverBigVer = serverDot < 0 ? serverMajoyVer : serverMajoyVer.substring(0, serverDot);
						String serverSamllVer = serverDot < 0 ? "" : serverMajoyVer.substring(serverDot + 1);
						//本地版本 local
						String localMajoyVer = new String(version);
						String localShootVer = localMajoyVer.substring(0, localMajoyVer.indexOf("."));
						localMajoyVer = localMajoyVer.substring(localMajoyVer.indexOf(".") + 1);
						String localBigVer = localMajoyVer.substring(0, localMajoyVer.indexOf("."));
						String localSamllVer = localMajoyVer.substring(localMajoyVer.indexOf(".") + 1);
						// Parts are compared from first to last. With server "2.10.3" and local
						// "2.9.9" the first parts tie, then "10" beats "9" on length, so the
						// update is installed. An older or equal result posts message 1.
						if(compareVerPart(serverShootVer, localShootVer)>0){
							activity.installDownloadedUpdate(intent);
						}else if(compareVerPart(serverShootVer, localShootVer)==0){
							if(compareVerPart(serverBigVer, localBigVer)>0){
								activity.installDownloadedUpdate(intent);
							}else if(compareVerPart(serverBigVer, localBigVer)==0){
								if(compareVerPart(serverSamllVer, localSamllVer)>0){
									activity.installDownloadedUpdate(intent);
								}else{
									activity.updateHandler.sendEmptyMessage(1);
								}
							}else{
								activity.updateHandler.sendEmptyMessage(1);
							}
						}else{
							activity.updateHandler.sendEmptyMessage(1);
						}
					} else {
						activity.updateHandler.sendEmptyMessage(1);
						return;
					}

				} else {
					return;
				}
			}
		}

		/**
		 * 构造函数
		 * 
		 */
		CheckVersionTask() {
			activity = AboutActivity.this;
		}
	}

	/**
	 * @Title installDownloadedUpdate
	 * @Description 删除已有的更新包，删除失败时提示，否则开始更新
	 */
	public final void installDownloadedUpdate(Intent intent) {
		// Reads the path stored by onPostExecute; any earlier package at that path is deleted
		// first.
		final String localFilePath = intent.getStringExtra("localFilePath");
		File apkFile = new File(localFilePath);
		if (apkFile.exists()) {
			apkFile.delete();
		}
		// A file still present after the delete means deletion failed, so a confirm dialog bound
		// to that file through InstallClickListener is shown and no update starts.
		if (apkFile.exists()) {
			new AlertDialog.Builder(this).setTitle(getString(R.string.memo)).setPositiveButton(getString(R.string.confirm),
					new InstallClickListener(this, apkFile)).setMessage(getString(R.string.app_upd_downfinish)).show();
		} else {
			updateInfo.startUpdate(intent);
		}
	}
}
