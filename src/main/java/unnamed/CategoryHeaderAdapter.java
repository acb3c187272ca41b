/*
 * Supplies the header view for each section of a SectionedAdapter list in the contact message
 * center. It inflates the category_title layout only for rows that are not recycled, and keeps the
 * title TextView in a holder stored as the view's tag so later calls skip the lookup.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.yiwen_expert.R;

public final class CategoryHeaderAdapter extends SectionedAdapter
{
    private ContactMsgCenterActivity activity;
    
    public CategoryHeaderAdapter(ContactMsgCenterActivity contactMsgCenterActivity)
    {
        super();
        this.activity = contactMsgCenterActivity;
    }
    
    final class CategoryViewHolder
    {
        TextView titleView;
    }
    
    @Override
    protected View getSectionView(String section, View convertView)
    {
        View view = null;
        CategoryViewHolder holder = null;
        
        // A recycled view is expected to carry the CategoryViewHolder tag it was given when it was
        // inflated here.
        if (convertView == null)
        {
            holder = new CategoryViewHolder();
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.category_title, null);
            
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.bigCategory);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        
        // The section key "recommend_notitle" hides the title. Any other key is shown as the title
        // text, and the view is set VISIBLE again because a recycled view may have been hidden
        // before.
        if (section.equals("recommend_notitle"))
        {
            holder.titleView.setVisibility(View.GONE);
        }
        else
        {
            holder.titleView.setVisibility(View.VISIBLE);
            
            holder.titleView.setText(section);
            
        }
        
        view = convertView;
        
        return (view);
    }
    
}
