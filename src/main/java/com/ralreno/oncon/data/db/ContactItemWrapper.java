/*
 * Holds one contact list row's root view and finds each child view the first time it is asked for,
 * keeping it in a field so later calls skip findViewById. It also carries per-row values (contact
 * id, phone number and roster id) that whoever binds the row sets and reads.
 */
package com.ralreno.oncon.data.db;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.widget.EllipsizeTextView;
import com.ralreno.yiwen_expert.R;

public class ContactItemWrapper {

	/**
	 * Every lazy getter searches within this view, so one wrapper belongs to one inflated row
	 * layout.
	 */
	private final View base;

	// text1
	private TextView name;
	private EllipsizeTextView signature;
	
	private long contactId;
	private String phoneNumber;
	private String rosterid;
	// call view
	private View callView;
	private ImageView callButton;

	// photo
	private ImageView contactBadge;	
	private TextView headerText;
	private View header;
	
	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getRosterId() {
		return rosterid;
	}

	public void setRosterId(String rosterid) {
		this.rosterid = rosterid;
	}

	public ContactItemWrapper(View base) {
		this.base = base;
	}

	/**
	 * If the layout has no R.id.call_button the getter returns null, and because null is not
	 * cached the lookup repeats on each call; the other getters behave the same way.
	 */
	public ImageView getCallButton() {
		if (callButton == null) {
			callButton = (ImageView) base.findViewById(R.id.call_button);
		}
		return callButton;
	}
	
	public View getCallView() {
		if (callView == null) {
			callView = base.findViewById(R.id.call_view);
		}
		return callView;
	}
	
	public ImageView getContactBadge() {
		if (contactBadge == null) {
			contactBadge = (ImageView) base.findViewById(R.id.icon);
		}
		return contactBadge;
	}

	public long getContactId() {
		return contactId;
	}

	public View getHeader() {
		if (header == null) {
			header = base.findViewById(R.id.header);
		}
		return header;
	}

	public TextView getHeaderText() {
		if (headerText == null) {
			headerText = (TextView) base.findViewById(R.id.header_text);
		}
		return headerText;
	}
	
	public TextView getName() {
		if (name == null) {
			name = (TextView) base.findViewById(R.id.name);
		}
		return name;
	}
	/**
	 * The view with id signatureTV is cast to EllipsizeTextView, so a different view type there
	 * throws ClassCastException.
	 */
	public EllipsizeTextView getSignature() {
		if (signature == null) {
			signature = (EllipsizeTextView) base.findViewById(R.id.signatureTV);
		}
		return signature;
	}
	
	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

}
