/*
 * Turns chat messages into Android views for a conversation list. createMessageView picks a view
 * by the message's content type. For the YINWEN types it also checks the subtype and state fields
 * of the message payload. Rich types go to dedicated view classes. Text and status notices are
 * rendered by buildMessageText into a SpannableString and then placed in a TextView. User-visible
 * text is scanned for bracketed face tags and either rendered as HTML with inline images through
 * buildFaceHtml or linkified through htmlToLinkedText. Resource strings, label arrays, pixel
 * sizes, the name resolver, the department helper, the face pattern and the image getter are
 * loaded once in the static initializer and shared by every call, so MyApplication and AccountData
 * must be ready before this class is first used.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppMessage.ContentType;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.app.im.ui.audio.MiniIlbcPlayerView;
import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.GifFaceData;
import com.ralreno.oncon.data.db.DepartmentHelper;
import com.ralreno.oncon.data.db.FaceHelper;
import com.ralreno.oncon.widget.MsgMusicView;
import com.ralreno.oncon.widget.MsgSnapPicView;
import com.ralreno.yiwen_expert.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members. Every method reads the shared state prepared in the static block, so
 * the first access triggers resource and database helper setup.
 */
public final class ChatMessageViews {
    /**
     * Matches one bracketed token that contains no brackets itself; in 'hi [smile] x' it matches
     * '[smile]'. It decides whether a text contains faces, and buildFaceHtml uses it to find each
     * one.
     */
    private static Pattern faceTagPattern;
    /**
     * Paired by index with appMsgValues. Each label is used as a regex in replaceAll on app
     * messages and replaced by the value at the same index, so both arrays must keep the same
     * order and appMsgValues must be at least as long.
     */
    private static final String[] appMsgLabels;

    /**
     * Localized text read once from resources at class load; public so other code can reuse the
     * same string.
     */
    public static final String intercomMsg;
    /**
     * Returned by buildMessageText whenever neither the content type nor the payload subtype
     * matches a case.
     */
    public static final String unknownTypeMsg;
    public static final String sipMsgInfo;
    public static final String missedSipMsgInfo;
    private static final String[] appMsgValues;
    /**
     * Built from the external storage root and the package name. Field initializers and static
     * blocks run in textual order, so this value is computed before the static block below.
     */
    public static final String tempDir = Environment.getExternalStorageDirectory()
            + "/" + AppConstants.packageName + "/oncon/temp/";
    
    /**
     * Used by buildMessageText to turn account numbers into display names. createMessageView has a
     * parameter with the same name that shadows this field there, but buildMessageText always uses
     * this static instance.
     */
    private static ContactNameResolver nameResolver;
    /**
     * Bound to the username that is current at class load and never rebuilt. It looks up
     * department names when a chiefexpert value carries a 'dept_' prefix.
     */
    private static DepartmentHelper departmentHelper;

