package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import unnamed.LocationQueryTask;

/**
 * Shows a place sent in a chat or kept in the collections ("ADDRESS", "LONGITUDE", "LATITUDE");
 * opened with "COLL" it asks for the current place instead, for a new collection.
 */
public class LocationQueryActivity extends BaseActivity {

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

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.common_title_TV_left) {
			finish();
		}
	}
}
