package com.ralreno.oncon.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.widget.lockpattern.LockPatternView;
import com.ralreno.yiwen_expert.R;

import java.util.Calendar;

import unnamed.ContactSyncReceiver;
import unnamed.LockPatternHelper;
import unnamed.LockPatternListener;
import unnamed.LogoutTask2;
import unnamed.NetworkHelper;
import unnamed.StringUtils2;
import unnamed.UpgradeChecker;

/**
 * 手势解锁
 */
public class LockPatternActivity extends Activity implements View.OnClickListener {
    
    /** The progress dialog. */
    private ProgressDialog progressDialog;
    
    /** The lock pattern view. */
    private LockPatternView lockPatternView;// 手势解锁控件
    
    /** The saved pattern. */
    private String savedPattern;
    
    /** The pattern store. */
    private LockPatternHelper patternStore;
    
    /** The step. */
    private int step = 0;// 解锁步数
    
    /**
     * Gets the lock pattern view.
     *
     * @param act the act
     * @return the lock pattern view
     */
    public static LockPatternView getLockPatternView(LockPatternActivity act) {
        return act.lockPatternView;
    }
    
    /**
     * Gets the pattern store.
     *
     * @param act the act
     * @return the pattern store
     */
    public static LockPatternHelper getPatternStore(LockPatternActivity act) {
        return act.patternStore;
    }
    
    /** The memo text. */
    private TextView memoText;
    
    /** The login link text. */
    private TextView loginLinkText;
    
    /**
     * Gets the memo text.
     *
     * @param act the act
     * @return the memo text
     */
    public static TextView getMemoText(LockPatternActivity act) {
        return act.memoText;
    }
    
    /**
     * Sets the step.
     *
     * @param act the act
     * @param step the step
     */
    public static void setStep(LockPatternActivity act, int step) {
        act.step = 1;
    }
    
    /**
     * Gets the step.
     *
     * @param act the act
     * @return the step
     */
    public static int getStep(LockPatternActivity act) {
        return act.step;
    }
    
    /**
     * Sets the saved pattern.
     *
     * @param act the act
     * @param pwd the pwd
     */
    public static void setSavedPattern(LockPatternActivity act, String pwd) {
        act.savedPattern = pwd;
    }

    /**
     * 取原手势密码.
     *
     * @param act the act
     * @return the saved pattern
     */
    public static String getSavedPattern(LockPatternActivity act) {
        return act.savedPattern;
    }
    
    private String modifyValue = null;// 非空时提示为修改密码
    
    public static String getModifyValue(LockPatternActivity act) {
        return act.modifyValue;
    }
    
    private BroadcastReceiver syncReceiver = new ContactSyncReceiver(this);

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the lock screen as showing for the whole app. onDestroy clears the flag, so the
        // two calls must stay paired.
        MyApplication.getInstance().settings.setLockShowing(true);
        setContentView(R.layout.finance_act_lockpattern);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ONCON_SYN_CONTACT_RECV");
        // The receiver listens for the same action that launchNextActivity broadcasts. It is
        // unregistered in onDestroy, and because onStop always finishes, every new instance
        // registers it again in onCreate.
        registerReceiver(syncReceiver, filter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            modifyValue = bundle.getString("modify");
        }
        memoText = (TextView)findViewById(R.id.memo);
        loginLinkText = (TextView)findViewById(R.id.go2login);
        
        ProgressDialog progressDialog = new ProgressDialog(this);
        
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getString(R.string.exiting));
        
        lockPatternView = (LockPatternView)findViewById(R.id.lpv_lock);// 自定义手势view
        patternStore = new LockPatternHelper(this);
        lockPatternView.setOnPatternListener(new LockPatternListener(this));
        
        // An empty stored pattern means none has been set yet, so the prompt asks for a new
        // pattern instead of asking the user to draw the existing one.
        if (TextUtils.isEmpty(patternStore.getPattern())) {
            memoText.setText(R.string.f_set_pwd);
        } else {
            memoText.setText(R.string.draw_pwd);
        }
        // 修改
        if (!StringUtils2.isNullOrEmpty(modifyValue)) {
            loginLinkText.setText(R.string.cancal_set_lock);
            memoText.setText(R.string.modify_pwd);
        }
        
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on every stop means the lock screen never stays in the back stack. Pressing
        // Home or starting another activity drops it, and the next showing goes through onCreate
        // again.
        finish();
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().settings.setLockShowing(false);
        if (syncReceiver != null) {
            unregisterReceiver(syncReceiver);
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        
        // The activity time is recorded before anything else runs on resume, even when this screen
        // is the one in front.
        MyApplication.getInstance().lastActiveTime = Calendar.getInstance().getTime();
        super.onResume();
        // The upgrade check runs only with a network connection and only until
        // MyApplication.upgradeChecked is set.
        if (NetworkHelper.isNetworkAvailable(MyApplication.getInstance())) {
            if (!MyApplication.upgradeChecked) {
                UpgradeChecker.getInstance().checkUpgrade();
            }
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // 0x00000004 is KeyEvent.KEYCODE_BACK. Consuming it keeps the user on the lock screen.
        // Every other key returns false and keeps its default handling.
        if (paramInt == 0x00000004) {// 禁用返回键
            return true;
        }
        return false;
    }

    /**
     * Launch next activity.
     *
     * @param act the act
     */
    // 登录成功后跳转到
    public static void launchNextActivity(LockPatternActivity act) {
        // The broadcast goes out first, and the unlock flag is set before any navigation. The
        // "activity" extra must hold a fully qualified class name. If the extra is absent, or the
        // class cannot be found, nothing is started, and this activity is left to be finished by
        // onStop.
        Intent intent = new Intent();
        intent.setAction("ONCON_SYN_CONTACT_RECV");
        act.sendBroadcast(intent);
        MyApplication.lockUnlocked = true;
        if (act.getIntent().hasExtra("activity")) {
            try {
                act.startActivity(new Intent(act, Class.forName(act.getIntent().getExtras().getString("activity"))));
            } catch (ClassNotFoundException e) {
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            }
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.go2login:
            // In modify mode the link only cancels. Otherwise the logout runs on a background
            // thread with the progress dialog, the stored pattern is cleared so the next launch
            // asks for a new one, and the screen closes.
            if (!StringUtils2.isNullOrEmpty(modifyValue)) {// 提示修改
                finish();
            } else {
                new Thread(new LogoutTask2(progressDialog, this)).start();
                patternStore.clearPattern();// 手势去除
                finish();
            }
            break;
        default:
            break;
        }
    }
}
