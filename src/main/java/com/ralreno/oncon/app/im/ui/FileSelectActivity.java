/*
 * Lets the user browse external storage, starting at its root, and returns the path of the file
 * they tap. dismissPopup lists currentPath into the shared items list, with folders first and then
 * files. The adapter renders that list. Tapping a folder or going back changes currentPath and
 * sends a message to FileSelectHandler. The handler updates the path label, relists the folder and
 * notifies the adapter. Tapping a file sets it as the RESULT_OK extra "path" and finishes.
 */
package com.ralreno.oncon.app.im.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.FileSelectAdapter;
import unnamed.FileUtils;

public class FileSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	TextView pathView;
	FileSelectAdapter adapter;
	private ListView listView;
	/**
	 * Read once, when the class loads; back navigation compares the path label against this value
	 * and finishes instead of going above it.
	 */
	private static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * The folder dismissPopup lists. After each refresh the path label shows this value, and back
	 * navigation reads the label rather than this field.
	 */
	private String currentPath;
	/**
	 * The adapter holds this instance, so dismissPopup refills it in place instead of assigning a
	 * new list.
	 */
	private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();// 保存列表内容的ArrayList

	private FileSelectHandler handler = new FileSelectHandler();
	/**
	 * Created during field initialisation on the main thread, so its messages run on the UI
	 * thread. Codes 1 (go up) and 2 (enter folder) do the same refresh: label, relist, notify.
	 */
	final class FileSelectHandler extends Handler {
		private FileSelectActivity activity;
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			case 2:// 刷新列表
				activity.pathView.setText(activity.currentPath);
				activity.dismissPopup();
				activity.adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
		private FileSelectHandler() {
			this.activity = FileSelectActivity.this;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.app_im_file_select);
		pathView = (TextView) findViewById(R.id.app_im_file_select_path);
		pathView.setText(rootPath);
		listView = (ListView) findViewById(R.id.app_im_file_select_list);
		currentPath = rootPath;
		dismissPopup();
		adapter = new FileSelectAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Lists currentPath and rebuilds items. If the listing fails or returns null, a toast is shown
	 * and items is left as it was.
	 */
	private void dismissPopup() {
		File[] list = null;
		try {
			list = FileUtils.listFiles(new File(currentPath));
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
		if (list == null) {
			showToast(R.string.sd_card_read_err);
			return;
		}
		ArrayList<HashMap<String, Object>> items1 = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> items2 = new ArrayList<HashMap<String, Object>>();
		for (File file : list) {
			// A folder is added only if listFiles on it returns non-null, so folders that cannot
			// be listed are left out; anything that is neither folder nor file is skipped.
			if (file.isDirectory() && file.listFiles() != null) {// 加入文件夹
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("name", file.getName());
				item.put("path", file.getPath());
				item.put("type", FileSelectAdapter.FileType.DIR);
				items1.add(item);
			} else if (file.isFile()) {// 加入文件
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("name", file.getName());
				item.put("path", file.getPath());
				item.put("type", FileSelectAdapter.FileType.FILE);
				items2.add(item);
			}
		}
		// Folders go before files; within each group the order is whatever FileUtils.listFiles
		// returned.
		items.clear();
		items.addAll(items1);
		items.addAll(items2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {// 按钮点击处理
		case R.id.common_title_TV_right:// 关闭窗口
			finish();
			break;
		case R.id.common_title_TV_left:
		case R.id.app_im_file_select_path_bak:// 返回上一级
			// At the root, ignoring case, back closes the screen; anywhere else it moves to the
			// parent of the displayed path and refreshes through the handler.
			if (pathView.getText().toString().equalsIgnoreCase(rootPath)) {
				finish();
			} else {
				currentPath = new File(pathView.getText().toString()).getParentFile().getAbsolutePath();
				handler.sendEmptyMessage(1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = false;
		switch (keyCode) {
		// The back key is always consumed, so the hardware back key walks up folders the same way
		// the title back button does.
		case KeyEvent.KEYCODE_BACK: // 返回键
			isConsumed = true;
			if (pathView.getText().toString().equalsIgnoreCase(rootPath)) {
				finish();
			} else {
				currentPath = new File(pathView.getText().toString()).getParentFile().getAbsolutePath();
				handler.sendEmptyMessage(1);
			}
			break;
		default:
			break;
		}
		return isConsumed;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores clicks whose position is past the end of items.
		if (items == null || items.size() <= position)
			return;
		// Reference comparison works because the "type" value is always one of the two FileType
		// constants put in by dismissPopup.
		if (items.get(position).get("type") == FileSelectAdapter.FileType.DIR) {// 文件夹被点击
			currentPath = (String) items.get(position).get("path");
			handler.sendEmptyMessage(2);
		} else if (items.get(position).get("type") == FileSelectAdapter.FileType.FILE) {// 文件被点击
			Intent i = new Intent();
			i.putExtra("path", (String)items.get(position).get("path"));
			setResult(RESULT_OK, i);
			finish();
		}
	}

}
