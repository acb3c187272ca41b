/*
 * Sends chat-room, group, contact and conference requests to an IM server over HTTP as JSON, and
 * turns the JSON replies into status codes, strings or SIXmpp info objects. Each public method
 * builds a request object with version, a random id from getRandomNumber, a type and usually
 * action "request", then passes its text to callService. callService posts it through the
 * NetworkPostCore instance and keeps a reply only if the reply's id and type match the request's.
 * Callers then read "status" and any payload keys. Parse or network failures are caught in each
 * method and become FAILED, 1, "", null or an empty list, never a thrown exception.
 */
package com.ralreno.oncon.api.core.im.network;

import android.text.TextUtils;
import android.util.Log;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupJoinInfo;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.SIXmppVideoConfInfo;
import com.ralreno.oncon.api.SIXmppVideoConfMemInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.api.core.im.data.AccoutData;
import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.util.network.NetworkPostCore;
import unnamed.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.HttpHelper;

public class NetInterface {

    /**
     * Outcome of the chatroom_* calls; WITHOUT_PERMISSION is returned only by chatroom_member_add,
     * when the server answers status "2".
     */
    public enum STATUS {
        SUCCESS, FAILED, WITHOUT_PERMISSION
    };

    /**
     * Public, static and not final, so it can be reassigned at runtime; the instance address
     * fields below copy its value when a NetInterface is constructed, so a later change reaches
     * only instances created afterwards.
     */
    public static String comm_address_prefix = "http://im-server.example:9090/";

    /**
     * Endpoint for most chat-room and group requests; address_onekey_quit is built from the same
     * path.
     */
    private final String address = comm_address_prefix
            + "plugins/controlchatroom/chatroomservlet";

    /**
     * address2 and address3 hold the same path; talk_query and m1_video_conf_query use address2,
     * m1_contact_p2p_send uses address3.
     */
    private final String address2 = comm_address_prefix
            + "plugins/contacts/apis";

    private final String address3 = comm_address_prefix + "plugins/contacts/apis";

    /**
     * Base for the versioned endpoints, which append "/<type>/v1.0" to it.
     */
    private final String address4 = comm_address_prefix + "httpserver/contact/apis";
    public static final String ROLE_OWNER = "owner";
    public static final String ROLE_ADMIN = "admin";
    public static final String ROLE_MEMBER = "member";
    public static final String ROLE_OUTCAST = "outcast";

    /**
     * Created once per instance in the constructor and released by close(); every request of this
     * instance goes through it.
     */
    private NetworkPostCore httpPost;

    /**
     * Default "version" for most requests; group_add, group_search and m1_contact_p2p_send always
     * send "2.0", and m1_chatroom_role_set and the status and conference queries always send
     * "1.0", so changing this field does not affect them.
     */
    public String version = "1.0";

    public NetInterface() {
        httpPost = new NetworkPostCore();
    }

    public void close() {
        httpPost.close();
    }

    /**
     * Used only by the two m1_chatroom_dissolution overloads.
     */
    private final String address_onekey_quit = comm_address_prefix
            + "plugins/controlchatroom/chatroomservlet";

    /**
     * Every public method in this class calls the three-argument form with true, so this overload
     * is not reached from here.
     */
    private String callService(String address, String data) {
        return callService(address, data, false);
    }

    /**
     * Charset for turning the request text into the bytes that are posted.
     */
    public static final String ENCODE = "UTF-8";

