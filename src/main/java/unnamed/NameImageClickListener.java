/*
 * Opens the system contact picker when the name image is tapped.
 */
package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.ralreno.oncon.activity.AddAddressActivity;

/**
 * Opens the phone's contacts to pick the receiver; the pick comes back to the address screen as
 * RESULT_OK.
 */
public final class NameImageClickListener implements View.OnClickListener {
	private AddAddressActivity activity;

	public NameImageClickListener(AddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Request code 1 lets the address screen tell this pick apart in onActivityResult; the
		// picker returns a contact URI, not a phone number.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
	}
}
