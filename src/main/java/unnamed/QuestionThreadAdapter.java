/*
 * Binds ImlistQuestionTabListData entries into question thread rows. Each row shows the asker's
 * name, the handler's avatar, an unread badge, a pinned background, the question time, a preview
 * of the newest message with its send status, and a status icon. getView reads live state from
 * shared singletons: ImNotificationManager for unread counts, MessageSessionManager for pinned
 * state, in-memory sessions and stored messages, and AccountData for the bound phone number. Row
 * views are cached in QuestionThreadViewHolder through the view tag. setData swaps the list
 * without notifying, so callers refresh the list themselves.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.ImlistQuestionTabListData;
import com.ralreno.oncon.widget.HeadImageView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class QuestionThreadAdapter extends BaseAdapter {
    private Context context;
    /**
     * Both badge layouts are built once in the constructor and shared by every row: badgeParams is
     * a 20dp square and wideBadgeParams is 30dp wide by 20dp high, for the "99+" text.
     */
    private RelativeLayout.LayoutParams wideBadgeParams;
    private RelativeLayout.LayoutParams badgeParams;
    private ArrayList<ImlistQuestionTabListData> data;
    private ContactNameResolver nameResolver;

    public QuestionThreadAdapter(Context context,
            ArrayList<ImlistQuestionTabListData> data, String str) {
        this.context = context;
        this.data = data;

        // 未读数气泡的尺寸(px)
        int badgeSize = StringUtils2.dpToPx(context, 20);
        int wideBadgeSize = StringUtils2.dpToPx(context, 30);

        this.nameResolver = new ContactNameResolver(context);

        wideBadgeParams = new RelativeLayout.LayoutParams(wideBadgeSize,badgeSize);
        badgeParams = new RelativeLayout.LayoutParams(badgeSize, badgeSize);

        // Both badges are pinned to the top-right corner of the parent RelativeLayout.
        wideBadgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        wideBadgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks getView for a row.
        return (data != null) ? data.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return (data != null) ? data.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        QuestionThreadViewHolder holder;

        if (convertView == null) {
            holder = new QuestionThreadViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_imlistquestion_tab_item, null);
            holder.rootLayout = (LinearLayout) convertView
                    .findViewById(R.id.im_thread_listitem_root_LL);
            holder.sendStatus = (ImageView) convertView
                    .findViewById(R.id.im_thread_listitem_sendstatus);
            holder.message = (TextView) convertView
                    .findViewById(R.id.im_thread_listitem_msg);
            holder.name = (TextView) convertView
                    .findViewById(R.id.im_thread_listitem_name);
            holder.time = (TextView) convertView
                    .findViewById(R.id.im_thread_listitem_time);
            holder.yueIcon = (ImageView) convertView.findViewById(R.id.iv_yue);

            holder.head = (HeadImageView) convertView
                    .findViewById(R.id.im_thread_listitem_head);
            holder.headNoti = (TextView) convertView
                    .findViewById(R.id.im_thread_listitem_head_noti);
            convertView.findViewById(R.id.im_thread_listitem_intercom);
            holder.videoconf = (ImageView) convertView
                    .findViewById(R.id.im_thread_listitem_videoconf);

            convertView.setTag(holder);
        }else{
            holder = (QuestionThreadViewHolder) convertView.getTag();
        }

        // A null entry skips all binding and returns the row as it was inflated or recycled.
        ImlistQuestionTabListData see = data.get(pos);

        if(see != null){
            String num = see.group_id;
            String na = see.asker;
            
            String question_id = see.question_id;

            // 获取该session的未读信息
            ImNotificationManager imm = ImNotificationManager.getInstance();
            int count = 0;
            // Unread counts are only looked up for group ids containing "yiwen_1_". The id is
            // split on underscores, so "yiwen_1_A_B" gives the phone segment "A"; with fewer than
            // three segments the phone stays empty. The count is fetched only when that segment
            // differs from the account's bound phone number; otherwise it stays 0 and no badge
            // shows.
            if (!StringUtils2.isNullOrEmpty(num)
                    && num.indexOf("yiwen_1_") != -1) {
                String[] nArray = num.split("_");
                String phone = "";
                if (nArray != null && nArray.length > 2) {
                    phone = nArray[2].trim();
                }
                if (nArray != null && nArray.length > 3) {
                    nArray[3].trim();
                }
                String mobile = AccountData.getInstance().getBindphonenumber();

                if (!phone.equals(mobile)) {
                    count = imm.getUnreadCount(num);
                }

                Log.d("com.ralreno.yiwen_expert", "adpter 提问题yiwen_1 [" + see.serial_no
                        + "]: 圈子ID:" + num + " ::: 个数:" + count);
            }else if(!StringUtils2.isNullOrEmpty(num)){
                Log.d("com.ralreno.yiwen_expert", "adpter no 提问题yiwen_1 ["
                        + see.serial_no + "]: 圈子ID:" + num + " ::: 个数:" + 0);
            }

            // 判断"session id" 是否已经在置顶列表中
            MessageSessionManager mSessionManager = MessageSessionManager
                    .getInstance();
            
            // Pinned sessions, keyed by the group id, get the top-chat background. Every other row
            // is reset to the normal background, which also clears a pinned look left on a
            // recycled row.
            if (mSessionManager.isTop(num)) {
                holder.rootLayout.setBackgroundResource(R.drawable.im_thread_list_item_topchat_bg);
            } else {
                holder.rootLayout.setBackgroundResource(R.drawable.msg_item_bg);
            }
            holder.videoconf.setVisibility(View.GONE);
            
            holder.name.setText(StringUtils2.nullToEmpty(na));
            // With a handler phone, HeadImageView is given that number; without one, the qmen
            // drawable is set as its background.
            if(!StringUtils2.isNullOrEmpty(see.handler_phone)){
                holder.head.setMobile(see.handler_phone);
            }else{
                holder.head.setBackgroundResource(R.drawable.qmen);
            }

            // A count of 7 shows "7" in the square badge, and 150 shows "99+" in the wide one.
            // Zero hides the badge, which also clears a badge left on a recycled row.
            if (count > 0) {
                holder.headNoti.setVisibility(View.VISIBLE);

                if (count <= 99) {
                    holder.headNoti.setText(count + "");
                    holder.headNoti.setLayoutParams(badgeParams);
                } else {
                    holder.headNoti.setText("99+");
                    holder.headNoti.setLayoutParams(wideBadgeParams);
                }
            } else {
                holder.headNoti.setVisibility(View.GONE);
            }

            // The time label has three forms. It shows hour and minute when the formatted question
            // date equals the string from formatDateWithSeparator(""). It shows month and day when
            // only their first four characters match. Otherwise it shows the full year, month and
            // day.
            if (!StringUtils2.isNullOrEmpty(see.question_time)) {
                try {
                    String time = "";
                    if (StringUtils2.parseDateTime(see.question_time) != null) {
                        if (StringUtils2.formatDateWithSeparator("").equals(StringUtils2.formatDateCompact(StringUtils2.parseDateTime(see.question_time)))) {
                            // 天
                            time = StringUtils2.formatHourMinute(StringUtils2.parseDateTime(see.question_time));
                            holder.time.setText(time);
                        } else if (StringUtils2.formatDateWithSeparator("").substring(0, 4).equals(StringUtils2.formatDateCompact(StringUtils2.parseDateTime(see.question_time)).substring(0, 4))) {
                            // 一月一号
                            time = StringUtils2.formatMonthDay(StringUtils2.parseDateTime(see.question_time));
                            holder.time.setText(time);
                        } else {
                            // 年月日
                            time = StringUtils2.formatYearMonthDay(StringUtils2.parseDateTime(see.question_time));
                            holder.time.setText(time);
                        }
                    } else {
                        holder.time.setText("");
                    }

                } catch (Exception e) {
                    holder.time.setText("");
                }
            }

             SIXmppMessage mes = null;
            // The newest message is taken first from the in-memory session keyed by question_id,
            // as that session's first message.
            ChatSession clist = MessageSessionManager.getInstance().getSessions().get(see.question_id);
            if (clist != null) {
                if (clist.getMessages().size() > 0) {
                    mes = clist.getMessages().get(0);
                }
            }
            // Otherwise it is read from storage. The offset (multiple - 1) * 10 + rest works out
            // to total minus 10. With 23 messages, rest is 3 and multiple is 2, giving offset 13,
            // so the ten rows 13 to 22 are loaded in ascending order and the last of them is the
            // newest.
            if(mes == null){//拿最新一条消息
                int total = MessageSessionManager.getInstance().questionMessageCount(see.group_id, see.question_id);
                int rest = total % 10;
                int multiple = total / 10;
                
                ArrayList<SIXmppMessage> messages = MessageSessionManager.getInstance().loadMessagesWithType(see.group_id,
                        (multiple - 1) * 10 + rest , 10, "asc", see.question_id);
                
                // A null or empty result leaves mes null, and the preview is then cleared below.
                mes = messages!=null ? (messages.size() > 0 ? messages.get(messages.size() - 1) : null) : null;
            }

            if (mes != null) {
                String mm = ChatMessageFormatter.getMessagePreview(mes, nameResolver, false);
                
            	// A preview equal to the request_end string in square brackets is shown in red.
            	// Every other preview gets default_msg_color, which also resets the colour on a
            	// recycled row.
            	if ((("[" + context.getResources().getString(R.string.request_end)) + "]").equals(mm)) {
            		holder.message.setText(mm);
            		holder.message.setTextColor(Color.RED);
            	}else{
            		holder.message.setText(mm);
            		holder.message.setTextColor(context.getResources().getColor(R.color.default_msg_color));
            	}

                // Only outgoing messages can show a status icon: drafts show the sending icon and
                // errors show the failed icon. States are compared by enum ordinal.
                if (SIXmppMessage.SourceType.SEND_MESSAGE
                        .ordinal() == mes.getSourceType().ordinal()) {
                    if (SIXmppMessage.SendStatus.STATUS_DRAFT
                            .ordinal() == mes.getStatus().ordinal()) {
                        holder.sendStatus.setVisibility(View.VISIBLE);
                        holder.sendStatus
                                .setImageResource(R.drawable.ic_msg_state_sending);
                    } else if (SIXmppMessage.SendStatus.STATUS_ERROR
                            .ordinal() == mes.getStatus().ordinal()) {
                        holder.sendStatus.setVisibility(View.VISIBLE);
                        holder.sendStatus
                                .setImageResource(R.drawable.ic_msg_state_failed);
                    } else {
                        holder.sendStatus.setVisibility(View.GONE);
                    }
                } else {
                    holder.sendStatus.setVisibility(View.GONE);
                }

            } else {
                holder.message.setText("");
            }

            // The yue icon is shown only when question_status is exactly the string "91".
            if("91".equals(see.question_status)){
                holder.yueIcon.setVisibility(View.VISIBLE);
            }else{
                holder.yueIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
    
    /**
     * One row's views, looked up once when the row is inflated and reused while the row is
     * recycled.
     */
    static final class QuestionThreadViewHolder {
        public ImageView sendStatus;
        public TextView message;
        public HeadImageView head;
        public TextView name;
        public TextView time;
        public TextView headNoti;
        public LinearLayout rootLayout;
        public ImageView videoconf;
        public ImageView yueIcon;
    }

	/**
	 * Replaces the backing list only; the caller must call notifyDataSetChanged for the list to
	 * redraw with the new data.
	 */
	public final void setData(ArrayList<ImlistQuestionTabListData> data) {
		this.data = data;
	}

}