    /**
     * Returns the reply text when its id and type match the request, "" when they differ or when
     * the request text is not a JSON object (then nothing is sent), and null when the post failed
     * or came back empty.
     */
    private String callService(String address, String data,
            boolean isNeedBoundary) {
        String result = "";
        try {
            int reqsize = 0;
            // Number of 1000-character log chunks, rounded up: 2500 characters give 3 chunks,
            // [0,1000), [1000,2000) and [2000,2500); an empty string gives 0 and logs nothing.
            if (data.length() % 1000 == 0) {
                reqsize = data.length() / 1000;
            } else {
                reqsize = data.length() / 1000 + 1;
            }

            // Logs the whole request in pieces, each tagged with total count and index, so long
            // bodies can be read back in order.
            for (int j = 0; j < reqsize; j++) {
                int s1 = j * 1000;
                int s2 = (j + 1) * 1000;
                if (s2 > data.length()) {
                    s2 = data.length();
                }
                String ld = data.substring(s1, s2);
                Log.d(Constants.LOG_TAG, "req:" + reqsize + ":" + j + ":" + ld);
            }

            // Parsing happens before sending; if data is not a JSON object the outer catch runs
            // and the method returns "" without posting.
            JSONObject jobj = new JSONObject(data);
            String xid = "";
            String types = "";

            // A missing or null id or type stays "", and the reply must then carry "" in the same
            // key to be accepted.
            if (!jobj.isNull("id")) {
                xid = jobj.getString("id");
            }

            if (!jobj.isNull("type")) {
                types = jobj.getString("type");
            }

            // Send errors are only logged; result stays "" and the empty check below turns it into
            // null.
            try {
                byte[] bt = data.getBytes(ENCODE);
                result = httpPost.sendPost(HttpHelper.local(address), bt, isNeedBoundary);
            } catch (Exception e) {
                Log.e(Constants.LOG_TAG, e.getMessage(), e);
            }

            // Callers that build a JSONObject from this null or empty value fail the parse and
            // fall into their own catch.
            if(result == null||TextUtils.isEmpty(result)){
            	return null;
            }
            // Same 1000-character chunking as the request log, applied to the reply.
            int respsize = 0;
            if (result.length() % 1000 == 0) {
                respsize = result.length() / 1000;
            } else {
                respsize = result.length() / 1000 + 1;
            }
            for (int k = 0; k < respsize; k++) {
                int s1 = k * 1000;
                int s2 = (k + 1) * 1000;
                if (s2 > result.length()) {
                    s2 = result.length();
                }
                String ls = result.substring(s1, s2);
                Log.d(Constants.LOG_TAG, "res:" + respsize + ":" + k + ":" + ls);
            }

            // The reply must have both id and type; if it lacks them or is not JSON, the outer
            // catch runs while result still holds the raw reply text, which is then returned.
            JSONObject jobj2 = new JSONObject(result);
            String xid2 = "";
            String types2 = "";
            xid2 = jobj2.getString("id");
            types2 = jobj2.getString("type");
            // A response that does not answer this request is discarded
            if (xid.equalsIgnoreCase(xid2) && types.equalsIgnoreCase(types2)) {
            } else {
                // The comparison ignores case, so an id echoed with different letter case still
                // counts as a match.
                result = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * members and mtype are parallel lists: entry i pairs members.get(i) with role mtype.get(i).
     * If mtype is shorter the lookup throws and FAILED is returned; extra mtype entries are
     * ignored. Status "0" gives SUCCESS, "2" WITHOUT_PERMISSION, anything else or any error
     * FAILED.
     */
    public STATUS chatroom_member_add(String room, String owner,
            ArrayList<String> members, ArrayList<String> mtype) {
        try {
            JSONObject jso = new JSONObject();
            jso.put("version", version);
            String xid = getRandomNumber();
            jso.put("id", xid);
            jso.put("type", "m1_chatroom_member_add");
            jso.put("action", "request");
            // The bare room name is turned into a room JID by appending "@" and the conference
            // domain from AccoutData.
            jso.put("roomJID", room + "@"
                    + AccoutData.getInstance().conferenceDomain);
            jso.put("userJID", owner);
            jso.put("sysflag", true);
            JSONArray jsa = new JSONArray();
            for (int i = 0; i < members.size(); i++) {
                JSONObject jso2 = new JSONObject();
                jso2.put("memberJID", members.get(i));
                jso2.put("role", mtype.get(i));
                jsa.put(jso2);
            }
            jso.put("memberlist", jsa);

            String data = jso.toString();
            // A null or "" result makes the JSON parse on the next line throw, which the catch
            // maps to FAILED.
            String result = callService(address, data, true);
            JSONObject jsoresult = new JSONObject(result);
            String statuss = jsoresult.getString("status");
            if ("0".equals(statuss)) {
                return STATUS.SUCCESS;
            } else if ("2".equals(statuss)) { // 用户权限不足
                return STATUS.WITHOUT_PERMISSION;
            }
            else {
                return STATUS.FAILED;
            }
        } catch (Exception e) {
            return STATUS.FAILED;
        }
    }

    /**
     * Removes member from room, sent with the owner's JID; only status "0" counts as success, and
     * every error is logged and becomes FAILED.
     */
    public STATUS chatroom_leave(String room, String owner, String member) {
        try {
            JSONObject jso = new JSONObject();
            jso.put("version", version);
            String xid = getRandomNumber();
            jso.put("id", xid);
            jso.put("type", "m1_chatroom_leave");
            jso.put("action", "request");
            jso.put("roomJID", room + "@"
                    + AccoutData.getInstance().conferenceDomain);
            jso.put("userJID", owner);
            jso.put("memberJID", member);
            jso.put("sysflag", true);
            String data = jso.toString();
            String result = callService(address, data, true);
            JSONObject jsoresult = new JSONObject(result);
            if ("0".equals(jsoresult.getString("status"))) {
                return STATUS.SUCCESS;
            } else {
                return STATUS.FAILED;
            }
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
            return STATUS.FAILED;
        }
    }

    /**
     * Fills info with the room's owners and members only after a status "0" reply; a null info is
     * rejected before any request is sent.
     */
    public STATUS chatroom_members_query(String roomname, SIXmppGroupInfo info) {
        if (null == info) {
            return STATUS.FAILED;
        }
        try {
            String data = "";
            String result = "";
            JSONObject jso = new JSONObject();
            jso.put("version", version);
            String xid = getRandomNumber();
            jso.put("id", xid);
            jso.put("type", "m1_chatroom_members_query");
            jso.put("action", "request");
            jso.put("roomJID", roomname + "@"
                    + AccoutData.getInstance().conferenceDomain);
            data = jso.toString();
            result = callService(address, data, true);
            JSONObject jsonObj;
            if (!TextUtils.isEmpty(result)) {
                jsonObj = new JSONObject(result);
            } else {
                return STATUS.FAILED;
            }
            if (!"0".equals(jsonObj.getString("status"))) {
                return STATUS.FAILED;
            }

            // The group id is set before the member list is read, so an error while reading
            // memberlist still leaves info holding the new id while FAILED is returned.
            info.setGroupid(roomname);
            ArrayList<String> memberlist = new ArrayList<String>();
            ArrayList<String> owner = new ArrayList<String>();
            JSONArray jsona = jsonObj.getJSONArray("memberlist");
            for (int i = 0; i < jsona.length(); i++) {
                JSONObject jsonObject = jsona.getJSONObject(i);
                // Only the local part of each JID is kept, so "alice@host" becomes "alice". Owners
                // go to the owner list, and every other role, member, admin or anything else, goes
                // to the member list.
                if (jsonObject.getString("role").equals("owner")) {
                    owner.add(jsonObject.getString("userJID").split("@")[0]);
                } else if (jsonObject.getString("role").equals("member")) {
                    memberlist.add(jsonObject.getString("userJID").split("@")[0]);
                } else { // 管理员也放入成员列表显示
                    memberlist.add(jsonObject.getString("userJID").split("@")[0]);
                }
            }
            info.setOwner(owner);
            info.setMembers(memberlist);
            return STATUS.SUCCESS;
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
            return STATUS.FAILED;
        }
    }

    /**
     * On success grouplist is cleared and refilled with one SIXmppGroupInfo per room the user
     * belongs to.
     */
    public STATUS chatroom_query(String user, ArrayList<SIXmppGroupInfo> grouplist) {

        if (null == user) {
            return STATUS.FAILED;
        }
        try {
            String data = "";
            String result = "";
            JSONObject jso = new JSONObject();
            jso.put("version", version);
            String xid = getRandomNumber();
            jso.put("id", xid);
            jso.put("type", "m1_chatroom_query");
            jso.put("action", "request");
            jso.put("userJID", user);
            data = jso.toString();
            result = callService(address, data, true);
            JSONObject jsonObj = new JSONObject(result);
            if (!"0".equals(jsonObj.getString("status"))) {
                return STATUS.FAILED;
            }
            // The caller's list is cleared only after a status "0" reply, so a failed request
            // leaves its old contents untouched.
            if (grouplist == null) {
                grouplist = new ArrayList<SIXmppGroupInfo>();
            } else {
                grouplist.clear();
            }
            JSONArray jsona = jsonObj.getJSONArray("roomlist");
            for (int i = 0; i < jsona.length(); i++) {
                String groupid = null;
                JSONObject jsonObject = jsona.getJSONObject(i);
                SIXmppGroupInfo sinfo = new SIXmppGroupInfo();
                groupid = jsonObject.getString("roomJID").split("@")[0];
                sinfo.setGroupid(groupid); 
                // Optional room attributes default to "" when the key is absent, so these fields
                // are never null for rooms read here.
                sinfo.thdappid = jsonObject.has("thdappid")?jsonObject.getString("thdappid"):"";
                sinfo.thdroomid = jsonObject.has("thdroomid")?jsonObject.getString("thdroomid"):"";
                sinfo.dep_id = jsonObject.has("dep_id")?jsonObject.getString("dep_id"):"";
                sinfo.wspace_url = jsonObject.has("wspace_url")?jsonObject.getString("wspace_url"):"";
                sinfo.mspace_url = jsonObject.has("mspace_url")?jsonObject.getString("mspace_url"):"";
                grouplist.add(sinfo);
            }
            return STATUS.SUCCESS;
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
            return STATUS.FAILED;
        }
    }

    /**
     * Like chatroom_query, but each room also carries its owner and member lists from the same
     * reply.
     */
    public STATUS chatroom_all_members(String user,
            ArrayList<SIXmppGroupInfo> grouplist) {

        if (null == user) {
            return STATUS.FAILED;
        }
        try {
            String data = "";
            String result = "";
            JSONObject jso = new JSONObject();
            jso.put("version", version);
            String xid = getRandomNumber();
            jso.put("id", xid);
            jso.put("type", "m1_chatroom_all_members");
            jso.put("action", "request");
            jso.put("userJID", user);
            data = jso.toString();
            result = callService(address, data, true);
            JSONObject jsonObj = new JSONObject(result);
            if (!"0".equals(jsonObj.getString("status"))) {
                return STATUS.FAILED;
            }
            if (grouplist == null) {
                grouplist = new ArrayList<SIXmppGroupInfo>();
            } else {
                grouplist.clear();
            }
            JSONArray jsona = jsonObj.getJSONArray("roomlist");
            for (int i = 0; i < jsona.length(); i++) {
                JSONObject jsonObject = jsona.getJSONObject(i);
                SIXmppGroupInfo sinfo = new SIXmppGroupInfo();
                sinfo.setGroupid(jsonObject.getString("roomJID").split("@")[0]);
                ArrayList<String> memlist = new ArrayList<String>();
                ArrayList<String> ownerlist = new ArrayList<String>();
                JSONArray jsonarr = jsonObject.getJSONArray("memberlist");
                for (int j = 0; j < jsonarr.length(); j++) {
                    JSONObject jsonObj2 = jsonarr.getJSONObject(j);
                    // Unlike chatroom_members_query, only "owner" and "member" roles are kept
                    // here; admins and any other role are left out of both lists.
                    if (jsonObj2.getString("role").equals("owner")) {
                        ownerlist.add(jsonObj2.getString("userJID").split("@")[0]);
                    } else if (jsonObj2.getString("role").equals("member")) {
                        memlist.add(jsonObj2.getString("userJID").split("@")[0]);
                    }
                }
                sinfo.setOwner(ownerlist);
                sinfo.setMembers(memlist);
                grouplist.add(sinfo);
            }
            return STATUS.SUCCESS;
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
            return STATUS.FAILED;
        }
    }

    /**
     * Lists the intercom conversations of mob; the request goes to address2 and carries no
     * "action" key.
     */
    public STATUS talk_query(String mob, ArrayList<SIXmppThreadInfo> intercomlist) {
        if (null == mob) {
            return STATUS.FAILED;
        }
        try {
            String mobile = mob;
            String data = "";
            String result = "";
            JSONObject jso = new JSONObject();
            jso.put("version", version);
            String xid = getRandomNumber();
            jso.put("id", xid);
            jso.put("type", "m1_talk_query");
            jso.put("mobile", mobile);
            data = jso.toString();
            result = callService(address2, data, true);
            JSONObject jsonObj = new JSONObject(result);

            if (!"0".equals(jsonObj.getString("status"))) {
                return STATUS.FAILED;
            }

            if (intercomlist == null) {
                intercomlist = new ArrayList<SIXmppThreadInfo>();
            } else {
                intercomlist.clear();
            }

            JSONArray jsona = jsonObj.getJSONArray("conflist");
            for (int i = 0; i < jsona.length(); i++) {
                JSONObject jsonObject = jsona.getJSONObject(i);
                SIXmppThreadInfo info = new SIXmppThreadInfo();
                String confid = jsonObject.getString("confno");
                // A conference number holding "&" or "&amp;" is taken as a one-to-one talk: every
                // occurrence of the caller's mobile and of both separators is removed to leave the
                // peer, so mobile "111" with confno "111&222" gives user "222" and type P2P. Any
                // other number is a group id.
                if (confid.indexOf("&amp;") >= 0 || confid.indexOf("&") >= 0) {
                    String user = confid.replace(mobile, "").replace("&amp;",
                            "").replace("&", "");
                    info.setUsername(user);
                    info.setType(SIXmppThreadInfo.Type.P2P);
                } else {
                    info.setUsername(confid);
                    info.setType(SIXmppThreadInfo.Type.GROUP);
                }
                // The intercom count is the size of memlist, so it always equals the number of
                // members stored.
                ArrayList<String> m = new ArrayList<String>();
                JSONArray jsona2 = jsonObject.getJSONArray("memlist");
                for (int j = 0; j < jsona2.length(); j++) {
                    m.add(jsona2.getString(j));
                }
                info.setIntercomCount(m.size());
                info.setIntercomMembers(m);
                intercomlist.add(info);
            }
            return STATUS.SUCCESS;
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
            return STATUS.FAILED;
        }
    }

    /**
     * Returns the new group's id from the "groupId" key, or "" when the key is missing or the call
     * fails. thdappid is sent as "appid".
     */
    public String group_add(SIXmppGroupInfo groupinfo, String thdappid,
            String appname) {
        String result = "";
        JSONObject jsoresult;
        try {
            JSONObject jso = new JSONObject();
            jso.put("version", "2.0");
            String xid = getRandomNumber();
            jso.put("id", xid);
            jso.put("type", "m1_group_add");
            jso.put("action", "request");
            jso.put("subject", groupinfo.getName());
            // size is sent as a string, while sys_flag is sent as a JSON boolean.
            jso.put("size", groupinfo.size + "");
            jso.put("category", groupinfo.category);
            jso.put("place", groupinfo.place);
            jso.put("geo", groupinfo.geo);
            jso.put("introduct", groupinfo.introduct);
            jso.put("creator", groupinfo.creator);
            jso.put("group_prefix", groupinfo.group_prefix);
            jso.put("appid", thdappid);
            jso.put("sys_target", groupinfo.sys_target);
            jso.put("sys_flag", true);
            String data = jso.toString();
            result = callService(address, data, true);
            jsoresult = new JSONObject(result);

            return jsoresult.has("groupId") ? jsoresult.getString("groupId")
                    : "";
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
            return "";
        }
    }

    /**
     * 编辑
     * 
     * @param groupinfo
     * @return 1失败
     */
    public int group_edit(SIXmppGroupInfo groupinfo) {
        // Returns the server's integer status, or 1 when status is missing or the call fails, so 1
        // stands for both a server answer and a local error.
        String result = "";
        JSONObject jsoresult;
        try {
            JSONObject jso = new JSONObject();
            jso.put("version", version);
            String xid = getRandomNumber();
            jso.put("id", xid);
            jso.put("type", "m1_group_edit");
            jso.put("action", "request");
            jso.put("groupId", groupinfo.getGroupid());
            jso.put("subject", groupinfo.getName());
            jso.put("size", groupinfo.size + "");
            jso.put("category", groupinfo.category);
            jso.put("place", groupinfo.place);
            jso.put("geo", groupinfo.geo);
            jso.put("introduct", groupinfo.introduct);
            jso.put("editor", groupinfo.editor);
            String data = jso.toString();
            result = callService(address, data, true);
            jsoresult = new JSONObject(result);

            return jsoresult.has("status") ? jsoresult.getInt("status") : 1;
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
            return 1;
        }
    }

    /**
     * start and num are sent as strings. Returns null when the request fails or status is missing
     * or non-zero, an empty list when the reply has no "list", and otherwise one SIXmppGroupInfo
     * per entry.
     */
    public List<SIXmppGroupInfo> group_search(String search, int start,
            int num, String mobile) {
        String result = "";
        JSONObject jsoresult;
        // Stays null until the request succeeded; a parse error later returns what was read so far
        List<SIXmppGroupInfo> list = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("version", "2.0");
            String xid = getRandomNumber();
            jso.put("id", xid);
            jso.put("type", "m1_group_search");
            jso.put("action", "request");
            jso.put("search", search);
            jso.put("start", start + "");
            jso.put("num", num + "");
            jso.put("mobile", mobile);
            String data = jso.toString();

            result = callService(address, data, true);

            jsoresult = new JSONObject(result);
            if (!jsoresult.has("status")) {
                return null;
            }
            if (jsoresult.getInt("status") != 0) {
                return null;
            }

            list = new ArrayList<SIXmppGroupInfo>();
            if (jsoresult.has("list")) {
                JSONArray array = jsoresult.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    // Each entry is cast straight to JSONObject; a non-object entry throws and the
                    // catch returns the groups read up to that point.
                    JSONObject obj = (JSONObject) array.get(i);
                    SIXmppGroupInfo info = new SIXmppGroupInfo();
                    info.setGroupid(obj.has("groupId") ? obj
                            .getString("groupId") : "");
                    // The search reply gives one owner, so the owner list always has exactly one
                    // element, "" if the key is missing.
                    String owner_tmp = obj.has("owner") ? obj
                            .getString("owner") : "";
                    ArrayList<String> ownerlist = new ArrayList<String>();
                    ownerlist.add(owner_tmp);
                    info.setOwner(ownerlist);
                    // A count that is not a number is ignored here, so info.count keeps the value
                    // it had and the rest of the entry is still read.
                    try {
                        info.count = obj.has("count") ? Integer.parseInt(obj
                                .getString("count")) : 0;
                    } catch (Exception e) {
                    }
                    info.groupImage = obj.has("groupImage") ? obj
                            .getString("groupImage") : "";
                    info.setName(obj.has("subject") ? obj.getString("subject")
                            : "");
                    info.size = obj.has("size") ? obj.getInt("size") : 0;
                    info.category = obj.has("category") ? obj
                            .getString("category") : "";
                    info.place = obj.has("place") ? obj.getString("place") : "";
                    info.introduct = obj.has("introduct") ? obj
                            .getString("introduct") : "";

                    list.add(info);
                }
            }
            return list;
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
            return list;
        }
    }

    /**
     * Sends a join request with the joiner and the reason; returns the server's status, or 1 when
     * it is missing or the call fails.
     */
    public int group_join(SIXmppGroupJoinInfo groupJoininfo) {
        String result = "";
        JSONObject jsoresult;
        try {
            JSONObject jso = new JSONObject();
            jso.put("version", version);
            String xid = getRandomNumber();
            jso.put("id", xid);
            jso.put("type", "m1_group_join");
            jso.put("action", "request");
            jso.put("groupId", groupJoininfo.groupId);
            jso.put("joiner", groupJoininfo.joiner);
            jso.put("joinReason", groupJoininfo.joinReason);
            String data = jso.toString();
            result = callService(address, data, true);
            jsoresult = new JSONObject(result);

            return jsoresult.has("status") ? jsoresult.getInt("status") : 1;
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
            return 1;
        }
    }

    /**
     * Sends an audit decision for a join request; returns the server's status, or 1 on a missing
     * status or any failure.
     */
    public int group_audit(SIXmppGroupJoinInfo groupJoininfo) {
        String result = "";
        JSONObject jsoresult;
        try {
            JSONObject jso = new JSONObject();
            jso.put("version", version);
            String xid = getRandomNumber();
            jso.put("id", xid);
            jso.put("type", "m1_group_audit");
            jso.put("action", "request");
            jso.put("groupId", groupJoininfo.groupId);
            jso.put("joiner", groupJoininfo.joiner);
            jso.put("auditor", groupJoininfo.auditor);
            jso.put("operateType", groupJoininfo.operateType);
            jso.put("rejectReason",
                    StringUtils2.nullToEmpty(groupJoininfo.rejectReason));
            // blacklist is sent as its string form rather than as a JSON boolean or number.
            jso.put("blacklist", groupJoininfo.blacklist + "");
            String data = jso.toString();
            result = callService(address, data, true);
            jsoresult = new JSONObject(result);

            return jsoresult.has("status") ? jsoresult.getInt("status") : 1;
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
            return 1;
        }
    }

    /**
     * Returns the server's status, or 1 when it is missing or the call fails.
     */
    public int m1_contact_p2p_send(String msgid, String fromid, String toid,
            String msgbody) {
        String result = "";
        JSONObject jsoresult;
        try {
            JSONObject jso = new JSONObject();
            jso.put("version", "2.0");
            // The message id is used as the request id instead of a random number, so callService
            // accepts only a reply that echoes this msgid.
            String xid = msgid;
            jso.put("id", xid);
            jso.put("type", "m1_contact_p2p_send");
            jso.put("action", "request");
            jso.put("from_user", fromid);
            jso.put("to_user", toid);
            jso.put("body", msgbody);
            jso.put("device_code", "1");// 客户端以1标识
            String data = jso.toString();
            result = callService(address3, data, true);
            jsoresult = new JSONObject(result);

            return jsoresult.has("status") ? jsoresult.getInt("status") : 1;
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
            return 1;
        }
    }

    /**
     * Returns the server's status or 1 on failure.
     */
    public int m1_chatroom_role_set(String roomJid, String ownerJid,
            String userJid, String role) {
        String result = "";
        JSONObject jsoresult;
        try {
            JSONObject jso = new JSONObject();
            jso.put("version", "1.0");
            jso.put("id", getRandomNumber());
            jso.put("type", "m1_chatroom_role_set");
            jso.put("action", "request");
            // roomJid is sent as given; unlike the chatroom_* methods, no conference domain is
            // appended here.
            jso.put("roomJID", roomJid);
            jso.put("owner", ownerJid);
            jso.put("user", userJid);
            jso.put("role", role);
            jso.put("sysflag", true);
            String data = jso.toString();
            result = callService(address, data, true);
            jsoresult = new JSONObject(result);
            return jsoresult.has("status") ? jsoresult.getInt("status") : 1;
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
            return 1;
        }
    }

    /**
     * 获取消息状态
     */
    public ArrayList<String> get_msg_status() {
        // The list stays empty on any failure or on an empty reply; each entry is the raw string
        // from the reply's "data" array.
        ArrayList<String> datas = new ArrayList<String>();
        try {
            JSONObject jso = new JSONObject();
            jso.put("version", "1.0");
            jso.put("id", getRandomNumber());
            jso.put("type", "get_msg_status");
            jso.put("action", "request");
            jso.put("username", OnconIMCore.getInstance().getUsername());
            // Sends the query time saved by the previous call, and the reply's queryTime is stored
            // back through OnconIMCore, so successive calls are chained through that shared value.
            jso.put("lastQueryTime", OnconIMCore.getInstance()
                    .getMsgStatusLastQryTime());
            String data = jso.toString();
            String result = callService(address4 + "/get_msg_status/v1.0",
                    data, true);
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsoresult = new JSONObject(result);
                if (jsoresult.has("data") && !jsoresult.isNull("data")
                        && jsoresult.getJSONArray("data").length() > 0) {
                    JSONArray arrays = jsoresult.getJSONArray("data");
                    int length = arrays.length();
                    for (int i = 0; i < length; i++) {
                        datas.add(arrays.getString(i));
                    }
                }
                // 保存本次查询时间，以作为下次查询的条件
                if (jsoresult.has("queryTime")
                        && !jsoresult.isNull("queryTime")) {
                    // Saved even when "data" is empty. If reading "data" throws first, this step
                    // is skipped and the previous time is kept, so the next call repeats the same
                    // window.
                    OnconIMCore.getInstance().setMsgStatusLastQryTime(
                            jsoresult.getString("queryTime"));
                }
            }
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
        }
        return datas;
    }

