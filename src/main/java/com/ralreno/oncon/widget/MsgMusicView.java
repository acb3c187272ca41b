/*
 * Chat item view for a shared song: bind fills in the song name, singer and cover image from the
 * message text and puts a click listener on the content area. The view owns a broadcast receiver
 * for player actions that it registers on construction and again on attach, unregisters on detach,
 * and also adds to the shared player state's playList. Received actions switch the play/stop icon,
 * so bind must run before a playing-type broadcast is handled.
 */
package com.ralreno.oncon.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ChatMessageViews;
import unnamed.CachePaths;
import unnamed.ImageLoader2;
import unnamed.MusicImageCallback2;
import unnamed.MusicItemClickListener;
import unnamed.MusicPlayerState;
import unnamed.StringUtils2;

public final class MsgMusicView extends LinearLayout {

	public String[] songParts;
	public ImageView coverImage;
	public SIXmppMessage currentMessage;
	public Context context;
	private LinearLayout contentLayout;
	private ImageView playStopButton;
	private TextView songNameView;
	private TextView singerView;
	private MyBroadcastReceiver receiver;
	private IntentFilter filter;
	/**
	 * This flag keeps attach from registering twice and keeps detach from unregistering a receiver
	 * that is not registered.
	 */
	private boolean receiverRegistered;

	public MsgMusicView(Context context) {
		super(context);

		this.context = context;

		LayoutInflater.from(getContext()).inflate(R.layout.message_music, this);

		contentLayout = (LinearLayout)this.findViewById(R.id.message_music_ll);
		coverImage = (ImageView)this.findViewById(R.id.message_music_iv);
		playStopButton = (ImageView)this.findViewById(R.id.message_music_playstop);
		songNameView = (TextView)this.findViewById(R.id.message_music_songname);
		singerView = (TextView)this.findViewById(R.id.message_music_singer);

		receiver = new MyBroadcastReceiver();
		filter = new IntentFilter();
		filter.addAction("stoped");
		filter.addAction("buffering");
		filter.addAction("error");
		filter.addAction("playing");
		filter.addAction("preparing");
		// The receiver is registered on the context passed in and stays on that context until
		// detach.
		this.context.registerReceiver(receiver, filter);
		receiverRegistered = true;

		// The shared list is created on first use, and every new view adds its receiver to it.
		if (MusicPlayerState.getInstance().playList == null) {
			MusicPlayerState.getInstance().playList = new ArrayList<>();
		}
		MusicPlayerState.getInstance().playList.add(receiver);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!receiverRegistered) {
			this.context.registerReceiver(receiver, filter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering a receiver that is already removed throws IllegalArgumentException, so it
		// is caught here to keep detach from failing.
		if (receiverRegistered) {
			try {
				this.context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// already released with its screen
			}
			receiverRegistered = false;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Song fields are read by position from parseSongInfo: index 1 is the name, 2 the singer, 0
	 * the cover file name and 5 the cover path. A null or empty singer shows blank text, and an
	 * empty cover path shows the default cover instead of starting a load.
	 */
	public final void bind(SIXmppMessage msg) {
		currentMessage = msg;
		String[] parts = ChatMessageViews.parseSongInfo(msg.getTextContent());

		songNameView.setText(parts[1]);
		if (StringUtils2.isNullOrEmpty(parts[2])) {
			singerView.setText("");
		} else {
			singerView.setText(parts[2]);
		}
		String coverName = parts[0];
		String coverImageUrl = parts[5];
		// The cached copy uses the cover name with a small_ prefix in the music cache directory,
		// and the loader gets this path together with the network path.
		String localPath = CachePaths.musicDir + "small_" + coverName;
		String netPath = "http://media2.myyule.cn/" + coverImageUrl;
		try {
			ImageLoader2 im = ImageLoader2.getInstance();
			if (StringUtils2.isNullOrEmpty(netPath) || StringUtils2.isNullOrEmpty(coverImageUrl)) {
				coverImage.setImageResource(R.drawable.music_default_s);
			} else {
				im.load(netPath, localPath, new MusicImageCallback2(this));
			}
		} catch (Exception e) {}

		contentLayout.setOnClickListener(new MusicItemClickListener(this, msg));
	}

	/**
	 * The stop icon appears only for the message that the player reports as playing; other items
	 * keep their current icon.
	 */
	public final void showPlaying() {
		if (currentMessage.getId().equals(MusicPlayerState.getInstance().getPlayingId())) {
			playStopButton.setImageResource(R.drawable.music_stop);
		}
	}

	public final void showStopped() {
		playStopButton.setImageResource(R.drawable.music_play);
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {
		private MsgMusicView owner;

		public MyBroadcastReceiver() {
			super();
			owner = MsgMusicView.this;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("stoped")) {
				owner.showStopped();
			} else if (intent.getAction().equalsIgnoreCase("buffering")) {
				owner.showPlaying();
			} else if (intent.getAction().equalsIgnoreCase("error")) {
				owner.showStopped();
			} else if (intent.getAction().equalsIgnoreCase("playing")) {
				owner.showPlaying();
			} else if (intent.getAction().equalsIgnoreCase("preparing")) {
				owner.showPlaying();
			}
		}
	}
}
