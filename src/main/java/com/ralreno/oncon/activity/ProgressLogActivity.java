/*
 * Shows the processing log of a work order. It reads the progressId and type extras, using an
 * empty string when either is absent. If the id is non-empty, it submits a MusicTaskQueue whose
 * callback is ProgressLogCallback. logList and adapter are public, and the handler is exposed
 * through getHandler.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.ralreno.yiwen_expert.R;

import unnamed.MusicTaskQueue;
import unnamed.ProgressLogAdapter;
import unnamed.ProgressLogCallback;
import unnamed.ProgressLogHandler;
import unnamed.StringUtils2;

/**问题工单处理情况Activity
 */
public class ProgressLogActivity extends BaseActivity {
	public ProgressLogAdapter adapter;
	public ListView logList;
	private String progressId;
	public String type;
	private Handler messageHandler = new ProgressLogHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress_log);
		
		logList = (ListView) findViewById(R.id.progress_log_listview);
		
		progressId = (getIntent().hasExtra("progressId") ? getIntent().getStringExtra("progressId") : "");
		type = getIntent().hasExtra("type") ? getIntent().getStringExtra("type") : "";
		if(!StringUtils2.isNullOrEmpty(progressId)) {	
			queryProgress(progressId,type);
		}
	}
	private void queryProgress(String id,String type) {
		try {
			MusicTaskQueue task = new MusicTaskQueue(this, new ProgressLogCallback(this));
			// The type picks the request: "findexpert" uses submitHide, "question" uses submitShow
			// and "shortflow" uses submitMark; any other type submits nothing.
			if(type.equals("findexpert")){
				task.submitHide(id);
			}else if(type.equals("question")) {
				task.submitShow(id);
			}else if(type.equals("shortflow")) {
				task.submitMark(id);
			}
		} catch (Exception e) {
			// Errors from building or submitting the task are caught here and not rethrown.
			e.getStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	public static Handler getHandler(ProgressLogActivity activity) {
		return activity.messageHandler;
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
			case R.id.common_title_TV_left:
				finish();
				break;
			default:
				break;
		}
	
	}

}
