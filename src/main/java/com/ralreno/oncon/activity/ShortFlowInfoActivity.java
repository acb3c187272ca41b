/*
 * Short-flow info screen: the title comes from the "shortflow" extra when it is present, and the
 * "noteid" extra is submitted to a MusicTaskQueue with ShortFlowInfoCallback. ShortFlowInfoHandler
 * and the callback are given this activity; getInfoTextView exposes the description view, and
 * dismissPopup closes the screen.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import unnamed.MusicTaskQueue;
import unnamed.ShortFlowInfoCallback;
import unnamed.ShortFlowInfoHandler;
import unnamed.StringUtils2;

/**
 * Shows the description of one short flow ("noteid"), read from its configuration.
 */
public class ShortFlowInfoActivity extends BaseActivity {

    /**
     * Starts empty rather than null.
     */
    public String nodeDesc = "";
    public Handler handler42 = new ShortFlowInfoHandler(this);

    private TitleView titleView;
    private TextView infoTextView;

    public static TextView getInfoTextView(ShortFlowInfoActivity activity) {
        return activity.infoTextView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortflowinfo);
        titleView = (TitleView) findViewById(R.id.title);
        infoTextView = (TextView) findViewById(R.id.desc);
        String name = getIntent().getStringExtra("shortflow");
        // A missing or empty name keeps the title from the layout.
        if (!StringUtils2.isNullOrEmpty(name)) {
            titleView.setTitle(name);
        }
        new MusicTaskQueue(this, new ShortFlowInfoCallback(this)).submitOne(getIntent().getStringExtra("noteid"));
    }

    /**
     * With no description there is nothing to show, so the info screen closes.
     */
    public final void dismissPopup() {
        finish();
    }
}
