/*
 * Group info subtype that copies its fields from another SIXmppGroupInfo. When the group has no
 * stored name, it builds a display name from its members. getBaseName returns the stored name
 * unchanged. getName falls back to a fixed placeholder for an empty member list, or else to a
 * comma-joined list of resolved member names.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.application.MyApplication;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class ExtendedGroupInfo extends SIXmppGroupInfo {

	private ContactNameResolver contactNameResolver;

	public ExtendedGroupInfo(SIXmppGroupInfo delegate) {
		setGroupid(delegate.getGroupid());
		setMembers(delegate.getMembers());
		setName(delegate.getName());
		setOwner(delegate.getOwner());
		setSave(delegate.getSave());
		setPush(delegate.getPush());
		setTone(delegate.getTone());
		setTop(delegate.getTop());
		thdappid = delegate.thdappid;
		thdroomid = delegate.thdroomid;
		dep_id = delegate.dep_id;
		wspace_url = delegate.wspace_url;
		mspace_url = delegate.mspace_url;
	}

	public ExtendedGroupInfo() {
	}

	/**
	 * Returns the raw stored name, which may be null or empty, without the fallback that getName
	 * applies.
	 */
	public final String getBaseName() {
		return super.getName();
	}

	@Override
	public final String getName() {
		String displayName = super.getName();
		if (displayName == null || displayName.equals("")) {
			StringBuffer nameBuffer = new StringBuffer();

			ArrayList<String> members = super.getMembers();

			if (members.size() == 0) {
				displayName = "专家讨论组";
				return displayName;
			}

			// The resolver is created on the first unnamed lookup and reused on later calls.
			if (contactNameResolver == null)
				contactNameResolver = new ContactNameResolver(MyApplication
						.getInstance().getApplicationContext());
			try {
			for (String member : members) {
				nameBuffer.append(contactNameResolver.getDisplayName(member));
				nameBuffer.append(",");
				// Stops once the joined text passes 20 characters, so the result still ends with a
				// comma. For example, three 8-character names give lengths 9, 18 and 27, and the
				// loop stops after the third.
				if (nameBuffer.toString().length() > 20) {
					break;
				}
			}
			} catch (ConcurrentModificationException e) {
				// 成员列表被并发修改时使用已拼接的部分
			}

			displayName = nameBuffer.toString();
		}
		return displayName;
	}

	@Override
	public final String getGroupid() {
		return super.getGroupid();
	}

	@Override
	public final String toString() {
		return "MySIXmppGroupInfo [mContactController=" + contactNameResolver
				+ ", toString()=" + super.toString() + "]";
	}

}
