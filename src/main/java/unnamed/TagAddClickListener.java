/*
 * Click handler for the add button on the tag display screen: each click starts the add-tag screen
 * with a plain intent carrying no extras, without finishing the current screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.AddTagActivity;
import com.ralreno.oncon.activity.ShowTagActivity;

/**
 * Add按钮点击事件
 */
public final class TagAddClickListener implements View.OnClickListener {
    private ShowTagActivity activity;

    public TagAddClickListener(final ShowTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent(activity, AddTagActivity.class);
        activity.startActivity(in);
    }
}
