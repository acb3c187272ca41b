/*
 * Renders ranking rows from PersonalRankingsData: rank number, name, department, a count, a level
 * icon, a head image, and a medal icon chosen by the adapter-wide rankType. rankType is set at
 * construction and applies to every row alike. getView inflates item_personal_rankings only when
 * no recycled row is given, keeps seven views in a holder tag, and rebinds each field on every
 * call. The head bitmap comes from the HeadBitmapData singleton, keyed by the entry's phone.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.data.PersonalRankingsData;
import com.ralreno.oncon.widget.HeadImageView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class PersonalRankingsAdapter extends BaseAdapter {

	/**
	 * The list and rankType are held as given. The shown class has no setter for either, so both
	 * stay fixed for the adapter's lifetime.
	 */
	public PersonalRankingsAdapter(Context context,
			ArrayList<PersonalRankingsData> rankings, int rankType) {
		this.context = context;
		this.rankings = rankings;
		this.rankType = rankType;
	}

	@Override
	public int getCount() {
		return rankings.size();
	}

	@Override
	public Object getItem(int position) {
		return rankings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PersonalRankingsViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_personal_rankings, null);
			viewHolder = new PersonalRankingsViewHolder();

			viewHolder.head = (HeadImageView) convertView
					.findViewById(R.id.search_head);
			viewHolder.rankText = (TextView) convertView
					.findViewById(R.id.tv_ranknum);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_expert_name);
			viewHolder.levelIcon = (ImageView) convertView
					.findViewById(R.id.iv_expert_icr);
			viewHolder.departmentText = (TextView) convertView
					.findViewById(R.id.tv_department_name);
			viewHolder.medalIcon = (ImageView) convertView
					.findViewById(R.id.iv_xunzhang);
			viewHolder.countText = (TextView) convertView
					.findViewById(R.id.tv_num);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PersonalRankingsViewHolder) convertView.getTag();
		}
		// Visibility is forced back to VISIBLE on each bind because a recycled row arrives with
		// whatever state an earlier bind left.
		viewHolder.head.setVisibility(View.VISIBLE);
		PersonalRankingsData rankingsData = rankings.get(position);
		// set the ranks
		viewHolder.rankText.setText(rankingsData.getRanks() + "");

		// Any rank at or below 3 takes the rank2 colour, and all others take rank4. Both branches
		// set a colour, so a reused row never keeps a colour from a different rank.
		if (rankingsData.getRanks() <= 3) {
			viewHolder.rankText.setTextColor(context.getResources().getColor(
					R.color.personal_rankings_rank2));
		} else {
			viewHolder.rankText.setTextColor(context.getResources().getColor(
					R.color.personal_rankings_rank4));
		}

		// set the name
		viewHolder.nameText.setText(rankingsData.getName());

		// set the department
		viewHolder.departmentText.setText(rankingsData.getC4DepName());

		// set the medal icon
		if (rankType == 0) {
			// Only rankType values 0 to 3 set a medal. Any other value leaves the image already on
			// the row: the layout default for a fresh row, or the last medal for a recycled one.
			viewHolder.medalIcon
					.setImageResource(R.drawable.xunzhang_on_9);
		} else if (rankType == 1) {
			viewHolder.medalIcon
					.setImageResource(R.drawable.xunzhang_on_4);
		} else if (rankType == 2) {
			viewHolder.medalIcon
					.setImageResource(R.drawable.xunzhang_on_6);
		} else if (rankType == 3) {
			viewHolder.medalIcon
					.setImageResource(R.drawable.xunzhang_5_on);
		}

		// set the level
		viewHolder.levelIcon.setVisibility(View.VISIBLE);
		// Levels 0 to 5 map to ic_icr drawables in steps of two (0→0, 1→2, 2→4, … 5→10). Any other
		// level sets no icon, so the row shows whatever image it already had.
		if (rankingsData.getLevel() == 0) {
			viewHolder.levelIcon.setImageResource(R.drawable.ic_icr_0);
		} else if (rankingsData.getLevel() == 1) {
			viewHolder.levelIcon.setImageResource(R.drawable.ic_icr_2);
		} else if (rankingsData.getLevel() == 2) {
			viewHolder.levelIcon.setImageResource(R.drawable.ic_icr_4);
		} else if (rankingsData.getLevel() == 3) {
			viewHolder.levelIcon.setImageResource(R.drawable.ic_icr_6);
		} else if (rankingsData.getLevel() == 4) {
			viewHolder.levelIcon.setImageResource(R.drawable.ic_icr_8);
		} else if (rankingsData.getLevel() == 5) {
			viewHolder.levelIcon.setImageResource(R.drawable.ic_icr_10);
		}

		// set the count
		viewHolder.countText.setText(rankingsData.getCount() + "");

		// The bitmap is looked up by phone without an update check. When none is returned, the
		// qmen drawable is set, so a recycled row never shows a previous entry's picture.
		Bitmap bitmap = HeadBitmapData.getInstance()
				.loadHeadBitmapWithoutCheckUpdate(rankingsData.getPhone());
		if (bitmap != null) {
			viewHolder.head.setImageBitmap(bitmap);
		} else {
			viewHolder.head.setImageResource(R.drawable.qmen);
		}
		return convertView;
	}

	private ArrayList<PersonalRankingsData> rankings;
	private Context context;
	// The type of rankings, selects the medal icon (0 to 3).
	private int rankType;

	/**
	 * Holds the seven views found once per inflated row, attached to the row through setTag.
	 */
	static final class PersonalRankingsViewHolder {
		TextView rankText;
		TextView nameText;
		TextView departmentText;
		TextView countText;
		HeadImageView head;
		ImageView levelIcon;
		ImageView medalIcon;
	}
}
