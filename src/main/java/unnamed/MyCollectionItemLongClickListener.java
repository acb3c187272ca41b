/*
 * On a long press, fills the activity's shared dialog builder with its menu items bound to the
 * pressed row, then shows the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.MyCollectionsActivity;

public final class MyCollectionItemLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Package-visible so the menu listener can reach the activity.
     */
    MyCollectionsActivity activity;

    public MyCollectionItemLongClickListener(MyCollectionsActivity activity) {
        this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dialogBuilder.setItems(activity.menuItems, new MyCollectionItemActionListener(this, position));
        activity.dialogBuilder.show();
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }
}
