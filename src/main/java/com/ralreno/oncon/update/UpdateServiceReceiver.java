/*
 * Reads the "url" extra from a received broadcast and, while the held activity is still open, asks
 * on it whether to fetch the update; confirming opens the link with ACTION_VIEW.
 */
package com.ralreno.oncon.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ralreno.yiwen_expert.R;

/**
 * Receives "com.ralreno.rhtx.action.APPUPDATE" (extras "appversion", "url", "localFilePath") and
 * asks on the current screen whether the new version is to be fetched.
 */
public class UpdateServiceReceiver extends BroadcastReceiver {

	/**
	 * The screen that shows the dialog and opens the link; the constructor sets it once.
	 */
	private Activity activity;

	public UpdateServiceReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String url = intent.getStringExtra("url");
		// With no link there is nothing to open, and a dialog built on a finishing activity would
		// show over a screen that is going away, so both cases return silently.
		if (url == null || activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle(R.string.memo).setMessage(R.string.app_updateing_tip)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_VIEW with the parsed link hands it to whichever installed app
						// handles that kind of link.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
