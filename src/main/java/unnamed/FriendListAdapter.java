/*
 * Lists FriendData rows, each with the contact's name, an avatar keyed by the formatted mobile and
 * a signature line. A letter header appears above the first row of each initial, so the list must
 * be ordered by index. Signatures come from the app settings cache; an uncached one is loaded
 * through ContactSignatureLoader, and a SignatureLoadCallbackImpl fills the row later. setFriends
 * replaces the list, rebuilds the letter index and redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.widget.EllipsizeTextView;
import com.ralreno.oncon.widget.HeadImageView;
import com.ralreno.yiwen_expert.R;

import java.util.HashMap;
import java.util.List;

public final class FriendListAdapter extends BaseAdapter {
	private List<FriendData> friends;

	public final HashMap<String, Integer> getIndexMap() {
		return indexMap;
	}

	private HashMap<String, Integer> indexMap;
	private String[] sectionLetters;
	private LayoutInflater inflater;

	private ContactSignatureLoader signatureLoader;

	/**
	 * Maps each uppercase initial to the first position that has it and puts the letter in
	 * sectionLetters at that position, leaving null elsewhere. For example, "adam", "Alex", "bob"
	 * give {A=0, B=2} and [A, null, B]. friends must be non-null and every index non-empty, or
	 * this throws.
	 */
	private void buildIndex() {
		indexMap = new HashMap<String, Integer>();
		sectionLetters = new String[friends.size()];
		for (int i = 0; i < friends.size(); i++) {
			String index = friends.get(i).getIndex().toUpperCase().substring(0, 1);
            if (!this.indexMap.containsKey(index)) {
                indexMap.put(index, i);
                sectionLetters[i] = index;
            }
        }
	}

	public FriendListAdapter(Context context, List<FriendData> friends) {
		this.inflater = LayoutInflater.from(context);
		this.friends = friends;
		signatureLoader = new ContactSignatureLoader(context);
		buildIndex();
	}

	public final void setFriends(List<FriendData> friends) {
		this.friends = friends;
		buildIndex();
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return friends == null ? 0 : friends.size();
	}

	@Override
	public final Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		FriendData friend = friends.get(position);
		FriendViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.friend_list_item, null);
			holder = new FriendViewHolder();
			holder.indexLayout = (RelativeLayout) view.findViewById(R.id.indexLayout);
			holder.signatureLayout = (RelativeLayout) view.findViewById(R.id.signatureLayout);
			holder.firstCharHint = (TextView) view.findViewById(R.id.text_first_char_hint);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.avatar = (HeadImageView) view.findViewById(R.id.icon);
			holder.signatureView = (EllipsizeTextView)view.findViewById(R.id.signatureTV);
			holder.signatureView.setMaxLines(2);
			view.setTag(holder);
		} else {
			holder = (FriendViewHolder) view.getTag();
		}

		// A header shows when the initial differs from the previous row's. Row 0 is compared with
		// a space, so it gets a header unless its index starts with one; for "adam", "Alex",
		// "bob", headers appear on rows 0 and 2.
		char left = position - 1 >= 0? friends.get(position - 1).getIndex().charAt(0): ' ';
		char current = friend.getIndex().charAt(0);
		left = Character.toUpperCase(left);
		current = Character.toUpperCase(current);
		if(current != left) {
			holder.indexLayout.setVisibility(View.VISIBLE);
			holder.firstCharHint.setText(String.valueOf(current));
		} else {
			holder.indexLayout.setVisibility(View.GONE);
		}

		holder.nameView.setText(friend.getContactName());

		String phone = StringUtils2.formatPhoneNumber(friend.getMobile());
		holder.avatar.setMobile(phone);
		String signature = MyApplication.getInstance().settings.getSignature(phone);
		// "unknown" means the signature is not cached yet, so the area is hidden and a load starts
		// with a callback bound to this holder. An empty string means there is no signature.
		// INVISIBLE keeps the signature area's space reserved.
		if("unknown".equals(signature)) {
			holder.signatureLayout.setVisibility(View.INVISIBLE);
			ContactSignatureLoader.SignatureCallback listener = new SignatureLoadCallbackImpl(FriendListAdapter.this, holder);
			signatureLoader.loadSignature(phone, listener);
		} else if("".equals(signature)) {
			holder.signatureLayout.setVisibility(View.INVISIBLE);
		} else {
			holder.signatureView.setText(signature);
			holder.signatureLayout.setVisibility(View.VISIBLE);
		}

		return view;
	}

	public static final class FriendViewHolder {
		public TextView nameView;
		public TextView firstCharHint;
		RelativeLayout signatureLayout;
		EllipsizeTextView signatureView;
		public HeadImageView avatar;
		RelativeLayout indexLayout;
	}
}
