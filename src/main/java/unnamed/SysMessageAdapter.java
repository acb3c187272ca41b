/*
 * Binds group-join system messages to list rows. Each row's fields come from parsing the message
 * text into a key map, and "subtype" picks a pending request, an approval or a refusal. Pending
 * rows get an accept button wired to AcceptJoinClickListener, whose background task reports to
 * AuditResultHandler. The handler closes the shared dialog, shows a toast and restyles the tapped
 * label.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("HandlerLeak")
public final class SysMessageAdapter extends BaseAdapter {

    /**
     * Used for inflating and for strings, and DetailClickListener casts it to Activity to open the
     * detail screen.
     */
    Context context;
    /**
     * Shared with the listeners and AcceptJoinTask, which look up rows by position and update a
     * message's text in place.
     */
    ArrayList<SIXmppMessage> messages;

    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * adapter.
     */
    AuditResultHandler handler;

    /**
     * One dialog serves every row; AcceptJoinClickListener shows it and AuditResultHandler closes
     * it.
     */
    LoadingDialog progressDialog;

    /**
     * Keyed by message id; each getView stores the holder it last bound for that id.
     */
    public HashMap<String, ViewHolder> holders;

    public SysMessageAdapter(final Context context, final ArrayList<SIXmppMessage> messages) {
        holders = new HashMap<>();

        handler = new AuditResultHandler();

        this.context = context;

        this.messages = messages;

        progressDialog = new LoadingDialog(this.context);
        progressDialog.setMessage(R.string.moreapp_downloading);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        ViewHolder holder;

        SIXmppMessage message = messages.get(position);

        // The text must carry a "subtype" field, since the checks below call equals on it
        // directly.
        HashMap<String, String> map = ChatMessageViews.parseFields(message.getTextContent());

        // New rows get a holder filled from the layout; recycled rows reuse the holder stored in
        // their tag at the end of this method.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.app_im_sys_message_listitem, null);

            holder.typeLabel = (TextView) convertView.findViewById(R.id.im_sys_msg_type_label);

            holder.timeLabel = (TextView) convertView.findViewById(R.id.im_sys_msg_time_label);

            holder.iconView = (ImageView) convertView.findViewById(R.id.im_sys_msg_icon_view);

            holder.nameLabel = (TextView) convertView.findViewById(R.id.im_sys_msg_name);

            holder.formLabel = (TextView) convertView.findViewById(R.id.im_sys_msg_form);

            holder.reasonLabel = (TextView) convertView.findViewById(R.id.im_sys_msg_reason);

            holder.resultLabel = (TextView) convertView.findViewById(R.id.im_sys_msg_result);

            holder.bottomLayout  = (RelativeLayout) convertView.findViewById(R.id.app_im_sys_message_listitem_bottom);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holders.put(message.getId(), holder);

        // The position tag lets DetailClickListener find this row's message.
        holder.bottomLayout.setTag(R.id.tag_position, position);
        holder.bottomLayout.setOnClickListener(detailListener);


        holder.typeLabel.setText(context.getString(R.string.group_audit_msg));

        // Hidden first so a recycled row keeps no result from a message it showed before; the
        // branches below show it again where needed.
        holder.resultLabel.setVisibility(View.GONE);

        String msgTime = ChatMessageFormatter.formatMessageTime(context, message.getTime());
        // When the formatter gives null or empty text, the time label is hidden rather than left
        // blank.
        if (StringUtils2.isNullOrEmpty(msgTime)) {
            holder.timeLabel.setVisibility(View.GONE);
        } else {
            holder.timeLabel.setText(msgTime);
            holder.timeLabel.setVisibility(View.VISIBLE);
        }


        holder.iconView.setImageResource(R.drawable.head_mygroup);
        holder.nameLabel.setText(map.get("groupName"));

        // Example: subtype "1" with operateType "2" shows the refused label with no listener;
        // subtype "1" with no operateType shows the accept button.
        if (map.get("subtype").equals("1")) {
            holder.formLabel.setText(context.getString(R.string.join_group_msg1, map.get("joinerName")));
            holder.reasonLabel.setText(map.get("joinReason"));
            // A present operateType means the request was handled, so the label drops any accept
            // listener left from a recycled pending row and is made unclickable.
            if (map.containsKey("operateType")) {
                //处理的结果
                holder.resultLabel.setOnClickListener(null);
                holder.resultLabel.setClickable(false);
                if (map.get("operateType").equals("1")) {
                    //通过
                    holder.resultLabel.setVisibility(View.VISIBLE);
                    holder.resultLabel.setBackgroundColor(Color.TRANSPARENT);
                    holder.resultLabel.setText(R.string.audit_pass);
                } else if (map.get("operateType").equals("2")) {
                    //拒绝
                    holder.resultLabel.setVisibility(View.VISIBLE);
                    holder.resultLabel.setBackgroundColor(Color.TRANSPARENT);
                    holder.resultLabel.setText(R.string.audit_refuse);
                }
            } else {
                //未审核，显示操作按钮
                holder.resultLabel.setVisibility(View.VISIBLE);
                holder.resultLabel.setBackgroundResource(R.drawable.app_im_sys_message_listitem_btn);
                holder.resultLabel.setText(R.string.accept_join_group);
                // The position tag tells AcceptJoinClickListener and AcceptJoinTask which message
                // to audit.
                holder.resultLabel.setTag(R.id.tag_position, position);
                // The clickable background and listener are set only here; rows that show a handled
                // request clear the listener.
                holder.resultLabel.setOnClickListener(acceptListener);
            }
        } else if (map.get("subtype").equals("2")) {
            //审核通过
            holder.formLabel.setText(context.getString(R.string.audit_ok_msg, map.get("adminName")));
            // Approval and refusal notices carry no action and no reason text.
            holder.resultLabel.setVisibility(View.GONE);
            holder.reasonLabel.setText("");
        } else if (map.get("subtype").equals("3")) {
            //审核被拒绝
            holder.formLabel.setText(context.getString(R.string.audit_refuse_msg, map.get("adminName")));
            holder.resultLabel.setVisibility(View.GONE);
            holder.reasonLabel.setText("");
        }

        // A loaded group head image replaces the default icon set above; if the loader returns
        // null, the default stays.
        Bitmap bitmap = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(map.get("groupId"));
        if (bitmap != null) {
            holder.iconView.setImageBitmap(bitmap);
        } else {
            holder.iconView.setImageResource(R.drawable.head_mygroup);
        }

        // Stored so the next call that recycles this view can reuse the holder.
        convertView.setTag(holder);

        return convertView;
    }

    /**
     * Both listeners are shared by every row and tell rows apart only by the position tag.
     */
    private View.OnClickListener acceptListener = new AcceptJoinClickListener(this);

    private View.OnClickListener detailListener = new DetailClickListener(this);


    /**
     * Turns AcceptJoinTask results into UI changes: 1 means approved, with the clicked label in
     * obj, and 2 means failed.
     */
    final class AuditResultHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    // The dialog is closed only while showing, so a result that arrives after it
                    // closed still shows its toast.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog.cancel();
                    }
                    StringUtils2.makeResultToast(context, context.getString(R.string.audit_success),
                            49, 0, 15, 0).show();
                    // obj is the view that AcceptJoinTask got from the click, which is the
                    // resultLabel TextView, so the cast holds.
                    TextView view = (TextView) msg.obj;
                    // Gives the label the same text and transparent background that getView uses
                    // for operateType "1".
                    view.setClickable(false);
                    view.setBackgroundColor(Color.TRANSPARENT);
                    view.setText(R.string.audit_pass);
                    break;

                case 2:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog.cancel();
                    }
                    StringUtils2.makeResultToast(context, context.getString(R.string.audit_fail),
                            49, 0, 15, 0).show();
                    break;
            }
        }
    }

    public final class ViewHolder {
        TextView typeLabel;
        TextView timeLabel;
        ImageView iconView;
        TextView nameLabel;
        TextView formLabel;
        TextView reasonLabel;
        public TextView resultLabel;
        RelativeLayout bottomLayout;
    }

}
