/*
 * Provides static helpers that turn chat messages and account data into display text: phone-number
 * country-code handling, timestamp formatting, file-icon lookup by extension, parsing of
 * "|||"-delimited news payloads, and a one-line preview for each message content type.
 * getMessagePreview switches on the content type and hands some kinds to parseNewsContent,
 * getGroupEventText, getGroupSystemText or getExtendMessageText, then may prefix the sender's
 * name. Shared static state is an extension-to-icon map filled once in the static initializer,
 * plus a ContactNameResolver and a DepartmentHelper built when the class loads. Class loading
 * therefore reads MyApplication.getInstance() and the current account username. Several methods
 * compare message fields with the account's bound phone number so the current user is shown with
 * the localized "you" string.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ringdroid.soundfile.CheapAMR;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppVideoConfInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.im.data.IMDataDB;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.db.DepartmentHelper;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so every caller shares the same icon map, contact resolver and
 * department helper.
 */
public final class ChatMessageFormatter {
    /**
     * Maps a file extension, without the dot, to a drawable id. "." selects the folder icon and ""
     * is the fallback that getFileIconRes uses for any key it does not find. Keys are matched
     * exactly, so "PDF" would not match "pdf".
     */
    private static Map<String, Integer> fileIconResByExt =
            new HashMap<String, Integer>();
    /**
     * Created once from the application instance during class initialization. Inside
     * getMessagePreview a parameter with the same name hides this field, so the chief-expert and
     * expert branches there write ChatMessageFormatter.contactResolver to reach this shared
     * resolver instead of the caller's.
     */
    private static ContactNameResolver contactResolver =
            new ContactNameResolver(MyApplication.getInstance());
    /**
     * Built once with the username current when the class loads and not rebuilt anywhere in this
     * class; getMessagePreview uses it to look up department names for "dept_"-prefixed
     * chief-expert ids.
     */
    private static DepartmentHelper departmentHelper =
            new DepartmentHelper(AccountData.getInstance().getUsername());
    static {
        // 文件夹
        fileIconResByExt.put(".", R.drawable.file_folder);
        // 未知文件格式
        fileIconResByExt.put("", R.drawable.file_unknown);
        // doc
        fileIconResByExt.put("doc", R.drawable.file_doc);
        // Old and new Office formats share one icon, and the same pairing is repeated for
        // presentations and spreadsheets below.
        fileIconResByExt.put("docx", R.drawable.file_doc);
        // ppt
        fileIconResByExt.put("ppt", R.drawable.file_ppt);
        fileIconResByExt.put("pptx", R.drawable.file_ppt);
        // pdf
        fileIconResByExt.put("pdf", R.drawable.file_pdf);
        // rar
        fileIconResByExt.put("rar", R.drawable.file_rar);
        // Zip archives reuse the rar archive icon.
        fileIconResByExt.put("zip", R.drawable.file_rar);
        // txt
        fileIconResByExt.put("txt", R.drawable.file_txt);
        // xls
        fileIconResByExt.put("xls", R.drawable.file_xls);
        fileIconResByExt.put("xlsx", R.drawable.file_xls);
        // img
        fileIconResByExt.put("jpg", R.drawable.file_img);
        fileIconResByExt.put("jpeg", R.drawable.file_img);
        fileIconResByExt.put("gif", R.drawable.file_img);
        fileIconResByExt.put("png", R.drawable.file_img);
        fileIconResByExt.put("bmp", R.drawable.file_img);
        fileIconResByExt.put("webp", R.drawable.file_img);
        // music
        fileIconResByExt.put("3gp", R.drawable.file_music);
        // Video containers such as mp4, mkv and webm are grouped with the audio formats and get
        // the music icon as well.
        fileIconResByExt.put("mp4", R.drawable.file_music);
        fileIconResByExt.put("m4a", R.drawable.file_music);
        fileIconResByExt.put("aac", R.drawable.file_music);
        fileIconResByExt.put("ts", R.drawable.file_music);
        fileIconResByExt.put("flac", R.drawable.file_music);
        fileIconResByExt.put("mp3", R.drawable.file_music);
        fileIconResByExt.put("mid", R.drawable.file_music);
        fileIconResByExt.put("xmf", R.drawable.file_music);
        fileIconResByExt.put("mxmf", R.drawable.file_music);
        fileIconResByExt.put("rtttl", R.drawable.file_music);
        fileIconResByExt.put("rtx", R.drawable.file_music);
        fileIconResByExt.put("ota", R.drawable.file_music);
        fileIconResByExt.put("ogg", R.drawable.file_music);
        fileIconResByExt.put("mkv", R.drawable.file_music);
        fileIconResByExt.put("wav", R.drawable.file_music);
        fileIconResByExt.put("wma", R.drawable.file_music);
        fileIconResByExt.put("amr", R.drawable.file_music);
        fileIconResByExt.put("ogg", R.drawable.file_music);
        fileIconResByExt.put("pcm", R.drawable.file_music);
        fileIconResByExt.put("webm", R.drawable.file_music);
    }

    /**
     * 国码处理,去掉
     *
     * @param phoneNumber
     * @return
     */
    public static String stripCountryCode(String phoneNumber) {
        // Stripping happens only when the account's own national prefix is "+86" or "0086"; with
        // any other account prefix the number comes back untouched. phoneNumber must be non-null
        // whenever this condition holds.
        if ("+86".equals(AccountData.getInstance().getNationalNumber())
                || "0086"
                .equals(AccountData.getInstance().getNationalNumber())) {
            // "0086" is checked first and removes four characters, "+86" removes three. For
            // example, "+8612345678901" becomes "12345678901" and "008612345678901" gives the same
            // result.
            if (phoneNumber.startsWith("0086")) {
                phoneNumber = phoneNumber.substring(4, phoneNumber.length());
            } else if (phoneNumber.startsWith("+86")) {
                phoneNumber = phoneNumber.substring(3, phoneNumber.length());
            }
        }
        return phoneNumber;
    }

    /**
     * 国码处理，给手机号加上国码
     *
     * @param phoneNumber
     * @return
     */
    public static String addCountryCode(String phoneNumber) {
        // Every space is removed before the prefix checks, so "123 4567" is treated as "1234567";
        // a null number throws here.
        phoneNumber = phoneNumber.replaceAll(" ", "");
        // An account whose national prefix is "0086" gets its numbers back with only the spaces
        // removed and no prefix added.
        if ("0086".equals(AccountData.getInstance().getNationalNumber())) {
            return phoneNumber;
        } else if (phoneNumber.startsWith("00")) {
            return phoneNumber;
        } else if (phoneNumber.startsWith("+")) {
            return phoneNumber;
        } else if (phoneNumber.startsWith("+86")
                || phoneNumber.startsWith("0086")) {
            return phoneNumber;
        } else {
            // Any number that does not already start with "00" or "+" gets "+86" prepended,
            // whatever the account prefix is apart from "0086". Example: "1234567" becomes
            // "+861234567".
            return "+86" + phoneNumber;
        }
    }

