/*
 * Shows a place as text, or in COLL mode gets the current place and saves it as a new collection.
 * Display mode only copies the extras into the two text views. COLL mode starts LocationQueryTask
 * on a new thread, and the place comes to onLocation, which stores a location message through
 * MyCollHelper and moves on to the collections. Every way out of the screen stops the
 * LocationManager.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.db.MyCollHelper;
import com.ralreno.yiwen_expert.R;

import java.util.UUID;

import unnamed.LocationManager;
import unnamed.LocationQueryTask;

/**
 * Shows a place sent in a chat or kept in the collections ("ADDRESS", "LONGITUDE", "LATITUDE");
 * opened with "COLL" it asks for the current place instead, for a new collection.
 */
public class LocationQueryActivity extends BaseActivity implements LocationManager.LocationListener2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_query);
		TextView addressView = (TextView) findViewById(R.id.location_address);
		TextView pointView = (TextView) findViewById(R.id.location_point);
		if (getIntent().hasExtra("COLL")) {
			addressView.setText(R.string.will_coll_loc);
			new Thread(new LocationQueryTask(this)).start();
		} else {
			addressView.setText(getIntent().getStringExtra("ADDRESS"));
			// Shown latitude first. A missing extra is printed as the text "null" by the string
			// concatenation.
			pointView.setText(getIntent().getStringExtra("LATITUDE") + ", " + getIntent().getStringExtra("LONGITUDE"));
		}
	}

	/**
	 * The current place for a new collection: kept as a location item (the text of a location
	 * message), then the collections are shown, as after a text or voice collection.
	 */
	@Override
	public void onLocation(final String longitude, final String latitude, String address, String describe) {
		// Stopped first, so no further location reaches this screen while it saves and closes.
		LocationManager.getInstance().stop();
		SIXmppMessage message = new SIXmppMessage();
		// A random UUID gives each saved item its own id; the sender is the account's bound phone
		// number.
		message.setId(UUID.randomUUID().toString());
		message.setFrom(AccountData.getInstance().getBindphonenumber());
		message.setContentType(SIXmppMessage.ContentType.TYPE_LOC);
		message.setTime(System.currentTimeMillis());
		// Fields are split by "|||": type, an empty coor, long, lat and loc; the describe argument
		// is not used.
		message.setTextContent("m1_extend_msg@@@ralreno-oncon@@@v1.0|||type=2|||coor=|||long=" + longitude + "|||lat="
				+ latitude + "|||loc=" + address);
		new MyCollHelper(AccountData.getInstance().getUsername()).insertMessage("", false, message);
		startActivity(new Intent(this, MyCollectionsActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.common_title_TV_left) {
			LocationManager.getInstance().stop();
			finish();
		}
	}

	/** The back key closes the screen as 返回 does, and ends the location request too. */
	@Override
	public void onBackPressed() {
		LocationManager.getInstance().stop();
		super.onBackPressed();
	}
}
