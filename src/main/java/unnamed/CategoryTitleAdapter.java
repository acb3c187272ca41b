/*
 * Supplies the heading views for a sectioned list in the contact chooser. It reuses a recycled
 * view with its cached holder, and hides the title for the section named "recommend_notitle".
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ralreno.oncon.app.contactchoose.ContactChooseActivity;
import com.ralreno.yiwen_expert.R;

public final class CategoryTitleAdapter extends SectionedAdapter {

    private ContactChooseActivity activity;

    final class CategoryViewHolder {
        TextView titleView;
    }

    public CategoryTitleAdapter(ContactChooseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final View getSectionView(String title, View v) {
        CategoryViewHolder holder;
        // A null v means there is no view to recycle, so the layout is inflated once and its title
        // TextView is cached in the tag. Later calls read the holder back from the tag.
        if (v == null) {
            holder = new CategoryViewHolder();
            v = activity.getLayoutInflater().inflate(R.layout.category_title, null);
            holder.titleView = (TextView) v.findViewById(R.id.bigCategory);
            v.setTag(holder);
        } else {
            holder = (CategoryViewHolder) v.getTag();
        }
        // Visibility is set in both branches because a recycled heading may still be hidden from a
        // "recommend_notitle" section.
        if (title.equals("recommend_notitle")) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(title);
        }
        return v;
    }
}