    /**
     * 查询视频会议
     */
    public ArrayList<SIXmppVideoConfInfo> m1_video_conf_query() {
        // Reads conflist without checking status; the list stays empty on any failure, and a parse
        // error partway returns the conferences completed before it.
        ArrayList<SIXmppVideoConfInfo> datas = new ArrayList<SIXmppVideoConfInfo>();
        try {
            JSONObject jso = new JSONObject();
            jso.put("version", "1.0");
            jso.put("id", getRandomNumber());
            jso.put("type", "m1_video_conf_query");
            jso.put("action", "request");
            jso.put("mobile", OnconIMCore.getInstance().getUsername());
            String data = jso.toString();
            String result = callService(address2, data, true);
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsoresult = new JSONObject(result);
                if (jsoresult.has("conflist") && !jsoresult.isNull("conflist")
                        && jsoresult.getJSONArray("conflist").length() > 0) {
                    JSONArray arrays = jsoresult.getJSONArray("conflist");
                    int length = arrays.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = arrays.getJSONObject(i);

                        SIXmppVideoConfInfo info = new SIXmppVideoConfInfo();
                        info.confno = object.getString("confno");
                        info.mode = object.getInt("mode");
                        info.count = object.getInt("count");

                        // Each memlist entry becomes a SIXmppVideoConfMemInfo built from its
                        // mobile, memberid, speak and floor keys; a missing key throws, so the
                        // conference being built is dropped.
                        JSONArray arr = object.getJSONArray("memlist");
                        if (arr != null && arr.length() > 0) {
                            for (int k = 0; k < arr.length(); k++) {
                                JSONObject json = arr.getJSONObject(k);
                                SIXmppVideoConfMemInfo m = new SIXmppVideoConfMemInfo();
                                m.m = json.getString("mobile");
                                m.id = json.getString("memberid");
                                m.s = json.getInt("speak");
                                m.f = json.getInt("floor");

                                info.ml.add(m);
                            }
                        }
                        datas.add(info);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Constants.LOG_TAG, e.getMessage(), e);
        }
        return datas;
    }

