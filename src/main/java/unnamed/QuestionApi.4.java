package unnamed;

import android.content.Context;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.AfficheAnnexData;
import com.ralreno.oncon.data.AfficheData;
import com.ralreno.oncon.data.EvaluationInfoData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *问题相关
 */
public final class QuestionApi extends ExpertApiClient {

    /**
     * Built once when the class loads, so a later change to ContactApi.serverUrl is not picked up
     * here.
     */
    private static String baseUrl = ContactApi.serverUrl + "throwbill/CXF/rest/";

    private Context context;

    /**
     * 获取已联系人列表
     */
    public final ApiResult getTopContacts(String userId) {
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        String url = "";
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            params.put("user_id", userId);
            url = baseUrl + "staffservice/qryTopContact";
            // The timeout argument is 30*1000 = 30000. The same value and retry flag are used by
            // every call in this class.
            String response = sendWithRetry(url, params.toString(), 30*1000, true);
            JSONObject resultJson = null;
            // An empty response is reported with the generic localized fail text, not a server
            // message.
            if (StringUtils2.isEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.a().getString(R.string.fail);
            } else {
                resultJson = StringUtils2.parseJsonObject(response);
                if (resultJson == null) {
                    result.status = "1";
                    result.desc = MyApplication.a().getString(R.string.fail);
                } else {
                    // isNull is true both when "status" is absent and when it is JSON null. Either
                    // case is treated as a failure.
                    if (!resultJson.isNull("status")) {
                        result.status = resultJson.getString("status");
                        // desc falls back to "" when the key is absent, so callers never see the
                        // localized fail text for a server reply.
                        result.desc = resultJson.has("desc") ? resultJson
                                .getString("desc") : "";
                        // getJSONArray throws when "contacts" is absent or not an array. The catch
                        // below then returns a result with status and desc already set but no
                        // data.
                        JSONArray data = resultJson.getJSONArray("contacts");
                        List<String> contacts = new ArrayList<String>();
                        if (data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                // The cast assumes every element is a JSON string. A number or
                                // object here throws ClassCastException, which the JSONException
                                // catch does not handle.
                                String contact = (String) data.get(i);
                                contacts.add(contact);
                            }
                        }
                        // An empty array still sets an empty list, so callers can tell "no
                        // contacts" from a failed parse, where no data is set.
                        result.setData(contacts);
                    } else {
                        result.status = "1";
                        result.desc = MyApplication.a().getString(R.string.fail);
                    }
                }
            }

        } catch (JSONException e) {

        }
        return result;
    }

    // 已被通知群组
    public final ApiResult notifyExpertGroup(String expert_num, String groupid,
                                             String type) {
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        String url = "";
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            params.put("expert_num", expert_num);
            params.put("group_id", groupid);
            params.put("type", type);
            url = baseUrl + "expertService/expertgroupnotice";
            String response = sendWithRetry(url, params.toString(), 30*1000, true);
            JSONObject resultJson = null;
            if (StringUtils2.isEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.a().getString(R.string.fail);
            } else {
                resultJson = StringUtils2.parseJsonObject(response);
                if (resultJson == null) {
                    result.status = "1";
                    result.desc = MyApplication.a().getString(R.string.fail);
                } else {
                    if (!resultJson.isNull("status")) {
                        result.status = resultJson.getString("status");
                        result.desc = resultJson.has("desc") ? resultJson
                                .getString("desc") : "";
                    } else {
                        result.status = "1";
                        result.desc = MyApplication.a().getString(R.string.fail);
                    }
                }
            }

        } catch (JSONException e) {

        }
        return result;
    }

    /**
     * 获取在线员工
     */
    public final ApiResult getOnlineStaff() {
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        String url = "";
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            url = baseUrl + "staffservice/qryonlinestaff";
            String response = sendWithRetry(url, params.toString(), 30*1000, true);
            JSONObject resultJson = null;
            if (StringUtils2.isEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.a().getString(R.string.fail);
            } else {
                resultJson = StringUtils2.parseJsonObject(response);
                if (resultJson == null) {
                    result.status = "1";
                    result.desc = MyApplication.a().getString(R.string.fail);
                } else {
                    if (!resultJson.isNull("status")) {
                        result.status = resultJson.getString("status");
                        result.desc = resultJson.has("desc") ? resultJson
                                .getString("desc") : "";
                        // The list is read from the key "result", not "staff". A reply without it
                        // throws and leaves data unset.
                        JSONArray data = resultJson.getJSONArray("result");
                        List<String> staffList = new ArrayList<String>();
                        if (data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                // As with contacts, every element must be a JSON string or the
                                // cast fails.
                                String staff = (String) data.get(i);
                                staffList.add(staff);
                            }
                        }
                        result.setData(staffList);
                    } else {
                        result.status = "1";
                        result.desc = MyApplication.a().getString(R.string.fail);
                    }
                }
            }

        } catch (JSONException e) {

        }
        return result;
    }

    // 问题评价信息
    public final ApiResult getEvaluationInfo(String evaluationType, String question_id,
                                             String sp_code, String group_id, String create_date) {
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        String url = "";
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            params.put("evaluationType", evaluationType);
            params.put("question_id", question_id);
            params.put("sp_code", sp_code);
            params.put("group_id", group_id);
            params.put("create_date", create_date);
            url = baseUrl + "evaluation/queryEvaluationInfo";
            String response = sendWithRetry(url, params.toString(), 30*1000, true);
            JSONObject resultJson = null;
            if (StringUtils2.isEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.a().getString(R.string.fail);
            } else {
                resultJson = StringUtils2.parseJsonObject(response);
                if (resultJson == null) {
                    result.status = "1";
                    result.desc = MyApplication.a().getString(R.string.fail);
                } else {
                    if (!resultJson.isNull("status")) {
                        result.status = resultJson.getString("status");
                        result.desc = resultJson.has("desc") ? resultJson
                                .getString("desc") : "";
                        // A missing "evaluations" array throws. The result then keeps the server
                        // status but has no data.
                        JSONArray jsona = resultJson.getJSONArray("evaluations");
                        ArrayList<EvaluationInfoData> evaluationInfoDatas = new ArrayList<EvaluationInfoData>();
                        for (int i = 0; i < jsona.length(); i++) {
                            // Each field below is read with getString, so one missing upper-case
                            // key in any element aborts the whole list. Entries already parsed are
                            // discarded.
                            JSONObject jsono = jsona.getJSONObject(i);
                            EvaluationInfoData data = new EvaluationInfoData();
                            data.setMaxscore(jsono.getString("MAXSCORE"));
                            data.setIscanclick(jsono.getString("ISCANCLICK"));
                            data.setMinscore(jsono.getString("MINSCORE"));
                            data.setEstimate_level(jsono.getString("ESTIMATE_LEVEL"));
                            data.setEvaluation_msg(jsono.getString("EVALUATION_MSG"));
                            evaluationInfoDatas.add(data);
                        }
                        result.setData(evaluationInfoDatas);
                    } else {
                        result.status = "1";
                        result.desc = MyApplication.a().getString(R.string.fail);
                    }
                }
            }

        } catch (JSONException e) {

        }
        return result;
    }

    /**
     * 获取公告列表
     */
    public final ApiResult getAfficheList(final String start, final String rows) {
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        String url = "";
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            params.put("phone_no", AccountData.getInstance()
                    .getBindphonenumber());
            params.put("start", start);
            params.put("rows", rows);
            url = baseUrl + "afficheService/qryAllAffiche";
            String response = sendWithRetry(url, params.toString(), 30*1000, true);
            JSONObject resultJson = null;
            if (StringUtils2.isEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.a().getString(R.string.fail);
            } else {
                resultJson = StringUtils2.parseJsonObject(response);
                if (resultJson == null) {
                    result.status = "1";
                    result.desc = MyApplication.a().getString(R.string.fail);
                } else {
                    if (!resultJson.isNull("status")) {
                        result.status = resultJson.getString("status");
                        result.desc = resultJson.has("desc") ? resultJson
                                .getString("desc") : "";
                        // Unlike the other lists, a missing "affiche" key is allowed. It yields an
                        // empty list rather than an exception.
                        JSONArray jsona = resultJson.has("affiche") ? resultJson.getJSONArray("affiche") : null;
                        // getString throws when "clean_time" is absent, so a reply without it
                        // fails the whole call even if "affiche" is present. The same holds for
                        // "last_read_time" below.
                        String clean_time = StringUtils2.isEmpty(resultJson.getString("clean_time")) ? "" : resultJson.getString("clean_time");
                        String last_read_time = StringUtils2.isEmpty(resultJson.getString("last_read_time")) ? "" : resultJson.getString("last_read_time");
                        ArrayList<AfficheData> afficheDatas = new ArrayList<AfficheData>();
                        if (jsona != null) {
                            for (int i = 0; i < jsona.length(); i++) {
                                JSONObject jsono = jsona.getJSONObject(i);
                                AfficheData data = new AfficheData();
                                // Title, content and publish date are required keys in each
                                // element. Missing ones throw, while empty values become "".
                                data.setAffiche_title(StringUtils2.isEmpty(jsono.getString("AFFICHE_TITLE")) ? "" : jsono.getString("AFFICHE_TITLE"));
                                data.setAffiche_content(StringUtils2.isEmpty(jsono.getString("AFFICHE_CONTENT")) ? "" : jsono.getString("AFFICHE_CONTENT"));
                                // clean_time and last_read_time are response-level values, copied
                                // onto every notice in the list.
                                data.setClean_time(clean_time);
                                data.setLast_read_time(last_read_time);
                                data.setPublish_date(StringUtils2.isEmpty(jsono.getString("PUBLISH_DATE")) ? "" : jsono.getString("PUBLISH_DATE"));
                                // Up to five attachment slots are read in order, ATTACHEMENT1 to
                                // ATTACHEMENT5. Empty slots are skipped, so list positions do not
                                // match slot numbers. For example, slots 1 and 3 filled give a
                                // two-item list.
                                ArrayList<AfficheAnnexData> annexs = new ArrayList<AfficheAnnexData>();
                                // getString throws if this key is absent, so every notice element
                                // must carry all five attachment keys, even empty ones.
                                if (!StringUtils2.isEmpty(jsono.getString("ATTACHEMENT1"))) {
                                    AfficheAnnexData annex = new AfficheAnnexData();
                                    String annexremoteurl = "";
                                    String annexname = "";
                                    String annextype = "";
                                    if (jsono.has("ATTACHEMENT1")) {
                                        annexremoteurl = jsono.getString("ATTACHEMENT1");
                                    }
                                    annex.setAnnexRemoteUrl(annexremoteurl);
                                    if (annexremoteurl.lastIndexOf("/") > 0) {
                                        annexname = annexremoteurl.substring(annexremoteurl.lastIndexOf("/") + 1);
                                    }
                                    // The extension is taken after the last dot, and only when the
                                    // dot is past index 0. "a.b.xls" gives "xls". ".doc" and
                                    // "readme" give no extension.
                                    if (annexname.lastIndexOf(".") > 0) {
                                        annextype = annexname.substring(annexname.lastIndexOf(".") + 1);
                                    }
                                    annex.setAnnexName(annexname);
                                    // The local path is the affiche directory plus the bare file
                                    // name. Two attachments with the same file name, even from
                                    // different notices, map to the same local file. An empty name
                                    // yields the directory path itself.
                                    annex.setAnnexLocalUrl(AppDirs.afficheDir + annexname);

                                    // Matching ignores case, but the stored type keeps the
                                    // server's original case, e.g. "Doc". In this slot an
                                    // extension outside the listed ones leaves type and icon
                                    // unset. The same applies when there is no extension at all.
                                    if (!StringUtils2.isEmpty(annextype)) {
                                        if ("DOC".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_doc);
                                        } else if ("XLS".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_xls);
                                        } else if ("PPT".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_ppt);
                                        } else if ("TXT".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_txt);
                                        } else if ("RAR".equals(annextype.toUpperCase()) || "ZIP".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_zip);
                                        } else if ("PNG".equals(annextype.toUpperCase()) || "GIF".equals(annextype.toUpperCase())
                                                || "JPG".equals(annextype.toUpperCase()) || "JPEG".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_img);
                                        }
                                    }

                                    annexs.add(annex);
                                }

                                // Same handling as the first slot. Unlisted extensions leave type
                                // and icon unset here too.
                                if (!StringUtils2.isEmpty(jsono.getString("ATTACHEMENT2"))) {
                                    AfficheAnnexData annex = new AfficheAnnexData();
                                    String annexremoteurl = "";
                                    String annexname = "";
                                    String annextype = "";
                                    if (jsono.has("ATTACHEMENT2")) {
                                        annexremoteurl = jsono.getString("ATTACHEMENT2");
                                    }
                                    annex.setAnnexRemoteUrl(annexremoteurl);
                                    if (annexremoteurl.lastIndexOf("/") > 0) {
                                        annexname = annexremoteurl.substring(annexremoteurl.lastIndexOf("/") + 1);
                                    }
                                    if (annexname.lastIndexOf(".") > 0) {
                                        annextype = annexname.substring(annexname.lastIndexOf(".") + 1);
                                    }
                                    annex.setAnnexName(annexname);
                                    annex.setAnnexLocalUrl(AppDirs.afficheDir + annexname);

                                    if (!StringUtils2.isEmpty(annextype)) {
                                        if ("DOC".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_doc);
                                        } else if ("XLS".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_xls);
                                        } else if ("PPT".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_ppt);
                                        } else if ("TXT".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_txt);
                                        } else if ("RAR".equals(annextype.toUpperCase()) || "ZIP".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_zip);
                                        } else if ("PNG".equals(annextype.toUpperCase()) || "GIF".equals(annextype.toUpperCase())
                                                || "JPG".equals(annextype.toUpperCase()) || "JPEG".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_img);
                                        }
                                    }

                                    annexs.add(annex);
                                }
                                // This slot alone has a fallback branch for unlisted extensions.
                                // An attachment with no extension still gets no type or icon.
                                if (!StringUtils2.isEmpty(jsono.getString("ATTACHEMENT3"))) {
                                    AfficheAnnexData annex = new AfficheAnnexData();
                                    String annexremoteurl = "";
                                    String annexname = "";
                                    String annextype = "";
                                    if (jsono.has("ATTACHEMENT3")) {
                                        annexremoteurl = jsono.getString("ATTACHEMENT3");
                                    }
                                    annex.setAnnexRemoteUrl(annexremoteurl);
                                    if (annexremoteurl.lastIndexOf("/") > 0) {
                                        annexname = annexremoteurl.substring(annexremoteurl.lastIndexOf("/") + 1);
                                    }
                                    if (annexname.lastIndexOf(".") > 0) {
                                        annextype = annexname.substring(annexname.lastIndexOf(".") + 1);
                                    }
                                    annex.setAnnexName(annexname);
                                    annex.setAnnexLocalUrl(AppDirs.afficheDir + annexname);

                                    if (!StringUtils2.isEmpty(annextype)) {
                                        if ("DOC".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_doc);
                                        } else if ("XLS".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_xls);
                                        } else if ("PPT".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_ppt);
                                        } else if ("TXT".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_txt);
                                        } else if ("RAR".equals(annextype.toUpperCase()) || "ZIP".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_zip);
                                        } else if ("PNG".equals(annextype.toUpperCase()) || "GIF".equals(annextype.toUpperCase())
                                                || "JPG".equals(annextype.toUpperCase()) || "JPEG".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_img);
                                        } else {
                                            // Any other extension is shown with the text icon
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_txt);
                                        }
                                    }

                                    annexs.add(annex);
                                }
                                // Same as slots 1 and 2, with no fallback icon for unlisted
                                // extensions.
                                if (!StringUtils2.isEmpty(jsono.getString("ATTACHEMENT4"))) {
                                    AfficheAnnexData annex = new AfficheAnnexData();
                                    String annexremoteurl = "";
                                    String annexname = "";
                                    String annextype = "";
                                    if (jsono.has("ATTACHEMENT4")) {
                                        annexremoteurl = jsono.getString("ATTACHEMENT4");
                                    }
                                    annex.setAnnexRemoteUrl(annexremoteurl);
                                    if (annexremoteurl.lastIndexOf("/") > 0) {
                                        annexname = annexremoteurl.substring(annexremoteurl.lastIndexOf("/") + 1);
                                    }
                                    if (annexname.lastIndexOf(".") > 0) {
                                        annextype = annexname.substring(annexname.lastIndexOf(".") + 1);
                                    }
                                    annex.setAnnexName(annexname);
                                    annex.setAnnexLocalUrl(AppDirs.afficheDir + annexname);

                                    if (!StringUtils2.isEmpty(annextype)) {
                                        if ("DOC".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_doc);
                                        } else if ("XLS".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_xls);
                                        } else if ("PPT".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_ppt);
                                        } else if ("TXT".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_txt);
                                        } else if ("RAR".equals(annextype.toUpperCase()) || "ZIP".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_zip);
                                        } else if ("PNG".equals(annextype.toUpperCase()) || "GIF".equals(annextype.toUpperCase())
                                                || "JPG".equals(annextype.toUpperCase()) || "JPEG".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_img);
                                        }
                                    }

                                    annexs.add(annex);
                                }
                                // Same as slots 1 and 2, with no fallback icon for unlisted
                                // extensions.
                                if (!StringUtils2.isEmpty(jsono.getString("ATTACHEMENT5"))) {
                                    AfficheAnnexData annex = new AfficheAnnexData();
                                    String annexremoteurl = "";
                                    String annexname = "";
                                    String annextype = "";
                                    if (jsono.has("ATTACHEMENT5")) {
                                        annexremoteurl = jsono.getString("ATTACHEMENT5");
                                    }
                                    annex.setAnnexRemoteUrl(annexremoteurl);
                                    if (annexremoteurl.lastIndexOf("/") > 0) {
                                        annexname = annexremoteurl.substring(annexremoteurl.lastIndexOf("/") + 1);
                                    }
                                    if (annexname.lastIndexOf(".") > 0) {
                                        annextype = annexname.substring(annexname.lastIndexOf(".") + 1);
                                    }
                                    annex.setAnnexName(annexname);
                                    annex.setAnnexLocalUrl(AppDirs.afficheDir + annexname);

                                    if (!StringUtils2.isEmpty(annextype)) {
                                        if ("DOC".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_doc);
                                        } else if ("XLS".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_xls);
                                        } else if ("PPT".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_ppt);
                                        } else if ("TXT".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_txt);
                                        } else if ("RAR".equals(annextype.toUpperCase()) || "ZIP".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_zip);
                                        } else if ("PNG".equals(annextype.toUpperCase()) || "GIF".equals(annextype.toUpperCase())
                                                || "JPG".equals(annextype.toUpperCase()) || "JPEG".equals(annextype.toUpperCase())) {
                                            annex.setAnnexType(annextype);
                                            annex.setAnnexTypeImg(R.drawable.ic_file_type_img);
                                        }
                                    }

                                    annexs.add(annex);
                                }
                                // The file list is always set, and is empty when all five slots
                                // are blank.
                                data.setFilelist(annexs);
                                afficheDatas.add(data);
                            }
                        }
                        // Data is set only after every notice has parsed. A throw inside the loop
                        // leaves data unset rather than returning a partial list.
                        result.setData(afficheDatas);
                    } else {
                        result.status = "1";
                        result.desc = MyApplication.a().getString(R.string.fail);
                    }
                }
            }

        } catch (JSONException e) {

        }
        return result;
    }
}
