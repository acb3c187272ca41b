/*
 * Keeps a five-minute heartbeat going on a background thread: each pass stamps the current time
 * into the heartBeat preferences and submits a relink request. onStart seeds the stored time,
 * starts the loop thread if none is alive and resets beatCount. The loop uses beatCount to run a
 * single scan of running tasks from its third pass on. The running flag, set in onCreate and
 * cleared in onDestroy, ends the loop once its current sleep finishes.
 */
package com.ralreno.oncon.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.ralreno.oncon.data.AccountData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.ChatMessageFormatter;
import unnamed.MusicTaskQueue;
import unnamed.ResultLogger;

/**
 * 发送1条心跳，数据连接可能中断
 */
public class HeartBeatService extends Service implements Runnable{
	/**thread instance*/
	private Thread heartThread;
	/**heart beat count*/
	private int beatCount=0;
	/**checkTasks*/
	private boolean checkTasks=true;
	/**service is running*/
	private boolean running=true;
	private static String restMsgKey="KEY_REST_MSG";
	private static String lastBeatTime="";
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		running=true;
		super.onCreate();
	}


	@Override
	public void onDestroy() {
		running=false;
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("", "service onStart" + lastBeatTime);
		// If no time was saved yet, the current time in yyyy-MM-dd HH:mm:ss form is used and saved
		// instead.
		lastBeatTime=getSharedPreferences("heartBeat", Context.MODE_PRIVATE).getString(restMsgKey, "");
		if(lastBeatTime==null||lastBeatTime==""){
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			lastBeatTime=df.format(new Date());
		}
		saveBeatTime(lastBeatTime);
		
		if(heartThread==null||!heartThread.isAlive()){
			heartThread=new Thread(this);
			heartThread.start();
		}
		beatCount=0;
	}
	
	@Override
	public void run(){
		// The beat's task runner builds its dialog on this thread.
		Looper.prepare();
		while (this.running) {
			try {
				// After onStart's reset, beatCount is 0 and then 1 on the first two passes. On the
				// third pass it is 2, gets clamped to 1, and the increment below brings it back to
				// 2, so this block runs on every pass from then on. checkTasks limits the task
				// scan to once per service instance.
				if(beatCount>1){
					beatCount=1;
					//查看程序是否唤醒
					if(checkTasks){
						ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						// Looks at up to the three most recent tasks and sends one broadcast, with
						// msg set to true, for the first task whose top activity is in the watched
						// package.
						List<RunningTaskInfo> taskInfoList = am.getRunningTasks(3);
						
						for (RunningTaskInfo runningTaskInfo : taskInfoList) {
							ComponentName componentName=runningTaskInfo.topActivity;
							String packageName=componentName.getPackageName();
							if (packageName.equals("com.ralreno.yiwen_expert") ) {
								Intent in = new Intent("com.ralreno.yiwen_expert");
								in.putExtra("msg", true);
								sendBroadcast(in);
								break;
							}
						}
						checkTasks=false;
						
					}
				}
				//update last time
				SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				lastBeatTime=df.format(new Date());

				String writeTime=lastBeatTime;
				Log.i("", "" + lastBeatTime);
				saveBeatTime(writeTime);
				
				sendHeartbeat();
				
				//add heart beat count
				beatCount++;
				
				//sleep for delay time
				Thread.sleep(300000L);
			} catch (InterruptedException e) {
				// An interrupt only cuts the 300000 ms sleep short and is logged; the loop carries
				// on while running is true.
				e.printStackTrace();
			}
		}	
	}
	
	private void saveBeatTime(String time){
		SharedPreferences sharedPreferences= getSharedPreferences("heartBeat", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putString(restMsgKey, time);
		editor.commit();
	}
	
	/**
	 * A new queue is built for every beat, and any exception from it is discarded so the loop
	 * keeps beating.
	 */
	private void sendHeartbeat(){
		try{
			// A service has no window to show the runner's dialog in.
			MusicTaskQueue beat=new MusicTaskQueue(this,new ResultLogger(this));
			beat.setCancelable(false);
			beat.submitRelink(AccountData.getInstance().getBindphonenumber(),ChatMessageFormatter.getAppVersionTag());
		}catch(Exception e){
			e.getStackTrace();
		}
	}
	
}