    /**
     * Returns the caller's role in the room when status is "0", and "" otherwise; errors are
     * swallowed without logging.
     */
    public String check_chatroom_role(String roomid, String userid) {
    	String role= "";
        try {
            JSONObject jso = new JSONObject();
            jso.put("version", version);
            jso.put("id", getRandomNumber());
            jso.put("type", "check_chatroom_role");
            jso.put("action", "request");
            jso.put("username", userid);
            jso.put("roomId", roomid);
            String data = jso.toString();
            String result = callService(address4 + "/check_chatroom_role/v1.0",
                    data, true);
            JSONObject jsoresult = new JSONObject(result);
            // A reply that is not "0" leaves role as "", the same value as a failed request.
            if("0".equals(jsoresult.getString("status"))){
            	role = jsoresult.getString("role");
            }
        } catch (Exception e) {
        }
        return role;
    }

    /**
     * Returns "" on any failure or non-zero status; errors are not logged.
     */
    public String query_groupmsg_state(String roomid, String msgId) {
    	String result = "";
        try {
            JSONObject jso = new JSONObject();
            jso.put("version", version);
            jso.put("id", getRandomNumber());
            jso.put("type", "query_groupmsg_state");
            jso.put("action", "request");
            jso.put("msgId", msgId);
            jso.put("roomId", roomid);
            String data = jso.toString();
            String data2 = callService(address4 + "/query_groupmsg_state/v1.0",
                    data, true);
            JSONObject jsoresult = new JSONObject(data2);
            if("0".equals(jsoresult.getString("status"))){
            	// Keeps only the two lists of the reply, so the result has the form
            	// {"readlist":[...],"noreadlist":[...]}.
            	result = "{\"readlist\":"+jsoresult.getJSONArray("readlist").toString()+",\"noreadlist\":"+jsoresult.getJSONArray("noreadlist").toString()+"}";
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 解散一个会议
     */
    public String m1_chatroom_dissolution(String roomJid, String userJid,
            boolean sysflag, String sysnotice) {
        // Returns the reply's status string as-is, or "" when the request, the parse or the status
        // lookup fails.
        JSONObject jsonObject = new JSONObject();
        String status = "";
        try {
            jsonObject.put("version", version);
            jsonObject.put("id", getRandomNumber());
            jsonObject.put("type", "m1_chatroom_dissolution");
            jsonObject.put("action", "request");
            jsonObject.put("roomname", roomJid);
            jsonObject.put("owner", userJid);
            jsonObject.put("sysflag", sysflag);
            jsonObject.put("sysnotice", sysnotice);

            String data = jsonObject.toString();

            // Both overloads post to address_onekey_quit, which holds the same path as address.
            String result = callService(address_onekey_quit, data, true);

            JSONObject object = new JSONObject(result);
            // The status is returned without being checked, so callers must compare it themselves.
            status = object.getString("status");
            return status;

        } catch (Exception e) {
            return status;
        }
    }

    /**
     * 解散一个会议
     */
    public String m1_chatroom_dissolution(String roomJid, String userJid) {

        // Same request as the four-argument overload, with sysflag fixed to true and sysnotice
        // fixed to "0".
        JSONObject jsonObject = new JSONObject();
        String status = "";
        try {
            jsonObject.put("version", version);
            jsonObject.put("id", getRandomNumber());
            jsonObject.put("type", "m1_chatroom_dissolution");
            jsonObject.put("action", "request");
            jsonObject.put("roomname", roomJid);
            jsonObject.put("owner", userJid);
            jsonObject.put("sysflag", true);
            jsonObject.put("sysnotice", "0");
            String data = jsonObject.toString();
            String result = callService(address_onekey_quit, data, true);
            JSONObject object = new JSONObject(result);
            status = object.getString("status");
            return status;

        } catch (Exception e) {
            return status;
        }
    }

    /**
     * Produces the request id that callService matches against the reply's id.
     */
    public String getRandomNumber() {
        Random r = new Random();
        // nextInt(899999) gives 0 to 899998, so adding 100000 gives six digits from 100000 to
        // 999998; a new Random is made on every call.
        return String.valueOf(r.nextInt(899999) + 100000);
    }
}
