/*
 * Shows a bar naming who is in a group's video conference, refreshed whenever the connection
 * reports a conference started, ended, updated or initialised. bindGroup stores the group,
 * triggers a first refresh and registers the bar with the connection. The callbacks compare group
 * ids and hand the refresh to VideoConfStatusThread on the UI thread.
 */
package com.ralreno.oncon.app.im.ui.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppVideoConfInfo;
import com.ralreno.oncon.api.SIXmppVideoConfListener;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ContactNameResolver;
import unnamed.ImManager;
import unnamed.NoOpClickListener;
import unnamed.VideoConfStatusThread;

public class IMMessageVideoConfStatusBar extends LinearLayout implements SIXmppVideoConfListener {
	private TextView statusText;

	/**
	 * Set from outside through setConfInfo; while null, showStatus adds no member name.
	 */
	private SIXmppVideoConfInfo confInfo;
	private SIXmppGroupInfo groupInfo;
	private String etcText = MyApplication.getInstance().getString(R.string.etc);
	private String inVideoText = MyApplication.getInstance().getString(R.string.im_video_in);
	private View.OnClickListener clickListener;

	public IMMessageVideoConfStatusBar(Context context) {
		super(context);

		this.clickListener = new NoOpClickListener(this);

		setupView();
	}

	public IMMessageVideoConfStatusBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.clickListener = new NoOpClickListener(this);

		setupView();
	}

	@SuppressLint({ "NewApi" })
	public IMMessageVideoConfStatusBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		this.clickListener = new NoOpClickListener(this);
		
		setupView();
	}

	/**
	 * Must be set before showStatus runs with conference data, since it is called without a null
	 * check.
	 */
	private ContactNameResolver callback;

	private void setupView() {
		LayoutInflater.from(this.getContext()).inflate(
				R.layout.app_im_message_videoconfstatusbar, this);

		statusText = (TextView) this
				.findViewById(R.id.im_message_intercomstatus_TV);
	}

	public final void setCallback(ContactNameResolver contactNameResolver) {
		this.callback = contactNameResolver;
	}

	/**
	 * Must run before any conference callback, since all but initConf read groupInfo; registration
	 * comes last, after the first refresh.
	 */
	public final void bindGroup(SIXmppGroupInfo groupInfo) {
		this.groupInfo = groupInfo;
		this.refreshOnUiThread();
		this.setOnClickListener(clickListener);
		ImManager.getInstance().connection.addVideoConfListener(IMMessageVideoConfStatusBar.this);
	}

	/**
	 * Builds the first member's display name, the etc text when there is more than one member,
	 * then the in-video text; with no confInfo only the in-video text shows.
	 */
	public final void showStatus() {
		this.setVisibility(View.VISIBLE);
		StringBuffer sb = new StringBuffer();
		if(confInfo != null){
			sb.append(callback.getDisplayName(confInfo.ml.get(0).m));
		}
		if(confInfo != null && confInfo.ml.size() > 1){
			sb.append(etcText);
		}
		sb.append(inVideoText);
		this.statusText.setText(sb.toString());
	}

	public final void hideStatus() {
		this.setVisibility(View.GONE);
	}

	@Override
	public void endConf(String groupId) {
		if(groupInfo.getGroupid().equals(groupId)){
			this.refreshOnUiThread();
		}
	}

	@Override
	public void initConf(ArrayList<SIXmppVideoConfInfo> data) {
		// Refreshes for any conference list, without checking the group.
		this.refreshOnUiThread();
	}

	@Override
	public void startConf(String groupId, String ownerId) {
		if(groupInfo.getGroupid().equals(groupId)){
			this.refreshOnUiThread();
		}		
	}

	@Override
	public void updConf(SIXmppVideoConfInfo data) {
		// Compares the group id with the conference number.
		if(groupInfo.getGroupid().equals(data.confno)){
			this.refreshOnUiThread();
		}
	}
	
	/**
	 * The context must be an Activity, since it is cast to one to reach runOnUiThread.
	 */
	private void refreshOnUiThread() {
		((Activity) getContext()).runOnUiThread(new VideoConfStatusThread(this));
	}

	/**
	 * Static accessors let other classes set and read the private conference and group state.
	 */
	public static void setConfInfo(IMMessageVideoConfStatusBar videoConfStatusBar, SIXmppVideoConfInfo data) {
		videoConfStatusBar.confInfo = data;
	}
	
	public static SIXmppVideoConfInfo getConfInfo(
			IMMessageVideoConfStatusBar videoConfStatusBar) {
		return videoConfStatusBar.confInfo;
	}
	
	public static SIXmppGroupInfo getGroupInfo(
			IMMessageVideoConfStatusBar videoConfStatusBar) {
		return videoConfStatusBar.groupInfo;
	}

}
