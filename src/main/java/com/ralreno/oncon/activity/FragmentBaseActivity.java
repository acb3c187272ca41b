/*
 * Base activity for the app's screens. On creation it hides the title bar, registers exit, update
 * and screen/home receivers, pushes itself onto the application's activity stack and caches the
 * display size once in static fields. onDestroy undoes each of these steps and starts a shutdown
 * thread if markRestart(true) was called earlier. onResume decides whether to open
 * LockPatternActivity or show a one-time no-network toast, then stamps the last-active time and
 * foreground flag that the next onResume reads. A static full-screen popup sized from the cached
 * display size can be shown, and releaseResources dismisses it and interrupts this instance's
 * worker thread.
 */
package com.ralreno.oncon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.receiver.OnNotiReceiver;
import com.ralreno.oncon.receiver.ScreenOrHomeReceiver;
import com.ralreno.oncon.update.UpdateServiceReceiver;
import com.ralreno.yiwen_expert.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.AppShutdownThread;
import unnamed.ExitAppReceiver;
import unnamed.FragmentBaseHandler;
import unnamed.FragmentBaseInitThread;
import unnamed.LoadingDialog;
import unnamed.NetworkHelper;
import unnamed.StringUtils2;

/**
 * 所有Activity的基类
 */
public class FragmentBaseActivity extends FragmentActivity implements View.OnClickListener, OnNotiReceiver.NotiListener {
   /**
    * Static, so it is shared by every instance: showPopup replaces it and releaseResources
    * dismisses whichever popup is current.
    */
   private static PopupWindow popupWindow;
   private UpdateServiceReceiver updateServiceReceiver = null;
   private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

   private static String currentTag;
   /**
    * Static restart flag read by onDestroy; once set, every instance destroyed afterwards starts
    * an AppShutdownThread until it is cleared with markRestart(false).
    */
   private static boolean needsRestart = false;
   /**
    * Set by the first onCreate that finds either value still zero, then reused by all later
    * instances and by showPopup.
    */
   private static int screenWidth = 0;
   private static int screenHeight = 0;
   /**
    * Cleared by releaseResources after the worker thread is interrupted.
    */
   public static boolean isActive = false;

   private BroadcastReceiver screenReceiver = new ScreenOrHomeReceiver();// 用来监听系统home键和屏幕关闭的广播
   private BroadcastReceiver exitReceiver = new ExitAppReceiver(this);// 监听应用退出广播

   /**
    * Per-instance handler and worker thread; other code reaches them through the static getHandler
    * and getWorkerThread accessors.
    */
   private final Handler handler = new FragmentBaseHandler(this);

   private final Thread workerThread = new FragmentBaseInitThread(this);

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // 不要标题
      requestWindowFeature(Window.FEATURE_NO_TITLE);

      new LoadingDialog(this);

      // 自定义广播，应用于退出。
      IntentFilter exitFilter = new IntentFilter("com.exit.app");
      // Each receiver registered here is unregistered in onDestroy, so the two methods must stay
      // paired.
      registerReceiver(exitReceiver, exitFilter);

      // 自定义广播，应用于升级。
      updateServiceReceiver = new UpdateServiceReceiver(this);
      IntentFilter updateFilter = new IntentFilter("com.ralreno.rhtx.action.APPUPDATE");
      registerReceiver(updateServiceReceiver, updateFilter);

      IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
      screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
      screenFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
      screenReceiver = new ScreenOrHomeReceiver();
      registerReceiver(screenReceiver, screenFilter);

      // The same instance is removed again by activityStack.finishActivity in onDestroy.
      MyApplication.getInstance().activityStack.push(this);

