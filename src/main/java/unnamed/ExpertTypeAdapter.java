/*
 * Binds FindExpertTypeData entries to activity_expert_question_index_item rows. Each row shows an
 * icon, a name, a total-count text and either an unread badge or a notice view. getView inflates
 * only when no recycled view is given and caches the child views in an ExpertTypeHolder tag, so
 * later binds only reset content. The list is held by reference and replaced through setExperts.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.data.FindExpertTypeData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class ExpertTypeAdapter extends BaseAdapter {
	private ArrayList<FindExpertTypeData> experts = new ArrayList<FindExpertTypeData>();
	private Context context;
	private LayoutInflater inflater;

	public ExpertTypeAdapter(Context context,
			ArrayList<FindExpertTypeData> experts) {
		this.context = context;
		this.experts = experts;
	}

	/**
	 * Observers are not notified, so the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public final void setExperts(ArrayList<FindExpertTypeData> experts) {
		this.experts = experts;
	}

	@Override
	public final int getCount() {
		return experts.size();
	}

	@Override
	public final Object getItem(int position) {
		return experts.get(position);
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ExpertTypeHolder holder = null;
		if (view == null) {
			holder = new ExpertTypeHolder();
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(
					R.layout.activity_expert_question_index_item, null);
			holder.icon = (ImageView) view
					.findViewById(R.id.iv_question_wa_distribution);
			holder.badge = (TextView) view
					.findViewById(R.id.notice_distribution);
			holder.totalCount = (TextView) view
					.findViewById(R.id.tv_content_distribution);
			holder.notice = (TextView) view.findViewById(R.id.notis);
			holder.name = (TextView) view
					.findViewById(R.id.tv_content_distribution_label);
			view.setTag(holder);
		} else {
			holder = (ExpertTypeHolder) view.getTag();
		}
		FindExpertTypeData expert = experts.get(position);
		// expert.image is used directly as a drawable resource id.
		holder.icon
				.setImageDrawable(context.getResources().getDrawable(expert.image));
		holder.badge.setVisibility(View.GONE);
		// Badge and notice are exclusive: a count of 3 shows the badge "3" and hides the notice,
		// while 0 or less hides the badge and shows the notice. Both branches set every
		// visibility, so a recycled row never keeps the previous row's state.
		if (expert.notice_count > 0) {
			holder.badge.setVisibility(View.VISIBLE);
			holder.notice.setVisibility(View.GONE);
			holder.badge.setText(String.valueOf(expert.notice_count));
		} else {
			holder.badge.setVisibility(View.GONE);
			holder.notice.setVisibility(View.VISIBLE);
		}
		holder.totalCount.setText(expert.total_count);
		holder.name.setText(expert.name);

		return view;
	}

	final class ExpertTypeHolder {
		ImageView icon;
		TextView badge;
		TextView notice;
		TextView totalCount;
		TextView name;
	}
}
