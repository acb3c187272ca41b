/*
 * Opens a chat with the contact tapped in a list. The tapped position indexes a list of contact
 * numbers, and that number and its resolved display name go as extras to a new
 * IMMessageListActivity started from the given activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.app.im.ui.IMMessageListActivity;

import java.util.ArrayList;

/**
 * 列表项单击事件
 */
public final class ContactItemClickListener2 implements AdapterView.OnItemClickListener {

    private IMMessageListActivity activity;
    private final ArrayList numbers;

    public ContactItemClickListener2(IMMessageListActivity activity, ArrayList numbers) {
        this.activity = activity;
        this.numbers = numbers;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must be a valid index into numbers and the element must be a String, or get
        // or the cast throws.
        String contactNumber = (String) numbers.get(position);
        String userName = IMMessageListActivity.getNameResolver(activity).getDisplayName(contactNumber);
        Intent intent = new Intent(activity, IMMessageListActivity.class);
        intent.putExtra("data", contactNumber);
        intent.putExtra("key_contactinfo_name", userName);
        activity.startActivity(intent);

    }

}
