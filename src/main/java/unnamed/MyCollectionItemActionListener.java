/*
 * Handles a choice from a collection item's long-press menu by passing the chosen index and the
 * row position to the collections activity's menu handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.activity.MyCollectionsActivity;

final class MyCollectionItemActionListener implements DialogInterface.OnClickListener {
    private final int position;
    private MyCollectionItemLongClickListener parent;

    MyCollectionItemActionListener(MyCollectionItemLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    public void onClick(android.content.DialogInterface dialog, int which) {
        // which is the menu index chosen in the dialog, and position is the row captured when the
        // menu opened; the last argument is always 0.
        MyCollectionsActivity.handleMenuAction(parent.activity, which, position, 0);
    }
}
