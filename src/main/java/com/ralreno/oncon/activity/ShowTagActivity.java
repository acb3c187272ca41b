/*
 * Shows the account's tags as removable views in a wrapping container, followed by one view for
 * adding a tag. The list is rebuilt on every create and resume from the newline-separated tag
 * string held in AccountData.
 */
package com.ralreno.oncon.activity;

import android.os.Bundle;
import android.view.View;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.widget.AddTagTextView;
import com.ralreno.oncon.widget.AutoWrapViewGroup;
import com.ralreno.oncon.widget.CancleableTextView;
import com.ralreno.yiwen_expert.R;

import unnamed.AccountSyncManager;
import unnamed.BaseManager;
import unnamed.StringUtils2;
import unnamed.TagAddClickListener;

public class ShowTagActivity extends BaseActivity {

    /** 显示标签容器 */
    public AutoWrapViewGroup tagContainer;

    public BaseManager tagAdapter;

    private AddTagTextView addTagView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showtag);
        tagContainer = (AutoWrapViewGroup) findViewById(R.id.AWVG_tag_value);
        addTagView = new AddTagTextView(this);
        tagAdapter = new AccountSyncManager(this);
        dismissPopup();
        addTagView.setOnClickListener(new TagAddClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissPopup();
    }

    /**
     * The container is cleared first because addTagView is kept across rebuilds, and Android
     * throws when a view that still has a parent is added again. split drops trailing empty pieces
     * but keeps inner ones, so "a\n\nb" yields an empty tag view between two others.
     */
    public final void dismissPopup() {
        tagContainer.removeAllViews();
        // 获取标签数据
        if (!StringUtils2.isNullOrEmpty(AccountData.getInstance().getTag())) {
            String[] tags = AccountData.getInstance().getTag().split("\n");
            if (tags != null && tags.length > 0) {
                for (String tag : tags) {
                    CancleableTextView tempView = new CancleableTextView(this);
                    tempView.setTagText(tag);
                    tempView.setCancelClickListener(new CancleableTextView.CancelClickListener(this, tempView));
                    tempView.setTextClickListener(new CancleableTextView.TextClickListener(this, tempView));
                    tagContainer.addView(tempView);
                }
            }
        }
        tagContainer.addView(addTagView);
    }

    /**
     * The base class handles the click first; only the left title view then closes the screen.
     */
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