    static {
        MyApplication.getInstance().getString(
                R.string.image);
        MyApplication.getInstance().getString(
                R.string.im_intercom_init_msg);
        intercomMsg = MyApplication.getInstance().getString(
                R.string.im_intercom_msg);
        MyApplication.getInstance().getString(
                R.string.file_msg);
        unknownTypeMsg = MyApplication.getInstance().getString(
                R.string.im_unknown_type_msg);
        sipMsgInfo = MyApplication.getInstance().getString(
                R.string.sip_msg_info);
        missedSipMsgInfo = MyApplication.getInstance().getString(
                R.string.missed_sip_msg_info);
        MyApplication.getInstance().getString(
                R.string.snap_pic);
        MyApplication.getInstance().getString(
                R.string.havepost);
        // Both arrays come from resources. buildMessageText null-checks them before it loops over
        // them.
        appMsgLabels = MyApplication.getInstance().getResources()
                .getStringArray(R.array.param_appmsg_label);
        appMsgValues = MyApplication.getInstance().getResources()
                .getStringArray(R.array.param_appmsg_value);
        // These three pixel sizes cap every TextView's width at the screen width minus
        // msgOtherWidth and both bubble paddings.
        msgOtherWidth = MyApplication.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.app_im_msg_otherwidth);
        msgBgPaddingLong = MyApplication.getInstance().getResources()
	        .getDimensionPixelSize(R.dimen.app_im_msgbg_padding_long);
        msgBgPaddingShort = MyApplication.getInstance().getResources()
		        .getDimensionPixelSize(R.dimen.app_im_msgbg_padding_short);
        // Constructed with the application instance rather than an activity context, because it
        // lives in a static field.
        nameResolver = new ContactNameResolver(MyApplication.getInstance());
        departmentHelper = new DepartmentHelper(AccountData.getInstance().getUsername());
        // Compiled once and reused by every call. Pattern is thread-safe, but each use creates its
        // own Matcher.
        faceTagPattern = Pattern.compile("\\[[^\\[\\]]*\\]");
        // Resolves the numeric img src values that buildFaceHtml writes when Html.fromHtml renders
        // them.
        imageGetter = new ResourceImageGetter();
    }

    /**
     * Produces the display text for plain text, HTML, app and YINWEN messages. fromUser is
     * inserted into the status sentences. When a subtype does not match, control falls through
     * case by case and re-parses the payload each time, until the default returns unknownTypeMsg.
     * For YINWEN payloads, a non-empty 'message' field always replaces the generated sentence.
     */
    private static SpannableString buildMessageText(SIXmppMessage xmppMessage, String fromUser) {
        SpannableString spannableString;

        SIXmppMessage.ContentType contentType = xmppMessage.getContentType();
        switch (contentType) {
            case TYPE_TEXT:
                String textContent = xmppMessage.getTextContent();
                // Escapes <, >, &, and quotes, because createMessageView later feeds this text to
                // Html.fromHtml. Without this, user text such as '<b>' would render as markup
                // instead of appearing literally.
                String firstString = TextUtils.htmlEncode(textContent);
                spannableString = new SpannableString(firstString);

                break;
            case TYPE_HTML_TEXT:
                String msgText = xmppMessage.getTextContent();
                // Strips the fixed type=14 header so only the Base64 body remains. replaceAll
                // treats the header as a regex, which is why the pipes are escaped. For example,
                // the header followed by 'PGI+' decodes to '<b>'.
                msgText = msgText.replaceAll("m1_extend_msg@@@sitech-oncon@@@v1.0\\|\\|\\|type=14\\|\\|\\|html=", "");
                // The decoded bytes become a String in the platform default charset. Malformed
                // Base64 makes Base64.decode throw IllegalArgumentException.
                String textHtml = new String(Base64.decode(msgText.getBytes(), Base64.DEFAULT));
                spannableString = new SpannableString(textHtml);
                break;
            case TYPE_APP_MSG:
                String msgText1 = xmppMessage.getTextContent();
                // Removes the type=7 header. If the header is absent, the text passes through
                // unchanged.
                msgText1 = msgText1.replaceAll("m1_extend_msg@@@sitech-oncon@@@v1.0\\|\\|\\|type=7\\|\\|\\|", "");
                // Drops everything up to and including the first remaining '|||', so 'a|||b=c'
                // becomes 'b=c'. If no '|||' is left, indexOf returns -1 and substring(2) drops
                // the first two characters.
                msgText1 = msgText1.substring(msgText1.indexOf("|||") + 3);
                if (appMsgLabels != null && appMsgValues != null) {
                    for (int i = 0; i < appMsgLabels.length; i++) {
                        // Each label acts as a regex, so metacharacters in a label change what it
                        // matches. Replacements run in array order, so a later label can match
                        // text that an earlier value produced.
                        msgText1 = msgText1.replaceAll(appMsgLabels[i], appMsgValues[i]);
                    }
                }
                spannableString = new SpannableString(msgText1);
                break;
            case TYPE_YINWEN_MSG:
                // The branches below read subtype, state, text, message, chiefexpert and bizid
                // from this map.
                HashMap<String, String> map = OnconIMMessage.parseExtMsg(xmppMessage.getTextContent());

                // subtype=1时，文本消息。
                if (map.get("subtype").equals("1")) {
                    // Encoded like plain text, because the result can later be rendered as HTML.
                    String bidymsg = TextUtils.htmlEncode(map.get("text"));
                    spannableString = new SpannableString(bidymsg);
                    break;
                } else if (map.get("subtype").equals("51") && map.get("state").equals("0")) {
                    // The subject is the current account's bound phone number resolved to a name,
                    // not fromUser.
                    String bidymsg = nameResolver.getDisplayName(AccountData.getInstance().getBindphonenumber()).concat("的问题已提交成功，等待分派处理人");
                    if (map.containsKey("message")){
                        // A 'message' field that is present and non-empty replaces the generated
                        // sentence entirely. The same override follows every generated sentence
                        // below.
                        bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                    }
                    spannableString = new SpannableString(bidymsg);
                    break;
                } else if (map.get("subtype").equals("51") && map.get("state").equals("1") ||
                        map.get("subtype").equals("51") && map.get("state").equals("95") ||
                        map.get("subtype").equals("51") && map.get("state").equals("96") ||
                        map.get("subtype").equals("51") && map.get("state").equals("97")) {
                    String bidymsg = null;
                    // chiefexpert counts as present only when it is non-empty and not the literal
                    // string 'null'. Otherwise the group's chief expert is looked up by bizid.
                    if(map.containsKey("chiefexpert") && !TextUtils.isEmpty(map.get("chiefexpert"))
                            && !"null".equals(map.get("chiefexpert"))){
                        if(map.get("chiefexpert").contains("dept_")){
                            String deptId = map.get("chiefexpert");
                            // Keeps everything after the first 'dept_', so 'dept_1024' gives
                            // '1024'.
                            deptId = deptId.substring(deptId.indexOf("dept_")+5, deptId.length());
                            // When no department matches, the whole chiefexpert value, prefix
                            // included, is resolved as a contact name instead.
                            DepartmentData detailById = departmentHelper.findDetailById(deptId);
                            if(detailById!=null){
                                // Whitespace is stripped from the department name before it goes
                                // into the sentence.
                                bidymsg = fromUser.concat("已转至").concat(StringUtils2.removeWhitespace(detailById.getDeptname())).concat("处理");
                                if (map.containsKey("message")){
                                    bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                                }
                            }else{
                                bidymsg = fromUser.concat("已转至").concat(nameResolver.getDisplayName(map.get("chiefexpert"))).concat("处理");
                                if (map.containsKey("message")){
                                    bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                                }
                            }
                        }else{
                            bidymsg = fromUser.concat("已转至").concat(nameResolver.getDisplayName(map.get("chiefexpert"))).concat("处理");
                            if (map.containsKey("message")){
                                bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                            }
                        }
                    }else {
                        // Reads the chief expert stored for the group whose id is bizid. An empty
                        // or 'null' result selects the sentence that has no handler name.
                        String experts = IMDataDB.getInstance().group_queryGroupChiefExpertById(map.get("bizid"));
                        if(!TextUtils.isEmpty(experts) && !"null".equals(experts)){
                            bidymsg = fromUser.concat("的问题已受理，由").concat(nameResolver.getDisplayName(experts)).concat("负责全程跟踪处理");
                            if (map.containsKey("message")){
                                bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                            }
                        }else{
                            bidymsg = fromUser.concat("的问题").concat("当前没有处理人");
                            if (map.containsKey("message")){
                                bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                            }
                        }
                    }

                    spannableString = new SpannableString(bidymsg);
                    break;
                } else if (map.get("subtype").equals("51") && map.get("state").equals("92")) {
                    // States 92 and 98 have no built-in sentence. Without a non-empty 'message'
                    // field the text is empty.
                    String bidymsg = "";
                    if (map.containsKey("message")){
                        bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                    }
                    spannableString = new SpannableString(bidymsg);
                    break;
                }else if (map.get("subtype").equals("51") && map.get("state").equals("93")) {
                    // States 93 and 94 produce the same sentence from fromUser and the resolved
                    // chiefexpert name.
                    String bidymsg = fromUser.concat("重开，已转至").concat(nameResolver.getDisplayName(map.get("chiefexpert"))).concat("处理");
                    if (map.containsKey("message")){
                        bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                    }
                    spannableString = new SpannableString(bidymsg);
                    break;
                } else if (map.get("subtype").equals("51") && map.get("state").equals("94")) {
                    String bidymsg = fromUser.concat("重开，已转至").concat(nameResolver.getDisplayName(map.get("chiefexpert"))).concat("处理");
                    if (map.containsKey("message")){
                        bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                    }
                    spannableString = new SpannableString(bidymsg);
                    break;
                } else if (map.get("subtype").equals("51") && map.get("state").equals("3")) {
                    // Here the resolved chiefexpert name leads and fromUser follows, unlike the
                    // other states.
                    String bidymsg = nameResolver.getDisplayName(map.get("chiefexpert")).concat("对问题").concat(fromUser).concat("已作了确认并结案");
                    if (map.containsKey("message")){
                        bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                    }
                    spannableString = new SpannableString(bidymsg);
                    break;
                }else if (map.get("subtype").equals("51") && map.get("state").equals("98")) {
                    String bidymsg = "";
                    if (map.containsKey("message")){
                        bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                    }
                    spannableString = new SpannableString(bidymsg);
                    break;
                } else if (map.get("subtype").equals("51") && map.get("state").equals("4")) {
                    // State 4 uses the same lookup order as states 1 and 95–97: department first,
                    // then contact name, then the group's chief expert. Only the sentence differs.
                    String bidymsg = null;
                    if(map.containsKey("chiefexpert") && !TextUtils.isEmpty(map.get("chiefexpert"))
                            && !"null".equals(map.get("chiefexpert"))){
                        if(map.get("chiefexpert").contains("dept_")){
                            String deptId = map.get("chiefexpert");
                            deptId = deptId.substring(deptId.indexOf("dept_")+5, deptId.length());
                            DepartmentData detailById = departmentHelper.findDetailById(deptId);
                            if(detailById!=null){
                                bidymsg = fromUser.concat("已退单到").concat(StringUtils2.removeWhitespace(detailById.getDeptname()));
                                if (map.containsKey("message")){
                                    bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                                }
                            }else{
                                bidymsg = fromUser.concat("已退单到").concat(nameResolver.getDisplayName(map.get("chiefexpert")));
                                if (map.containsKey("message")){
                                    bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                                }
                            }
                        }else{
                            bidymsg = fromUser.concat("已退单到").concat(nameResolver.getDisplayName(map.get("chiefexpert")));
                            if (map.containsKey("message")){
                                bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                            }
                        }
                    }else {
                        String experts = IMDataDB.getInstance().group_queryGroupChiefExpertById(map.get("bizid"));
                        if(!TextUtils.isEmpty(experts) && !"null".equals(experts)){
                            bidymsg = fromUser.concat("已退单到").concat(nameResolver.getDisplayName(experts));
                            if (map.containsKey("message")){
                                bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                            }
                        }else{
                            bidymsg = fromUser.concat("已退单");
                            if (map.containsKey("message")){
                                bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                            }
                        }
                    }
                    spannableString = new SpannableString(bidymsg);
                    break;
                } else if (map.get("subtype").equals("51") && map.get("state").equals("5")) {
                    // A fixed sentence built from fromUser alone; no name lookup is needed.
                    String bidymsg = fromUser.concat("已撤单，系统将取消对该问题的跟踪和管控");
                    if (map.containsKey("message")){
                        bidymsg = (StringUtils2.isNullOrEmpty(map.get("message")))?bidymsg:map.get("message");
                    }
                    spannableString = new SpannableString(bidymsg);
                    break;
                } else if (map.get("subtype").equals("51") && map.get("state").equals("20150601")
						|| map.get("subtype").equals("51") && map.get("state").equals("20150601_true")) {
                    // A fixed sentence with no fromUser or name. Both spellings of the state are
                    // handled the same way.
                    String bidymsg = "您的问题已提交成功，等待分派处理人";
                    if (map.containsKey("message")) {
                        bidymsg = (StringUtils2.isNullOrEmpty(map.get("message"))) ? bidymsg : map.get("message");
                    }
                    spannableString = new SpannableString(bidymsg);
                    break;
                }
                // no matching subtype: falls through to the next cases
            case TYPE_YINWEN_EXPERT:
                // Reached either directly for TYPE_YINWEN_EXPERT or by fall-through from a
                // YINWEN_MSG whose subtype/state matched nothing. The same text is parsed again.
                HashMap<String, String> map1 = OnconIMMessage.parseExtMsg(xmppMessage.getTextContent());

                if (map1.get("subtype").equals("52")) {
                    String bidymsg = StringUtils2.removeWhitespace(nameResolver.getDisplayName(map1.get("chiefexpert"))).concat("结束了本次交流");
                    if (map1.containsKey("message")){
                        bidymsg = (StringUtils2.isNullOrEmpty(map1.get("message")))?bidymsg:map1.get("message");
                    }
                    spannableString = new SpannableString(bidymsg);
                    break;
                } else if (map1.get("subtype").equals("53")) {
                    // The name comes from expertsNo rather than chiefexpert.
                    String bidymsg = StringUtils2.removeWhitespace(nameResolver.getDisplayName(map1.get("expertsNo"))).concat("专家已进入讨论组");
                    if (map1.containsKey("message")){
                        bidymsg = (StringUtils2.isNullOrEmpty(map1.get("message")))?bidymsg:map1.get("message");
                    }
                    spannableString = new SpannableString(bidymsg);
                    break;
                }else if (map1.get("subtype").equals("54")) {
                    // Wraps sname in double quotes. Whitespace is removed only from the opening
                    // quote plus sname, before the closing quote and the suffix are added.
                    String bidymsg = StringUtils2.removeWhitespace("\"".concat(map1.get("sname"))).concat("\"").concat("已处理完毕，请确认并结案。");
                    if (map1.containsKey("message")){
                        bidymsg = (StringUtils2.isNullOrEmpty(map1.get("message")))?bidymsg:map1.get("message");
                    }
                    spannableString = new SpannableString(bidymsg);
                    break;
                }
                // no matching subtype: falls through to the next cases
            case TYPE_YINWEN_SHORT:
                // Reached for TYPE_YINWEN_SHORT, or by fall-through from the two cases above. A
                // YINWEN_MSG with subtype 1 already breaks out earlier, so it never gets here.
                HashMap<String, String> map2 = OnconIMMessage.parseExtMsg(xmppMessage.getTextContent());

                if (map2.get("subtype").equals("1")) {
                    String bidymsg = StringUtils2.removeWhitespace(nameResolver.getDisplayName(map2.get("chiefexpert"))).concat("结束了本次交流");
                    if (map2.containsKey("message")){
                        bidymsg = (StringUtils2.isNullOrEmpty(map2.get("message")))?bidymsg:map2.get("message");
                    }
                    spannableString = new SpannableString(bidymsg);
                    break;
                }
                // no matching subtype: falls through to the default text
	        default:
                // Any content type not listed above, and any subtype that matched no branch, gets
                // the shared unknownTypeMsg.
                spannableString = new SpannableString(ChatMessageViews.unknownTypeMsg);
		        break;
        }
        return spannableString;
    }

    /**
     * Returns six slots in a fixed order: songId, songName, singer, songPath, bigImgPath,
     * smallImgPath. Missing keys become empty strings. When parseFields finds no pairs at all,
     * every slot stays null, so callers must handle both null and empty.
     */
    public static String[] parseSongInfo(String text) {
        String[] text_music = new String[6];
        HashMap<String, String> map = parseFields(text);
        if (map != null && map.size() > 0) {
            text_music[0] = map.containsKey("songId") ? map.get("songId") : "";
            text_music[1] = map.containsKey("songName") ? map.get("songName") : "";
            text_music[2] = map.containsKey("singer") ? map.get("singer") : "";
            text_music[3] = map.containsKey("songPath") ? map.get("songPath") : "";
            text_music[4] = map.containsKey("bigImgPath") ? map.get("bigImgPath") : "";
            text_music[5] = map.containsKey("smallImgPath") ? map.get("smallImgPath") : "";
        }
        return text_music;
    }

    /**
     * Slots are loc, long and lat, in that order. The same null-versus-empty rule applies as in
     * parseSongInfo.
     */
    public static String[] parseLocationInfo(String text) {
        String[] text_location = new String[3];
        HashMap<String, String> map = parseFields(text);
        if (map != null && map.size() > 0) {
            text_location[0] = map.containsKey("loc") ? map.get("loc") : "";
            text_location[1] = map.containsKey("long") ? map.get("long") : "";
            text_location[2] = map.containsKey("lat") ? map.get("lat") : "";
        }
        return text_location;
    }

    /**
     * Returns the 'name' field, or an empty string when it is absent or when no pairs were parsed.
     * For face payloads this name includes the extension, such as 'wave.gif'.
     */
    public static String parseName(String text) {
        HashMap<String, String> map = parseFields(text);
        if (map != null && map.size() > 0) {
            return map.containsKey("name") ? map.get("name") : "";
        } else {
            return "";
        }
    }

    /**
     * Splits on '|||' and skips the first segment as a header. A later segment is kept only if it
     * has '=' after position 0. The key is the text before the first '=' and the value is
     * everything after it, or '' when '=' is last. For example, 'hdr|||a=1|||b=|||=x|||c' gives
     * {a=1, b=}. Later duplicate keys overwrite earlier ones. The result is never null; it is
     * empty when nothing parses.
     */
    public static HashMap<String, String> parseFields(String text) {
        String key;
        String value;
        HashMap<String, String> map = new HashMap<String, String>();
        // The pipes are escaped because split takes a regex. Trailing empty segments are dropped
        // by String.split.
        String[] strArr = text.split("\\|\\|\\|");
        if (null != strArr && strArr.length > 1) {
            for (int i = 1; i < strArr.length; i++) {
                String pair = strArr[i];
                // The test indexOf > 0 rejects segments without '=' and segments starting with
                // '=', which would otherwise yield an empty key.
                if (pair.indexOf("=") > 0) {
                    key = pair.substring(0, pair.indexOf("="));
                    value = "";
                    // Guards the substring so that 'b=' maps to '' rather than reading past the
                    // '='.
                    if (pair.indexOf("=") < pair.length() - 1) {
                        value = pair.substring(pair.indexOf("=") + 1);
                    }
                    map.put(key, value);
                }
            }
            return map;
        } else {
            return map;
        }
    }

    /**
     * Builds a new view on every call; none is reused. Dispatch goes first by content type, then
     * by getYiwenMap subtype and state for YINWEN_MSG, and by the re-parsed payload subtype for
     * the EXPERT and SHORT types. A YINWEN branch without a matching subtype or state returns
     * null. Only after every typed branch fails do the changed flags select SipMessageView, then
     * the video-conference URL check, then plain text. buildMessageText receives fromNo; fromUser
     * reaches only RequestEndView.
     */
    public static View createMessageView(Context context, final SIXmppMessage xmppMessage, int position, final ContactNameResolver nameResolver,
                                         boolean isChatInfoChanged, boolean isMsgInfoChanged, Bitmap gifEmoBitmap, ImageLoader3 imageLoader,
                                         DisplayOptions imageDisplayOptions, String fromUser, IMMessageInputBar messageBar, final String fromNo) {
        View view = null;
        if (xmppMessage.getContentType() == ContentType.TYPE_NEWS) {
            NewsMessageView msgview = new NewsMessageView(context);
            view = msgview;
            ((NewsMessageView) view).bind(xmppMessage, position, imageLoader, imageDisplayOptions);
        } else if (xmppMessage.getContentType() == ContentType.TYPE_IMAGE) {
            ImageMessageView2 msgview = new ImageMessageView2(context);
            view = msgview;
            ((ImageMessageView2) view).bindMessage(xmppMessage, imageLoader, imageDisplayOptions);
        } else if (xmppMessage.getContentType() == ContentType.TYPE_AUDIO) {
            MiniIlbcPlayerView msgview = new MiniIlbcPlayerView(context);
            view = msgview;
            ((MiniIlbcPlayerView) view).setMessage(xmppMessage);
        } else if (xmppMessage.getContentType() == ContentType.TYPE_LOC) {
            LocationMessageView msgview = new LocationMessageView(context);
            view = msgview;
            ((LocationMessageView) view).bindMessage(xmppMessage);
        } else if (xmppMessage.getContentType() == ContentType.TYPE_DYN_EXP) {
            // Splits the face file name at the first dot, so 'wave.gif' gives name 'wave' and
            // extension 'gif'. A name without a dot leaves both empty.
            String filesName = "";
            String content = xmppMessage.getTextContent();
            content = parseName(content);
            String name = "";
            String extension_name = "";
            if (content.indexOf(".") >= 0) {
                name = content.substring(0, content.indexOf("."));
                extension_name = content.substring(content.indexOf(".") + 1);
            }
            // Looks up the face record by its base name in the face table for the current
            // username.
            GifFaceData data = FaceHelper
                    .getInstance(AccountData.getInstance().getUsername()).findImageByImageName(name);
            AdjustableImageView msgview = new AdjustableImageView(context);
            view = msgview;
            // The default size before any branch; each branch below may override it.
            msgview.setSizeParams(100, 100, 0);
            // If isdefault is '0', a resource found by name is shown. If it is '1', the file is
            // fetched from data.getSuburl() into AppDirs.facePicDir. With no record or any other
            // value, a placeholder is shown and a lookup task is posted.
            if (null != data && null != data.getIsdefault() && data.getIsdefault().equals("0")) {
                try {
                    // getResId may throw. The catch then leaves the 100x100 default size and sets
                    // no image.
                    int id = FaceResourceUtils.getResId(name);
                    // Any extension containing 'gif' gets a 180x60 adjustable frame on a light
                    // grey background. Other extensions shrink to 20x20.
                    if ((extension_name.indexOf("gif") != -1)) {
                        msgview.setSizeParams(180, 60, AdjustableImageView.ADJUST_MODE);
                        msgview.setBackgroundColor(Color.parseColor("#ececec"));
                    } else {
                        msgview.setSizeParams(20, 20, 0);
                    }
                    msgview.setImageResource(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (null != data && null != data.getIsdefault() && data.getIsdefault().equals("1")) {

                // Rebuilds the file name from the stored extension rather than the one in the
                // message. It serves as both the URL suffix and the cache file name.
                filesName = name.concat(".").concat(data.getExtension_name());
                String localPath = AppDirs.facePicDir.concat(filesName);
                String url = data.getSuburl().concat(filesName);
                // Hands the download URL, the local cache path and the target view to FaceHelper.
                FaceHelper.loadGifFaceNew(context, url, localPath, filesName, msgview, data);
            } else {
                // The bound phone number gates the lookup task. Without one, only the placeholder
                // image remains.
                String imageVersion = AccountData.getInstance().getBindphonenumber();
                msgview.setImageResource(R.drawable.default_image);
                if (!StringUtils2.isNullOrEmpty(imageVersion)) {
                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one, normally the UI thread. The task is posted rather than
                    // run inline, and it receives the handler.
                    Handler handler = new Handler();
                    handler.post(new GifFaceLoadTask(context, imageVersion, content, handler, msgview));
                }
            }
        } else if (xmppMessage.getContentType() == ContentType.TYPE_TALK_PIC) {
            TalkPicMessageView msgview = new TalkPicMessageView(context);
            view = msgview;
            ((TalkPicMessageView) view).setMessage(xmppMessage);
        } else if (xmppMessage.getContentType() == ContentType.TYPE_SNAP_PIC) {
            MsgSnapPicView msgview = new MsgSnapPicView(context);
            view = msgview;
            ((MsgSnapPicView) view).updateSnapState(xmppMessage);
        } else if (xmppMessage.getContentType() == ContentType.TYPE_INTERCOM) {
            // 对讲消息
            IntercomMessageView msgview = new IntercomMessageView(context);
            view = msgview;
            ((IntercomMessageView) view).bindMessage(xmppMessage, nameResolver);
        } else if (xmppMessage.getContentType() == ContentType.TYPE_SYSTEM
                || xmppMessage.getContentType() == ContentType.TYPE_VIDEO_CONF) {
            // System notices and video-conference messages share SystemMessageView, which also
            // gets the nameResolver parameter.
            SystemMessageView msgview = new SystemMessageView(context);
            view = msgview;
            ((SystemMessageView) view).bind(xmppMessage, nameResolver);
        } else if (xmppMessage.getContentType() == ContentType.TYPE_FILE) {
            FileMessageView msgview = new FileMessageView(context);
            view = msgview;
            ((FileMessageView) view).bindMessage(xmppMessage);
        } else if (xmppMessage.getContentType() == ContentType.TYPE_MUSIC) {
            MsgMusicView msgview = new MsgMusicView(context);
            view = msgview;
            msgview.bind(xmppMessage);
        } else if (xmppMessage.getContentType() == ContentType.TYPE_HTML_TEXT_2) {
            // TYPE_HTML_TEXT_2 and TYPE_HTML_TEXT_GENERAL are both shown by HtmlTextMessageView.
            HtmlTextMessageView msgview = new HtmlTextMessageView(context);
            view = msgview;
            ((HtmlTextMessageView) view).bind(xmppMessage);
        } else if (xmppMessage.getContentType() == ContentType.TYPE_IMAGE_TEXT) {
            NewsMessageView2 msgview = new NewsMessageView2(context);
            view = msgview;
            ((NewsMessageView2) view).bindMessage(xmppMessage, position, imageLoader, imageDisplayOptions);

        } else if (xmppMessage.getContentType() == ContentType.TYPE_HTML_TEXT_GENERAL) {
            HtmlTextMessageView msgview = new HtmlTextMessageView(context);
            view = msgview;
            ((HtmlTextMessageView) view).bind(xmppMessage);
        } else if (xmppMessage.getContentType() == ContentType.TYPE_LINK_MSG) {
            LinkMessageView msgview = new LinkMessageView(context);
            view = msgview;
            ((LinkMessageView) view).bindMessage(xmppMessage, position, imageLoader, imageDisplayOptions);
        } else if (xmppMessage.getContentType() == ContentType.TYPE_SHAKE) {
            ShakeMessageView msgview = new ShakeMessageView(context);
            view = msgview;
            ((ShakeMessageView) view).bind(xmppMessage, position);
        } else if (xmppMessage.getContentType() == ContentType.TYPE_VIDEO) {
            // Video messages use ImageMessageView, while image messages use ImageMessageView2.
            ImageMessageView msgview = new ImageMessageView(context);
            view = msgview;
            ((ImageMessageView) view).bindMessage(xmppMessage, imageLoader, imageDisplayOptions);
        } else if (xmppMessage.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG) {
            // Subtype 1 is user text. Unlike the status branches below, it is black 15sp text and
            // goes through face and link handling.
            if (xmppMessage.getYiwenMap().get("subtype").equals("1")) {
                // fromNo is whitespace-stripped here only; the other branches pass it unchanged.
                SpannableString message = buildMessageText(xmppMessage, StringUtils2
                        .removeWhitespace(fromNo));
                TextView msgview = new TextView(context);
                view = msgview;
                msgview.setGravity(Gravity.CENTER);

                msgview.setTextColor(Color.BLACK);
                // setTextSize with a single argument uses scaled pixels (sp).
                msgview.setTextSize(15);
                // Caps the width so long lines wrap inside the bubble. For example, a 1080 px
                // screen with other width 200 and paddings 30 and 20 gives 830 px.
                msgview.setMaxWidth(BaseActivity.screenWidth
                        - msgOtherWidth - msgBgPaddingShort - msgBgPaddingLong);
                // Line breaks become <br/> because the text is later parsed as HTML, which
                // collapses raw newlines. \r\n is replaced first so it becomes one break, not two.
                String textContent = message.toString()
                        .replaceAll("\r\n", "<br/>")
                        .replaceAll("\n", "<br/>")
                        .replaceAll("\r", "<br/>");
                // Any bracketed token switches to face rendering. That path appends HTML with
                // images and does not linkify URLs.
                if (faceTagPattern.matcher(textContent).find()) {
                    msgview.append(buildFaceHtml(textContent));
                } else {
                    // 15 is the Linkify mask WEB_URLS | EMAIL_ADDRESSES | PHONE_NUMBERS |
                    // MAP_ADDRESSES (1+2+4+8), so all four kinds are linked.
                    msgview.setText(htmlToLinkedText(textContent, 15));
                    // LinkMovementMethod makes the link spans respond to taps. Without it, links
                    // are drawn but cannot be clicked.
                    msgview.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else if (xmppMessage.getYiwenMap().get("subtype").equals("2")) {
                // 动态表情
                String filesName1 = "";
                // Same face handling as TYPE_DYN_EXP, with two differences: bundled non-gif faces
                // stay 100x100, and the fallback task is GifFaceLoadTaskAlt.
                String content = xmppMessage.getTextContent();
                content = parseName(content);
                String name = "";
                String extension_name = "";
                if (content.indexOf(".") >= 0) {
                    name = content.substring(0, content.indexOf("."));
                    extension_name = content.substring(content.indexOf(".") + 1);
                }
                GifFaceData data = FaceHelper
                        .getInstance(AccountData.getInstance().getUsername()).findImageByImageName(name);
                AdjustableImageView msgview = new AdjustableImageView(context);
                view = msgview;
                msgview.setSizeParams(100, 100, 0);
                if (null != data && null != data.getIsdefault() && data.getIsdefault().equals("0")) {
                    try {
                        int id = FaceResourceUtils.getResId(name);
                        if ((extension_name.indexOf("gif") != -1)) {
                            msgview.setSizeParams(180, 60, AdjustableImageView.ADJUST_MODE);
                            msgview.setBackgroundColor(Color.parseColor("#ececec"));
                        } else {
                            msgview.setSizeParams(100, 100, 0);
                        }
                        msgview.setImageResource(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (null != data && null != data.getIsdefault() && data.getIsdefault().equals("1")) {

                    filesName1 = name.concat(".").concat(data.getExtension_name());
                    String localPath = AppDirs.facePicDir.concat(filesName1);
                    String url = data.getSuburl().concat(filesName1);
                    FaceHelper.loadGifFaceNew(context, url, localPath, filesName1, msgview, data);
                } else {
                    String imageVersion = AccountData.getInstance().getBindphonenumber();
                    msgview.setImageResource(R.drawable.default_image);
                    if (!StringUtils2.isNullOrEmpty(imageVersion)) {
                        Handler handler = new Handler();
                        handler.post(new GifFaceLoadTaskAlt(context, imageVersion, content, handler, msgview));
                    }
                }
            } else if (xmppMessage.getYiwenMap().get("subtype").equals("3")) {
                // 图片
                ImageMessageView2 msgview = new ImageMessageView2(context);
                view = msgview;
                msgview.bindMessage(xmppMessage, imageLoader, imageDisplayOptions);
            } else if (xmppMessage.getYiwenMap().get("subtype").equals("4")) {
                // 语音
                MiniIlbcPlayerView msgview = new MiniIlbcPlayerView(context);
                view = msgview;
                msgview.setMessage(xmppMessage);
            } else if (xmppMessage.getYiwenMap().get("subtype").equals("5")) {
                // 视频
                ImageMessageView msgview = new ImageMessageView(context);
                view = msgview;
                msgview.bindMessage(xmppMessage, imageLoader, imageDisplayOptions);
            } else if (xmppMessage.getYiwenMap().get("subtype").equals("6")) {
                // 定位
                LocationMessageView msgview = new LocationMessageView(context);
                view = msgview;
                msgview.bindMessage(xmppMessage);
            } else if (xmppMessage.getYiwenMap().get("subtype").equals("7")) {
                // 震动
                MyApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                ShakeMessageView msgview = new ShakeMessageView(context);
                view = msgview;
                msgview.bind(xmppMessage, position);
            } else if (xmppMessage.getYiwenMap().get("subtype").equals("51")
                    && xmppMessage.getYiwenMap().get("state").equals("0")) {
                // Status notices are centered white 14sp text with 8 px padding. The String is
                // passed to setText directly, so it is not parsed as HTML.
                SpannableString message = buildMessageText(xmppMessage, fromNo);
                TextView msgview = new TextView(context);
                view = msgview;
                msgview.setGravity(Gravity.CENTER);
                msgview.setTextColor(Color.WHITE);
                msgview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // setPadding takes raw pixels, so the padding does not scale with screen density.
                msgview.setPadding(8, 8, 8, 8);
                msgview.setMaxWidth(BaseActivity.screenWidth
                        - msgOtherWidth - msgBgPaddingShort - msgBgPaddingLong);
                String textContent = message.toString()
                        .replaceAll("\r\n", "<br/>")
                        .replaceAll("\n", "<br/>")
                        .replaceAll("\r", "<br/>");
                msgview.setText(textContent);
            } else if (xmppMessage.getYiwenMap().get("subtype").equals("51")
                    && xmppMessage.getYiwenMap().get("state").equals("1")
                    || (xmppMessage.getContentType() == SIXmppMessage.ContentType.TYPE_YINWEN_MSG
                    && xmppMessage.getYiwenMap().get("subtype").equals("51")
                    && xmppMessage.getYiwenMap().get("state").equals("92"))
                    || (xmppMessage.getYiwenMap().get("subtype").equals("51")
                    && xmppMessage.getYiwenMap().get("state").equals("93"))
                    || (xmppMessage.getYiwenMap().get("subtype").equals("51")
                    && xmppMessage.getYiwenMap().get("state").equals("94"))
                    || (xmppMessage.getYiwenMap().get("subtype").equals("51")
                    && xmppMessage.getYiwenMap().get("state").equals("95"))
                    || (xmppMessage.getYiwenMap().get("subtype").equals("51")
                    && xmppMessage.getYiwenMap().get("state").equals("96"))
                    || (xmppMessage.getYiwenMap().get("subtype").equals("51")
                    && xmppMessage.getYiwenMap().get("state").equals("97"))
                    || (xmppMessage.getYiwenMap().get("subtype").equals("51")
                    && xmppMessage.getYiwenMap().get("state").equals("98"))) {
                // Covers state 1 and states 92 to 98. State 2 is excluded here and handled
                // separately below.
                SpannableString message = buildMessageText(xmppMessage, fromNo);
                TextView msgview = new TextView(context);
                view = msgview;
                msgview.setGravity(Gravity.CENTER);
                msgview.setTextColor(Color.WHITE);
                msgview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                msgview.setPadding(8, 8, 8, 8);
                msgview.setMaxWidth(BaseActivity.screenWidth
                        - msgOtherWidth - msgBgPaddingShort - msgBgPaddingLong);
                String textContent = message.toString()
                        .replaceAll("\r\n", "<br/>")
                        .replaceAll("\n", "<br/>")
                        .replaceAll("\r", "<br/>");
                msgview.setText(textContent);
            } else if (xmppMessage.getYiwenMap().get("subtype").equals("51")
                    && xmppMessage.getYiwenMap().get("state").equals("2")) {
                // State 2 builds an interactive RequestEndView, which also gets the input bar and
                // both fromUser and fromNo. No text is built for it here.
                RequestEndView msgview = new RequestEndView(context, xmppMessage, fromUser, messageBar, fromNo);
                view = msgview;
            } else if (xmppMessage.getYiwenMap().get("subtype").equals("51")
                    && xmppMessage.getYiwenMap().get("state").equals("3")) {

                // 确认结案
                SpannableString message = buildMessageText(
                        xmppMessage, fromNo);
                // State 3 is styled like the other status notices. Its sentence puts the resolved
                // chiefexpert name before fromUser.
                TextView msgview = new TextView(context);
                view = msgview;
                msgview.setGravity(Gravity.CENTER);
                msgview.setTextColor(Color.WHITE);
                msgview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                msgview.setPadding(8, 8, 8, 8);
                msgview.setMaxWidth(BaseActivity.screenWidth
                        - msgOtherWidth - msgBgPaddingShort - msgBgPaddingLong);
                String textContent = message.toString()
                        .replaceAll("\r\n", "<br/>")
                        .replaceAll("\n", "<br/>")
                        .replaceAll("\r", "<br/>");
                msgview.setText(textContent);
            } else if (xmppMessage.getYiwenMap().get("subtype").equals("51")
                    && xmppMessage.getYiwenMap().get("state").equals("4")) {

                // State 4 text comes from the department, contact or group chief expert lookup in
                // buildMessageText.
                SpannableString message = buildMessageText(xmppMessage, fromNo);
                TextView msgview = new TextView(context);
                view = msgview;
                msgview.setGravity(Gravity.CENTER);
                msgview.setTextColor(Color.WHITE);
                msgview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                msgview.setPadding(8, 8, 8, 8);
                msgview.setMaxWidth(BaseActivity.screenWidth
                        - msgOtherWidth - msgBgPaddingShort
                        - msgBgPaddingLong);
                String textContent = message.toString()
                        .replaceAll("\r\n", "<br/>")
                        .replaceAll("\n", "<br/>")
                        .replaceAll("\r", "<br/>");
                msgview.setText(textContent);
            } else if (xmppMessage.getYiwenMap().get("subtype").equals("51")
                    && xmppMessage.getYiwenMap().get("state").equals("5")) {

                // State 5 has a fixed sentence built from fromNo unless the payload supplies a
                // message.
                SpannableString message = buildMessageText(xmppMessage, fromNo);
                TextView msgview = new TextView(context);
                view = msgview;
                msgview.setGravity(Gravity.CENTER);
                msgview.setTextColor(Color.WHITE);
                msgview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                msgview.setPadding(8, 8, 8, 8);
                msgview.setMaxWidth(BaseActivity.screenWidth
                        - msgOtherWidth - msgBgPaddingShort
                        - msgBgPaddingLong);
                String textContent = message.toString()
                        .replaceAll("\r\n", "<br/>")
                        .replaceAll("\n", "<br/>")
                        .replaceAll("\r", "<br/>");
                msgview.setText(textContent);
            } else if (xmppMessage.getYiwenMap().get("subtype").equals("51") && xmppMessage.getYiwenMap().get("state").equals("20150601")
                    || xmppMessage.getYiwenMap().get("subtype").equals("51") && xmppMessage.getYiwenMap().get("state").equals("20150601_true")) {
                // Both spellings of this state get the fixed submission sentence or the payload
                // message.
                SpannableString message = buildMessageText(xmppMessage, fromNo);
                TextView msgview = new TextView(context);
                view = msgview;
                msgview.setGravity(Gravity.CENTER);
                msgview.setTextColor(Color.WHITE);
                msgview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                msgview.setPadding(8, 8, 8, 8);
                msgview.setMaxWidth(BaseActivity.screenWidth
                        - msgOtherWidth - msgBgPaddingShort - msgBgPaddingLong);
                String textContent = message.toString()
                        .replaceAll("\r\n", "<br/>")
                        .replaceAll("\n", "<br/>")
                        .replaceAll("\r", "<br/>");
                msgview.setText(textContent);
            }
        } else if (xmppMessage.getContentType() == ContentType.TYPE_YINWEN_EXPERT) {
            // Parses the raw text rather than using getYiwenMap. Subtypes other than 52, 53 and 54
            // leave the view null.
            HashMap<String, String> map = OnconIMMessage.parseExtMsg(xmppMessage.getTextContent());
            if (map.get("subtype").equals("52")) {
                SpannableString message = buildMessageText(xmppMessage, fromNo);
                TextView msgview = new TextView(context);
                view = msgview;
                msgview.setGravity(Gravity.CENTER);
                msgview.setTextColor(Color.WHITE);
                msgview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                msgview.setPadding(8, 8, 8, 8);
                msgview.setMaxWidth(BaseActivity.screenWidth
                        - msgOtherWidth - msgBgPaddingShort - msgBgPaddingLong);
                String textContent = message.toString()
                        .replaceAll("\r\n", "<br/>")
                        .replaceAll("\n", "<br/>")
                        .replaceAll("\r", "<br/>");
                msgview.setText(textContent);
            } else if (map.get("subtype").equals("53")) {
                SpannableString message = buildMessageText(xmppMessage, fromNo);
                TextView msgview = new TextView(context);
                view = msgview;
                msgview.setGravity(Gravity.CENTER);
                msgview.setTextColor(Color.WHITE);
                msgview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                msgview.setPadding(8, 8, 8, 8);
                msgview.setMaxWidth(BaseActivity.screenWidth
                        - msgOtherWidth - msgBgPaddingShort - msgBgPaddingLong);
                String textContent = message.toString()
                        .replaceAll("\r\n", "<br/>")
                        .replaceAll("\n", "<br/>")
                        .replaceAll("\r", "<br/>");
                msgview.setText(textContent);

            }else if (map.get("subtype").equals("54")) {
                SpannableString message = buildMessageText(xmppMessage, fromNo);
                TextView msgview = new TextView(context);
                view = msgview;
                msgview.setGravity(Gravity.CENTER);
                msgview.setTextColor(Color.WHITE);
                msgview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                msgview.setPadding(8, 8, 8, 8);
                msgview.setMaxWidth(BaseActivity.screenWidth
                        - msgOtherWidth - msgBgPaddingShort - msgBgPaddingLong);
                String textContent = message.toString()
                        .replaceAll("\r\n", "<br/>")
                        .replaceAll("\n", "<br/>")
                        .replaceAll("\r", "<br/>");
                msgview.setText(textContent);
            }
        } else if (xmppMessage.getContentType() == ContentType.TYPE_YINWEN_SHORT) {
            // Only subtype 1 produces a view here; any other subtype returns null.
            HashMap<String, String> map = OnconIMMessage.parseExtMsg(xmppMessage.getTextContent());

            if (map.get("subtype").equals("1")) {
                SpannableString message = buildMessageText(xmppMessage, fromNo);
                TextView msgview = new TextView(context);
                view = msgview;
                msgview.setGravity(Gravity.CENTER);
                msgview.setTextColor(Color.WHITE);
                msgview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                msgview.setPadding(8, 8, 8, 8);
                msgview.setMaxWidth(BaseActivity.screenWidth
                        - msgOtherWidth - msgBgPaddingShort - msgBgPaddingLong);
                String textContent = message.toString()
                        .replaceAll("\r\n", "<br/>")
                        .replaceAll("\n", "<br/>")
                        .replaceAll("\r", "<br/>");
                msgview.setText(textContent);
            }
        } else if (isChatInfoChanged || isMsgInfoChanged) {
            SipMessageView msgview = new SipMessageView(context);
            view = msgview;
            ((SipMessageView) view).bind(xmppMessage, gifEmoBitmap);
        } else if (VideoConfManager.isVideoConfUrl(xmppMessage.getTextContent())) {
            VideoConfMessageView vMsgView = new VideoConfMessageView(context);
            view = vMsgView;
            ((VideoConfMessageView) view).bind(xmppMessage, position, imageLoader, imageDisplayOptions);
        } else {
            // Fallback text is vertically centered black 15sp, with the same face and link
            // handling as user text.
            SpannableString message = buildMessageText(xmppMessage, fromNo);
            TextView msgview = new TextView(context);
            view = msgview;
            msgview.setGravity(Gravity.CENTER_VERTICAL);
            msgview.setTextColor(Color.BLACK);
            msgview.setTextSize(15);
            msgview.setMaxWidth(BaseActivity.screenWidth
                    - msgOtherWidth - msgBgPaddingShort - msgBgPaddingLong);
            String textContent = message.toString()
                    .replaceAll("\r\n", "<br/>")
                    .replaceAll("\n", "<br/>")
                    .replaceAll("\r", "<br/>");
            if (faceTagPattern.matcher(textContent).find()) {
                msgview.append(buildFaceHtml(textContent));
            } else {
                msgview.setText(htmlToLinkedText(textContent, 15));
                msgview.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        return view;
    }

    /*
    * Converts HTML to a Spannable, adding links while keeping the URL spans of the HTML.
    */
    private static Spannable htmlToLinkedText(String html, int linkWeb) {
        // Linkify.addLinks removes existing URLSpans before adding its own. The HTML spans are
        // therefore collected first and re-applied afterwards, so <a href> links whose visible
        // text is not a URL keep their target.
        Spanned spanned = Html.fromHtml(html);
        Object[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        SpannableString spannable = new SpannableString(spanned);
        Linkify.addLinks(spannable, linkWeb);
        for (Object span : spans) {
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            // Offsets read from spanned are valid in spannable because spannable was copied from
            // it. Flags 0 use the default span behavior.
            spannable.setSpan(span, start, end, 0);
        }
        return spannable;
    }

    /**
     * Replaces each mapped [tag] with <img src='resId'/> and renders the result through
     * Html.fromHtml with imageGetter, which turns that numeric src back into a drawable. Tags
     * missing from the face map, or whose resource lookup throws, stay as literal text. For
     * example, '[a]' mapped to 'f1' with resource id 42 becomes <img src='42'/>.
     */
    private static CharSequence buildFaceHtml(String html) {
        Matcher matcher = faceTagPattern.matcher(html);
        String address, name;
        // The matcher keeps scanning the original string, so edits to html do not shift its
        // positions. replace() swaps every occurrence of the same tag in one step.
        while (matcher.find()) {
            address = matcher.group();
            if (StringUtils2.isNullOrEmpty(address))
                continue;
            name = "";
            if (address.indexOf("[") != -1) {
                // Takes the text between the first '[' and the first ']', so '[smile]' gives
                // 'smile'.
                name = address.substring(address.indexOf("[") + 1,
                        address.indexOf("]"));
            }
            // Skips empty tags and the case where the face map is not loaded yet.
            if (StringUtils2.isNullOrEmpty(name) || MyApplication.getFaceMap() == null)
                continue;
            try {
                // Maps the tag text to a face name. A missing entry leaves the tag unchanged.
                name = MyApplication.getFaceMap().get(name);
                if (StringUtils2.isNullOrEmpty(name))
                    continue;
                html = html.replace(address,
                        "<img src='" + FaceResourceUtils.getResId(name)
                                + "'/>");
            } catch (Exception ignored) {
            }
        }
        // The tag handler is null, so HTML tags that Html does not know are ignored.
        return Html.fromHtml(html, imageGetter, null);
    }

    /**
     * Declared after the static block that assigns them. Because they have no initializer, the
     * values set there are kept. Adding an initializer such as '= 0' would run after the block and
     * overwrite them.
     */
    private static int msgOtherWidth, msgBgPaddingLong, msgBgPaddingShort;

    /**
     * Assigned in the static block. Like the fields above, it must stay without an initializer so
     * that assignment is not overwritten.
     */
    private static Html.ImageGetter imageGetter;
}