    /**
     * 发送时间 yyyy/MM/dd HH:mm:ss
     *
     * @param timeInMillis
     * @return
     */
    public static String formatFullTime(long timeInMillis) {
        // Starts as "" so that any failure below still returns an empty string rather than null.
        String format = "";
        try {
            Date date = new Date(timeInMillis);
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared
            // between threads. It renders in the device's default time zone and locale with
            // 24-hour hours.
            SimpleDateFormat sp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            format = sp.format(date);
            if (format == null) {
                format = "";
            }
        } catch (Exception e) {
            // Errors are logged and reported to the caller as an empty string; nothing is
            // rethrown.
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            format = "";
        }
        return format;
    }

    /**
     * 聊天界面上的时间，规则： 当天，HH24:mm 其他，yyyy年MM月dd日 HH24:mm
     *
     * @param c
     * @param timeInMillis
     * @return
     */
    public static String formatMessageTime(Context c, long timeInMillis) {
        // Returns "" if anything in the block throws, for example when the Context is null or a
        // string resource cannot be read.
        String format = "";
        try {
            long millis = System.currentTimeMillis();
            // The "today" test formats both instants as yyyyMMdd in the default time zone and
            // compares the strings. Two times on the same calendar day give equal strings even if
            // they are many hours apart.
            SimpleDateFormat sdfy = new SimpleDateFormat("yyyyMMdd");
            String millisStr = sdfy.format(millis);
            String msgStr = sdfy.format(timeInMillis);
            boolean isToday = false;
            if (!StringUtils2.isNullOrEmpty(millisStr)
                    && !StringUtils2.isNullOrEmpty(msgStr)) {
                if (millisStr.equals(msgStr)) {
                    isToday = true;
                }
            }
            SimpleDateFormat sdf = null;
            if (isToday) {
                // The localized hour and minute labels are concatenated into the pattern without
                // quotes, so SimpleDateFormat would read any ASCII letters they contain as pattern
                // letters. Today's messages show only hour and minute.
                sdf = new SimpleDateFormat(
                        "HH" + c.getResources().getString(R.string.message_hh) + "mm"
                                + c.getResources().getString(R.string.message_mm));
            } else {
                // Messages from earlier days add year, month and day, each followed by its
                // localized label, ahead of the same hour and minute part.
                sdf = new SimpleDateFormat("yyyy"
                        + c.getResources().getString(R.string.fc_message_year) + "MM"
                        + c.getResources().getString(R.string.fc_message_month)
                        + "dd"
                        + c.getResources().getString(R.string.fc_message_day)
                        + "HH"
                        + c.getResources().getString(R.string.message_hh) + "mm"
                        + c.getResources().getString(R.string.message_mm));
            }
            Date date = new Date(timeInMillis);
            format = sdf.format(date);
            if (format == null) {
                format = "";
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            try {
                format = "";
            } catch (Exception e2) {
                Log.e("com.ralreno.yiwen_expert", e2.getMessage(), e2);
            }
        }
        return format;
    }

    /**
     * Returns true only when the first time is at or after the second and less than 300000 ms
     * (five minutes) later, so argument order matters. A difference of 299999 returns true, while
     * 300000 or any negative difference returns false.
     */
    public static boolean isWithinFiveMinutes(long firstTimeMillis, long secondTimeMillis) {
        long difference = firstTimeMillis - secondTimeMillis;
        // 是否是5分钟内
        if ((difference >= 0) && (difference < 1000 * 60 * 5)) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDateShort(long time) {
        // Chooses one of three levels of detail by comparing calendar fields, in the default time
        // zone, against the current moment.
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time);

        Calendar today = Calendar.getInstance();
        // 是否今年
        String format;
        // All three fields must match for "today", which shows only HH:mm. Other dates in the
        // current year drop the year and show MM/dd, and dates in any other year show yyyy/MM/dd.
        if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && date.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && date.get(Calendar.DATE) == today.get(Calendar.DATE)) {
            format = new SimpleDateFormat("HH:mm").format(date.getTime());
        } else {
            if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                format = new SimpleDateFormat("MM/dd").format(date.getTime());
            } else {
                format = new SimpleDateFormat("yyyy/MM/dd").format(date
                        .getTime());
            }
        }
        if (format == null) {
            format = "";
        }
        return format;
    }

    // 根据完整路径截取文件名称
    public static String lastPathSegment(String path) {
        // lastIndexOf returns -1 when there is no slash, so adding one gives index 0 and the whole
        // string is returned. A path ending in "/" yields "". Example: "a/b/c.txt" gives "c.txt".
        // A null path throws.
        String segment = path.substring(path.lastIndexOf("/") + 1);
        return segment;
    }

    // 获取 key=value 键值对的键
    private static String getQueryKey(String keyValuePair) {
        // Splits at the first '=' only, so "url=a=b" has key "url". A segment with no '=' gives a
        // null key, and then no equalsIgnoreCase test in parseNewsContent matches it.
        String key = null;
        String value = null;
        int delimIndex = keyValuePair.indexOf('=');
        if (delimIndex == -1) {
            key = null;
        } else {
            key = keyValuePair.substring(0, delimIndex);
            value = keyValuePair.substring(delimIndex + 1);
            if ("null".equals(value)) {
                value = null;
            }
        }
        return key;
    }

    /**
     * Returns everything after the first '=', so "url=a=b" yields "a=b". The literal text "null"
     * becomes a Java null, and a segment without '=' also yields null.
     */
    private static String getQueryValue(String keyValuePair) {
        String key = null;
        String value = null;
        int delimIndex = keyValuePair.indexOf('=');
        if (delimIndex == -1) {
            key = null;
        } else {
            key = keyValuePair.substring(0, delimIndex);
            value = keyValuePair.substring(delimIndex + 1);
            if ("null".equals(value)) {
                value = null;
            }
        }
        return value;
    }

    /**
     * 新闻内容解析
     *
     * @param newsContent
     * @return
     */
    public static NewsBean parseNewsContent(String newsContent) {
        // The payload is split on the literal "|||" (the pipes are escaped because split takes a
        // regex). Each segment is read as key=value with keys compared case-insensitively. Unknown
        // keys are ignored, and when a key repeats, the later value overwrites the earlier one.
        String[] splits = newsContent.split("\\|\\|\\|");
        NewsBean bean = new NewsBean();
        List<NewsItem> list = new
                ArrayList<NewsItem>();
        for (String item : splits) {
            if ("type".equalsIgnoreCase(getQueryKey(item))) {
                bean.setType(getQueryValue(item));
            } else if ("id".equalsIgnoreCase(getQueryKey(item))) {
                bean.setNewsId(getQueryValue(item));
            } else if ("name".equalsIgnoreCase(getQueryKey(item))) {
                bean.setNewsName(getQueryValue(item));
            } else if ("title".equalsIgnoreCase(getQueryKey(item))) {
                // The title is written straight to the bean's field rather than through a setter.
                bean.title = getQueryValue(item);
            } else if ("brief".equalsIgnoreCase(getQueryKey(item))) {
                bean.setBriefBig(getQueryValue(item));
            } else if ("image".equalsIgnoreCase(getQueryKey(item))) {
                bean.setImageUrlBig(getQueryValue(item));
            } else if ("url".equalsIgnoreCase(getQueryKey(item))) {
                bean.setWholeUrlBig(getQueryValue(item));
            } else if ("count".equalsIgnoreCase(getQueryKey(item))) {
                bean.setExtraCount(getQueryValue(item));
            } else if ("newslist".equalsIgnoreCase(getQueryKey(item))) {
                // The newslist value holds entries separated by "**", each of the form
                // url#title#brief. For example, "u1#T1#B1**u2#T2#B2" produces two items. A value
                // of "null" makes getQueryValue return null, and this call then throws a
                // NullPointerException.
                String[] strs = getQueryValue(item).split("\\*\\*");
                for (String str2 : strs) {
                    NewsItem newsTitle = new NewsItem();
                    // Each entry needs three non-empty parts. split drops trailing empty strings,
                    // so "u#t#" yields only two parts and reading index 2 throws
                    // ArrayIndexOutOfBoundsException, which is not caught here.
                    String[] str3 = str2.split("#");
                    newsTitle.url = str3[0];
                    newsTitle.title = str3[1];
                    newsTitle.brief = str3[2];
                    list.add(newsTitle);
                }
                // The same list object is reused, so if the payload has more than one newslist
                // segment, their items accumulate in one list.
                bean.setExtraList(list);
            }
        }
        return bean;
    }

    /**
     * 消息预览
     *
     * @param info
     * @param contactResolver
     * @return
     */
    public static String getMessagePreview(SIXmppMessage info,
                                           ContactNameResolver contactResolver, boolean replaceNewsTitleToBrief) {
        String messageStr = "";
        // Each case fills messageStr with a body for the content type. After the switch, an
        // optional "name:" sender prefix is added and the body is trimmed.
        switch (info.getContentType()) {
            case TYPE_TEXT:
                // A plain-text message that is a video-conference link previews as an invitation.
                // Messages the user sent use a fixed string, and received ones insert the sender's
                // display name from the caller's resolver.
                if (VideoConfManager.isVideoConfUrl(info.getTextContent())) {
                    if (info.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE) {
                        messageStr = MyApplication
                                .getInstance()
                                .getString(R.string.video_conf_invite2);
                    } else {
                        messageStr = MyApplication
                                .getInstance()
                                .getString(R.string.video_conf_invite,
                                        contactResolver.getDisplayName(info.getFrom()));
                    }
                } else {
                    // Html.fromHtml strips tags and decodes entities, so markup in the text never
                    // reaches the preview.
                    messageStr = Html.fromHtml(info.getTextContent()).toString();
                }
                break;
            case TYPE_YINWEN_MSG:
                // The subtype is read with equals on the map value, so a message without "subtype"
                // throws NullPointerException. For subtype "51" the "state" value must also be
                // present. Subtypes 1 to 7 map to fixed labels, or to the "text" field for subtype
                // 1.
                if (info.getYiwenMap().get("subtype").equals("1")) {
                    messageStr = OnconIMMessage
                            .parseExtMsg(info.getTextContent()).get("text");
                } else if (info.getYiwenMap().get("subtype").equals("2")) {
                    messageStr = "["
                            + MyApplication.getInstance().getString(R.string.dyn_exp)
                            + "]";
                } else if (info.getYiwenMap().get("subtype").equals("3")) {
                    messageStr = "["
                            + MyApplication.getInstance().getString(R.string.image)
                            + "]";
                } else if (info.getYiwenMap().get("subtype").equals("4")) {
                    messageStr = "["
                            + MyApplication.getInstance().getString(R.string.voice)
                            + "]";
                } else if (info.getYiwenMap().get("subtype").equals("5")) {
                    messageStr = "["
                            + MyApplication.getInstance().getString(R.string.video)
                            + "]";
                } else if (info.getYiwenMap().get("subtype").equals("6")) {
                    messageStr = "["
                            + MyApplication.getInstance().getString(R.string.location)
                            + "]";
                } else if (info.getYiwenMap().get("subtype").equals("7")) {
                    messageStr = "["
                            + MyApplication.getInstance().getString(R.string.m_shake)
                            + "]";
                } else if (info.getYiwenMap().get("subtype").equals("51")
                        && info.getYiwenMap().get("state").equals("0")) {
                    // 用户提交问题
                    messageStr = "[" + MyApplication.getInstance().getString(R.string.is_commit)
                            + "]";
                } else if ((info.getYiwenMap().get("subtype").equals("51")
                        && info.getYiwenMap().get("state").equals("1"))
                        || (info.getYiwenMap().get("subtype").equals("51")
                        && info.getYiwenMap().get("state").equals("95"))
                        || (info.getYiwenMap().get("subtype").equals("51")
                        && info.getYiwenMap().get("state").equals("96"))
                        || (info.getYiwenMap().get("subtype").equals("51")
                        && info.getYiwenMap().get("state").equals("97"))
                        || (info.getYiwenMap().get("subtype").equals("51")
                        && info.getYiwenMap().get("state").equals("94"))) {
                    // 问题进入一问专家队列
                    if (info.getYiwenMap().containsKey("chiefexpert")
                            && !TextUtils.isEmpty(info.getYiwenMap().get(
                            "chiefexpert"))
                            && !"null".equals(info.getYiwenMap().get(
                            "chiefexpert"))) {
                        // dept_deptId
                        if (info.getYiwenMap().get("chiefexpert")
                                .contains("dept_")) {
                            // 去掉dept_ 取后面的部门ID
                            String deptId = info.getYiwenMap()
                                    .get("chiefexpert");
                            // The department id is the text after the first "dept_"; the contains
                            // check guarantees indexOf is not -1. Example: "dept_1024" gives
                            // "1024".
                            deptId = deptId
                                    .substring(deptId.indexOf("dept_") + 5,
                                            deptId.length());
                            // When the department exists, its name is shown, with a null name
                            // turned into "". When it does not, the code falls back to resolving
                            // the raw chiefexpert value, "dept_" prefix included, as a contact
                            // name.
                            DepartmentData deptData = departmentHelper
                                    .findDetailById(deptId);
                            if (deptData != null) {
                                messageStr = "["
                                        + MyApplication
                                        .getInstance()
                                        .getString(
                                                R.string.current_chiefexpert)
                                        + StringUtils2.nullToEmpty(deptData.getDeptname())
                                        + "]";
                            } else {
                                messageStr = "["
                                        + MyApplication
                                        .getInstance()
                                        .getString(
                                                R.string.current_chiefexpert)
                                        + ChatMessageFormatter.contactResolver
                                        .getDisplayName(info.getYiwenMap()
                                                .get("chiefexpert"))
                                        + "]";
                            }
                        } else {

                            // A chief expert without the "dept_" marker is taken to be a contact
                            // id and resolved through the shared static resolver.
                            messageStr = "["
                                    + MyApplication
                                    .getInstance()
                                    .getString(
                                            R.string.current_chiefexpert)
                                    + ChatMessageFormatter.contactResolver.getDisplayName(info
                                    .getYiwenMap().get("chiefexpert"))
                                    + "]";
                        }
                    } else {
                        // Reached when the message has no usable chief expert, meaning the key is
                        // absent, empty or the literal "null". The chief expert stored for the
                        // group whose id is the message's "bizid" is looked up instead.
                        String chiefExpert = IMDataDB
                                .getInstance()
                                .group_queryGroupChiefExpertById(
                                        info.getYiwenMap().get("bizid"));
                        // The stored value is treated like the message field: empty or the literal
                        // text "null" both count as no chief expert.
                        if (!TextUtils.isEmpty(chiefExpert)
                                && !"null".equals(chiefExpert)) {
                            messageStr = "["
                                    + MyApplication
                                    .getInstance()
                                    .getString(
                                            R.string.current_chiefexpert)
                                    + ChatMessageFormatter.contactResolver
                                    .getDisplayName(chiefExpert)
                                    + "]";
                        } else {
                            // For the queue states (1, 94, 95, 96, 97), having no chief expert
                            // anywhere previews as the "no chief expert" label.
                            messageStr = "["
                                    + MyApplication
                                    .getInstance()
                                    .getString(
                                            R.string.no_chiefexpert)
                                    + "]";
                        }

                    }
                } else if (info.getYiwenMap().get("subtype").equals("51")
                        && info.getYiwenMap().get("state").equals("2")) {
                    // 用户申请结案
                    messageStr = "["
                            + MyApplication.getInstance().getString(R.string.request_end)
                            + "]";
                } else if (info.getYiwenMap().get("subtype").equals("51")
                        && info.getYiwenMap().get("state").equals("3")) {

                    // 问题已经结案
                    messageStr = "["
                            + MyApplication.getInstance()
                            .getString(R.string.question_is_end)
                            + "]";
                } else if (info.getYiwenMap().get("subtype").equals("51")
                        && info.getYiwenMap().get("state").equals("4")) {
                    // 专家已退出
                    if (info.getYiwenMap().containsKey("chiefexpert")
                            && !TextUtils.isEmpty(info.getYiwenMap().get(
                            "chiefexpert"))
                            && !"null".equals(info.getYiwenMap().get(
                            "chiefexpert"))) {
                        // dept_deptId
                        if (info.getYiwenMap().get("chiefexpert")
                                .contains("dept_")) {
                            // 去掉dept_ 取后面的部门ID
                            String deptId = info.getYiwenMap()
                                    .get("chiefexpert");
                            // State "4" repeats the chief-expert resolution used for the queue
                            // states step for step; only the final fallback below differs.
                            deptId = deptId
                                    .substring(deptId.indexOf("dept_") + 5,
                                            deptId.length());
                            DepartmentData deptData = departmentHelper
                                    .findDetailById(deptId);
                            if (deptData != null) {
                                messageStr = "["
                                        + MyApplication
                                        .getInstance()
                                        .getString(
                                                R.string.current_chiefexpert)
                                        + StringUtils2.nullToEmpty(deptData.getDeptname())
                                        + "]";
                            } else {
                                messageStr = "["
                                        + MyApplication
                                        .getInstance()
                                        .getString(
                                                R.string.current_chiefexpert)
                                        + ChatMessageFormatter.contactResolver
                                        .getDisplayName(info.getYiwenMap()
                                                .get("chiefexpert"))
                                        + "]";
                            }
                        } else {

                            messageStr = "["
                                    + MyApplication
                                    .getInstance()
                                    .getString(
                                            R.string.current_chiefexpert)
                                    + ChatMessageFormatter.contactResolver.getDisplayName(info
                                    .getYiwenMap().get("chiefexpert"))
                                    + "]";
                        }
                    } else {
                        String chiefExpert = IMDataDB
                                .getInstance()
                                .group_queryGroupChiefExpertById(
                                        info.getYiwenMap().get("bizid"));
                        if (!TextUtils.isEmpty(chiefExpert)
                                && !"null".equals(chiefExpert)) {
                            messageStr = "["
                                    + MyApplication
                                    .getInstance()
                                    .getString(
                                            R.string.current_chiefexpert)
                                    + ChatMessageFormatter.contactResolver
                                    .getDisplayName(chiefExpert)
                                    + "]";
                        } else {
                            // Unlike the queue states, an expert-quit message with no chief expert
                            // anywhere shows the "question quit" label.
                            messageStr = "["
                                    + MyApplication
                                    .getInstance()
                                    .getString(
                                            R.string.question_is_quit)
                                    + "]";
                        }

                    }

                } else if (info.getYiwenMap().get("subtype").equals("51")
                        && info.getYiwenMap().get("state").equals("5")) {
                    // 用户取消提问
                    messageStr = "["
                            + MyApplication.getInstance().getString(
                            R.string.question_is_cancel) + "]";
                } else if ((info.getYiwenMap().get("subtype")
                        .equals("51") && info.getYiwenMap().get("state")
                        .equals("20150601"))
                        || (info.getYiwenMap().get("subtype")
                        .equals("51") && info.getYiwenMap()
                        .get("state").equals("20150601_true"))) {
                    // A state of "20150601", or the same value with the suffix "_true", shows the
                    // commit-success label.
                    messageStr = "["
                            + MyApplication
                            .getInstance()
                            .getString(
                                    R.string.question_commit_success)
                            + "]";
                } else if ((info.getYiwenMap().get("subtype")
                        .equals("51") && info.getYiwenMap().get("state")
                        .equals("100"))) {
                    // State "100" shows the same commit-success label. Any subtype/state pair not
                    // matched above leaves messageStr as "".
                    messageStr = "["
                            + MyApplication
                            .getInstance()
                            .getString(
                                    R.string.question_commit_success)
                            + "]";
                }

                // Starts as an empty map so that a null text content skips the override below
                // instead of throwing.
                HashMap<String, String> hashMap = new HashMap<String, String>();
                if (info.getTextContent() != null) {
                    // 消息体不为空
                    hashMap = OnconIMMessage.parseExtMsg(info
                            .getTextContent());
                }
                // For every subtype, a non-empty "message" field in the parsed text replaces
                // whatever label the subtype chain produced.
                if (hashMap.containsKey("message")) {
                    if (!StringUtils2.isNullOrEmpty(hashMap.get("message"))) {
                        messageStr = hashMap.get("message");
                    }
                }
                break;
            case TYPE_IMAGE:
                // Media and card types preview as their localized label in square brackets, for
                // example "[" + image label + "]", and never show the content itself.
                messageStr = "[" + MyApplication.getInstance().getString(R.string.image)
                        + "]";
                break;
            case TYPE_FILE:
                messageStr = "[" + MyApplication.getInstance().getString(R.string.file_msg)
                        + "]";
                break;
            case TYPE_LOC:
                messageStr = "[" + MyApplication.getInstance().getString(R.string.location)
                        + "]";
                break;
            case TYPE_AUDIO:
                messageStr = "[" + MyApplication.getInstance().getString(R.string.record)
                        + "]";
                break;
            case TYPE_TALK_PIC:
                messageStr = "["
                        + MyApplication.getInstance().getString(R.string.talk_pic) + "]";
                break;
            case TYPE_SNAP_PIC:
                messageStr = "["
                        + MyApplication.getInstance().getString(R.string.snap_pic) + "]";
                break;
            case TYPE_VIDEO:
                messageStr = "["
                        + MyApplication.getInstance().getString(R.string.m_video) + "]";
                break;
            case TYPE_INTERCOM:
                // Received intercom messages show the sender's name followed by the shared
                // intercom text; outgoing ones use a fixed start message.
                if (info.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
                    messageStr = contactResolver.getDisplayName(info.getFrom())
                            + ChatMessageViews.intercomMsg;
                } else {
                    messageStr = MyApplication.getInstance().getString(
                            R.string.im_intercom_init_msg);
                }
                break;
            case TYPE_APP_MSG:
                messageStr = "["
                        + MyApplication.getInstance().getString(R.string.app_msg) + "]";
                break;
            case TYPE_PUBLICACCOUNT_NAMECARD:
                messageStr = "["
                        + MyApplication.getInstance().getString(R.string.name_card) + "]";
                break;
            case TYPE_GROUP_SYS_NOTI:
                // Group system notices are turned into text by getGroupSystemText, which returns
                // "" for unknown subtypes.
                messageStr = getGroupSystemText(info);
                break;
            case TYPE_NEWS:
                // News with a non-empty item list previews its brief; single news previews its
                // title. A null in either becomes "".
                NewsBean news = parseNewsContent(info.getTextContent());
                if (news.getExtraList() != null && news.getExtraList().size() != 0) {
                    messageStr = StringUtils2.nullToEmpty(news
                            .getBriefBig());
                } else {
                    messageStr = StringUtils2.nullToEmpty(news.title);
                }
                break;
            case TYPE_DYN_EXP:
                messageStr = "["
                        + MyApplication.getInstance().getString(R.string.dyn_exp) + "]";
                break;
            case TYPE_VIDEO_CONF: // 多人会议
                // Conference messages are resolved with the caller's resolver, not the static one.
                messageStr = getExtendMessageText(info, contactResolver);
                break;
            case TYPE_LINK_MSG:
                // The link title is appended right after the bracketed label, for example
                // "[label]Title"; a missing title adds nothing.
                HashMap<String, String> linkMap = ChatMessageViews.parseFields(info.getTextContent());
                messageStr = "["
                        + MyApplication.getInstance().getString(R.string.link_msg) + "]"
                        + (linkMap.containsKey("title") ? linkMap.get("title") : "");
                break;
            case TYPE_SYSTEM:
                // Only system messages from sender "900" get special handling. The chatroom header
                // goes to getGroupEventText, and the extended header with type=15 and subtype 1, 2
                // or 3 goes to getExtendMessageText.
                if ("900".equals(info.getFrom())
                        && info.getTextContent() != null
                        && info.getTextContent().startsWith(
                        "m1_chatroom_msg@@@ralreno-oncon@@@v1.0")) {
                    // 群相关消息
                    messageStr = getGroupEventText(info, contactResolver);
                } else if ("900".equals(info.getFrom())
                        && info.getTextContent() != null
                        && info.getTextContent()
                        .startsWith(
                                "m1_extend_msg@@@sitech-oncon@@@v1.0|||type=15|||subtype=1")) {
                    // 多人会议
                    messageStr = getExtendMessageText(info, contactResolver);
                } else if ("900".equals(info.getFrom())
                        && info.getTextContent() != null
                        && info.getTextContent()
                        .startsWith(
                                "m1_extend_msg@@@sitech-oncon@@@v1.0|||type=15|||subtype=2")) {
                    // 多人会议
                    messageStr = getExtendMessageText(info, contactResolver);
                } else if ("900".equals(info.getFrom())
                        && info.getTextContent() != null
                        && info.getTextContent()
                        .startsWith(
                                "m1_extend_msg@@@sitech-oncon@@@v1.0|||type=15|||subtype=3")) {
                    // 多人会议
                    messageStr = getExtendMessageText(info, contactResolver);
                } else {
                    // Any other system message shows its raw text, or "" when there is none.
                    messageStr = info.getTextContent() == null ? "" : info
                            .getTextContent();
                }
                break;
            case TYPE_MUSIC:
                messageStr = "["
                        + MyApplication.getInstance().getString(R.string.im_music) + "]";
                break;
            case TYPE_IMAGE_TEXT:
                messageStr = "["
                        + MyApplication.getInstance().getString(R.string.image_text) + "]";// 图文
                break;
            case TYPE_HTML_TEXT:
                // html文本消息
                String content = info.getTextContent().replaceAll(
                        "m1_extend_msg@@@sitech-oncon@@@v1.0\\|\\|\\|type=14\\|\\|\\|html=",
                        "");
                // The type=14 header is removed with replaceAll, which deletes every occurrence of
                // it. The rest is Base64-decoded with flag 0, turned into a String with the
                // platform default charset, and stripped of HTML. Malformed Base64 makes decode
                // throw IllegalArgumentException, which this case does not catch.
                messageStr = Html.fromHtml(
                        new String(Base64.decode(content.getBytes(), 0)))
                        .toString();
                break;
            case TYPE_HTML_TEXT_2:
                // 去掉消息头部
                try {
                    // After the type=16 header is removed, the remainder is split on "|||" and the
                    // second segment, with "mobilehtml=" removed, is decoded as Base64 HTML. For
                    // "x=1|||mobilehtml=<base64>", the decoded part is the <base64> text.
                    String content2 = info
                            .getTextContent()
                            .replaceAll(
                                    "m1_extend_msg@@@sitech-oncon@@@v1.0\\|\\|\\|type=16\\|\\|\\|",
                                    "");
                    String[] split = content2.split("\\|\\|\\|");
                    String html = split[1].replaceAll("mobilehtml=",
                            "");
                    String[] split2 = html.split("\\|\\|\\|");
                    messageStr = Html.fromHtml(
                            new String(Base64.decode(split2[0].getBytes(), 0)))
                            .toString();
                } catch (Exception e) {
                    // A missing second segment, bad Base64 or any other failure in this case falls
                    // back to the bracketed "post" label instead of propagating.
                    messageStr = "["
                            + MyApplication.getInstance().getString(R.string.post) + "]";// 帖子
                }
                break;
            case TYPE_HTML_TEXT_GENERAL:
                // 去掉消息头部
                try {
                    // The type=26 layout is like type=16, except that the HTML sits in the first
                    // segment behind "mhtml=" and not in the second behind "mobilehtml=".
                    String content2 = info
                            .getTextContent()
                            .replaceAll(
                                    "m1_extend_msg@@@sitech-oncon@@@v1.0\\|\\|\\|type=26\\|\\|\\|",
                                    "");
                    String[] split = content2.split("\\|\\|\\|");
                    String html = split[0].replaceAll("mhtml=",
                            "");
                    String[] split2 = html.split("\\|\\|\\|");
                    messageStr = Html.fromHtml(
                            new String(Base64.decode(split2[0].getBytes(), 0)))
                            .toString();
                } catch (Exception e) {
                    messageStr = "["
                            + MyApplication.getInstance().getString(R.string.post) + "]";// 帖子
                }
                break;
            case TYPE_SHAKE:
                messageStr = "[" + MyApplication.getInstance().getString(R.string.m_shake)
                        + "]";
                break;
            case TYPE_YINWEN_EXPERT:
                // The "subtype" key is required, otherwise equals on null throws. Subtypes 52, 53
                // and 54 build a default sentence, and a non-empty "message" field replaces it;
                // any other subtype leaves "".
                HashMap<String, String> mapExpt = OnconIMMessage.parseExtMsg(info.getTextContent());
                if (mapExpt.get("subtype").equals("52")) {
                    // Subtype 52 names the contact from "chiefexpert", and a null display name
                    // becomes "" before the fixed ending text is appended.
                    messageStr = StringUtils2.nullToEmpty(ChatMessageFormatter.contactResolver.getDisplayName(mapExpt.get("chiefexpert"))).concat("结束了本次交流");
                    if (mapExpt.containsKey("message")) {
                        if (!StringUtils2.isNullOrEmpty(mapExpt.get("message"))) {
                            messageStr = mapExpt.get("message");
                        }
                    }
                } else if (mapExpt.get("subtype").equals("53")) {
                    // Subtype 53 names the contact from "expertsNo" in the same way.
                    messageStr = StringUtils2.nullToEmpty(ChatMessageFormatter.contactResolver.getDisplayName(mapExpt.get("expertsNo"))).concat("专家已进入讨论组");
                    if (mapExpt.containsKey("message")) {
                        if (!StringUtils2.isNullOrEmpty(mapExpt.get("message"))) {
                            messageStr = mapExpt.get("message");
                        }
                    }
                } else if (mapExpt.get("subtype").equals("54")) {

                    // Subtype 54 wraps the "sname" value in double quotes before the ending text.
                    // String.concat throws NullPointerException when "sname" is missing.
                    messageStr = StringUtils2.nullToEmpty("\"".concat(mapExpt.get("sname"))).concat("\"").concat("已处理完毕，请确认并结案。");
                    if (mapExpt.containsKey("message")) {
                        if (!StringUtils2.isNullOrEmpty(mapExpt.get("message"))) {
                            messageStr = mapExpt.get("message");
                        }
                    }

                }
                break;
            case TYPE_YINWEN_SHORT:
                // Only subtype "1" is handled; it shows the "message" field when present and
                // non-empty, otherwise "".
                HashMap<String, String> map = OnconIMMessage.parseExtMsg(info.getTextContent());
                if (map.get("subtype").equals("1")) {
                    messageStr = "";
                    if (map.containsKey("message")) {
                        if (!StringUtils2.isNullOrEmpty(map.get("message"))) {
                            messageStr = map.get("message");
                        }
                    }
                }
                break;
            default:
                // Content types without a case here fall back to the shared unknown-type text.
                messageStr = ChatMessageViews.unknownTypeMsg;
                break;
        }
        String senderPrefix;
        // The "name:" prefix is added only when the flag is true and the message was received. It
        // is also left off for system, intercom, yiwen, conference, expert and short types, and
        // for video-conference links, which already carry a name or need none. Example: a received
        // image previews as "<sender name>:[image label]".
        if (replaceNewsTitleToBrief && info.getSourceType() == SIXmppMessage.SourceType.RECEIVE_MESSAGE
                && info.getContentType() != SIXmppMessage.ContentType.TYPE_SYSTEM
                && info.getContentType() != SIXmppMessage.ContentType.TYPE_INTERCOM
                && info.getContentType() != SIXmppMessage.ContentType.TYPE_YINWEN_MSG
                && info.getContentType() != SIXmppMessage.ContentType.TYPE_VIDEO_CONF
                && !VideoConfManager.isVideoConfUrl(info.getTextContent())
                && info.getContentType() != SIXmppMessage.ContentType.TYPE_YINWEN_EXPERT
                && info.getContentType() != SIXmppMessage.ContentType.TYPE_YINWEN_SHORT) {
            senderPrefix = contactResolver.getDisplayName(info.getFrom()) + ":";
        } else {
            senderPrefix = "";
        }
        // Only the body is trimmed, so the prefix keeps its colon directly against the text;
        // messageStr must be non-null here.
        return senderPrefix + messageStr.trim();// 去首尾空格
    }


    /**
     * Looks the extension up exactly as given, without lowercasing or stripping a dot. "docx"
     * returns the doc icon, while "DOCX", "zzz" or null return the unknown icon stored under "".
     */
    public static int getFileIconRes(String fileExt) {
        if (fileIconResByExt == null) {
            return 0;
        }
        if (fileIconResByExt.containsKey(fileExt)) {
            return fileIconResByExt.get(fileExt);
        } else {
            return fileIconResByExt.get("");
        }
    }

    /**
     * Reads roomJID, userJID (the actor), memberJID (the affected members separated by "&&") and
     * opt from the text. It then builds a sentence for invite, kick or agree events, and returns
     * "" for any other opt or on failure.
     */
    public static String getGroupEventText(SIXmppMessage message,
                                           ContactNameResolver resolver) {
        String roomJID = "";
        String userJID = "";
        String memberJID = "";
        String opt = "";

        HashMap<String, String> map = ChatMessageViews.parseFields(message.getTextContent());
        if (map != null && map.size() > 0) {
            roomJID = map.containsKey("roomJID") ? map.get("roomJID") : "";
            userJID = map.containsKey("userJID") ? map.get("userJID") : "";
            memberJID = map.containsKey("memberJID") ? map.get("memberJID")
                    : "";
            opt = map.containsKey("opt") ? map.get("opt") : "";
        }
        try {
            // An empty memberJID splits into one empty string, so the name loops below still run
            // once.
            String[] members = memberJID.split("&&");
            StringBuffer memberNames = new StringBuffer();
            if (opt.equals("invite")) {
                // 邀请别人入群
                if (members != null && members.length > 0) {
                    // Names are joined with "、", and a member equal to the account's bound phone
                    // number is shown as the localized "you". Once the fourth name (index 3) is
                    // appended, "etc" is added and the loop stops, so five members give "a、b、c、d"
                    // plus "etc".
                    for (int i = 0; i < members.length; i++) {
                        if (i > 0) {
                            memberNames.append("、");
                        }
                        if (members[i].equals(AccountData.getInstance()
                                .getBindphonenumber())) {
                            memberNames.append(MyApplication.getInstance().getString(
                                    R.string.you));
                        } else {
                            memberNames.append(resolver
                                    .getDisplayName(members[i]));
                        }
                        if (i == 3 && members.length > 3) {
                            memberNames.append(MyApplication.getInstance().getString(
                                    R.string.etc));
                            break;
                        }
                    }
                    // When the inviter is the current user, the inviter's name is resolved from
                    // the user's own number rather than replaced with "you".
                    if (userJID.equals(AccountData.getInstance()
                            .getBindphonenumber())) {
                        return MyApplication.getInstance().getString(
                                R.string.invite_group_msg,
                                resolver.getDisplayName(AccountData
                                        .getInstance().getBindphonenumber()),
                                memberNames);
                    } else {
                        return MyApplication.getInstance().getString(
                                R.string.invite_group_msg,
                                resolver.getDisplayName(userJID), memberNames);
                    }
                }
            } else if (opt.equals("kick")) {
                // 踢人
                if (members != null && members.length > 0) {
                    // Records whether the current user is among the removed members, which decides
                    // which of the kick sentences below is used.
                    boolean isKicked = false;
                    for (int i = 0; i < members.length; i++) {
                        if (i > 0) {
                            memberNames.append("、");
                        }
                        if (members[i].equals(AccountData.getInstance()
                                .getBindphonenumber())) {
                            isKicked = true;
                            memberNames.append(MyApplication.getInstance().getString(
                                    R.string.you));
                        } else {
                            memberNames.append(resolver
                                    .getDisplayName(members[i]));
                        }
                        if (i == 3 && members.length > 3) {
                            memberNames.append(MyApplication.getInstance().getString(
                                    R.string.etc));
                            break;
                        }
                    }
                    if (userJID.equals(AccountData.getInstance()
                            .getBindphonenumber())) {
                        // The current user acting on their own entry is shown as leaving the
                        // group. The group name comes from the session manager, with a fixed
                        // default when the group is unknown.
                        if (isKicked) {
                            SIXmppGroupInfo g = MessageSessionManager.getInstance()
                                    .getGroup(roomJID);
                            String groupName = g == null ? "专家讨论组" : g.getName();
                            return "您退出了专家讨论组 " + groupName;
                        }
                        // 群主或管理员踢人
                        return MyApplication
                                .getInstance()
                                .getString(
                                        R.string.kick_group_msg2,
                                        MyApplication
                                                .getInstance()
                                                .getString(R.string.you),
                                        memberNames);
                    } else {
                        // Another member removing the current user uses a sentence that also names
                        // the group, falling back to the same default group name.
                        if (isKicked) {
                            // 群主或管理员踢人,我被踢了
                            SIXmppGroupInfo g = MessageSessionManager.getInstance()
                                    .getGroup(roomJID);
                            String groupName = g == null ? "专家讨论组" : g.getName();
                            return MyApplication
                                    .getInstance()
                                    .getString(
                                            R.string.kick_group_msg3,
                                            memberNames,
                                            resolver.getDisplayName(userJID),
                                            groupName);
                        }
                        // When the actor's id equals the whole member string, meaning the actor is
                        // the only member removed, the dissolve sentence is used instead of a
                        // kick.
                        if (userJID.equals(memberJID)) {
                            // 群主注销、群主解散讨论组
                            return MyApplication.getInstance().getString(
                                    R.string.destroy_group_msg, memberNames);
                        }
                        // 群主或管理员踢人
                        return MyApplication
                                .getInstance()
                                .getString(
                                        R.string.kick_group_msg,
                                        memberNames,
                                        resolver.getDisplayName(userJID));
                    }
                }
            } else if (opt.equalsIgnoreCase("agree")) {
                // Join approvals list names the same way but separate them with "," instead of
                // "、".
                if (members != null && members.length > 0) {
                    for (int i = 0; i < members.length; i++) {
                        if (i > 0) {
                            memberNames.append(",");
                        }
                        if (members[i].equals(AccountData.getInstance()
                                .getBindphonenumber())) {
                            memberNames.append(MyApplication.getInstance().getString(
                                    R.string.you));
                        } else {
                            memberNames.append(resolver
                                    .getDisplayName(members[i]));
                        }
                        if (i == 3 && members.length > 3) {
                            memberNames.append(MyApplication.getInstance().getString(
                                    R.string.etc));
                            break;
                        }
                    }
                    return MyApplication.getInstance().getString(
                            R.string.join_group_msg2, memberNames);
                }
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        // Reached for an unrecognized opt, or after an exception was logged.
        return "";
    }

    // 被踢
    public static boolean isSelfKicked(SIXmppMessage message) {
        // Returns true only for a "kick" event whose "&&"-separated member list contains the
        // account's bound phone number. Every other opt, including "invite", returns false.
        String memberJID = "";
        String opt = "";
        HashMap<String, String> map = ChatMessageViews.parseFields(message.getTextContent());
        if (map != null && map.size() > 0) {
            memberJID = map.containsKey("memberJID") ? map.get("memberJID")
                    : "";
            opt = map.containsKey("opt") ? map.get("opt") : "";
        }
        try {
            String[] members = memberJID.split("&&");
            if (opt.equals("invite")) {

            } else if (opt.equals("kick")) {
                if (members != null && members.length > 0) {
                    boolean isKicked = false;
                    for (int i = 0; i < members.length; i++) {
                        if (members[i].equals(AccountData.getInstance()
                                .getBindphonenumber())) {
                            isKicked = true;
                        }
                    }
                    return isKicked;
                }
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        return false;
    }

    /**
     * Returns whole seconds, or 0 when the path is empty, invalid or missing, the extension is not
     * handled, or reading fails. The extension checks are case-sensitive.
     */
    public static int getAudioDurationSeconds(String filePath) {
        int audioDuration = 0;
        try {
            if (!TextUtils.isEmpty(filePath)
                    && FileUtils.isValidPath(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    if (filePath.endsWith(".amr")) {
                        try {
                            CheapAMR amr = new CheapAMR();
                            amr.ReadFile(file);
                            // Integer division truncates, so 1000 frames gives 5 and 1199 frames
                            // also gives 5.
                            audioDuration = amr.getNumFrames() / 200;
                        } catch (FileNotFoundException e) {
                            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                        } catch (IOException e) {
                            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                        }
                    } else if (filePath.endsWith(".caf")) {
                        // For example, a 19068-byte file gives (19068 - 68) / 1900 = 10. A file
                        // shorter than 68 bytes gives a negative numerator whose magnitude is
                        // below 1900, so truncation makes the result 0 and never negative.
                        audioDuration = (int) ((file.length() - 68) / 1900);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        return audioDuration;
    }

    /**
     * The subtype picks the sentence: "1" uses the joiner and group names, "2" is an approval and
     * "3" a refusal by the named admin. Anything else, including a missing subtype, gives "".
     */
    private static String getGroupSystemText(SIXmppMessage message) {
        String groupName = "";
        String joinerName = "";
        String subtype = "";
        String adminName = "";
        HashMap<String, String> map = ChatMessageViews.parseFields(message.getTextContent());
        if (map != null && map.size() > 0) {
            groupName = map.containsKey("groupName") ? map.get("groupName")
                    : "";
            joinerName = map.containsKey("joinerName") ? map.get("joinerName")
                    : "";
            subtype = map.containsKey("subtype") ? map.get("subtype") : "";
            adminName = map.containsKey("adminName") ? map.get("adminName")
                    : "";
        }
        try {
            if ("1".equals(subtype)) {
                return MyApplication.getInstance().getString(R.string.join_group_msg,
                        joinerName, groupName);
            } else if ("2".equals(subtype)) {
                return MyApplication.getInstance().getString(R.string.audit_ok_msg,
                        adminName);
            } else if ("3".equals(subtype)) {
                return MyApplication.getInstance().getString(R.string.audit_refuse_msg,
                        adminName);
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        return "";
    }

    public static String getAppVersionTag() {
        // The result always starts with this fixed base; the app-id and short-name parts are
        // appended only when they can be read.
        String tag = "3_android_e";
        try {
            String appId = "";
            // If AppIdHelper is not ready it is initialized here once and checked again, so the
            // app id part may still be empty after this.
            if (AppIdHelper.isReady()) {
                appId = AppIdHelper.getAppId();
            } else {
                AppIdHelper.init(MyApplication.getInstance());
                if (AppIdHelper.isReady()) {
                    appId = AppIdHelper.getAppId();
                }
            }
            // Appends the last six characters of the app id, so "ABCDEFGH12" adds "_EFGH12". An id
            // shorter than six characters, including "", makes substring throw; the empty catch
            // then leaves the tag without this part.
            tag += "_" + appId.substring(appId.length() - 6);
        } catch (Exception e) {

        }
        try {
            String shortName = MyApplication.getInstance().getString(
                    R.string.app_short_name);
            // The short name is added after the app-id part, so a full tag looks like
            // "3_android_e_EFGH12_<short name>".
            if (!TextUtils.isEmpty(shortName)) {
                tag += "_" + shortName;
            }
        } catch (Exception e) {

        }
        return tag;
    }

    public static void sortMessagesByTime(ArrayList<SIXmppMessage> messages) {
        try {
            // Sorts the caller's list in place using MessageTimeAscComparator; a failure is only
            // logged and never rethrown.
            Collections.sort(messages, new MessageTimeAscComparator());
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
    }

    /**
     * Returns column index 1 of the first row for the given content URI, or null for a null URI, a
     * null or empty cursor, or any exception.
     */
    public static String getDisplayNameFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        ContentResolver cr = MyApplication.getInstance()
                .getContentResolver();
        Cursor cursor = null;
        try {
            // A null projection asks the provider for all its columns, so which column sits at
            // index 1 depends on that provider.
            cursor = cr.query(uri, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                return cursor.getString(1);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The cursor is closed on every path, including early returns and exceptions, and
            // errors from close are ignored.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * 视频会议
     *
     * @param info
     * @param contactResolver
     * @return
     */
    public static String getExtendMessageText(SIXmppMessage info,
                                              ContactNameResolver contactResolver) {
        // Any message that matches no branch below, or whose parsing fails, keeps this
        // unknown-type text.
        String messageStr = MyApplication.getInstance().getString(
                R.string.im_unknown_type_msg);
        String type = "", subtype = "", roomid = "", jid = "", optjid = "", role = "", userjid = "";
        HashMap<String, String> map = ChatMessageViews.parseFields(info.getTextContent());
        if (map != null && map.size() > 0) {
            type = map.containsKey("type") ? map.get("type") : "";
            subtype = map.containsKey("subtype") ? map.get("subtype") : "";
            // The room id is read from the "groupId" key, not from a key named roomid.
            roomid = map.containsKey("groupId") ? map.get("groupId") : "";
            jid = map.containsKey("jid") ? map.get("jid") : "";
            optjid = map.containsKey("optjid") ? map.get("optjid") : "";
            userjid = map.containsKey("userjid") ? map.get("userjid") : "";
            role = map.containsKey("role") ? map.get("role") : "";
        }
        try {
            if ("15".equals(type)) {
                if ("1".equals(subtype)) {// 创建专家讨论组
                    messageStr = MyApplication
                            .getInstance()
                            .getString(R.string.im_create_group_msg);
                } else if ("2".equals(subtype)) {// 解散专家讨论组
                    // Type 15 subtype 2 names the user who dissolved the group. It is "you" when
                    // jid matches the bound phone number ignoring case, and the resolved display
                    // name otherwise.
                    String name = jid
                            .equalsIgnoreCase(AccountData.getInstance()
                                    .getBindphonenumber()) ? MyApplication
                            .getInstance().getString(R.string.you) : contactResolver
                            .getDisplayName(jid);
                    // When the group is known to the session manager its name is included;
                    // otherwise a variant of the sentence without the group name is used.
                    SIXmppGroupInfo group = MessageSessionManager.getInstance().getGroup(roomid);
                    if (null != group) {
                        messageStr = MyApplication.getInstance().getString(
                                R.string.im_destory_group_msg, name,
                                group.getName());
                    } else {
                        messageStr = MyApplication.getInstance().getString(
                                R.string.im_destory_group_msg2, name);
                    }

                } else if ("3".equals(subtype)) {
                    // 设置/取消 群主
                    String optName = optjid
                            .equalsIgnoreCase(AccountData.getInstance()
                                    .getBindphonenumber()) ? MyApplication
                            .getInstance().getString(R.string.you) : contactResolver
                            .getDisplayName(optjid);
                    String userName = "";
                    // When the operator and the target are the same id, the target is shown with
                    // the "self" label instead of a second name.
                    if (!optjid.equals(userjid)){
                    userName = userjid
                            .equalsIgnoreCase(AccountData.getInstance()
                                    .getBindphonenumber()) ? MyApplication
                            .getInstance().getString(R.string.you) : contactResolver
                            .getDisplayName(userjid);
                    }else {
                        userName = MyApplication.getInstance().getString(R.string.self);// 就是自己
                    }
                    // The role decides the sentence: "owner" for being made owner, "member" for
                    // losing ownership. Any other role leaves the unknown-type text.
                    if ("owner".equalsIgnoreCase(role)) {//设置群主
                        messageStr = MyApplication.getInstance().getString(
                                R.string.im_set_owner, optName, userName);
                    } else if ("member".equalsIgnoreCase(role)) {//取消群主
                        messageStr = MyApplication.getInstance().getString(
                                R.string.im_cancel_owner, optName, userName);
                    }
                }
            } else if ("22".equals(type)) {
                // map is non-null here, because type can only be "22" when the map was parsed.
                if ("0".equals(map.get("opt"))) {
                    // 创建会议成功
                    SIXmppVideoConfInfo videoConfInfo = new SIXmppVideoConfInfo();
                    // The conference info is filled from the same field map. The name comes from
                    // videoConfInfo.ml.get(0).m; if ml is empty, the exception is logged and the
                    // unknown-type text remains.
                    videoConfInfo.parse(map);
                    String name = contactResolver
                            .getDisplayName(videoConfInfo.ml.get(0).m);
                    messageStr = MyApplication.getInstance().getString(
                            R.string.im_video_start, name);
                }
            }

        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        return messageStr;
    }

}