      // Only measured while a dimension is still zero, so later activities skip the lookup.
      if (screenWidth == 0 || screenHeight == 0) {
         Display display = getWindow().getWindowManager().getDefaultDisplay();
         screenWidth = display.getWidth();
         screenHeight = display.getHeight();
      }

   }

   @Override
   public void onClick(View v) {

   }

   public static void markRestart(boolean restart) {
      needsRestart = restart;
   }

   @Override
   protected void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
      // 根据手势密码状态决定是否弹出解锁界面
      if (GestureLockSetActivity.dismissPopup() == 0
            && (!ScreenOrHomeReceiver.isHome || ScreenOrHomeReceiver.lockPending)) {
         // Clearing the pending flag stops a stale lock request from firing again on the next
         // resume.
         ScreenOrHomeReceiver.lockPending = false;
         startActivity(new Intent(this, LockPatternActivity.class));
      } else if (GestureLockSetActivity.dismissPopup() == 0 && !MyApplication.getInstance().lockShown) {
         ScreenOrHomeReceiver.lockPending = false;
         MyApplication.getInstance().lockShown = true;
         startActivity(new Intent(this, LockPatternActivity.class));
      } else if (GestureLockSetActivity.dismissPopup() == 1
            && (!ScreenOrHomeReceiver.isHome || ScreenOrHomeReceiver.lockPending)
            && (!ScreenOrHomeReceiver.isHome || MyApplication.getInstance().settings.isGestureLockOn())) {
         ScreenOrHomeReceiver.lockPending = false;
         startActivity(new Intent(this, LockPatternActivity.class));
      } else if ((GestureLockSetActivity.dismissPopup() != 0 || MyApplication.getInstance().isForeground
            || Calendar.getInstance().getTimeInMillis()
                  - MyApplication.getInstance().lastActiveTime.getTime() <= 5 * 60 * 1000)
            && NetworkHelper.showNoNetTip && !NetworkHelper.isNetworkAvailable(MyApplication.getInstance())) {
         // 无网络时只提示一次
         NetworkHelper.showNoNetTip = false;
         StringUtils2.makeResultToast(this, getString(R.string.no_net_info), 17, 0, 0, 1).show();
      }
      // Stamped after the checks, so the next onResume measures the time since this resume.
      MyApplication.getInstance().lastActiveTime = Calendar.getInstance().getTime();
      MyApplication.getInstance().isForeground = true;
   }

   @Override
   protected void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
      // Only a home press flagged by ScreenOrHomeReceiver marks the app as background; moving
      // between the app's own activities leaves isForeground true.
      if (ScreenOrHomeReceiver.isHome) {
         MyApplication.getInstance().isForeground = false;
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();

      if (exitReceiver != null) {
         unregisterReceiver(exitReceiver);
      }

      if (updateServiceReceiver != null) {
         unregisterReceiver(updateServiceReceiver);
      }

      if (screenReceiver != null) {
         unregisterReceiver(screenReceiver);
      }
      MyApplication.getInstance().activityStack.finishActivity(this);
      // Reads the static flag, so markRestart affects whichever instance is destroyed next.
      if (needsRestart) {
         new AppShutdownThread(this).start();
      }
   }

   @Override
   public void onLowMemory() {
      super.onLowMemory();
      System.gc();
   }

   public final void showToast(String msg) {
      StringUtils2.makeResultToast(this, msg, 17, 0, 0, 1).show();
   }

   @Override
   public void onNotiReceived(String tag) {
   }

   /**
    * Activity切换动画
    */
   @Override
   public void startActivityForResult(Intent intent, int requestCode) {
      super.startActivityForResult(intent, requestCode);
      // Must follow super so the slide-in animation applies to the transition just started.
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
   }

   /**
    * Activity切换动画
    */
   @Override
   public void finish() {
      super.finish();
      // Reverse slide, applied after super.finish() for the closing transition.
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
   }
   
   /**
    * 显示全屏弹窗
    */
   public static void showPopup(FragmentBaseActivity activity, int backgroundId) {
      LayoutInflater layoutInflater = (LayoutInflater) activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Sized from the cached screenWidth and screenHeight, so a popup covers the full display
      // only after onCreate has run once.
      popupWindow = new PopupWindow((ViewGroup) layoutInflater.inflate(
            R.layout.popupwindow, null), screenWidth, screenHeight);

      try {
         popupWindow.showAtLocation((View) activity.findViewById(backgroundId),
               Gravity.CENTER, 0, 0);
         popupWindow.update();
      } catch (Exception e) {
         // If anchoring fails, for example because backgroundId names no view in this activity,
         // the popup is torn down and the worker stopped.
         FragmentBaseActivity.dismissPopupAndStop(activity);
      }
   }

   public static void dismissPopupAndStop(FragmentBaseActivity activity) {
      activity.releaseResources();
   }

   private final void releaseResources() {
      // Dismiss errors are swallowed so that the worker thread is still interrupted afterwards.
      if (popupWindow != null && popupWindow.isShowing()) {
         try {
            popupWindow.dismiss();
         } catch (NullPointerException ex) {
         } catch (IllegalArgumentException ex) {
         }
      }
      if (workerThread != null) {
         // Interrupts the thread and then clears the static isActive flag.
         workerThread.interrupt();
         isActive = false;
      }
   }

   public static String getCurrentTag() {
      return currentTag;
   }

   public static void setCurrentTag(String tag) {
      currentTag = tag;
   }

   public static Handler getHandler(FragmentBaseActivity instance) {
      return instance.handler;
   }
   
   public static Thread getWorkerThread(FragmentBaseActivity instance) {
      return instance.workerThread;
   }
   


}
