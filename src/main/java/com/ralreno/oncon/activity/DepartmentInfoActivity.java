/*
 * Shows a department or professional info text for a group. bindWidget picks the title bar from
 * the infoType extra ("1" for department, "2" for professional) and fills the text with the
 * matching empty placeholder. When a group_id extra is present, it then hands that id to
 * MusicTaskQueue with a DepartmentInfoCallback. That callback and DepartmentInfoHandler both
 * receive this activity.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import unnamed.DepartmentInfoCallback;
import unnamed.DepartmentInfoHandler;
import unnamed.MusicTaskQueue;
import unnamed.StringUtils2;

public class DepartmentInfoActivity extends BaseActivity {
	private TitleView departmentTitle;
	private TitleView professionalTitle;
    private String groupId;
    private String infoType;
    private TextView infoText;
    public String infoTag;
    public Handler handler=new DepartmentInfoHandler(this);

	
	public static TextView getInfoText(DepartmentInfoActivity activity) {
		return activity.infoText;
	}


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departmentinfo);
        bindWidget();
    }
       
    private void bindWidget() {
    	infoText = (TextView)this.findViewById(R.id.info_tv);
		departmentTitle = (TitleView)findViewById(R.id.department_title);
		professionalTitle = (TitleView)findViewById(R.id.professional_title);
		groupId = this.getIntent().getStringExtra("group_id");
		infoType = this.getIntent().getStringExtra("infoType");
		if ("2".equals(infoType)) {
			departmentTitle.setVisibility(View.GONE);
			professionalTitle.setVisibility(View.VISIBLE);
		}else if ("1".equals(infoType)) {
			departmentTitle.setVisibility(View.VISIBLE);
			professionalTitle.setVisibility(View.GONE);
		}
		dismissPopup();//无内容时显示
		// Both checks test for a non-empty id, so any non-empty group_id starts the request.
		if (!TextUtils.isEmpty(groupId) || !StringUtils2.isNullOrEmpty(groupId)) {
			loadInfo(groupId);
		}else{
			dismissPopup();//无内容时显示
		}
    }

    
	
	/**
	 * Sets the empty placeholder for the current infoType; any other type leaves the text
	 * unchanged.
	 */
	public final void dismissPopup() {
		if ("2".equals(infoType)) {
			infoText.setText(getResources().getString(R.string.professional_info_null));
		}else if ("1".equals(infoType)) {
			infoText.setText(getResources().getString(R.string.department_info_null));
		}
	}

    @Override
	public void onClick(View v) {
    	super.onClick(v);
    	switch (v.getId()) {
	        case R.id.common_title_TV_left:
	        	this.finish();
	            break;
    	}
    }
    

	private void loadInfo(String groupid) {
		try {
			String mIId = groupid;	
			new MusicTaskQueue(this, new DepartmentInfoCallback(this)).submitDelete(mIId);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
	

	
}
