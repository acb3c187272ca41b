/*
 * Saves text the user types as a new collected item. The collect button wraps the text in a
 * SIXmppMessage marked as text, with a random UUID id, the bound phone number as sender and the
 * current time. It inserts the message through MyCollHelper for the current username, opens
 * MyCollectionsActivity, shows a success toast and closes this screen. Empty text only shows a
 * toast.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.db.MyCollHelper;
import com.ralreno.yiwen_expert.R;

import java.util.UUID;

public class MyCollAddTextActivity extends BaseActivity {

    private TextView textInput;
    private MyCollHelper collHelper;
    /**
     * A single message object is reused, and every save gives it a new id, time and text.
     */
    private SIXmppMessage message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mycoll_add_text);

        this.textInput = (TextView) findViewById(R.id.text_coll);
        this.collHelper = new MyCollHelper(AccountData.getInstance().getUsername());
        message = new SIXmppMessage();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_TV_left:
                finish();
                break;
            case R.id.coll_text:
                String textStr = textInput.getText().toString();
                // toString never yields null here, so the empty string test is what decides the
                // branch.
                if (!"".equals(textStr) && textStr != null) {
                    message.setId(UUID.randomUUID().toString());
                    message.setFrom(AccountData.getInstance().getBindphonenumber());
                    message.setContentType(SIXmppMessage.ContentType.TYPE_TEXT);
                    message.setTime(System.currentTimeMillis());
                    message.setTextContent(textStr);
                    // Inserted with an empty first argument and false, the same call that
                    // MyCollectionsActivity uses for images.
                    collHelper.insertMessage("", false, message);
                    // The list screen is started before this one finishes, so the user lands on
                    // the list that holds the new item.
                    this.startActivity(new Intent(this,
                            MyCollectionsActivity.class));
                    Toast.makeText(this,
                            getResources().getString(R.string.coll_success),
                            Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(this,
                            getResources().getString(R.string.coll_detail_null),
                            Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

}
