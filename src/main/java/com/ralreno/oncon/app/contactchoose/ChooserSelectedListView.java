package com.ralreno.oncon.app.contactchoose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.SelectionManager;

/**
 * The strip of chosen contacts in the contact chooser: the IM chooser's strip, taking friends
 * and members as they are and telling the chooser's lists what is chosen (the choice itself is
 * kept by SelectionManager).
 */
public class ChooserSelectedListView extends com.ralreno.oncon.app.im.contact.ChooserSelectedListView {

	/** The view whose click removes nothing: the add button. */
	public static int excludedViewId = addButtonId;

	public ChooserSelectedListView(Context context) {
		super(context);
	}

	public ChooserSelectedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextView getConfirmButton() {
		return getOkButton();
	}

	/** The chosen contacts by id (mobile). */
	public HashMap<String, Object> getSelectedMap() {
		return SelectionManager.getInstance().getSelected();
	}

	public int getSelectedCount() {
		return SelectionManager.getInstance().count();
	}

	/** The ids (mobiles) chosen, in the order chosen. */
	public ArrayList<String> getSelectedMembers() {
		return SelectionManager.getInstance().getSelectedKeys();
	}

	public void addSelected(String id, MemberData member, BaseAdapter adapter) {
		addSelectedItem(id, (Object) member, adapter);
	}

	/** Chooses a friend or member, shown by name (the id when it has none). */
	public void addSelectedItem(String id, Object contact, BaseAdapter adapter) {
		String name = null;
		if (contact instanceof FriendData) {
			name = ((FriendData) contact).getContactName();
		} else if (contact instanceof MemberData) {
			name = ((MemberData) contact).getName();
		}
		addSelectedItem(id, name != null ? name : id, contact);
		// The chooser's preselected contacts come before it has a list to refresh.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void removeSelected(String id, BaseAdapter adapter) {
		removeSelectedItem(id, adapter);
	}
}
