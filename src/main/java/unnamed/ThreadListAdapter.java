package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppMessage.SendStatus;
import com.ralreno.oncon.api.SIXmppVideoConfInfo;
import com.ralreno.oncon.api.SIXmppMessage.SourceType;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.widget.HeadImageView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the chat thread list. Rows follow the order of the id list, and each row's data is
 * looked up by id in the session map.
 */
public final class ThreadListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<String> threads;
	private HashMap<String, ChatSession> threadMap;
	private ContactNameResolver nameResolver;
	private String groupNo;
	
	/**
	 * Unread badge sizes: 20x20dp for counts up to 99, 30x20dp for the wider "99+" label. Both
	 * badges are pinned to the top right of the head image.
	 */
	private RelativeLayout.LayoutParams wideBadgeParams;
	private RelativeLayout.LayoutParams squareBadgeParams;
	
	public ThreadListAdapter(Context context, 
			ArrayList<String> threads, HashMap<String, ChatSession> threadMap) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.nameResolver = new ContactNameResolver(context);
		this.threads = threads;
		this.threadMap = threadMap;
		
		int uiHeight = StringUtils2.dpToPx(this.context,  20);
		int wideWidth = StringUtils2.dpToPx(this.context,  30);
		
		wideBadgeParams = new RelativeLayout.LayoutParams(wideWidth, uiHeight);
		squareBadgeParams = new RelativeLayout.LayoutParams(uiHeight, uiHeight);
		
		int alignPosition = RelativeLayout.ALIGN_PARENT_RIGHT;
		int verticalAlign = RelativeLayout.ALIGN_PARENT_TOP;
		wideBadgeParams.addRule(verticalAlign);
		wideBadgeParams.addRule(alignPosition);
		squareBadgeParams.addRule(verticalAlign);
		squareBadgeParams.addRule(alignPosition);
	}
	
	/**
	 * Replaces the list reference without calling notifyDataSetChanged, so the caller must do
	 * that.
	 */
	public final void setThreads(ArrayList<String> threads) {
		this.threads = threads;
	}
	
	public final void setThreadMap(HashMap<String, ChatSession> threadMap) {
		this.threadMap = threadMap;
	}
	
	/**
	 * A null id list is treated as empty.
	 */
	public final int getCount() {
		if (threads == null) {
			return 0;
		} else {
			return threads.size();
		}
	}

	public final Object getItem(int position) {
		if (threads == null) {
			return null;
		} else {
			return threads.get(position);
		}
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * The holder is cached in the row's tag so recycled rows skip findViewById. Every field set on
	 * one branch must be reset on the others, or a recycled row keeps stale state.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.app_im_thread_listitem, null);
			holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.im_thread_listitem_root_LL);
			holder.sendStatusView = (ImageView) convertView.findViewById(R.id.im_thread_listitem_sendstatus);
			holder.msgView = (TextView) convertView.findViewById(R.id.im_thread_listitem_msg);
			holder.nameView = (TextView) convertView.findViewById(R.id.im_thread_listitem_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.im_thread_listitem_time);
			holder.headView = (HeadImageView)convertView.findViewById(R.id.im_thread_listitem_head);
			holder.headNotiView = (TextView) convertView.findViewById(R.id.im_thread_listitem_head_noti);
			holder.intercomView = (ImageView) convertView.findViewById(R.id.im_thread_listitem_intercom);
			holder.videoconfView = (ImageView) convertView.findViewById(R.id.im_thread_listitem_videoconf);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Assumes a non-null id list and map. An id with no session leaves the recycled row
		// showing its previous contents.
		String id = threads.get(position);
		ChatSession session = threadMap.get(id);
		if(session != null){
			
			String name = session.getName();
			String id1 = session.getId();
			String order =  session.getOrder();
			
			SIXmppMessage message = MessageSessionManager.getInstance().firstMessage(id1, order);
			
			// groupNo is a field, not a local, and it is only reassigned here. A row whose order
			// is empty or "-999" therefore reuses the group number left by an earlier row.
			if(!(TextUtils.isEmpty(order))&&!("-999".equals(order))){
				groupNo =IMDataDB.getInstance().group_queryGroupqNoById(order);
				// Falls back to the "qno" entry of the first message. This dereferences message,
				// so firstMessage must not return null when order is set.
				if(TextUtils.isEmpty(groupNo)&&message.getYiwenMap()!=null &&message.getYiwenMap().containsKey("qno")){
					groupNo = message.getYiwenMap().get("qno");
				}
			}
			
			
			int count = ImNotificationManager.getInstance().getUnreadCount(id1);
			if (MessageSessionManager.getInstance().isTop(id1)) {  
				holder.rootLayout.setBackgroundResource(R.drawable.im_thread_list_item_topchat_bg);
			} else {
				holder.rootLayout.setBackgroundResource(R.drawable.msg_item_bg);
			}
			// Reset for every row, because only group rows with a video conference turn it back
			// on.
			holder.videoconfView.setVisibility(ImageView.GONE);
			if (session.getType() == ChatSession.SessionType.P2P) {
				// A missing name, or a name equal to the raw id, is replaced with the resolved
				// contact name.
				if(TextUtils.isEmpty(session.getName())
						|| id1.equals(session.getName())){
					name = nameResolver.getDisplayName(id1);
				}
				if(TextUtils.isEmpty(groupNo)){
					holder.nameView.setText(name);
					holder.headView.setMobile(id1);
				}else{
					holder.nameView.setText(nameResolver.getDisplayName(AccountData.getInstance().getBindphonenumber()) + "[" + groupNo +"]");
					holder.headView.setMobile(AccountData.getInstance().getBindphonenumber());
				}

			}  else if (session.getType() == ChatSession.SessionType.GROUP) {
				ExtendedGroupInfo group = MessageSessionManager.getInstance().getGroup(id1);
				if(group != null && !TextUtils.isEmpty(order) && !("-999".equals(order))){
					if(!TextUtils.isEmpty(groupNo)){
						name = nameResolver.getDisplayName(AccountData.getInstance().getBindphonenumber()) + "[" + groupNo +"]";
					}else{
						name = nameResolver.getDisplayName(AccountData.getInstance().getBindphonenumber());
					}
				}else{
					if(group != null){
						name = group.getName();
					}
				}
				// At most the first four members are passed to the composite head image.
				ArrayList<String> members = new ArrayList<String>();
				if (group != null && group.getAllMembers() != null) {
					for (int i = 0; i < group.getAllMembers().size(); i++) {
						if (i < 4) {
							members.add(group.getAllMembers().get(i));
						}
					}
				}
				holder.headView.setMembers(id1, members);

				MessageSessionManager tm = MessageSessionManager.getInstance();
				SIXmppVideoConfInfo vd = tm.findVideoConf(id1);
				if (vd != null) {
					holder.videoconfView.setVisibility(ImageView.VISIBLE);
				}
			} else if (session.getType() == ChatSession.SessionType.BATCH) {
				// A batch session id is a comma-separated list of recipients. The title joins
				// their display names in the same order.
				String[] tos = id1.split(",");
				StringBuffer sb = new StringBuffer();
				if(tos != null && tos.length > 0){
					ArrayList<String> members = new ArrayList<String>();
					if (tos != null) {
						for (int i = 0; i < tos.length; i++) {
							if (i < 4) {
								members.add(tos[i]);
							}
						}
					}
					holder.headView.setMembers(id1, members);
					for (int i = 0; i < tos.length; i++) {
						String to = tos[i];
						if (i > 0) {
							sb.append(",");
						}
						sb.append(nameResolver.getDisplayName(to));
					}
				}
				name = sb.toString();
			}


			if(count > 0 ){
				holder.headNotiView.setVisibility(View.VISIBLE);
				// Counts from 1 to 99 are shown as is, and anything larger is shown as "99+" in
				// the wider badge.
				if(count <= 99){
					holder.headNotiView.setText(count+"");
					holder.headNotiView.setLayoutParams(squareBadgeParams);
				}else{
					holder.headNotiView.setText("99+");
					holder.headNotiView.setLayoutParams(wideBadgeParams);
				}

			}else{
				holder.headNotiView.setVisibility(View.GONE);
			}
			// This overrides the name set in the type branches above. Only a non-empty order other
			// than "-999", together with a known groupNo, yields "owner[groupNo]".
			if("-999".equals(session.getOrder())||"".equals(session.getOrder())){
				holder.nameView.setText(name);
			}else{
				if(TextUtils.isEmpty(groupNo)){
					holder.nameView.setText(name);
				}else{
					holder.nameView.setText(nameResolver.getDisplayName(AccountData.getInstance().getBindphonenumber()) + "[" + groupNo +"]");
				}
			}

			SIXmppMessage msg = null;
			// Message index 0 is used as the preview and timestamp source.
			if (session.getMessages().size() > 0) {
				msg = session.getMessages().get(0);
			}
			if (msg != null) {
				boolean isGroup = (session.getType() == ChatSession.SessionType.GROUP);
				String preview = ChatMessageFormatter.getMessagePreview(msg, 
						nameResolver, isGroup);
				String s = "[" + context.getResources().getString(R.string.request_end) + "]";
				// A preview equal to the bracketed end-of-request string is shown in red, and all
				// others use the default color.
				if(s.equals(preview)){
					holder.msgView.setText(preview);
					holder.msgView.setTextColor(Color.RED);
				}else{
					holder.msgView.setText(preview);
					holder.msgView.setTextColor(context.getResources().getColor(R.color.default_msg_color));
				}

				holder.timeView.setText(ChatMessageFormatter.formatDateShort(msg.getTime()));
				// Enums are compared by ordinal. A draft shows the sending icon, and an error
				// shows the failed icon.
				if(SourceType.SEND_MESSAGE.ordinal()== msg.getSourceType().ordinal()){
					if(SendStatus.STATUS_DRAFT.ordinal() == msg.getStatus().ordinal()){
						holder.sendStatusView.setVisibility(ImageView.VISIBLE);
						holder.sendStatusView.setImageResource(R.drawable.ic_msg_state_sending);
					}else if(SendStatus.STATUS_ERROR.ordinal()== msg.getStatus().ordinal()){
						holder.sendStatusView.setVisibility(ImageView.VISIBLE);
						holder.sendStatusView.setImageResource(R.drawable.ic_msg_state_failed);
					}else{
						holder.sendStatusView.setVisibility(ImageView.GONE);
					}

				}else{
					holder.sendStatusView.setVisibility(ImageView.GONE);
				}
			} else {
				// With no message, sendStatusView is not reset, so a recycled row can keep its old
				// status icon.
				holder.msgView.setText("");
				holder.timeView.setText("");
			}

			holder.intercomView.setVisibility(ImageView.GONE);
		}
			
		return convertView;
	}

	
	static final class ViewHolder {
		public LinearLayout rootLayout;
		public TextView nameView;
		public TextView msgView;
		public ImageView sendStatusView;
		public TextView timeView;
		public HeadImageView headView;
		public TextView headNotiView;
		public ImageView intercomView;
		public ImageView videoconfView;
	}
	
}
