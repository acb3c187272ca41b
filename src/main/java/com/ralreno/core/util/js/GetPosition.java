/*
 * Gets one device position from the Baidu location client and reports it to a listener as JSON,
 * with a 30-second timeout. The constructor sets the client to use GPS, bd09ll coordinates and
 * 5-second scans, and registers a callback that posts each fix to a Handler. getCurrentPosition
 * starts both the client and a sleeping timeout thread. The Handler stops both on the first fix or
 * on the timeout, then reports latitude and longitude or "{}". The Handler is created in the
 * constructor, so it handles messages on the thread that built this object.
 */
package com.ralreno.core.util.js;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class GetPosition {
	LocationClient mLocationClient = null;
	
	Thread locationOvertimeThread;
	/**
	 * Message codes for UIHandler: 4 means the timeout expired, 6 means a location arrived.
	 */
	private static final int MESSAGE_LOCATION_OVERTIME  = 4;
	private static final int MESSAGE_LOCED = 6;
	
	public GetPosition(Context ctx,PositionListener mPositionListener) {
		super();
		try {
			// 定位初始化
			mLocationClient = new LocationClient(ctx);
			LocationClientOption option = new LocationClientOption();
			option.disableCache(true);
			option.setOpenGps(true);
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
			option.setPriority(1); // 设置定位优先级
			option.setProdName("oncon"); // 设置产品线名称。
			option.setScanSpan(5000); // 定时定位，每隔5秒定位一次
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation loc) {
					// mUIHandler is read when a fix arrives, which happens only after start, so it
					// has already been set at the end of the constructor.
					mUIHandler.obtainMessage(MESSAGE_LOCED, loc).sendToTarget();
				}
				@Override
				public void onReceivePoi(BDLocation poiLocation) {
				}
			});
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
		
		// The thread is only created here and started in getCurrentPosition; a Java Thread can be
		// started only once, so each instance serves a single request.
		locationOvertimeThread = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(30*1000);
					mUIHandler.sendEmptyMessage(MESSAGE_LOCATION_OVERTIME);
				} catch (InterruptedException e) {
					Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
				}
			}
		});
		mUIHandler = new UIHandler(this);
		this.mPositionListener = mPositionListener;
	}

	PositionListener mPositionListener;
	
	UIHandler mUIHandler;
	public interface PositionListener{
		/**
		 * 下面这个接口方法用于获取当前地理位置的回调
		 * {"latitude":39.72,"lontitude":116.88}
		 */
		public void getCurrentPosition(String json);
	}
	
	public void getCurrentPosition() {
		try {
			mLocationClient.start();
			// Whichever reaches the handler first, the first fix or the end of the 30-second
			// sleep, stops both the client and the timer.
			locationOvertimeThread.start();
		} catch (Exception e) {
		}
	}

	private void stopLoc() {
		try {
			mLocationClient.stop();
			locationOvertimeThread.interrupt();
			// interrupt ends the sleep before it posts, and removing any queued timeout message
			// keeps a late timeout from sending "{}" after a fix was reported.
			mUIHandler.removeMessages(MESSAGE_LOCATION_OVERTIME);
		} catch (Exception e) {
		}
	}
	
	private void returnCurrentPosition(String position){
		if (mPositionListener != null)
			mPositionListener.getCurrentPosition(position);
	}
	
	static class UIHandler extends Handler {
		/**
		 * The weak reference lets GetPosition be collected while messages are still queued.
		 */
		WeakReference <GetPosition> mObj;

		UIHandler(GetPosition obj) {
			mObj = new WeakReference<GetPosition>(obj);
		}
		@Override
		public void handleMessage(Message msg) {
			GetPosition self = mObj.get();

			switch (msg.what) {
			case MESSAGE_LOCATION_OVERTIME:
				self.stopLoc();
				self.returnCurrentPosition("{}");
				break;
			case MESSAGE_LOCED:
				self.stopLoc();
				try {
					BDLocation reLocation = (BDLocation) msg.obj;
					// Only GPS and network fixes count as results; a null location or any other
					// location type reports an empty object.
					if (reLocation == null) {
						self.returnCurrentPosition("{}");
					} else if ((reLocation.getLocType() == BDLocation.TypeGpsLocation)
							|| (reLocation.getLocType() == BDLocation.TypeNetWorkLocation)) {
						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("latitude", reLocation.getLatitude());
							// The key is spelled lontitude, matching the format documented on the
							// listener.
							jsonObject.put("lontitude", reLocation.getLongitude());
							Log.d("com.ralreno.yiwen_expert", "receive location:"+jsonObject.toString());
							self.returnCurrentPosition(jsonObject.toString());
						} catch (Exception e) {
							Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
						}
					} else {
						self.returnCurrentPosition("{}");
					}
				} catch (Exception e) {

				}
				break;
			}
		}

	}
}
