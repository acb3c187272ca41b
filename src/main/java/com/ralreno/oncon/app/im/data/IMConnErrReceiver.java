/*
 * Handles connection-error broadcasts addressed to this app's package. A non-zero errCode stops
 * the contact sync service, marks the login state "0" and logs out of IM. Then, if the receiving
 * context is the top activity and is neither the login screen nor a register screen, it shows a
 * non-cancelable auth-failure dialog. The static dialogShown flag keeps later broadcasts from
 * stacking dialogs until resetDialogShown clears it. ExitHandler, on message 1, shows an "exiting"
 * dialog and runs LogoutRunnable on a new thread, provided the context stored by onReceive is
 * still on top.
 */
package com.ralreno.oncon.app.im.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralreno.oncon.activity.LoginActivity;
import com.ralreno.oncon.activity.RegisterActivity1;
import com.ralreno.oncon.activity.RegisterActivity2;
import com.ralreno.oncon.activity.RegisterActivity3;
import com.ralreno.oncon.activity.RegisterActivity4;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.service.SyncPersonalContactService;
import com.ralreno.yiwen_expert.R;

import unnamed.ActivityStack;
import unnamed.ConnErrRetryListener;
import unnamed.ImManager;
import unnamed.LoadingDialog;
import unnamed.LogoutRunnable;

public class IMConnErrReceiver extends BroadcastReceiver {

    /**
     * Static, so the flag is shared across receiver instances. It is set only after the dialog has
     * actually been shown.
     */
    private static boolean dialogShown = false;

    /**
     * Sets the flag back to false whatever the argument, so the next error broadcast can show the
     * dialog again.
     */
    public static void resetDialogShown(boolean dialogShown) {
        IMConnErrReceiver.dialogShown = false;
    }

    /**
     * Overwritten on every broadcast. ExitHandler compares it with the top activity.
     */
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        // Broadcasts without a packagename extra keep "" and never match the package name, so they
        // are ignored.
        String pn = "";
        if (intent.hasExtra("packagename")) {
            pn = intent.getStringExtra("packagename");
        }
        if (context.getPackageName().equals(pn)) {

            // A missing extra reads as 0, which is treated as "no error".
            int errCode = intent.getIntExtra("errCode", 0); //错误代码

            if (errCode != 0 && !dialogShown) {
                //开始退出
                try {
                    MyApplication.getInstance().stopService(new Intent(MyApplication.getInstance(),SyncPersonalContactService.class));
                    MyApplication.getInstance().settings.setLoginState("0");
                    if(ImManager.hasInstance()) ImManager.getInstance().logout();
                }catch(Exception e)
                {
                    Log.e("com.ralreno.yiwen_expert",e.getMessage(),e);
                }

                boolean exist = false;

                ActivityStack ks = MyApplication.getInstance().activityStack;
                // The dialog is shown only when the activity on top of the stack is the exact
                // context this broadcast was delivered to.
                Activity current = ActivityStack.peek();
                if(current!=null&& current==context)
                {
                    exist=true;
                }

                if (exist&&
                        (!(current instanceof LoginActivity)&&
                                !(current instanceof RegisterActivity1)&&
                                !(current instanceof RegisterActivity2)&&
                                !(current instanceof RegisterActivity3)&&
                                !(current instanceof RegisterActivity4))) {
                    // The positive button hands this receiver to ConnErrRetryListener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(current)
                            .setTitle(com.renvoria.cameralibrary.R.string.app_name)
                            .setMessage(R.string.im_conn_stat_auth_fail_msg)
                            .setCancelable(false)
                            .setPositiveButton(context.getString(R.string.confirm), new ConnErrRetryListener(this));

                    // If show throws, the exception is swallowed and dialogShown stays false, so a
                    // later broadcast can try again.
                    try
                    {
                        builder.show();
                        dialogShown = true;
                    }catch (Exception e)
                    {

                    }

                }


            }
        }
    }

    public static ExitHandler newHandler(IMConnErrReceiver receiver){
        return null;
    }

    public final class ExitHandler extends Handler
    {

        private IMConnErrReceiver cr;

        @Override
        public final void handleMessage(Message msg)
        {
            // Any message code other than 1 is ignored.
            switch (msg.what) {
                case 1:{
                    ActivityStack ks = MyApplication.getInstance().activityStack;
                    Context current = ActivityStack.peek();
                    // The exit runs only if the context recorded by the receiver is still the top
                    // activity.
                    if(current!=null&& current==cr.context)
                    {
                        LoadingDialog loadingDialog = new LoadingDialog(current);
                        loadingDialog.setMessage(current.getString(R.string.exiting));
                        loadingDialog.setCancelable(false);
                        try {
                            loadingDialog.show();
                            // Logout runs off the main thread. The handler and the loading dialog
                            // are passed to LogoutRunnable.
                            new Thread(new LogoutRunnable(this, loadingDialog, current)).start();
                        }catch(Exception e)
                        {
                            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                        }
                    }

                    break;
                }
            }
        }
    }

}
