/*
 * Adapts a list of mobile numbers into rows showing a head image, display name and department,
 * with chat, SMS and call buttons. getView binds each row through a ViewHolder on recycled views.
 * The three button listeners are shared across all rows and find their row through the
 * R.id.tag_position tag, while the head image gets a new ProfileOpenListener on each bind.
 * Department names come from member and department helpers built for the account username and are
 * cached per mobile. The dialog field is shared: TelClickListener stores the dial confirmation
 * there and DialogCancelListener dismisses it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.db.DepartmentHelper;
import com.ralreno.oncon.data.db.MemberHelper;
import com.ralreno.oncon.widget.HeadImageView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.Hashtable;

public final class MemberListAdapter
      extends BaseAdapter {
   /**
    * context, contactNames and mobiles are package-visible because the listener classes read them
    * directly.
    */
   Context context;
   ContactNameResolver contactNames;
   ArrayList<String> mobiles;

   /**
    * Maps a mobile to its department name. Only non-empty names are stored, so a mobile with no
    * member, department or name is looked up again on every bind.
    */
   private Hashtable<String, String> departmentNameCache
        = new Hashtable<String, String>();

   private MemberHelper memberHelper;
   private DepartmentHelper departmentHelper;
 
   /**
    * Each of these listeners is created once per adapter and finds its row through the position
    * tag set in getView.
    */
   private View.OnClickListener chatListener = new ChatOpenListener(this),
         
         telListener = new TelClickListener(this),
         
         smsListener = new SmsClickListener(this);
   
   public MemberListAdapter(Context context, ArrayList<String> data)
   {
      this.context = context;
      this.mobiles = data;
      
      this.contactNames = new ContactNameResolver(this.context);
      // Both helpers receive the account username as it is when the adapter is constructed.
      this.memberHelper = new MemberHelper(AccountData.getInstance().getUsername());
      this.departmentHelper = new DepartmentHelper(AccountData.getInstance().getUsername());
   }

   @Override
   public int getCount() {
      // A null list counts as empty, so no rows are shown.
      return (this.mobiles == null)
            ?
            0 : this.mobiles.size();
   }

   @Override
   public Object getItem(int idx) {
      // A null list yields a null item rather than an exception.
      return (this.mobiles == null)
            ?
            null : this.mobiles.get(idx);
   }

   @Override
   public long getItemId(int idx) {
      // The position doubles as the item id.
      return idx;
   }

   @Override
   public View getView(int idx, View view, ViewGroup parent)
   {
      ViewHolder viewHolder = null;

      // Inflation and view lookups happen only for new views; recycled views reuse the holder
      // stored in their tag.
      if (view == null) {
         viewHolder = new ViewHolder();
         
         view = LayoutInflater.from(this.context).inflate(
               R.layout.widget_top_groupmember_popwindow_btn, null);
         
         viewHolder.headImage = (HeadImageView) view.findViewById(R.id.head_image);
         viewHolder.chatLayout = (LinearLayout) view.findViewById(R.id.chat_ll);
         viewHolder.smsLayout = (LinearLayout) view.findViewById(R.id.sms_ll);
         viewHolder.telLayout = (LinearLayout) view.findViewById(R.id.te_ll);
         viewHolder.nameView = (TextView) view.findViewById(R.id.name_tv);
         viewHolder.deptView = (TextView) view.findViewById(R.id.demp_tv);
         
         view.setTag(viewHolder);
         
      } else {
         viewHolder = (ViewHolder) view.getTag();
      }

      // Any exception while binding is logged, and the view is still returned, possibly only
      // partly bound.
      try {
         String mobile = this.mobiles.get(idx);
         String displayName = this.contactNames.getDisplayName(mobile);

         // A null or empty mobile skips all of the binding below.
         if (!StringUtils2.isNullOrEmpty(mobile)) {

            // The index must be set on every bind because a recycled row may now show another
            // position, and the shared listeners depend on it.
            viewHolder.chatLayout.setTag(R.id.tag_position, idx);
            viewHolder.chatLayout.setOnClickListener(this.chatListener);

            viewHolder.smsLayout.setTag(R.id.tag_position, idx);
            viewHolder.smsLayout.setOnClickListener(this.smsListener);

            viewHolder.telLayout.setTag(R.id.tag_position, idx);
            viewHolder.telLayout.setOnClickListener(this.telListener);
            
            viewHolder.headImage.setMobile(mobile);

            viewHolder.headImage.setOnClickListener(new ProfileOpenListener(this, mobile));

            viewHolder.nameView.setText(displayName);
            
            // On a cache miss the text is cleared first and only set when a non-empty name is
            // found.
            if (this.departmentNameCache != null
                  && this.departmentNameCache.containsKey(mobile)) {
               
               // A cached entry is always non-empty because only non-empty names are put in the
               // cache.
               String cachedName = this.departmentNameCache.get(mobile);               
               viewHolder.deptView.setText(StringUtils2.nullToEmpty(cachedName));
               
            } else {
               viewHolder.deptView.setText("");
            
               // Example: the member has deptid "12" and findDetail returns a department named
               // "Sales", so the row shows Sales and the cache stores mobile to Sales. If
               // findDetail returns null, the row stays blank and nothing is cached.
               MemberData member = this.memberHelper.getMemberByMobile(mobile);
               
               if (member != null) {
                  String deptId = member.getDeptid();
                  
                  if (!StringUtils2.isNullOrEmpty(deptId)) {
                     // The lookup uses both the member's getEnter_code value and its department
                     // id.
                     DepartmentData dept = this.departmentHelper.findDetail(member.getEnter_code(), deptId);
                     if (dept != null) {
                        String deptName = dept.getDeptname();
                        
                        if (!StringUtils2.isNullOrEmpty(deptName)) {
                           viewHolder.deptView.setText(deptName);
                           this.departmentNameCache.put(mobile, deptName);
                        }
                     }
                  }
               }
            }
         }

      } catch (Exception e) {
          Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
      }

      return view;
   }

   /**
    * Holds a row's views so that recycled rows avoid repeated findViewById calls.
    */
   static final class ViewHolder {
      LinearLayout chatLayout, smsLayout, telLayout;
      TextView nameView, deptView;
      HeadImageView headImage;
   }

   /**
    * Holds only the latest dial confirmation: TelClickListener sets it on each call request, and
    * DialogCancelListener dismisses it.
    */
   AlertDialog dialog;
}
