/*
 * Edits the do-not-disturb setting: an on/off toggle plus a start and an end time. bindWidget
 * copies the saved times and the switch state from the application settings into the views, hiding
 * the time rows while the mode is off. A toggle click posts message 0 to DisturbHandler, which
 * writes the flipped value and updates the views. The time rows open a DateTimePickerDialog seeded
 * with the saved time and pass DisturbStartListener or DisturbEndListener, each built with this
 * activity.
 */
package com.ralreno.oncon.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;

import unnamed.DateTimePickerDialog;
import unnamed.DisturbEndListener;
import unnamed.DisturbStartListener;

public class DisturbOpenOrCloseSetActivity extends BaseActivity {
  
    private ImageView disturbToggle;
    private LinearLayout timeSettingLayout;
    private TextView startTimeView;
    private TextView endTimeView;
	
	public static TextView getStartTimeView(DisturbOpenOrCloseSetActivity src) {
		return src.startTimeView;
	}

	public static TextView getEndTimeView(DisturbOpenOrCloseSetActivity src) {
		return src.endTimeView;
	}


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notdisturb_mode);
        bindWidget();
    }

	private void bindWidget() {
		disturbToggle = (ImageView)this.findViewById(R.id.disturb_openclose);
		timeSettingLayout = (LinearLayout)this.findViewById(R.id.setting_time_ll);
		startTimeView = (TextView)this.findViewById(R.id.start_time_tv);
		endTimeView = (TextView)this.findViewById(R.id.end_time_tv);
		
		startTimeView.setText(MyApplication.getInstance().settings.getDisturbStartTime());
		endTimeView.setText(MyApplication.getInstance().settings.getDisturbEndTime());
		
		if(MyApplication.getInstance().settings.isOpenDisturbModel()){
			timeSettingLayout.setVisibility(View.VISIBLE);
			disturbToggle.setSelected(true);
		}else{
			timeSettingLayout.setVisibility(View.GONE);
			disturbToggle.setSelected(false);
		}
		
	}

    
    @Override
	public void onClick(View v) {
    	super.onClick(v);
    	switch (v.getId()) {
	        case R.id.common_title_TV_left:
	            this.finish();
	            break;
	    	  case R.id.disturb_openclose:
	               // The flip runs in the handler rather than here, so it happens on a later pass
	               // of the main message loop.
	               handler.obtainMessage(0).sendToTarget();
	            break;
	    	  case R.id.start_time_rl:
	  			DateTimePickerDialog startDialog = new DateTimePickerDialog(this, MyApplication.getInstance().settings.getDisturbStartTime());
				startDialog.showDialog(new DisturbStartListener(this));
				break;
	    	  case R.id.end_time_rl:
	  			DateTimePickerDialog endDialog = new DateTimePickerDialog(this, MyApplication.getInstance().settings.getDisturbEndTime());
	  			endDialog.showDialog(new DisturbEndListener(this));
	  			break;
    		
    	}
    }

	/**
	 * Holds the activity only through a weak reference, so a queued message does not by itself
	 * keep the screen reachable.
	 */
	static final class DisturbHandler extends Handler {
		private WeakReference<DisturbOpenOrCloseSetActivity> activityRef;

		DisturbHandler(DisturbOpenOrCloseSetActivity activity) {
			this.activityRef= new WeakReference<DisturbOpenOrCloseSetActivity>(activity);		}
		
	
		@Override
		public final void handleMessage(Message msg) {
			DisturbOpenOrCloseSetActivity activity = activityRef.get();
		
			switch (msg.what) {
			case 0:
				SharedPreferences.Editor editor = MyApplication.getInstance().settings.preferences.edit();
				// The new value is the inverse of the toggle's selected state: a selected toggle
				// stores false.
				boolean isUse = activity.disturbToggle.isSelected() ? false : true;
				editor.putBoolean("isOpenDisturbModel", isUse);
				// commit writes the preference before returning, ahead of the read just below.
				editor.commit();
				activity.disturbToggle.setSelected(isUse);
				
				// Visibility follows the value read back from the settings object, not isUse
				// directly.
				if(MyApplication.getInstance().settings.isOpenDisturbModel()){
					activity.timeSettingLayout.setVisibility(View.VISIBLE);
				}else{
					activity.timeSettingLayout.setVisibility(View.GONE);
				}
				
				break;
			
			}
		}

	}

    /**
     * Created together with the activity instance, before onCreate runs, so it is ready for the
     * first click.
     */
    private DisturbHandler handler=new DisturbHandler(this);
	
	
}
