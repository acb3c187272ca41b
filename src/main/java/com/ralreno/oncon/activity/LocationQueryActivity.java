package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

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
			pointView.setText(getIntent().getStringExtra("LATITUDE") + ", " + getIntent().getStringExtra("LONGITUDE"));
		}
	}

	/**
	 * The current place for a new collection, shown once it is known.
	 */
	@Override
	public void onLocation(final String longitude, final String latitude, String address, String describe) {
		LocationManager.getInstance().stop();
		runOnUiThread(new Runnable() {
			public void run() {
				((TextView) findViewById(R.id.location_point)).setText(latitude + ", " + longitude);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.common_title_TV_left) {
			finish();
		}
	}
}
