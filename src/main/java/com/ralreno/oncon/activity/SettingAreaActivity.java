/*
 * Area picker: the list starts with the countries, and AreaItemClickListener, holding the
 * activity, handles each tap. Names are collected by appendArea, and returnResult sends back the
 * joined names and the final code. The result code is 10001 rather than RESULT_OK, so callers must
 * match 10001.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.data.AreaInfoArrayData;
import com.ralreno.yiwen_expert.R;

import unnamed.AreaAdapter;
import unnamed.AreaItemClickListener;

/**
 * 选择地区：国家、省、市、区逐级选择，选完把地区编码和名称返回(resultCode 10001)
 */
public class SettingAreaActivity extends BaseActivity {

	private AreaAdapter adapter;
	private TextView selectedView;
	/** 已选的各级地区名 */
	private StringBuilder areaInfo = new StringBuilder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_area);
		selectedView = (TextView) findViewById(R.id.setting_area_TV_selected);
		ListView listView = (ListView) findViewById(R.id.setting_area_LV);
		adapter = new AreaAdapter(this, AreaInfoArrayData.getArrayData(this).getCountries());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AreaItemClickListener(this));
	}

	public static AreaAdapter getAdapter(SettingAreaActivity activity) {
		return activity.adapter;
	}

	public final void appendArea(String name) {
		// Levels are joined by single spaces, so "A" then "B" gives "A B", and the text view shows
		// the whole path after each pick.
		if (areaInfo.length() > 0) {
			areaInfo.append(" ");
		}
		areaInfo.append(name);
		selectedView.setText(areaInfo);
	}

	public static void returnResult(SettingAreaActivity activity, String areaCode) {
		Intent data = new Intent();
		data.putExtra("areaInfo", activity.areaInfo.toString());
		data.putExtra("areaCode", areaCode);
		// The caller gets "areaInfo" with the joined names and "areaCode" with the code, and this
		// screen closes right after.
		activity.setResult(10001, data);
		activity.finish();
	}
}
