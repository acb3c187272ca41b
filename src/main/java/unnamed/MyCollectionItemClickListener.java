/*
 * Opens a detail screen for a tapped row of the collections list, choosing the screen by the
 * adapter's view type for that row. Type 0 opens a text screen, type 1 an image viewer, type 2 a
 * location screen and type 3 a voice screen; any other type does nothing. Row data is read from
 * the activity's collection list at the same position, so the adapter's positions must match that
 * list's indices.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.LocationQueryActivity;
import com.ralreno.oncon.activity.MyCollTextActivity;
import com.ralreno.oncon.activity.MyCollVoiceActivity;
import com.ralreno.oncon.activity.MyCollectionsActivity;
import com.ralreno.oncon.app.im.ui.ImageShowActivity;

public final class MyCollectionItemClickListener implements AdapterView.OnItemClickListener {
    private MyCollectionsActivity activity;

    public MyCollectionItemClickListener(MyCollectionsActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int itemViewType = MyCollectionsActivity.getAdapter(activity).getItemViewType(position);
        Intent intent1;
        Bundle bundle;

        switch (itemViewType) {
            case 0:
                intent1 = new Intent(activity, MyCollTextActivity.class);
                bundle = new Bundle();
                // Text details travel as Bundle strings: sender, group name, text body, message
                // time and collection time.
                bundle.putString("from", MyCollectionsActivity.getCollections(activity).get(position).getFrom());
                if (MyCollectionsActivity.getCollections(activity).get(position).getGroupName() != null
                        || !"".equals(MyCollectionsActivity.getCollections(activity).get(position).getGroupName())) {
                    bundle.putString("groupname", MyCollectionsActivity.getCollections(activity).get(position).getGroupName());
                }
                bundle.putString("textdetail", MyCollectionsActivity.getCollections(activity).get(position).getTextContent());
                // The numeric time is turned into its decimal string form, e.g. 42 becomes "42",
                // because the detail screen receives it as a string.
                bundle.putString("time", new StringBuilder(String.valueOf(MyCollectionsActivity.getCollections(activity).get(position).getTime())).toString());
                bundle.putString("colltime", MyCollectionsActivity.getCollections(activity).get(position).getCollTime());
                intent1.putExtras(bundle);
                activity.startActivity(intent1);
                break;
            case 1:
                intent1 = new Intent(activity, ImageShowActivity.class);
                bundle = new Bundle();
                // The image viewer gets both the local file path and the remote file id.
                bundle.putString("filepath", MyCollectionsActivity.getCollections(activity).get(position).getImagePath());
                bundle.putString("fileid", MyCollectionsActivity.getCollections(activity).get(position).getImageFileId());
                intent1.putExtras(bundle);
                activity.startActivity(intent1);
                break;
            case 2:
                // parseLocationInfo must return at least three strings: the address at index 0,
                // longitude at 1 and latitude at 2. Fewer would throw
                // ArrayIndexOutOfBoundsException here.
                String[] result = ChatMessageViews.parseLocationInfo(MyCollectionsActivity.getCollections(activity).get(position).getTextContent());
                // This case puts plain extras on its own Intent instead of using a Bundle.
                Intent intent = new Intent(activity, LocationQueryActivity.class);
                intent.putExtra("LONGITUDE", result[1]);
                intent.putExtra("LATITUDE", result[2]);
                intent.putExtra("ADDRESS", result[0]);
                activity.startActivity(intent);
                break;
            case 3:
                intent1 = new Intent(activity, MyCollVoiceActivity.class);
                bundle = new Bundle();
                bundle.putString("from", MyCollectionsActivity.getCollections(activity).get(position).getFrom());
                bundle.putString("groupname", MyCollectionsActivity.getCollections(activity).get(position).getGroupName());
                bundle.putString("audiopath", MyCollectionsActivity.getCollections(activity).get(position).getVoicePath());
                bundle.putString("audioFileId", MyCollectionsActivity.getCollections(activity).get(position).getVoiceFileId());
                bundle.putString("time", new StringBuilder(String.valueOf(MyCollectionsActivity.getCollections(activity).get(position).getTime())).toString());
                bundle.putString("colltime", MyCollectionsActivity.getCollections(activity).get(position).getCollTime());
                // Along with the separate strings, the whole collection record is passed as a
                // Serializable, which compiles only because its type is Serializable.
                bundle.putSerializable("myCollData", MyCollectionsActivity.getCollections(activity).get(position));
                intent1.putExtras(bundle);
                activity.startActivity(intent1);
                break;
        }
    }
}
