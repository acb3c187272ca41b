/*
 * Lets the user type a place for a group and hands it back to the caller. The title's back button
 * closes the screen without setting any result.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralreno.yiwen_expert.R;

/**
 * 群组位置: the place typed here goes back to CreateGroupActivity as the locInfo extra, with the
 * result code 10087 that it waits for.
 */
public class LocInfoActivity extends BaseActivity {

    private EditText locInfoEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loc_info);
        locInfoEdit = (EditText) findViewById(R.id.loc_info_edit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_TV_left:
                finish();
                break;
            case R.id.loc_info_ok:
                Intent data = new Intent();
                // The text is trimmed. An empty field still returns a result, with an empty string
                // as locInfo.
                data.putExtra("locInfo", locInfoEdit.getText().toString().trim());
                setResult(10087, data);
                finish();
                break;
        }
    }
}
