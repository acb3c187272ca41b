/*
 * Shows the expert description passed in the "expertInfoDetail" extra in black text. If the extra
 * is missing or empty by either TextUtils or StringUtils2's check, a placeholder string is shown
 * in the layout's default color. The title's left button closes the screen.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import unnamed.StringUtils2;

public class ExpertInfoActivity extends BaseActivity {
    private TextView detailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_info);
        detailView = (TextView) findViewById(R.id.expert_info_detail);
        String expertInfoDetail = getIntent().getStringExtra("expertInfoDetail");
        // Both checks must pass. The placeholder branch keeps the layout's default text color.
        if (!TextUtils.isEmpty(expertInfoDetail) && !StringUtils2.isNullOrEmpty(expertInfoDetail)) {
            detailView.setText(StringUtils2.nullToEmpty(expertInfoDetail));
            detailView.setTextColor(getResources().getColor(R.color.black));
        } else {
            detailView.setText(getResources().getString(R.string.expert_info_null));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_TV_left:
                finish();
                break;
            default:
                break;
        }
    }
}
