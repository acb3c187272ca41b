/*
 * When a view in the selected strip is clicked, removes that item, using the id and adapter stored
 * in the view's tags.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.ralreno.oncon.app.im.contact.ChooserSelectedListView;
import com.ralreno.yiwen_expert.R;

public final class ChooserSelectedClickListener implements View.OnClickListener {

    private ChooserSelectedListView view;

    public ChooserSelectedClickListener(ChooserSelectedListView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        String onconid = (String) v.getTag(R.id.tag_onconid);
        BaseAdapter adapter = (BaseAdapter) v.getTag(R.id.tag_adapter);
        // The add button shares this listener but is not a selected item, so the handler returns
        // before it removes anything.
        if (v.getId() == ChooserSelectedListView.addButtonId) {
            return;
        }
        this.view.removeSelectedItem(onconid, adapter);
        // The strip is redrawn after the removal.
        this.view.invalidate();
    }
}
