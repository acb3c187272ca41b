/*
 * Opens the detail screen for a phone number. It looks up members with that mobile for the
 * signed-in account, preferring the one whose enter code matches the app setting and otherwise
 * taking the first. A found member opens ContactDetailActivity. With no member,
 * FriendDetailActivity gets the mobile and a display name from ContactNameResolver.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralreno.oncon.activity.ContactDetailActivity;
import com.ralreno.oncon.activity.FriendDetailActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.db.FriendHelper;
import com.ralreno.oncon.data.db.MemberHelper;

import java.util.ArrayList;

public final class ContactDetailLauncher extends BaseManager {

	@Override
	public void init() {
		new FriendHelper();
	}

	@Override
	public void release() {
		
	}

	/**
	 * Static and uses only its own context argument; any exception is printed and no screen opens.
	 */
	public static void openDetail(Context context, String mobile) {
		try {
			String enterCode = MyApplication.getInstance().settings.getEnterCode();
			MemberHelper memberHelper = new MemberHelper(AccountData.getInstance().getUsername());
			ArrayList<MemberData> list = memberHelper.getMembersByMobile(mobile);
			MemberData matchedMember = null;

			// Try to find member with matching enterCode
			if (list != null && list.size() > 0) {
				for (MemberData m : list) {
					// The match ignores case, so with members coded "A1" and "b2" and the setting
					// "B2" the second is chosen; an empty setting never matches, so the first
					// member is used.
					if (!TextUtils.isEmpty(enterCode) && enterCode.equalsIgnoreCase(m.getEnter_code())) {
						matchedMember = m;
						break;
					}
				}
				if (matchedMember == null) {
					matchedMember = list.get(0);
				}
			}

			if (matchedMember != null) {
				Intent intent = new Intent(context, ContactDetailActivity.class);
				Bundle bundle = new Bundle();
				// The member travels serialized under "memberToDetail".
				bundle.putSerializable("memberToDetail", matchedMember);
				intent.putExtras(bundle);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, FriendDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("mobile", mobile);
				// Building the resolver runs its init, which opens its database helpers.
				ContactNameResolver nameManager = new ContactNameResolver(context);
				String displayName = nameManager.getDisplayName(mobile);
				bundle.putString("name", displayName);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected ContactDetailLauncher() {
		super(null);
	}

}
