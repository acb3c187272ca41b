/*
 * Lists professions from ProfessionArrayData and sends item clicks to ProfessionItemClickListener.
 * Through the static accessors and the append methods, that listener can read the adapter and
 * collect the chosen professions and directions as strings. Pressing the left title view while
 * directions are shown clears both selections and reloads the profession list; otherwise it closes
 * the screen.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.ralreno.oncon.data.ProfessionArrayData;
import com.ralreno.oncon.data.ProfessionData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ProfessionAdapter;
import unnamed.ProfessionItemClickListener;

/**专业领域补充信息
 */
public class ProfessionInfoActivity extends BaseActivity { 

	private ListView professionList;
	private ProfessionArrayData arrayData;
	private ProfessionAdapter adapter;

	private String selectedProfessions;
	private String selectedDirections;	//当前已经选择的专业方向
	
	public static ListView getProfessionList(ProfessionInfoActivity activity) {
		return activity.professionList;
	}
	
	public static ProfessionAdapter getAdapter(ProfessionInfoActivity activity) {
		return activity.adapter;
	}
	
	public static String getSelectedDirections(ProfessionInfoActivity activity) {
		return activity.selectedDirections;
	}
	
	public static String getSelectedProfessions(ProfessionInfoActivity activity) {
		return activity.selectedProfessions;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_professioninfo);

		professionList = (ListView) findViewById(R.id.professionLV);

		arrayData = ProfessionArrayData.getArrayData(this);
		adapter = new ProfessionAdapter(this, loadProfessions());

		professionList.setAdapter(adapter);
		professionList.setOnItemClickListener(new ProfessionItemClickListener(this));
	}

	private ArrayList<ProfessionData> loadProfessions(){
		return arrayData.getProfessionDatas();
	}
	
	/**
	 * Returns the raw direction list that ProfessionArrayData holds for the given profession code.
	 */
	public static ArrayList getDirectionData(ProfessionInfoActivity activity,String parentCode) {
		return activity.arrayData.getdirectionDataByProfession(parentCode);
	}
	
	/**
	 * Joins with commas; starting from null or empty, "A" then "B" gives "A,B".
	 */
	public final void appendDirection(String direction){
		if(TextUtils.isEmpty(selectedDirections)){
			selectedDirections = direction;
		}else{
			selectedDirections = selectedDirections +","+direction;
		}
	}
	
	/**
	 * Joins with spaces instead of commas; "A" then "B" gives "A B".
	 */
	public final void appendProfession(String profession) {
		if(TextUtils.isEmpty(selectedProfessions)){
			selectedProfessions = profession;
		}else{
			selectedProfessions = selectedProfessions +" "+profession;
		}
	}
	
	

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
		case R.id.common_title_TV_left:
			if(adapter.showDirection){
				selectedDirections = "";
				selectedProfessions = "";
				ArrayList<ProfessionData> profressionDatas = loadProfessions();
				adapter.updateProfessions(profressionDatas, false);
			}else{
				finish();
			}
			break;
		default:
			break;
		}
	
	}

}
