/*
 * Wraps the expert app's server calls for questions, short flows, staff and contacts,
 * announcements, rankings and statistics, with one blocking method per call that returns an
 * ApiResult. Each method builds its request from its arguments plus the session token and bound
 * phone number held by the AccountData singleton. It sends the request through sendWithRetry,
 * sendChunked or postForm, all inherited from ExpertApiClient, and maps the reply into status,
 * desc and a typed data object. An empty reply, a reply that StringUtils2.parseJsonObject cannot
 * turn into an object, or (in most methods) a reply without "status" becomes status "1", usually
 * with the localized fail text. queryToken stores the server's token as the session id, and every
 * later call that sends "token" reads that value back from AccountData. Each method catches
 * JSONException itself, so a malformed reply returns whatever was filled in before the failure
 * instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import com.google.gson.Gson;
import com.ralreno.oncon.activity.QuestionAskListActivity;
import com.ralreno.oncon.activity.ShortFlowListActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.AfficheAnnexData;
import com.ralreno.oncon.data.AfficheData;
import com.ralreno.oncon.data.EvaluationInfoData;
import com.ralreno.oncon.data.FindExpertData;
import com.ralreno.oncon.data.HongBaoData;
import com.ralreno.oncon.data.HongBaoDataList;
import com.ralreno.oncon.data.ImagesAndCameralist;
import com.ralreno.oncon.data.ImlistFindExpertTabListData;
import com.ralreno.oncon.data.ImlistQuestionTabCacheListData;
import com.ralreno.oncon.data.ImlistQuestionTabListData;
import com.ralreno.oncon.data.KeyValue;
import com.ralreno.oncon.data.ListAndCountData;
import com.ralreno.oncon.data.ObserverModelIndexData;
import com.ralreno.oncon.data.PersonalData;
import com.ralreno.oncon.data.PersonalRankingsData;
import com.ralreno.oncon.data.PersonalRankingsDataList;
import com.ralreno.oncon.data.ProgressLogData;
import com.ralreno.oncon.data.QueryImagesAndAudiosData;
import com.ralreno.oncon.data.QueryQuestionData;
import com.ralreno.oncon.data.QuestionChartDataList;
import com.ralreno.oncon.data.QuestionData;
import com.ralreno.oncon.data.QuestionListAndCountData;
import com.ralreno.oncon.data.QuestionReqAudioListData;
import com.ralreno.oncon.data.QuestionReqData;
import com.ralreno.oncon.data.QuestionReqImageListData;
import com.ralreno.oncon.data.QuestionReqScanListData;
import com.ralreno.oncon.data.QuestionResData;
import com.ralreno.oncon.data.QuestionyurgentinfoData;
import com.ralreno.oncon.data.ScanBean;
import com.ralreno.oncon.data.ShortFlowConfigData;
import com.ralreno.oncon.data.ShortFlowNodeDataUtil;
import com.ralreno.oncon.data.ShortFlowReqData;
import com.ralreno.oncon.data.ShortFlowSpInfoData;
import com.ralreno.oncon.data.ShortFlowTabCacheListData;
import com.ralreno.oncon.data.ShortFlowTabListData;
import com.ralreno.oncon.data.ShortFolwResData;
import com.ralreno.oncon.data.StatisticsChartData;
import com.ralreno.oncon.data.StatisticsChartList;
import com.ralreno.oncon.data.TogerRakingData;
import com.ralreno.oncon.data.TogerRakingDataList;
import com.ralreno.oncon.data.XunZhangData;
import com.ralreno.oncon.data.XunZhangDataList;
import com.ralreno.yiwen_expert.R;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题相关接口
 * 
 */
public final class QuestionApi extends ExpertApiClient {

    /**
     * All endpoints in this class are appended to this prefix, which is fixed when the class is
     * loaded from ContactApi.serverUrl.
     */
    private static String baseUrl = ContactApi.serverUrl
            + "throwbill/CXF/rest/";

    /**
     * The constructor's context, kept so recordLogin can read the app version string from
     * resources; no other method here reads it.
     */
    private Context context;

    /**
     * Passes the context to ExpertApiClient and keeps a copy for recordLogin; no failure callback
     * is handed to the base class on this path.
     */
    public QuestionApi(Context arg0) {
        super(arg0);
        this.context = arg0;
    }

    /**
     * Same as the one-argument constructor, but also hands the failure callback to
     * ExpertApiClient, which decides when it is called.
     */
    public QuestionApi(Context arg0, HttpHelper.FailureCallback callback) {
        super(arg0, callback);
        this.context = arg0;
    }

    /**
     * 获取登录票据
     */
    public final ApiResult queryToken() {
        // The request carries only the bound phone number as user_id and no token, since this call
        // is the one that obtains the token the other methods send.
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            params.put("user_id", AccountData.getInstance().getBindphonenumber());
            String paramStr = params.toString();
            // Every call in this class passes 30 seconds, written either as 30 * 1000, 30000 or
            // TIME_OUT, as the third argument of the send helper.
            String resultStr = sendWithRetry(baseUrl + "tokenservice/qrytoken",
                    paramStr, 30 * 1000, true);

            // An empty reply leaves the stored session id untouched and reports status "1" with
            // the localized fail text, so the caller cannot tell a network failure from a refusal
            // by the server.
            if (StringUtils2.isNullOrEmpty(resultStr)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject jo = StringUtils2.parseJsonObject(resultStr);
                if (jo == null) {
                    result.status = "1";
                    result.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    // isNull is true both when "status" is absent and when it holds JSON null, so
                    // either case is reported as a failure.
                    if (jo.isNull("status")) {
                        result.status = "1";
                        result.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        result.status = jo.getString("status");
                        result.desc = jo.has("desc") ? jo.getString("desc") : "";
                        // Runs whenever "status" is present, whatever its value, so a reply that
                        // carries a status but no token replaces the stored session id with "".
                        // Later calls then send an empty token until this method succeeds again.
                        AccountData.getInstance().setSessionId(
                                jo.has("token") ? jo.getString("token") : "");
                    }
                }
            }
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the result goes back with whatever
            // status and desc were set before the failure.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 新增问题
     * 
     * @param question_title
     *            问题标题
     * @param question_content
     *            问题内容
     * @param is_urgent
     *            紧急级别
     */
    public final ApiResult submitNewQuestion(String question_title,
            String question_content, String is_urgent,
            ArrayList<ImagesAndCameralist> imageArray,
            ArrayList<String> voiceArray, ArrayList<ScanBean> scanArray) {
        // Unlike most methods here, the request is a QuestionReqData bean turned into JSON by
        // Gson, so the JSON keys come from the bean's field names rather than from strings in this
        // method.
        QuestionReqData params = new QuestionReqData();
        ApiResult result = new ApiResult();
        try {
            // The token and user id come from AccountData at call time, so queryToken must already
            // have stored a session id for the server to accept the request.
            params.setToken(AccountData.getInstance().getSessionId());
            params.setUser_id(AccountData.getInstance().getBindphonenumber());
            // Title and content go through StringUtils2.nullToEmpty before being set on the bean.
            params.setQuestion_title(StringUtils2.nullToEmpty(question_title));
            params.setQuestion_content(StringUtils2.nullToEmpty(question_content));
            // is_urgent is set only for a non-empty value; otherwise the bean keeps its own
            // default, and what Gson writes for that depends on QuestionReqData.
            if (!TextUtils.isEmpty(is_urgent))
                params.setIs_urgent(is_urgent);
            // A null or empty image list leaves the camera field unset on the bean, so no
            // attachment list is built.
            if (imageArray != null && imageArray.size() > 0) {
                ArrayList<QuestionReqImageListData> reqImageList = new ArrayList<QuestionReqImageListData>();
                for (int i = 0; i < imageArray.size(); i++) {
                    ImagesAndCameralist imgAndCam = imageArray.get(i);

                    // Null entries are skipped outright, so the request list can be shorter than
                    // imageArray.
                    if (imgAndCam != null) {
                        QuestionReqImageListData questionImage = new QuestionReqImageListData();
                        // An image URL takes priority: an entry that has both an image and a
                        // camera path is sent only as type "image". An entry with neither path is
                        // still added, with no type or value set.
                        if (!StringUtils2.isNullOrEmpty(imgAndCam.imageRemoteUrl)) {
                            questionImage.setType("image");
                            // The value is the fixed file-server download prefix followed by the
                            // uploaded remote path, so "a/b.jpg" is sent as that prefix plus
                            // "a/b.jpg".
                            questionImage.setValue("http://files.example:9090/dfs/download/M00/"
                                    + imageArray.get(i).imageRemoteUrl);
                        } else if (!StringUtils2
                                .isNullOrEmpty(imgAndCam.cameraRemoteUrl)) {
                            questionImage.setType("video");
                            questionImage.setValue("http://files.example:9090/dfs/download/M00/"
                                    + imageArray.get(i).cameraRemoteUrl);
                        }
                        // Added whichever branch matched, including the case where neither path
                        // was set.
                        reqImageList.add(questionImage);
                    }
                }
                params.setCamera(reqImageList);
            }
            // Voice entries that are null or empty are skipped, but the loop index still advances,
            // so voice_index keeps each file's original position: ["x", "", "y"] yields "voice0"
            // and "voice2".
            if (voiceArray != null && voiceArray.size() > 0) {
                ArrayList<QuestionReqAudioListData> reqAudioList = new ArrayList<QuestionReqAudioListData>();
                for (int i = 0; i < voiceArray.size(); i++) {
                    if (!StringUtils2.isNullOrEmpty(voiceArray.get(i))) {
                        QuestionReqAudioListData questionAudio = new QuestionReqAudioListData();
                        questionAudio
                                .setAttachmentUrl("http://files.example:9090/dfs/download/M00/"
                                        + voiceArray.get(i));
                        // The index label is built from the position in voiceArray, not from the
                        // count of entries kept.
                        questionAudio.setVoice_index("voice" + i);
                        reqAudioList.add(questionAudio);
                    }
                }
                params.setVoices(reqAudioList);
            }
            // Scan entries follow the same rule as images: a remote path makes an "image" item,
            // otherwise non-empty text makes a "text" item, and an entry with neither is sent with
            // no type or value.
            if (scanArray != null && scanArray.size() > 0) {
                ArrayList<QuestionReqScanListData> reqScanList = new ArrayList<QuestionReqScanListData>();
                for (int i = 0; i < scanArray.size(); i++) {
                    ScanBean scan = scanArray.get(i);
                    if (scan != null) {
                        QuestionReqScanListData questionScan = new QuestionReqScanListData();
                        if (!StringUtils2.isNullOrEmpty(scan.scan_remotepath)) {
                            questionScan.setType("image");
                            questionScan
                                    .setValue("http://files.example:9090/dfs/download/M00/"
                                            + scan.scan_remotepath);
                        } else if (!StringUtils2.isNullOrEmpty(scan.scan_text)) {
                            questionScan.setType("text");
                            questionScan.setValue(scan.scan_text);
                        }
                        // Added for every non-null ScanBean, whichever branch matched.
                        reqScanList.add(questionScan);
                    }
                }
                params.setScan_code(reqScanList);
            }
            // A new Gson instance is made per call; Gson leaves null fields out by default, so
            // unset attachment lists do not appear in the JSON.
            Gson gson = new Gson();
            String json = gson.toJson(params);
            // Posted to questionservice/newquestion; the reply carries the new question's
            // identifiers at its top level.
            String resultStr = sendWithRetry(baseUrl
                    + "questionservice/newquestion", json, 30 * 1000,
                    true);
            if (StringUtils2.isNullOrEmpty(resultStr)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject jo = StringUtils2.parseJsonObject(resultStr);
                if (jo == null) {
                    result.status = "1";
                    result.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (jo.isNull("status")) {
                        result.status = "1";
                        result.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        result.status = jo.getString("status");
                        result.desc = jo.has("desc") ? jo.getString("desc") : "";
                        // Each identifier falls back to "" when the reply lacks it, so callers get
                        // a QuestionData whose id fields are never null after a successful parse.
                        QuestionData qData = new QuestionData();
                        qData.question_busi_id = jo.has("question_busi_id") ? jo
                                .getString("question_busi_id") : "";
                        qData.question_id = jo
                                .has("question_id") ? jo
                                .getString("question_id") : "";
                        qData.eq_groupid = jo.has("eq_groupid") ? jo
                                .getString("eq_groupid") : "";
                        qData.eq_dispatcher = jo
                                .has("eq_dispatcher") ? jo
                                .getString("eq_dispatcher") : "";
                        qData.eq_qno = jo.has("eq_qno") ? jo
                                .getString("eq_qno") : "";
                        // Data is attached only when "status" was present; the failure paths above
                        // leave the result without data.
                        result.setData(qData);
                    }
                }
            }
        } catch (JSONException e) {

        }
        // The catch above is empty, so a JSONException returns the result with whatever status and
        // desc were already set and no log output.
        return result;
    }

    /**
     * 新增资源短流程
     */
    public final ApiResult addShortFlowInfo(String sp_id, String sp_note,
            String need_done_date, ArrayList<ImagesAndCameralist> imageArray,
            ArrayList<String> voiceArray, ArrayList<ScanBean> scanArray) {
        // Builds a short-flow request the same way submitNewQuestion builds a question, but into
        // ShortFlowReqData and with the list fields named camera_list, voice_list and
        // scancode_list.
        ShortFlowReqData params = new ShortFlowReqData();
        ApiResult result = new ApiResult();
        try {
            // Token and user id again come from AccountData at call time.
            params.setToken(AccountData.getInstance().getSessionId());
            params.setUser_id(AccountData.getInstance().getBindphonenumber());
            // sp_id, sp_note and need_done_date all pass through StringUtils2.nullToEmpty before
            // being set.
            params.setSp_id(StringUtils2.nullToEmpty(sp_id));
            params.setSp_note(StringUtils2.nullToEmpty(sp_note));
            params.setNeed_done_date(StringUtils2.nullToEmpty(need_done_date));
            // The image and camera list follows the same rules as in submitNewQuestion: null
            // entries skipped, image path before camera path, entries with neither still added
            // blank.
            if (imageArray != null && imageArray.size() > 0) {
                ArrayList<QuestionReqImageListData> reqImageList = new ArrayList<QuestionReqImageListData>();
                for (int i = 0; i < imageArray.size(); i++) {
                    ImagesAndCameralist imgAndCam = imageArray.get(i);

                    if (imgAndCam != null) {
                        QuestionReqImageListData questionImage = new QuestionReqImageListData();
                        // An entry with both paths is sent only as an image.
                        if (!StringUtils2.isNullOrEmpty(imgAndCam.imageRemoteUrl)) {
                            questionImage.setType("image");
                            questionImage.setValue("http://files.example:9090/dfs/download/M00/"
                                    + imageArray.get(i).imageRemoteUrl);
                        } else if (!StringUtils2
                                .isNullOrEmpty(imgAndCam.cameraRemoteUrl)) {
                            questionImage.setType("video");
                            questionImage.setValue("http://files.example:9090/dfs/download/M00/"
                                    + imageArray.get(i).cameraRemoteUrl);
                        }
                        // Added whichever branch matched.
                        reqImageList.add(questionImage);
                    }
                }
                params.setCamera_list(reqImageList);
            }
            // Empty or null voice entries are skipped while the index keeps counting, so the
            // labels keep their original positions.
            if (voiceArray != null && voiceArray.size() > 0) {
                ArrayList<QuestionReqAudioListData> reqAudioList = new ArrayList<QuestionReqAudioListData>();
                for (int i = 0; i < voiceArray.size(); i++) {
                    if (!StringUtils2.isNullOrEmpty(voiceArray.get(i))) {
                        QuestionReqAudioListData questionAudio = new QuestionReqAudioListData();
                        questionAudio
                                .setAttachmentUrl("http://files.example:9090/dfs/download/M00/"
                                        + voiceArray.get(i));
                        questionAudio.setVoice_index("voice" + i);
                        reqAudioList.add(questionAudio);
                    }
                }
                params.setVoice_list(reqAudioList);
            }
            // A remote path makes an "image" item, otherwise non-empty text makes a "text" item.
            if (scanArray != null && scanArray.size() > 0) {
                ArrayList<QuestionReqScanListData> reqScanList = new ArrayList<QuestionReqScanListData>();
                for (int i = 0; i < scanArray.size(); i++) {
                    ScanBean scan = scanArray.get(i);
                    if (scan != null) {
                        QuestionReqScanListData questionScan = new QuestionReqScanListData();
                        if (!StringUtils2.isNullOrEmpty(scan.scan_remotepath)) {
                            questionScan.setType("image");
                            questionScan
                                    .setValue("http://files.example:9090/dfs/download/M00/"
                                            + scan.scan_remotepath);
                        } else if (!StringUtils2.isNullOrEmpty(scan.scan_text)) {
                            questionScan.setType("text");
                            questionScan.setValue(scan.scan_text);
                        }
                        reqScanList.add(questionScan);
                    }
                }
                params.setScancode_list(reqScanList);
            }
            // Gson output is sent to spservice/addSpInfo.
            Gson gson = new Gson();
            String json = gson.toJson(params);
            String resultStr = sendWithRetry(baseUrl + "spservice/addSpInfo",
                    json, 30 * 1000, true);
            if (StringUtils2.isNullOrEmpty(resultStr)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject jo = StringUtils2.parseJsonObject(resultStr);
                if (jo == null) {
                    result.status = "1";
                    result.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (jo.isNull("status")) {
                        result.status = "1";
                        result.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        result.status = jo.getString("status");
                        result.desc = jo.has("desc") ? jo.getString("desc") : "";
                        // The reply's sid and im_group_id are returned in a ShortFolwResData, each
                        // defaulting to "" when the reply lacks it.
                        ShortFolwResData qData = new ShortFolwResData();
                        qData.sid = jo.has("sid") ? jo.getString("sid") : "";
                        qData.im_group_id = jo
                                .has("im_group_id") ? jo
                                .getString("im_group_id") : "";
                        // Data is only set on the path where "status" was present.
                        result.setData(qData);
                    }
                }
            }
        } catch (JSONException e) {

        }
        return result;
    }

    /**
     * 问题操作
     * 
     * @param question_id
     *            问题ID
     * @param question_operation
     *            问题操作
     */
    public final ApiResult handleQuestion(String question_id,
            String question_operation, String reason) {
        // Sends a question action for the current user, who is written as both dispatcher and
        // owner.
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            params.put("question_id", question_id);
            params.put("question_operation", question_operation);
            // Both ids are the bound phone number; handleQuestionWithOwner is the variant that
            // lets the caller name a different owner.
            params.put("question_dispather_id",
                    AccountData.getInstance().getBindphonenumber());
            params.put("question_owner_id",
                    AccountData.getInstance().getBindphonenumber());
            // reason is sent only when it is non-null and non-empty; the other handlequestion
            // variants put it unconditionally.
            if (reason != null && !"".equals(reason))
                params.put("reason", reason);
            String paramStr = params.toString();
            // questionservice/handlequestion is shared by handleQuestion, handleQuestionWithOwner,
            // handleQuestionRational, assignQuestion and both processQuestion overloads that post
            // to it; they differ only in the fields they send.
            String resultStr = sendWithRetry(baseUrl
                    + "questionservice/handlequestion", paramStr, 30 * 1000,
                    true);
            if (StringUtils2.isNullOrEmpty(resultStr)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject jo = StringUtils2.parseJsonObject(resultStr);
                if (jo == null) {
                    result.status = "1";
                    result.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (jo.isNull("status")) {
                        result.status = "1";
                        result.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        result.status = jo.getString("status");
                        result.desc = jo.has("desc") ? jo.getString("desc") : "";
                        // The data is the question's new status string from the reply, or "" when
                        // the reply lacks one.
                        result.setData(jo.has("question_status") ? jo
                                .getString("question_status") : "");
                    }
                }
            }
        } catch (JSONException e) {

        }
        return result;
    }

    /**
     * 问题操作
     * 
     * @param question_id
     *            问题ID
     * @param question_operation
     *            问题操作
     */
    public final ApiResult handleQuestionWithOwner(String question_id,
            String question_operation, String dispather_id, String reason) {
        // Same as handleQuestion, except that the owner id comes from the dispather_id argument
        // while the dispatcher is still the current user.
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            params.put("question_id", question_id);
            params.put("question_operation", question_operation);
            params.put("question_dispather_id",
                    AccountData.getInstance().getBindphonenumber());
            // The argument named dispather_id is written as question_owner_id, not as the
            // dispatcher.
            params.put("question_owner_id", dispather_id);
            // reason is put even when null or empty, unlike handleQuestion.
            params.put("reason", reason);
            String paramStr = params.toString();
            String resultStr = sendWithRetry(baseUrl
                    + "questionservice/handlequestion", paramStr, 30 * 1000,
                    true);
            if (StringUtils2.isNullOrEmpty(resultStr)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject jo = StringUtils2.parseJsonObject(resultStr);
                if (jo == null) {
                    result.status = "1";
                    result.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (jo.isNull("status")) {
                        result.status = "1";
                        result.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        result.status = jo.getString("status");
                        result.desc = jo.has("desc") ? jo.getString("desc") : "";
                        // Returns the new question_status string, or "" when absent.
                        result.setData(jo.has("question_status") ? jo
                                .getString("question_status") : "");
                    }
                }
            }
        } catch (JSONException e) {

        }
        return result;
    }

    /**
     * 问题合理性操作
     * 
     * @param question_id
     *            问题ID
     * @param question_operation
     *            问题操作
     */
    public final ApiResult handleQuestionRational(String question_id,
            String question_operation, String reason,
            String is_rational) {
        // Same request as handleQuestion plus an is_rational flag; reason and is_rational are sent
        // as given.
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            params.put("question_id", question_id);
            params.put("question_operation", question_operation);
            params.put("question_dispather_id",
                    AccountData.getInstance().getBindphonenumber());
            params.put("question_owner_id",
                    AccountData.getInstance().getBindphonenumber());
            params.put("reason", reason);
            // is_rational is passed through untouched; the accepted values are defined by the
            // server.
            params.put("is_rational", is_rational);
            String paramStr = params.toString();
            String resultStr = sendWithRetry(baseUrl
                    + "questionservice/handlequestion", paramStr, 30 * 1000,
                    true);
            if (StringUtils2.isNullOrEmpty(resultStr)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject jo = StringUtils2.parseJsonObject(resultStr);
                if (jo == null) {
                    result.status = "1";
                    result.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (jo.isNull("status")) {
                        result.status = "1";
                        result.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        result.status = jo.getString("status");
                        result.desc = jo.has("desc") ? jo.getString("desc") : "";
                        // Returns question_status, or "" when the reply lacks it.
                        result.setData(jo.has("question_status") ? jo
                                .getString("question_status") : "");
                    }
                }
            }
        } catch (JSONException e) {

        }
        return result;
    }

    /**
     * 问题评估与反馈
     * 
     * @param expert
     *            评估的用户
     * @param type
     *            评估用户的类型
     * @param estimate_level
     *            评估等级
     * @param question_id
     *            问题ID
     * @param group_id
     *            接单群
     * @param score
     *            分数
     */
    public final ApiResult submitEstimate(String expert, String type,
            String estimate_level, String question_id, String group_id,
            String score) {
        // Posts an estimate by the current user of another user for one question and group to
        // staffservice/estimate.
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            // The estimator is always the bound phone number; the person being estimated comes
            // from the expert argument.
            params.put("estimator", AccountData.getInstance()
                    .getBindphonenumber());
            params.put("expert", expert);
            params.put("type", type);
            params.put("estimate_level", estimate_level);
            params.put("question_id", question_id);
            params.put("group_id", group_id);
            // Only score is passed through StringUtils2.nullToEmpty; the other arguments are put
            // as given.
            params.put("score", StringUtils2.nullToEmpty(score));
            String paramStr = params.toString();
            String resultStr = sendWithRetry(baseUrl
                    + "staffservice/estimate", paramStr, 30 * 1000,
                    true);
            if (StringUtils2.isNullOrEmpty(resultStr)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject jo = StringUtils2.parseJsonObject(resultStr);
                if (jo == null) {
                    result.status = "1";
                    result.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (jo.isNull("status")) {
                        result.status = "1";
                        result.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        // Only status and desc are read; no data is attached.
                        result.status = jo.getString("status");
                        result.desc = jo.has("desc") ? jo.getString("desc") : "";
                    }
                }
            }
        } catch (JSONException e) {

        }
        return result;
    }


    
    /**
     * Loads one question's details and attachments: token and question_id go to
     * questionservice/qryquestion, and the reply's "question" object plus its optional "camera",
     * "voices" and "scanCodes" arrays are read into a QueryQuestionData. Empty, unparsable or
     * status-less replies return early with status "1".
     */
    public final ApiResult getQuestion(String question_id){
        JSONObject object = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            object.put("token", AccountData.getInstance().getSessionId());
            object.put("question_id", question_id);
            String content = object.toString();
            // Unlike the methods above, each failure check returns at once instead of nesting else
            // branches.
            String response = sendWithRetry(baseUrl + "questionservice/qryquestion", content, 30000, true);
            if (StringUtils2.isNullOrEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }
            
            JSONObject json = StringUtils2.parseJsonObject(response);
            if (json == null) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }
            
            if (json.isNull("status")) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }
            
            result.status = json.getString("status");
            // desc falls back to "" when the reply carries a status without one.
            result.desc = json.has("desc") ? json.getString("desc") : "";
            
            QueryQuestionData questionData_result = new QueryQuestionData();
            // getJSONObject throws when "question" is missing, so such a reply ends in the catch
            // with status and desc set but no data attached.
            JSONObject questionData = json.getJSONObject("question");
            if(questionData != null){
                // Each field falls back to "" when the reply lacks it.
                questionData_result.question_id = questionData.has("question_id") ? questionData.getString("question_id") : "";
                questionData_result.question_busi_id = questionData.has("question_busi_id") ? questionData.getString("question_busi_id") : "";
                questionData_result.question_desc = questionData.has("question_desc") ? questionData.getString("question_desc") : "";
                questionData_result.create_no = questionData.has("create_no") ? questionData.getString("create_no") : "";
                questionData_result.create_phone_no = questionData.has("create_phone_no") ? questionData.getString("create_phone_no") : "";
                questionData_result.creater_dept = questionData.has("creater_dept") ? questionData.getString("creater_dept") : "";
                questionData_result.create_date = questionData.has("create_date") ? questionData.getString("create_date") : "";
                questionData_result.status = questionData.has("status") ? questionData.getString("status") : "";
                questionData_result.position = questionData.has("position") ? questionData.getString("position") : "";
                
                // status codes 2 and 6 are swapped
                if("2".equals(questionData_result.status)){
                    // Worked through: a stored status of "2" comes out as "6" and "6" comes out as
                    // "2"; any other value, including "", passes through unchanged.
                    questionData_result.status = "6";
                }else if("6".equals(questionData_result.status)){
                    questionData_result.status = "2";
                }
                
                questionData_result.is_urgent = questionData.has("is_urgent") ? questionData.getString("is_urgent") : "";
                questionData_result.current_no = questionData.has("current_no") ? questionData.getString("current_no") : "";
                // The reply key is current_phone_no, stored in the field named current_phone.
                questionData_result.current_phone = questionData.has("current_phone_no") ? questionData.getString("current_phone_no") : "";
                questionData_result.reason = questionData.has("reason") ? questionData.getString("reason") : "";
            }
            
            // Each attachment array is read only if its key exists; a missing key leaves it null
            // and its loop is skipped, which is not an error.
            JSONArray questionDataimages = null;
            JSONArray questionDataaudios = null;
            JSONArray questionDatascanCodes = null;
            if(json.has("camera"))
                questionDataimages = json.getJSONArray("camera");
            if(json.has("voices"))
                questionDataaudios = json.getJSONArray("voices");
            if(json.has("scanCodes"))
                questionDatascanCodes = json.getJSONArray("scanCodes");
            
            // These locals are shared by all three loops, but every loop assigns each value it
            // uses before reading it, so nothing carries over from one entry or loop to the next.
            String ATTACHMENT_ID = null;
            String ATTACHMENT_TYPE = null;
            String ATTACHMENT_URL = null;
            String TYPE = null;
            String VALUE = null;
            String QUESTION_ID = null;
            QueryImagesAndAudiosData queryImageCameraData = null;
            QueryImagesAndAudiosData queryScanData = null;
            QueryImagesAndAudiosData queryAudioData = null;
            // Camera entries keep their TYPE and VALUE pair in a KeyValue, the same shape the scan
            // loop uses below.
            if(questionDataimages != null && questionDataimages.length()>0){
                for (int i=0; i<questionDataimages.length(); i++) {
                    JSONObject temjson = questionDataimages.getJSONObject(i);
                    if(temjson != null){
                        ATTACHMENT_ID = temjson.has("ATTACHMENT_ID") ? temjson.getString("ATTACHMENT_ID") : "";
                        ATTACHMENT_TYPE = temjson.has("ATTACHMENT_TYPE") ? temjson.getString("ATTACHMENT_TYPE") : "";
                        ATTACHMENT_URL = temjson.has("ATTACHMENT_URL") ? temjson.getString("ATTACHMENT_URL") : "";
                        TYPE = temjson.has("TYPE") ? temjson.getString("TYPE") : "";
                        VALUE = temjson.has("VALUE") ? temjson.getString("VALUE") : "";
                        QUESTION_ID = temjson.has("QUESTION_ID") ? temjson.getString("QUESTION_ID") : "";
                        
                        // A new object is made for each entry, so the list never holds the same
                        // instance twice.
                        queryImageCameraData = new QueryImagesAndAudiosData();
                        queryImageCameraData.ATTACHMENT_ID = ATTACHMENT_ID;
                        queryImageCameraData.ATTACHMENT_TYPE = ATTACHMENT_TYPE;
                        
                        queryImageCameraData.keyValue = new KeyValue();
                        queryImageCameraData.keyValue.type = TYPE;
                        queryImageCameraData.keyValue.value = VALUE;
                        
                        queryImageCameraData.QUESTION_ID = QUESTION_ID;
                        questionData_result.queryImageCameraList.add(queryImageCameraData);
                    }
                }
            }
            
            // Voice entries store ATTACHMENT_URL directly and get no KeyValue.
            if(questionDataaudios != null && questionDataaudios.length()>0){
                for (int i=0; i<questionDataaudios.length(); i++) {
                    JSONObject temjson = questionDataaudios.getJSONObject(i);
                    if(temjson != null){
                        ATTACHMENT_ID = temjson.has("ATTACHMENT_ID") ? temjson.getString("ATTACHMENT_ID") : "";
                        ATTACHMENT_TYPE = temjson.has("ATTACHMENT_TYPE") ? temjson.getString("ATTACHMENT_TYPE") : "";
                        ATTACHMENT_URL = temjson.has("ATTACHMENT_URL") ? temjson.getString("ATTACHMENT_URL") : "";
                        QUESTION_ID = temjson.has("QUESTION_ID") ? temjson.getString("QUESTION_ID") : "";
                        
                        queryAudioData = new QueryImagesAndAudiosData();
                        queryAudioData.ATTACHMENT_ID = ATTACHMENT_ID;
                        queryAudioData.ATTACHMENT_TYPE = ATTACHMENT_TYPE;
                        queryAudioData.ATTACHMENT_URL = ATTACHMENT_URL;
                        queryAudioData.QUESTION_ID = QUESTION_ID;
                        
                        // Entries are appended in reply order.
                        questionData_result.queryAudioList.add(queryAudioData);
                    }
                }
            }
            
            // Scan entries use the same TYPE and VALUE layout as camera entries.
            if(questionDatascanCodes != null && questionDatascanCodes.length()>0){
                for (int i=0; i<questionDatascanCodes.length(); i++) {
                    JSONObject temjson = questionDatascanCodes.getJSONObject(i);
                    if(temjson != null){
                        ATTACHMENT_ID = temjson.has("ATTACHMENT_ID") ? temjson.getString("ATTACHMENT_ID") : "";
                        ATTACHMENT_TYPE = temjson.has("ATTACHMENT_TYPE") ? temjson.getString("ATTACHMENT_TYPE") : "";
                        ATTACHMENT_URL = temjson.has("ATTACHMENT_URL") ? temjson.getString("ATTACHMENT_URL") : "";
                        TYPE = temjson.has("TYPE") ? temjson.getString("TYPE") : "";
                        VALUE = temjson.has("VALUE") ? temjson.getString("VALUE") : "";
                        QUESTION_ID = temjson.has("QUESTION_ID") ? temjson.getString("QUESTION_ID") : "";
                        
                        queryScanData = new QueryImagesAndAudiosData();
                        queryScanData.ATTACHMENT_ID = ATTACHMENT_ID;
                        queryScanData.ATTACHMENT_TYPE = ATTACHMENT_TYPE;
                        
                        queryScanData.keyValue = new KeyValue();
                        queryScanData.keyValue.type = TYPE;
                        queryScanData.keyValue.value = VALUE;
                        
                        queryScanData.QUESTION_ID = QUESTION_ID;
                        questionData_result.queryScanList.add(queryScanData);
                    }
                }
            }
            // Data is attached only after all three arrays parse, so a failure inside any loop
            // leaves the result with no data at all.
            result.setData(questionData_result);
        } catch (JSONException e) {
            // Prints the trace; status and desc stay as already set.
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Asks questionservice/qryurgentinfo for the current user's urgent-question state and the list
     * of people involved, returned in a QuestionData.
     */
    public final ApiResult getUrgentInfo(){
        JSONObject object = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            object.put("token", AccountData.getInstance().getSessionId());
            object.put("user_id", AccountData.getInstance().getBindphonenumber());
            String content = object.toString();
            // Sent with token and user_id only.
            String response = sendWithRetry(baseUrl + "questionservice/qryurgentinfo", content, 30000, true);
            if (StringUtils2.isNullOrEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }
            
            JSONObject json = StringUtils2.parseJsonObject(response);
            if (json == null) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }
            
            if (json.isNull("status")) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }
            
            result.status = json.getString("status");
            result.desc = json.has("desc") ? json.getString("desc") : "";
            
            // The urgent fields are read from the top level of the reply, not from a nested
            // object, each defaulting to "".
            QuestionData questionData_result = new QuestionData();
            
            questionData_result.is_urgent = json.has("is_urgent") ? json.getString("is_urgent") : "";
            questionData_result.nextOprTime = json.has("nextOprTime") ? json.getString("nextOprTime") : "";
            questionData_result.time_left = json.has("time_left") ? json.getString("time_left") : "";
            questionData_result.urgent_rule = json.has("urgent_rule") ? json.getString("urgent_rule") : "";
            questionData_result.serialNo = json.has("serialNo") ? json.getString("serialNo") : "";
            
            JSONArray questionyurgentinfoDatas = null;
            // urgent_persons is optional; without it the person list stays as QuestionData created
            // it.
            if(json.has("urgent_persons"))
                questionyurgentinfoDatas = json.getJSONArray("urgent_persons");
            
            String OPR_TIME = null;
            String PHONE_NO = null;
            String STAFF_ID = null;
            String LOGIN_NAME = null;
            QuestionyurgentinfoData questionyurgentinfoData = null;
            // Each person is copied into a new QuestionyurgentinfoData, with any missing key read
            // as "".
            if(questionyurgentinfoDatas != null && questionyurgentinfoDatas.length()>0){
                for (int i=0; i<questionyurgentinfoDatas.length(); i++) {
                    JSONObject temjson = questionyurgentinfoDatas.getJSONObject(i);
                    if(temjson != null){
                        STAFF_ID = temjson.has("STAFF_ID") ? temjson.getString("STAFF_ID") : "";
                        PHONE_NO = temjson.has("PHONE_NO") ? temjson.getString("PHONE_NO") : "";
                        OPR_TIME = temjson.has("OPR_TIME") ? temjson.getString("OPR_TIME") : "";
                        LOGIN_NAME = temjson.has("LOGIN_NAME") ? temjson.getString("LOGIN_NAME") : "";
                        
                        questionyurgentinfoData = new QuestionyurgentinfoData();
                        questionyurgentinfoData.OPR_TIME = OPR_TIME;
                        questionyurgentinfoData.PHONE_NO = PHONE_NO;
                        questionyurgentinfoData.STAFF_ID = STAFF_ID;
                        questionyurgentinfoData.LOGIN_NAME = LOGIN_NAME;
                        
                        // Appended to the list QuestionData already holds.
                        questionData_result.questionyurgentinfoList.add(questionyurgentinfoData);
                    }
                }
            }
            // Data is set only after the loop, so a parse failure in the list returns no data.
            result.setData(questionData_result);
        } catch (JSONException e) {
        }
        return result;
    }
    
    /**
     * Reads one short flow's configuration from spservice/querySpConfig; the reply's top-level
     * sp_* fields fill a ShortFlowConfigData.
     */
    public final ApiResult getShortFlowConfig(String sp_id) {
        JSONObject jsonObj = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
            jsonObj.put("token", AccountData.getInstance().getSessionId());
            // sp_id goes through StringUtils2.nullToEmpty before it is put.
            jsonObj.put("sp_id", StringUtils2.nullToEmpty(sp_id));
            
            String content = jsonObj.toString();
            String response = sendWithRetry(baseUrl + "spservice/querySpConfig", content, 30000, true);
            if (StringUtils2.isNullOrEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }

            JSONObject json = StringUtils2.parseJsonObject(response);
            if (json == null) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }

            if (json.isNull("status")) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }
            // The object is attached before its fields are copied in, so the caller gets the same
            // instance that is filled below.
            ShortFlowConfigData shortflowConfig = new ShortFlowConfigData();
            result.setData(shortflowConfig);
            result.status = json.getString("status");
            result.desc = json.has("desc") ? json.getString("desc") : "";
            
            // Every config value defaults to "" when the reply omits it.
            String sp_id_temp = json.has("sp_id") ? json.getString("sp_id") : "";
            String sp_name_temp = json.has("sp_name") ? json.getString("sp_name") : "";
            String sp_desc_temp = json.has("sp_desc") ? json.getString("sp_desc") : "";
            String sp_handler_temp = json.has("sp_handler") ? json.getString("sp_handler") : "";
            String sp_cat1_temp = json.has("sp_cat1") ? json.getString("sp_cat1") : "";
            String sp_cat2_temp = json.has("sp_cat2") ? json.getString("sp_cat2") : "";
            
            shortflowConfig.sp_id = sp_id_temp;
            shortflowConfig.sp_name = sp_name_temp;
            shortflowConfig.sp_desc = sp_desc_temp;
            shortflowConfig.sp_handler = sp_handler_temp;
            shortflowConfig.sp_cat1 = sp_cat1_temp;
            shortflowConfig.sp_cat2 = sp_cat2_temp;
            
        } catch (JSONException e) {
        }
        return result;
    }
    
    /**
     * Fetches one page of the user's own short flows from spservice/queryMySpInfoList as a list of
     * ShortFlowTabListData.
     */
    public final ApiResult getMySpInfoList(String page_no, String page_size, String sp_tag) {
        JSONObject jsonObj = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
            jsonObj.put("token", AccountData.getInstance().getSessionId());
            // Paging values and sp_tag are sent as strings after StringUtils2.nullToEmpty.
            jsonObj.put("page_no", StringUtils2.nullToEmpty(page_no));
            jsonObj.put("page_size", StringUtils2.nullToEmpty(page_size));
            jsonObj.put("sp_tag", StringUtils2.nullToEmpty(sp_tag));
            
            String content = jsonObj.toString();
            String response = sendWithRetry(baseUrl + "spservice/queryMySpInfoList", content, 30000, true);

            if (StringUtils2.isNullOrEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }

            JSONObject json = StringUtils2.parseJsonObject(response);
            if (json == null) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }

            if (json.isNull("status")) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }
            
            result.status = json.getString("status");
            result.desc = json.has("desc") ? json.getString("desc") : "";
            
            // getJSONArray throws when sp_info_list is missing, so the list is attached only for
            // replies that carry the array.
            JSONArray spInfoList = json.getJSONArray("sp_info_list");
            List<ShortFlowTabListData> spInfoData = new ArrayList<ShortFlowTabListData>();
            result.setData(spInfoData);
            // An empty array leaves the attached list empty, which is a valid result.
            if (spInfoList.length() > 0) {
                for (int i = 0; i < spInfoList.length(); i++) {
                    JSONObject object = spInfoList.getJSONObject(i);
                    ShortFlowTabListData sfdata = new ShortFlowTabListData();
                    
                    // String fields default to "", while the three time fields below default to
                    // null so they can be told apart from real values.
                    String sid_temp = object.has("sid") ? object.getString("sid") : "";
                    String sp_code_temp = object.has("sp_code") ? object.getString("sp_code") : "";
                    String sp_name_temp = object.has("sp_name") ? object.getString("sp_name") : "";
                    String serial_no_temp = object.has("serial_no") ? object.getString("serial_no") : "";
                    String sp_status_temp = object.has("sp_status") ? object.getString("sp_status") : "";
                    String sp_content_temp = object.has("sp_content") ? object.getString("sp_content") : "";
                    String create_time_temp = object.has("create_time") ? object.getString("create_time") : null;//这个时间值有可能不存在
                    String done_time_temp = object.has("done_time") ? object.getString("done_time") : null;
                    String end_time_temp = object.has("end_time") ? object.getString("end_time") : null;
                    
                    String im_group_id_temp = object.has("im_group_id") ? object.getString("im_group_id") : "";
                    String num_temp = object.has("num") ? object.getString("num") : "";
                    String current_handler_id_temp = object.has("current_handler_id") ? object.getString("current_handler_id") : "";
                    String current_handler_name_temp = object.has("current_handler_name") ? object.getString("current_handler_name") : "";
                    
                    sfdata.sid = sid_temp;
                    sfdata.sp_code = sp_code_temp;
                    sfdata.sp_name = sp_name_temp;
                    sfdata.serial_no = serial_no_temp;
                    sfdata.sp_status = sp_status_temp;
                    sfdata.sp_content = sp_content_temp;
                    // Each time must be a decimal millisecond count; Long.parseLong throws
                    // NumberFormatException on anything else, and the JSONException catch does not
                    // handle that. An absent or empty time becomes "".
                    sfdata.create_time = StringUtils2.isNullOrEmpty(create_time_temp) ? "" : StringUtils2.formatDateTime(Long.parseLong(create_time_temp));
                    sfdata.done_time = StringUtils2.isNullOrEmpty(done_time_temp) ? "" : StringUtils2.formatDateTime(Long.parseLong(done_time_temp));
                    sfdata.end_time = StringUtils2.isNullOrEmpty(end_time_temp) ? "" : StringUtils2.formatDateTime(Long.parseLong(end_time_temp));
                    sfdata.im_group_id = im_group_id_temp;
                    sfdata.num = num_temp;
                    
                    // The current handler's id is stored as handler_phone and the name as
                    // handler_name.
                    sfdata.handler_phone = current_handler_id_temp;
                    sfdata.handler_name = current_handler_name_temp;
                    
                    // Rows keep the server's order.
                    spInfoData.add(sfdata);
                }
            }
        } catch (JSONException e) {
        }
        return result;
    }
    
    /**
     * Fetches a page of questions from questionservice/qryquestionlistwithtag4pc; the request
     * carries user_id, page_no, page_size and sp_tag.
     */
    public final ApiResult getQuestionListWithTag(String page_no, String page_size, String sp_tag) {
        JSONObject jsonObj = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
            // Paging values are sent as strings here, whereas queryQuestionList posts numbers from
            // StringUtils2.parseNumber to the same endpoint.
            jsonObj.put("page_no", StringUtils2.nullToEmpty(page_no));
            jsonObj.put("page_size", StringUtils2.nullToEmpty(page_size));
            jsonObj.put("sp_tag", StringUtils2.nullToEmpty(sp_tag));
            
            String content = jsonObj.toString();
            String response = sendWithRetry(baseUrl + "questionservice/qryquestionlistwithtag4pc", content, 30000, true);

            if (StringUtils2.isNullOrEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }

            JSONObject json = StringUtils2.parseJsonObject(response);
            if (json == null) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }

            if (json.isNull("status")) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }
            
            result.status = json.getString("status");
            result.desc = json.has("desc") ? json.getString("desc") : "";
            
            // A missing "questions" array throws before the list is attached, so such a reply
            // returns no data.
            JSONArray questionList = json.getJSONArray("questions");
            List<ImlistQuestionTabListData> questionData = new ArrayList<ImlistQuestionTabListData>();
            result.setData(questionData);
            if (questionList.length() > 0) {
                for (int i = 0; i < questionList.length(); i++) {
                    JSONObject object = questionList.getJSONObject(i);
                    ImlistQuestionTabListData questdata = new ImlistQuestionTabListData();
                    
                    // create_time is kept as the raw string; no date formatting is done here.
                    String question_time_temp = object.has("create_time") ? object.getString("create_time") : "";
                    String group_id_temp = object.has("im_group_id") ? object.getString("im_group_id") : "";
                    String current_handler_id_temp = object.has("current_handler_id") ? object.getString("current_handler_id") : "";
                    String question_id_temp = object.has("question_id") ? object.getString("question_id") : "";
                    String sp_name_temp = object.has("sp_name") ? object.getString("sp_name") : "";
                    
                    String question_status_temp = object.has("question_status") ? object.getString("question_status") : "";
                    
                    String current_handler_name_temp = object.has("current_handler_name") ? object.getString("current_handler_name") : "";
                    String serial_no_temp = object.has("serial_no") ? object.getString("serial_no") : "";
                    
                    questdata.question_time = question_time_temp;
                    questdata.group_id = group_id_temp;
                    questdata.handler_phone = current_handler_id_temp;
                    questdata.question_id =question_id_temp;
                    // The flow name sp_name is stored as the asker.
                    questdata.asker = sp_name_temp;
                    
                    // status codes 2 and 6 are swapped
                    if("2".equals(question_status_temp)){
                        question_status_temp = "6";
                    }else if("6".equals(question_status_temp)){
                        question_status_temp = "2";
                    }
                    
                    // The swapped code is what the list row shows.
                    questdata.question_status = question_status_temp;
                    questdata.handler = current_handler_name_temp;
                    questdata.serial_no = serial_no_temp;
                    
                    questionData.add(questdata);
                }
            }
        } catch (JSONException e) {
        }
        return result;
    }
    
    /**
     * Saves an expert group record through staffservice/saveExpertGroup; every argument is sent as
     * given and only status and desc are read back.
     */
    public final ApiResult saveExpertGroup(String creator, String group_id, String title, String create_time) {
        JSONObject jsonObj = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            jsonObj.put("token", AccountData.getInstance().getSessionId());
            jsonObj.put("creator", creator);
            jsonObj.put("group_id", group_id);
            jsonObj.put("title", title);
            jsonObj.put("create_time", create_time);
            
            String content = jsonObj.toString();
            String response = sendWithRetry(baseUrl + "staffservice/saveExpertGroup", content, 30000, true);
            if (StringUtils2.isNullOrEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }

            JSONObject json = StringUtils2.parseJsonObject(response);
            if (json == null) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }

            if (json.isNull("status")) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }
            
            result.status = json.getString("status");
            result.desc = json.has("desc") ? json.getString("desc") : "";
            
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Built from the same two parts as baseUrl, so both hold the same text; the methods from
     * getSpInfo through delTopContact use this one.
     */
    private static String path = ContactApi.serverUrl + "throwbill/CXF/rest/";  //  提单系统


    /**
     * 查询某个提单流程的详细
     *
     * @param sid 提单sid
     * @return status 	desc 	→ sid 	serial_no 	→ sp_id 	sp_name 	sp_desc →
     *         sp_status 	sp_content	done_content →voice_list	camera_list &　
     *         scancode_list	→ im_group_id(办理群组id)	current_handler_id 	current_handler_name
     *         retreat_flag 	retreat_content	→create_time 	end_time 	→ creator_id
     *         creator_name 	→ need_done_date
     */
    public final ApiResult getSpInfo(String sid) {
        // Loads one short flow in full from spservice/querySpInfo: scalar fields and three
        // attachment lists go into a ShortFlowSpInfoData.
        String url = path + "spservice/querySpInfo";
        JSONObject json = new JSONObject();
        ShortFlowSpInfoData shortFlowSpInfoData;
        ApiResult apiResult = new ApiResult();
        try {
            json.put("user_id", AccountData.getInstance().getBindphonenumber());
            json.put("token", AccountData.getInstance().getSessionId());
            // sid goes through StringUtils2.nullToEmpty.
            json.put("sid", StringUtils2.nullToEmpty(sid));
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isNullOrEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.parseJsonObject(result);
                if (null == robj) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (robj.isNull("status")) {
                        apiResult.status = "1";
                        apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        apiResult.status = robj.getString("status");
                        apiResult.desc = robj.has("desc") ? robj
                                .getString("desc") : "";
                        // Attached before any field is copied, so a parse failure later still
                        // returns this partly filled object.
                        shortFlowSpInfoData = new ShortFlowSpInfoData();
                        apiResult.setData(shortFlowSpInfoData);
                        // Every scalar field falls back to "" when absent.
                        shortFlowSpInfoData.sid = robj.has("sid") ? robj
                                .getString("sid") : "";
                        shortFlowSpInfoData.serial_no = robj.has("serial_no") ? robj
                                .getString("serial_no") : "";
                        shortFlowSpInfoData.sp_id = robj.has("sp_id") ? robj
                                .getString("sp_id") : "";
                        shortFlowSpInfoData.sp_name = robj.has("sp_name") ? robj
                                .getString("sp_name") : "";
                        shortFlowSpInfoData.sp_desc = robj.has("sp_desc") ? robj
                                .getString("sp_desc") : "";
                        shortFlowSpInfoData.sp_status = robj
                                .has("sp_status") ? robj.getString("sp_status")
                                : "";
                        shortFlowSpInfoData.sp_content = robj
                                .has("sp_content") ? robj
                                .getString("sp_content") : "";
                        shortFlowSpInfoData.done_content = robj
                                .has("done_content") ? robj
                                .getString("done_content") : "";
                        shortFlowSpInfoData.im_group_id = robj
                                .has("im_group_id") ? robj
                                .getString("im_group_id") : "";
                        shortFlowSpInfoData.current_handler_id = robj
                                .has("current_handler_id") ? robj
                                .getString("current_handler_id") : "";
                        shortFlowSpInfoData.current_handler_name = robj
                                .has("current_handler_name") ? robj
                                .getString("current_handler_name") : "";
                        shortFlowSpInfoData.retreat_flag = robj
                                .has("retreat_flag") ? robj
                                .getString("retreat_flag") : "";
                        shortFlowSpInfoData.retreat_content = robj
                                .has("retreat_content") ? robj
                                .getString("retreat_content") : "";
                        // Times are kept as the raw strings the server sent.
                        shortFlowSpInfoData.create_time = robj
                                .has("create_time") ? robj
                                .getString("create_time") : "";
                        shortFlowSpInfoData.done_time = robj.has("done_time") ? robj
                                .getString("done_time") : "";
                        shortFlowSpInfoData.end_time = robj.has("end_time") ? robj
                                .getString("end_time") : "";
                        shortFlowSpInfoData.creator_id = robj.has("creator_id") ? robj
                                .getString("creator_id") : "";
                        shortFlowSpInfoData.creator_name = robj
                                .has("creator_name") ? robj
                                .getString("creator_name") : "";
                        shortFlowSpInfoData.need_done_date = robj
                                .has("need_done_date") ? robj
                                .getString("need_done_date") : "";
                        // 解析语音，相机，条码数据
                        JSONArray voiceArray = robj.getJSONArray("voice_list");
                        JSONArray cameraArray = robj.getJSONArray("camera_list");
                        JSONArray scancodeArray = robj
                                .getJSONArray("scancode_list");
                        // The three getJSONArray calls above throw when any key is missing; since
                        // the object is already attached, the caller then gets the scalar fields
                        // with empty lists.
                        if (voiceArray.length() > 0) {
                            JSONObject item = null;
                            for (int i = 0; i < voiceArray.length(); i++) {
                                item = voiceArray.getJSONObject(i);
                                QueryImagesAndAudiosData queryImagesAndAudiosData = new QueryImagesAndAudiosData();
                                // Voice items keep only their URL and carry no KeyValue.
                                queryImagesAndAudiosData.ATTACHMENT_URL = item
                                        .has("ATTACHMENT_URL") ? item
                                        .getString("ATTACHMENT_URL") : "";
                                shortFlowSpInfoData.voice_list
                                        .add(queryImagesAndAudiosData);
                            }
                        }

                        if (cameraArray.length() > 0) {
                            JSONObject item = null;
                            for (int i = 0; i < cameraArray.length(); i++) {
                                item = cameraArray.getJSONObject(i);
                                QueryImagesAndAudiosData queryImagesAndAudiosData = new QueryImagesAndAudiosData();
                                // Camera items keep TYPE and VALUE in a KeyValue and no URL.
                                String type = item.has("TYPE") ? item
                                        .getString("TYPE") : "";
                                String value = item.has("VALUE") ? item
                                        .getString("VALUE") : "";
                                queryImagesAndAudiosData.keyValue = new KeyValue();
                                queryImagesAndAudiosData.keyValue.type = type;
                                queryImagesAndAudiosData.keyValue.value = value;
                                shortFlowSpInfoData.camera_list
                                        .add(queryImagesAndAudiosData);
                            }
                        }

                        if (scancodeArray.length() > 0) {
                            JSONObject item = null;
                            for (int i = 0; i < scancodeArray.length(); i++) {
                                item = scancodeArray.getJSONObject(i);
                                QueryImagesAndAudiosData queryImagesAndAudiosData = new QueryImagesAndAudiosData();
                                // Scan-code items follow the camera layout.
                                String type = item.has("TYPE") ? item
                                        .getString("TYPE") : "";
                                String value = item.has("VALUE") ? item
                                        .getString("VALUE") : "";
                                queryImagesAndAudiosData.keyValue = new KeyValue();
                                queryImagesAndAudiosData.keyValue.type = type;
                                queryImagesAndAudiosData.keyValue.value = value;
                                shortFlowSpInfoData.scancode_list
                                        .add(queryImagesAndAudiosData);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }
        return apiResult;
    }

    /**
     * 退单
     *
     * @param sid
     *            提单id
     * @param retreat_content
     *            退单理由
     * @return status,desc
     */
    public final ApiResult retreatSpInfo(String sid, String retreat_content) {
        // Sends a short-flow withdrawal with its reason to spservice/retreatSpInfo; only status
        // and desc come back.
        String url = path + "spservice/retreatSpInfo";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("user_id", AccountData.getInstance().getBindphonenumber());
            json.put("token", AccountData.getInstance().getSessionId());
            // Both sid and retreat_content go through StringUtils2.nullToEmpty.
            json.put("sid", StringUtils2.nullToEmpty(sid));
            json.put("retreat_content", StringUtils2.nullToEmpty(retreat_content));
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isNullOrEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.parseJsonObject(result);
                if (null == robj) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (robj.isNull("status")) {
                        apiResult.status = "1";
                        apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        apiResult.status = robj.getString("status");
                        apiResult.desc = robj.has("desc") ? robj
                                .getString("desc") : "";
                    }
                }
            }
        } catch (JSONException e) {

        }
        return apiResult;
    }

    /**
     * 提单结单
     *
     * @param sid
     *            提单id
     * @return status，desc
     */
    public final ApiResult endSpInfo(String sid, String estimate_level, String score) {
        // Closes a short flow with an estimate through spservice/endSpInfo.
        String url = path + "spservice/endSpInfo";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("token", AccountData.getInstance().getSessionId());
            json.put("user_id", AccountData.getInstance().getBindphonenumber());
            json.put("sid", StringUtils2.nullToEmpty(sid));
            // estimate_level and score go through StringUtils2.nullToEmpty like sid.
            json.put("estimate_level", StringUtils2.nullToEmpty(estimate_level));
            json.put("score", StringUtils2.nullToEmpty(score));
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isNullOrEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.parseJsonObject(result);
                if (null == robj) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (robj.isNull("status")) {
                        apiResult.status = "1";
                        apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        apiResult.status = robj.getString("status");
                        apiResult.desc = robj.has("desc") ? robj
                                .getString("desc") : "";

                    }
                }
            }
        } catch (JSONException e) {

        }
        return apiResult;
    }

    /**
     * 获取人员权限信息
     *
     * @param staffId
     *            用户id
     * @return status,desc,getData是PersonalData
     */
    public final ApiResult getStaffRoles(String token, String myPhone, String staffId) {
        // Reads a staff member's profile, roles and short-flow names into a PersonalData. Unlike
        // the other methods, the token and caller phone come from the arguments rather than
        // AccountData.
        String url = path + "staffservice/qrystaffroles";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("token", token);
            json.put("myphone", myPhone);
            // The staffId argument is sent as user_id and myPhone as myphone.
            json.put("user_id", staffId);
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isNullOrEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.parseJsonObject(result);
                if (null == robj) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (robj.isNull("status")) {
                        apiResult.status = "1";
                        apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        apiResult.status = robj.getString("status");
                        apiResult.desc = robj.has("desc") ? robj
                                .getString("desc") : "";
                        PersonalData personalData = new PersonalData();
                        // Each profile field defaults to "" when absent, with the exceptions noted
                        // below.
                        personalData.name = robj.has("name") ? robj
                                .getString("name") : "";
                        personalData.phoneNo = robj.has("phoneNo") ? robj
                                .getString("phoneNo") : "";
                        personalData.department = robj.has("department") ? robj
                                .getString("department") : "";
                        personalData.parentDept = robj.has("parentDept") ? robj
                                .getString("parentDept") : "";
                        personalData.marketNo = robj.has("marketNo") ? robj
                                .getString("marketNo") : "";
                        personalData.busiNo = robj.has("busiNo") ? robj
                                .getString("busiNo") : "";
                        personalData.subject = robj.has("subject") ? robj
                                .getString("subject") : "";
                        // staff_desc defaults to null rather than "", so callers can detect that
                        // it was absent.
                        personalData.staff_desc = robj.has("staff_desc") ? robj
                                .getString("staff_desc") : null;
                        personalData.subject_desc = robj.has("subject_desc") ? robj
                                .getString("subject_desc") : "";
                        personalData.expert_desc = robj.has("expert_desc") ? robj
                                .getString("expert_desc") : "";
                        personalData.isContact = robj.has("isContact") ? robj
                                .getString("isContact") : "";
                        // turn_scope is copied into both turnScope and turn_scope.
                        personalData.turnScope = robj.has("turn_scope") ? robj
                                .getString("turn_scope") : "";
                        personalData.icr = robj.has("icr") ? robj
                                .getString("icr") : "";
                        personalData.departmentId = robj.has("departmentId") ? robj
                                .getString("departmentId") : "";
                        personalData.isAdmin = robj.has("isAdmin") ? robj
                                .getString("isAdmin") : "";
                        personalData.city_id = robj.has("city_id") ? robj
                                .getString("city_id") : "";
                        personalData.region_id = robj.has("region_id") ? robj
                                .getString("region_id") : "";
                        // hasGift and default_service default to "0" rather than "".
                        personalData.hasGift = robj.has("hasGift") ? robj
                                .getString("hasGift") : "0";
                        personalData.default_service = robj.has("default_service") ? robj
                                .getString("default_service") : "0";
                        personalData.turn_scope = robj.has("turn_scope") ? robj
                                .getString("turn_scope") : "";
                        // roles is optional; only a non-empty array replaces rolesList, otherwise
                        // PersonalData keeps its own default.
                        JSONArray rolesArray = robj.has("roles") ?robj
                                .getJSONArray("roles") : null;
                        if (rolesArray != null && rolesArray.length() > 0) {
                            JSONObject item = null;
                            ArrayList<String> rolesList = new ArrayList<String>();
                            for (int i = 0; i < rolesArray.length(); i++) {
                                item = rolesArray.getJSONObject(i);
                                // Only role_id is kept from each role object, "" when absent.
                                String roleId = item.has("role_id") ? item
                                        .getString("role_id") : "";
                                rolesList.add(roleId);
                            }
                            personalData.rolesList = rolesList;
                        }

                        // shortFlow is optional and handled like roles; each entry's flowname is
                        // kept.
                        JSONArray shortFlowArray = robj.has("shortFlow") ? robj
                                .getJSONArray("shortFlow") : null;
                        if (shortFlowArray != null &&shortFlowArray.length() > 0) {
                            JSONObject item = null;
                            ArrayList<String> shortFlowList = new ArrayList<String>();
                            for (int i = 0; i < shortFlowArray.length(); i++) {
                                item = shortFlowArray.getJSONObject(i);
                                String spName = item.has("flowname") ? item
                                        .getString("flowname") : "";
                                shortFlowList.add(spName);
                            }
                            personalData.shortFlow = shortFlowList;
                        }
                        // Attached last, so any parse failure above leaves the result without
                        // data.
                        apiResult.setData(personalData);
                    }
                }
            }
        } catch (JSONException e) {

        }
        return apiResult;
    }

    /**
     * 添加群成员
     *
     * @param questionId
     * @param groupId
     * @return status 	desc
     */
    public final ApiResult addGroupMember(String questionId, String groupId) {
        // Asks questionservice/addGroupMember to add members for a question to a chat group; only
        // status and desc are read.
        String url = path + "questionservice/addGroupMember";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("token", AccountData.getInstance().getSessionId());
            json.put("question_id", questionId);
            json.put("group_id", groupId);
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isNullOrEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.parseJsonObject(result);
                if (null == robj) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (robj.isNull("status")) {
                        apiResult.status = "1";
                        apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        apiResult.status = robj.getString("status");
                        apiResult.desc = robj.has("desc") ? robj
                                .getString("desc") : "";

                    }
                }
            }
        } catch (JSONException e) {
            // Prints the trace; status and desc stay as set.
            e.printStackTrace();
        }
        return apiResult;
    }

    /**
     * 获取对应群的描述信息
     *
     * @param groupId
     * @return status 	desc 	→ d_desc
     */
    public final ApiResult getGroupDesc(String groupId) {
        // Reads a group's description from addrbookservice/qryDescByGroupId; the data is the
        // d_desc string, or "" when absent.
        String url = path + "addrbookservice/qryDescByGroupId";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("token", AccountData.getInstance().getSessionId());
            json.put("group_id", groupId);
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isNullOrEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.parseJsonObject(result);
                if (null == robj) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (robj.isNull("status")) {
                        apiResult.status = "1";
                        apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        apiResult.status = robj.getString("status");
                        apiResult.desc = robj.has("desc") ? robj
                                .getString("desc") : "";
                        apiResult.setData(robj.has("d_desc") ? robj
                                .getString("d_desc") : "");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiResult;
    }

    /**
     * 按本地群组查询组织下的专家、专业和部门
     *
     * @param localGroup 本地群组，"-1"时使用服务端返回的默认群组
     * @return status 	desc 	→ FindExpertData列表
     */
    public final ApiResult getSpecifiedOrgByLocalGroup(String localGroup) {
        // Builds one flat list for the contact picker from the reply's org_list. Each org
        // contributes a header row, then its experts, subjects and departments, all as
        // FindExpertData rows that share the org's index as sort and its local_group as
        // depgroupid.
        String url = path + "addrbookservice/qrySpecifiedOrgByLocalgroup";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("user_id", AccountData.getInstance().getBindphonenumber());
            json.put("token", AccountData.getInstance().getSessionId());
            // localGroup is sent as given, including the "-1" value handled below.
            json.put("local_group", localGroup);
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isNullOrEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.parseJsonObject(result);
                if (null == robj) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (robj.isNull("status")) {
                        apiResult.status = "1";
                        apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        apiResult.status = robj.getString("status");
                        apiResult.desc = robj.has("desc") ? robj
                                .getString("desc") : "";
                        // "-1" means the caller has no group yet, so the server's defaultgrpid is
                        // used to mark the default org; getString throws if the reply lacks it.
                        String defaultGrpId = localGroup;
                        if ("-1".equals(localGroup)) {
                            defaultGrpId = robj.getString("defaultgrpid");
                        }
                        JSONArray orgArray = robj.getJSONArray("org_list");
                        // Computed once, so every row built by this call carries the same
                        // upd_time.
                        String globalSyncTime = StringUtils2.formatDateWithSeparators("-", ":");
                        ArrayList<Object> list = new ArrayList<>();
                        // The list is attached before parsing, so a failure part-way leaves the
                        // rows built so far.
                        apiResult.setData(list);
                        if (orgArray.length() > 0) {
                            JSONObject orgObject = null;
                            // Recomputed for each org before any of its rows are built.
                            String temp = "0";
                            for (int i = 0; i < orgArray.length(); i++) {
                                orgObject = orgArray.getJSONObject(i);
                                String localGroup1 = "";
                                if(orgObject.has("local_group")){
                                    localGroup1 = orgObject.getString("local_group");
                                }
                                // The flag becomes "1" only when both group ids are non-empty and
                                // equal; an empty id on either side always gives "0". It marks the
                                // header row and all child rows of this org.
                                if (StringUtils2.isNullOrEmpty(defaultGrpId)
                                        || StringUtils2.isNullOrEmpty(localGroup1)) {
                                    temp = "0";
                                } else {
                                    // Example: with defaultGrpId "G2" and orgs whose local_group
                                    // values are "G1", "G2" and "", the flags are "0", "1" and
                                    // "0".
                                    temp = defaultGrpId.equals(localGroup1) ? "1"
                                            : "0";
                                }
                                // The header row has no expert, professional or department id set,
                                // only the group fields.
                                FindExpertData findExpertData = new FindExpertData();
                                findExpertData.setDefaultislocal(temp);
                                findExpertData.setUpd_time(globalSyncTime);
                                findExpertData.setDepgroupid(localGroup1);
                                findExpertData.setSort(i);
                                list.add(findExpertData);
                                // experts, depts and subjects are required in every org; a missing
                                // key throws and ends the whole parse with the rows built so far.
                                JSONArray experts = orgObject
                                        .getJSONArray("experts");
                                JSONArray depts = orgObject
                                        .getJSONArray("depts");
                                JSONArray subjects = orgObject
                                        .getJSONArray("subjects");
                                if (experts.length() > 0) {
                                    JSONObject item = null;
                                    for (int j = 0; j < experts.length(); j++) {
                                        item = experts.getJSONObject(j);
                                        // The expert's phone number is stored as its experts id,
                                        // and ORG_GROUP as the parent id.
                                        String expert_group = item.has("PHONE_NO") ? item.getString("PHONE_NO") : "";
                                        String expert_parentid = item.has("ORG_GROUP") ? item.getString("ORG_GROUP") : "";
                                        String expert_desc = item.has("EXPERT_DESC") ? item.getString("EXPERT_DESC") : "";
                                        // ICR and IS_DEPT_INTERFACE default to "0" rather than "".
                                        String icr = item.has("ICR") ? item.getString("ICR") : "0";
                                        String isDeptInterface = item.has("IS_DEPT_INTERFACE") ? item.getString("IS_DEPT_INTERFACE") : "0";
                                        FindExpertData data = new FindExpertData();
                                        data.setDefaultislocal(temp);
                                        data.setUpd_time(globalSyncTime);
                                        data.setExpertsId(expert_group);
                                        data.setDepgroupid(localGroup1);
                                        data.setSort(i);
                                        data.setParentid(expert_parentid);
                                        data.setDesc(expert_desc);
                                        data.setIcr(icr);
                                        data.setIsDeptInterface(isDeptInterface);
                                        list.add(data);

                                    }
                                }
                                // Subjects are added before departments, so within an org the
                                // order is header, experts, subjects, departments.
                                if (subjects.length() > 0) {
                                    JSONObject subject = null;
                                    for (int k = 0; k < subjects.length(); k++) {
                                        subject = subjects.getJSONObject(k);
                                        String expert_group = subject.has("GROUP_ID") ? subject.getString("GROUP_ID") : "";
                                        String expert_parentid = subject.has("PARENT_ID") ? subject.getString("PARENT_ID") : "";
                                        String expert_desc = subject.has("DESCRIBE") ? subject.getString("DESCRIBE") : "";
                                        FindExpertData data = new FindExpertData();
                                        data.setDefaultislocal(temp);
                                        data.setUpd_time(globalSyncTime);
                                        // Subject GROUP_ID values are stored as professional ids.
                                        data.setProfessionalId(expert_group);
                                        data.setDepgroupid(localGroup1);
                                        data.setSort(i);
                                        data.setParentid(expert_parentid);
                                        data.setDesc(expert_desc);
                                        list.add(data);
                                    }
                                }
                                if (depts.length() > 0) {
                                    JSONObject dept = null;
                                    for (int j = 0; j < depts.length(); j++) {
                                        dept = depts.getJSONObject(j);
                                        String expert_group = dept.has("GROUP_ID") ? dept.getString("GROUP_ID") : "";
                                        String expert_parentid = dept.has("PARENT_ID") ? dept.getString("PARENT_ID") : "";
                                        String expert_desc = dept.has("DESCRIBE") ? dept.getString("DESCRIBE") : "";
                                        FindExpertData data = new FindExpertData();
                                        data.setDefaultislocal(temp);
                                        data.setUpd_time(globalSyncTime);
                                        // Department GROUP_ID values are stored through setDempid.
                                        data.setDempid(expert_group);
                                        data.setDepgroupid(localGroup1);
                                        data.setSort(i);
                                        data.setParentid(expert_parentid);
                                        data.setDesc(expert_desc);
                                        list.add(data);
                                    }
                                }
                            }

                        }
                    }
                }

            }
        } catch (JSONException e) {

        }
        return apiResult;

    }


    /*
     * 添加单位级人员为经常联系人
     */
    public final ApiResult addTopContact(String staffId, String conStaffId) {
        // Adds conStaffId to staffId's frequent contacts through staffservice/addTopContact; the
        // keys are userId and contecterId.
        String url = path + "staffservice/addTopContact";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("token", AccountData.getInstance().getSessionId());
            json.put("userId", staffId);
            json.put("contecterId", conStaffId);
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isNullOrEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.parseJsonObject(result);
                if (null == robj) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (robj.isNull("status")) {
                        apiResult.status = "1";
                        apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        apiResult.status = robj.getString("status");
                        apiResult.desc = robj.has("desc") ? robj
                                .getString("desc") : "";

                    }
                }
            }
        } catch (JSONException e) {

        }
        return apiResult;
    }


    /*
     * 删除单位级经常联系人
     */
    public final ApiResult delTopContact(String staffId, String conStaffId) {
        // Removes a frequent contact through staffservice/delTopContact with the same keys as
        // addTopContact.
        String url = path + "staffservice/delTopContact";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("token", AccountData.getInstance().getSessionId());
            json.put("userId", staffId);
            json.put("contecterId", conStaffId);
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isNullOrEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.parseJsonObject(result);
                if (null == robj) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (robj.isNull("status")) {
                        apiResult.status = "1";
                        apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        apiResult.status = robj.getString("status");
                        apiResult.desc = robj.has("desc") ? robj
                                .getString("desc") : "";

                    }
                }
            }
        } catch (JSONException e) {

        }
        return apiResult;
    }




    /**
     * 获取已联系人列表
     */
    public final ApiResult getTopContacts(String userId) {
        // Reads a user's frequent contacts from staffservice/qryTopContact as a list of strings.
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        String url = "";
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            params.put("user_id", userId);
            url = baseUrl + "staffservice/qryTopContact";
            String response = sendWithRetry(url, params.toString(), 30*1000, true);
            JSONObject resultJson = null;
            if (StringUtils2.isNullOrEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                resultJson = StringUtils2.parseJsonObject(response);
                if (resultJson == null) {
                    result.status = "1";
                    result.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    // Here the present-status branch comes first; the outcome matches the other
                    // methods.
                    if (!resultJson.isNull("status")) {
                        result.status = resultJson.getString("status");
                        result.desc = resultJson.has("desc") ? resultJson
                                .getString("desc") : "";
                        // contacts is required once status is present; without it the catch
                        // returns status and desc with no data.
                        JSONArray data = resultJson.getJSONArray("contacts");
                        List<String> contacts = new ArrayList<String>();
                        if (data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                // Each element is cast to String, so the array must hold JSON
                                // strings; any other element type throws ClassCastException, which
                                // the catch does not handle.
                                String contact = (String) data.get(i);
                                contacts.add(contact);
                            }
                        }
                        // An empty array still yields an empty list as data.
                        result.setData(contacts);
                    } else {
                        result.status = "1";
                        result.desc = MyApplication.getInstance().getString(R.string.fail);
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
        // Tells expertService/expertgroupnotice that an expert group was notified; every argument
        // is sent as given and only status and desc come back.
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
            if (StringUtils2.isNullOrEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                resultJson = StringUtils2.parseJsonObject(response);
                if (resultJson == null) {
                    result.status = "1";
                    result.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (!resultJson.isNull("status")) {
                        result.status = resultJson.getString("status");
                        result.desc = resultJson.has("desc") ? resultJson
                                .getString("desc") : "";
                    } else {
                        result.status = "1";
                        result.desc = MyApplication.getInstance().getString(R.string.fail);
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
        // Reads the list of online staff from staffservice/qryonlinestaff; the request carries
        // only the token.
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        String url = "";
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            url = baseUrl + "staffservice/qryonlinestaff";
            String response = sendWithRetry(url, params.toString(), 30*1000, true);
            JSONObject resultJson = null;
            if (StringUtils2.isNullOrEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                resultJson = StringUtils2.parseJsonObject(response);
                if (resultJson == null) {
                    result.status = "1";
                    result.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (!resultJson.isNull("status")) {
                        result.status = resultJson.getString("status");
                        result.desc = resultJson.has("desc") ? resultJson
                                .getString("desc") : "";
                        // The reply's "result" must be an array of strings, cast one by one like
                        // the contacts in getTopContacts.
                        JSONArray data = resultJson.getJSONArray("result");
                        List<String> staffList = new ArrayList<String>();
                        if (data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                String staff = (String) data.get(i);
                                staffList.add(staff);
                            }
                        }
                        result.setData(staffList);
                    } else {
                        result.status = "1";
                        result.desc = MyApplication.getInstance().getString(R.string.fail);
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
        // Loads the evaluation options for a question or short flow from
        // evaluation/queryEvaluationInfo as EvaluationInfoData rows.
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
            if (StringUtils2.isNullOrEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                resultJson = StringUtils2.parseJsonObject(response);
                if (resultJson == null) {
                    result.status = "1";
                    result.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (!resultJson.isNull("status")) {
                        result.status = resultJson.getString("status");
                        result.desc = resultJson.has("desc") ? resultJson
                                .getString("desc") : "";
                        // "evaluations" is required once status is present.
                        JSONArray jsona = resultJson.getJSONArray("evaluations");
                        ArrayList<EvaluationInfoData> evaluationInfoDatas = new ArrayList<EvaluationInfoData>();
                        for (int i = 0; i < jsona.length(); i++) {
                            JSONObject jsono = jsona.getJSONObject(i);
                            EvaluationInfoData data = new EvaluationInfoData();
                            // All five keys are read with getString without a has check, so one
                            // missing key in any row throws and, since data is set only after the
                            // loop, returns no data.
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
                        result.desc = MyApplication.getInstance().getString(R.string.fail);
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
        // Loads a page of announcements with their attachments from afficheService/qryAllAffiche,
        // as a list of AfficheData.
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        String url = "";
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            params.put("phone_no", AccountData.getInstance()
                    .getBindphonenumber());
            // start and rows are sent as given.
            params.put("start", start);
            params.put("rows", rows);
            url = baseUrl + "afficheService/qryAllAffiche";
            String response = sendWithRetry(url, params.toString(), 30*1000, true);
            JSONObject resultJson = null;
            if (StringUtils2.isNullOrEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                resultJson = StringUtils2.parseJsonObject(response);
                if (resultJson == null) {
                    result.status = "1";
                    result.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (!resultJson.isNull("status")) {
                        result.status = resultJson.getString("status");
                        result.desc = resultJson.has("desc") ? resultJson
                                .getString("desc") : "";
                        // affiche is optional; without it the attached list is empty.
                        JSONArray jsona = resultJson.has("affiche") ? resultJson.getJSONArray("affiche") : null;
                        // clean_time and last_read_time are required top-level keys, since
                        // getString throws when absent; the same two values are copied onto every
                        // AfficheData.
                        String clean_time = StringUtils2.isNullOrEmpty(resultJson.getString("clean_time")) ? "" : resultJson.getString("clean_time");
                        String last_read_time = StringUtils2.isNullOrEmpty(resultJson.getString("last_read_time")) ? "" : resultJson.getString("last_read_time");
                        ArrayList<AfficheData> afficheDatas = new ArrayList<AfficheData>();
                        if (jsona != null) {
                            for (int i = 0; i < jsona.length(); i++) {
                                JSONObject jsono = jsona.getJSONObject(i);
                                AfficheData data = new AfficheData();
                                // Title, content and publish date are required in each row, and
                                // the isNullOrEmpty checks turn an empty value into "".
                                data.setAffiche_title(StringUtils2.isNullOrEmpty(jsono.getString("AFFICHE_TITLE")) ? "" : jsono.getString("AFFICHE_TITLE"));
                                data.setAffiche_content(StringUtils2.isNullOrEmpty(jsono.getString("AFFICHE_CONTENT")) ? "" : jsono.getString("AFFICHE_CONTENT"));
                                data.setClean_time(clean_time);
                                data.setLast_read_time(last_read_time);
                                data.setPublish_date(StringUtils2.isNullOrEmpty(jsono.getString("PUBLISH_DATE")) ? "" : jsono.getString("PUBLISH_DATE"));
                                ArrayList<AfficheAnnexData> annexs = new ArrayList<AfficheAnnexData>();
                                // The five attachment keys ATTACHEMENT1 to ATTACHEMENT5 are all
                                // required in every row, because getString throws on a missing key
                                // before the has check inside runs. A non-empty value creates an
                                // annex.
                                if (!StringUtils2.isNullOrEmpty(jsono.getString("ATTACHEMENT1"))) {
                                    AfficheAnnexData annex = new AfficheAnnexData();
                                    String annexremoteurl = "";
                                    String annexname = "";
                                    String annextype = "";
                                    if (jsono.has("ATTACHEMENT1")) {
                                        annexremoteurl = jsono.getString("ATTACHEMENT1");
                                    }
                                    annex.setAnnexRemoteUrl(annexremoteurl);
                                    // The name is the text after the last slash only when that
                                    // slash is past the first character: "dir/report.doc" gives
                                    // "report.doc", while "/report.doc" or a value with no slash
                                    // leaves the name "".
                                    if (annexremoteurl.lastIndexOf("/") > 0) {
                                        annexname = annexremoteurl.substring(annexremoteurl.lastIndexOf("/") + 1);
                                    }
                                    // The type is the text after the last dot when that dot is
                                    // past the first character: "report.doc" gives "doc", while
                                    // ".doc" gives no type.
                                    if (annexname.lastIndexOf(".") > 0) {
                                        annextype = annexname.substring(annexname.lastIndexOf(".") + 1);
                                    }
                                    annex.setAnnexName(annexname);
                                    // The local path is AppDirs.afficheDir followed by the file
                                    // name, so two attachments with the same name share one local
                                    // path.
                                    annex.setAnnexLocalUrl(AppDirs.afficheDir + annexname);

                                    // Types are compared in upper case but stored as written, so
                                    // "Doc" is kept as "Doc" with the doc icon. An extension
                                    // outside these lists leaves the type and icon unset for this
                                    // slot.
                                    if (!StringUtils2.isNullOrEmpty(annextype)) {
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

                                    // Added even when no name or type could be derived.
                                    annexs.add(annex);
                                }

                                // Second attachment slot, handled exactly like the first.
                                if (!StringUtils2.isNullOrEmpty(jsono.getString("ATTACHEMENT2"))) {
                                    AfficheAnnexData annex = new AfficheAnnexData();
                                    String annexremoteurl = "";
                                    String annexname = "";
                                    String annextype = "";
                                    if (jsono.has("ATTACHEMENT2")) {
                                        annexremoteurl = jsono.getString("ATTACHEMENT2");
                                    }
                                    annex.setAnnexRemoteUrl(annexremoteurl);
                                    // Same name rule: only a slash past the first character yields
                                    // a name.
                                    if (annexremoteurl.lastIndexOf("/") > 0) {
                                        annexname = annexremoteurl.substring(annexremoteurl.lastIndexOf("/") + 1);
                                    }
                                    if (annexname.lastIndexOf(".") > 0) {
                                        annextype = annexname.substring(annexname.lastIndexOf(".") + 1);
                                    }
                                    annex.setAnnexName(annexname);
                                    annex.setAnnexLocalUrl(AppDirs.afficheDir + annexname);

                                    // Unknown extensions again leave the type and icon unset.
                                    if (!StringUtils2.isNullOrEmpty(annextype)) {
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
                                // Third slot: the same parsing, but with a final branch that also
                                // covers unknown extensions.
                                if (!StringUtils2.isNullOrEmpty(jsono.getString("ATTACHEMENT3"))) {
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
                                    // Example: "files/plan.v2.pdf" yields the name "plan.v2.pdf"
                                    // and the type "pdf", which falls through to the last branch
                                    // below.
                                    if (annexname.lastIndexOf(".") > 0) {
                                        annextype = annexname.substring(annexname.lastIndexOf(".") + 1);
                                    }
                                    annex.setAnnexName(annexname);
                                    annex.setAnnexLocalUrl(AppDirs.afficheDir + annexname);

                                    if (!StringUtils2.isNullOrEmpty(annextype)) {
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
                                // Fourth slot, without the fallback icon of the third: an unknown
                                // extension stays untyped here.
                                if (!StringUtils2.isNullOrEmpty(jsono.getString("ATTACHEMENT4"))) {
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

                                    if (!StringUtils2.isNullOrEmpty(annextype)) {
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
                                // Fifth slot, handled like the first.
                                if (!StringUtils2.isNullOrEmpty(jsono.getString("ATTACHEMENT5"))) {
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

                                    if (!StringUtils2.isNullOrEmpty(annextype)) {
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
                                // Attachments keep slot order, with empty slots left out.
                                data.setFilelist(annexs);
                                afficheDatas.add(data);
                            }
                        }
                        // Set only after every row parsed, so a missing required key in any row
                        // returns no data.
                        result.setData(afficheDatas);
                    } else {
                        result.status = "1";
                        result.desc = MyApplication.getInstance().getString(R.string.fail);
                    }
                }
            }

        } catch (JSONException e) {

        }
        return result;
    }


	

	/**
	 * Records a login for the current user with device details through staffservice/loginlog,
	 * using sendChunked instead of sendWithRetry. Each branch returns straight away, so only
	 * status and desc are ever set.
	 */
	public final ApiResult recordLogin() {
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();

		try {
			jsonObj.put("token", AccountData.getInstance().getSessionId());
			jsonObj.put("phone_no", AccountData.getInstance().getBindphonenumber());
			// staff_prop and staff_role are always sent empty, and terminal_type is fixed at "1".
			jsonObj.put("staff_prop", "");
			jsonObj.put("staff_role", "");
			jsonObj.put("terminal_type", "1");
			// Joined with a colon, so a maker "m" and a device "d" give "m:d"; phone_os likewise
			// becomes "android:" followed by the OS release string.
			jsonObj.put("phone_type", Build.MANUFACTURER + ":" + Build.DEVICE);
			jsonObj.put("phone_os", "android" + ":" + Build.VERSION.RELEASE);
			// The version is read through the context kept by the constructor.
			jsonObj.put("version", context.getString(R.string.app_version));

			String postData = jsonObj.toString();
			String userAllinfo = sendChunked(baseUrl + "staffservice/loginlog", postData, 30 * 1000, true);

			if (StringUtils2.isNullOrEmpty(userAllinfo)) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = StringUtils2.parseJsonObject(userAllinfo);

			if (jObj == null) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else if (jObj.isNull("status")) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else {
				// desc falls back to "" when absent.
				response.status = jObj.getString("status");
				response.desc = jObj.has("desc") ? jObj.getString("desc") : "";
				return response;
			}
		} catch (JSONException e) {
		}

		return response;
	}
	
	/**
	 * 催办
	 * @param sid 短流程id
	 * @return 描述
	 */
	public final ApiResult urgeSp(String sid, String done_content) {
		// Sends a reminder for a short flow to spservice/urgeSpInfo; sid and done_content are put
		// as given.
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();
		
		try {
			jsonObj.put("token", AccountData.getInstance().getSessionId());
			jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
			jsonObj.put("sid", sid);
			jsonObj.put("done_content", done_content);
			
			String postData = jsonObj.toString();
			// Sent through sendChunked, like the other methods from recordLogin through
			// queryExpertDetail.
			String userAllinfo = sendChunked(baseUrl + "spservice/urgeSpInfo", postData, 30 * 1000, true);
			
			if(StringUtils2.isNullOrEmpty(userAllinfo)) {
				response.status = "1";
				response.desc = MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = StringUtils2.parseJsonObject(userAllinfo); 
			
			if(jObj == null) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else if(jObj.isNull("status")) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else {
				response.status = jObj.getString("status");
				response.desc = jObj.has("desc") ? jObj.getString("desc") : "";
				return response;
			}
		} catch(JSONException e) {
		}
		
		return response;
	}
	
	/**
	 * 查询发起短流程屏幕信息
	 */
	public final ApiResult findAllCategories() {
		// Loads every category and its short flows for the start-flow screen from
		// spservice/findAllCatAndSp.
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();
		try {
			jsonObj.put("token", AccountData.getInstance().getSessionId());
			
			String postData = jsonObj.toString();
			String userAllinfo = sendChunked(baseUrl + "spservice/findAllCatAndSp", postData, 30 * 1000, true);
			if(StringUtils2.isNullOrEmpty(userAllinfo)) {
				response.status = "1";
				response.desc = MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = StringUtils2.parseJsonObject(userAllinfo); 
			if(jObj == null) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else if(jObj.isNull("status")) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else {
				response.status = jObj.getString("status");
				response.desc = jObj.has("desc") ? jObj.getString("desc") : "";
				// "results" is required; the array is handed to
				// ShortFlowNodeDataUtil.getShortFlowList, which fills the object returned as data.
				JSONArray array = jObj.getJSONArray("results");
				ShortFlowNodeDataUtil data = new ShortFlowNodeDataUtil();
				data.getShortFlowList(array);
				
				response.setData(data);
				return response;
			}
		} catch(JSONException e) {
			// Prints the trace; a missing "results" array leaves the result without data.
			e.printStackTrace();
		}
		
		return response;
	}
	
	/**
	 * Stores announcement read and clean times through afficheService/saveReadTime; these are the
	 * two values getAfficheList returns as last_read_time and clean_time.
	 */
	public final ApiResult saveReadTime(String staffId, String clearTime) {
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();
		try {
			jsonObj.put("token", AccountData.getInstance().getSessionId());
			jsonObj.put("phone_no", AccountData.getInstance().getBindphonenumber());
			// The argument named staffId is the value sent as read_time, and clearTime is sent as
			// clean_time.
			jsonObj.put("read_time", staffId);
			jsonObj.put("clean_time", clearTime);
			
			String postData = jsonObj.toString();
			String userAllinfo = sendChunked(baseUrl + "afficheService/saveReadTime", postData, 30 * 1000, true);
			if(StringUtils2.isNullOrEmpty(userAllinfo)) {
				response.status = "1";
				response.desc = MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = StringUtils2.parseJsonObject(userAllinfo); 
			if(jObj == null) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else if(jObj.isNull("status")) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else {
				response.status = jObj.getString("status");
				response.desc = jObj.has("desc") ? jObj.getString("desc") : "";
				return response;
			}
		} catch(JSONException e) {
		}
		return response;
	}
	
	/**
	 * 指派问题接口
	 */
	public final ApiResult assignQuestion(String question_operation, ArrayList<String> question_to_ids, String assign_type, String question_to_dept) {
		// Assigns a question either to a department or to a list of users through
		// questionservice/handlequestion; no question_id is put in this request.
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();
		try {
			jsonObj.put("token", AccountData.getInstance().getSessionId());
			jsonObj.put("question_operation", question_operation);
			jsonObj.put("question_dispather_id", AccountData.getInstance().getBindphonenumber());
			jsonObj.put("assign_type", assign_type);
			// assign_type "1" sends question_to_dept; any other value, null included, sends
			// question_to_ids. That path loops over the list, so a null list throws
			// NullPointerException, which the catch does not handle.
			if(!"1".equals(assign_type)) {
				JSONArray jarr = new JSONArray();
				for(String id : question_to_ids) {
					// Each id becomes one object, so ["a", "b"] is sent as
					// [{"to_user_id":"a"},{"to_user_id":"b"}].
					JSONObject json = new JSONObject();
					json.put("to_user_id", id);
					jarr.put(json);
				}
				jsonObj.put("question_to_ids", jarr);
			} else {
				jsonObj.put("question_to_dept", question_to_dept);
			}
			
			String postData = jsonObj.toString();
			String userAllinfo = sendChunked(baseUrl + "questionservice/handlequestion", postData, 30 * 1000, true);
			if(StringUtils2.isNullOrEmpty(userAllinfo)) {
				response.status = "1";
				response.desc = MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = StringUtils2.parseJsonObject(userAllinfo); 
			if(jObj == null) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else if(jObj.isNull("status")) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else {
				response.status = jObj.getString("status");
				response.desc = jObj.has("desc") ? jObj.getString("desc") : "";
				String question_status = jObj.has("question_status") ? jObj.getString("question_status") : "";
				// The data is the question's new status string, "" when the reply lacks it.
				response.setData(question_status);
			}
		} catch(JSONException e) {
		}
		
		return response;
	}	
	  
	/**
	 * Extends assignQuestion with the question id, the owner, a reason and an is_default flag, and
	 * posts to the same handlequestion endpoint.
	 */
	public final ApiResult processQuestion(String question_id, String question_owner_id,
			String question_operation, ArrayList<String> question_to_ids, String assign_type,
			String question_to_dept, String cancel_reason, String is_default) {
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();
		try {
			jsonObj.put("token", AccountData.getInstance().getSessionId());
			jsonObj.put("question_operation", question_operation);
			jsonObj.put("question_id", question_id);
			jsonObj.put("question_owner_id", question_owner_id);
			// The dispatcher is always the current user, while the owner comes from the caller.
			jsonObj.put("question_dispather_id", AccountData.getInstance().getBindphonenumber());
			jsonObj.put("assign_type", assign_type);
			// Same rule as assignQuestion: "1" sends the department, anything else needs a
			// non-null id list.
			if(!"1".equals(assign_type)) {
				JSONArray jarr = new JSONArray();
				for(String id : question_to_ids) {
					JSONObject json = new JSONObject();
					json.put("to_user_id", id);
					jarr.put(json);
				}
				jsonObj.put("question_to_ids", jarr);
			} else {
				jsonObj.put("question_to_dept", question_to_dept);
			}
			// reason and is_default are put even when null or empty.
			jsonObj.put("reason", cancel_reason);
			jsonObj.put("is_default", is_default);
			
			String postData = jsonObj.toString();
			String userAllinfo = sendChunked(baseUrl + "questionservice/handlequestion", postData, 30 * 1000, true);
			if(StringUtils2.isNullOrEmpty(userAllinfo)) {
				response.status = "1";
				response.desc = MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = StringUtils2.parseJsonObject(userAllinfo); 
			if(jObj == null) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else if(jObj.isNull("status")) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else {
				response.status = jObj.getString("status");
				response.desc = jObj.has("desc") ? jObj.getString("desc") : "";
				String question_status = jObj.has("question_status") ? jObj.getString("question_status") : "";
				// Returns the new question_status string, or "".
				response.setData(question_status);
			}
		} catch(JSONException e) {
		}
		
		return response;
	}
	
	/**
	 * Loads one tab of the question list; hasRead picks the endpoint, the request fields and the
	 * reply keys. 0 and 1 use qryquestionlist, 2 the tagged list, 3 the wait-to-close list and 4
	 * the seven-day history. Any other value sends nothing and returns status "1".
	 */
	public final ApiResult queryQuestionList(int hasRead, String start_record_index, String end_record_index) {
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();
		String userAllinfo = "";
		// Supplies the per-group unread counts that are summed into the result's count.
		ImNotificationManager cacheManager = ImNotificationManager.getInstance();
		
		try {
			if(2 == hasRead) {
				jsonObj.put("token", AccountData.getInstance().getSessionId());
				jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
				// Paging values go through StringUtils2.parseNumber here and sp_tag "1" is used,
				// whereas getQuestionListWithTag posts plain strings to the same endpoint.
				jsonObj.put("page_no", StringUtils2.parseNumber(start_record_index));
				jsonObj.put("page_size", StringUtils2.parseNumber(end_record_index));
				jsonObj.put("sp_tag", StringUtils2.parseNumber("1"));
				String url = QuestionApi.baseUrl+"questionservice/qryquestionlistwithtag4pc";
				String postData = jsonObj.toString();
				userAllinfo = sendChunked(url, postData, 30 * 1000, true);
			} else if(3 == hasRead) {
				jsonObj.put("token", AccountData.getInstance().getSessionId());
				jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
				jsonObj.put("page_no", StringUtils2.parseNumber(start_record_index));
				jsonObj.put("page_size", StringUtils2.parseNumber(end_record_index));
				// The wait-to-close list uses sp_tag "2".
				jsonObj.put("sp_tag", StringUtils2.parseNumber("2"));
				String url = QuestionApi.baseUrl+"questionservice/qryWaitCloseList";
				String postData = jsonObj.toString();
				userAllinfo = sendChunked((url), postData, 30 * 1000, true);
			} else if(4 == hasRead) {
				jsonObj.put("token", AccountData.getInstance().getSessionId());
				// Integer division by 86400000 rounds the current time down to UTC midnight,
				// subtracting the zone's raw offset moves that to local midnight of the same date,
				// and 3600000*24*7 takes off seven days. In a zone eight hours ahead, UTC date D
				// gives local midnight of D minus seven days. The result is passed to
				// StringUtils2.formatDateTime.
				jsonObj.put("startTime", StringUtils2.formatDateTime(Long.parseLong(String.valueOf((System.currentTimeMillis()/86400000)*86400000 - TimeZone.getDefault().getRawOffset() - 3600000*24*7))));
				// The end of the range is the current time as formatted by
				// StringUtils2.formatDateWithSeparators.
				jsonObj.put("endTime", StringUtils2.formatDateWithSeparators("-", ":"));
				jsonObj.put("phoneNumber", AccountData.getInstance().getBindphonenumber());
				jsonObj.put("type", "1");
				jsonObj.put("status", "1");
				// For history, start and row are sent as raw strings, not through parseNumber.
				jsonObj.put("start", start_record_index);
				jsonObj.put("row", end_record_index);
				
				String url = QuestionApi.baseUrl+"questionservice/qryHistory";
				String postData = jsonObj.toString();
				userAllinfo = sendChunked((url), postData, 30 * 1000, true);
			} else if(0 == hasRead) {
				jsonObj.put("token", AccountData.getInstance().getSessionId());
				jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
				jsonObj.put("start_record_index", StringUtils2.parseNumber(start_record_index));
				jsonObj.put("end_record_index", StringUtils2.parseNumber(end_record_index));
				// Tab 0 asks with qry_type 1 and question_status 0.
				jsonObj.put("qry_type", StringUtils2.parseNumber("1"));
				jsonObj.put("question_status", StringUtils2.parseNumber("0"));
				String url = QuestionApi.baseUrl+"questionservice/qryquestionlist";
				String postData = jsonObj.toString();
				userAllinfo = sendChunked(url, postData, 30 * 1000, true);
			} else if(1 == hasRead) {
				jsonObj.put("token", AccountData.getInstance().getSessionId());
				jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
				// Tab 1 always starts at record "1" and ignores start_record_index, with qry_type
				// 0 and question_status 1.
				jsonObj.put("start_record_index", StringUtils2.parseNumber("1"));
				jsonObj.put("end_record_index", StringUtils2.parseNumber(end_record_index));
				jsonObj.put("qry_type", StringUtils2.parseNumber("0"));
				jsonObj.put("question_status", StringUtils2.parseNumber("1"));
				String postData = jsonObj.toString();
				String url = QuestionApi.baseUrl+"questionservice/qryquestionlist";
				userAllinfo = sendChunked(url, postData, 30 * 1000, true);
			}
			
			// Also catches the unknown-hasRead case, where userAllinfo is still "".
			if(StringUtils2.isNullOrEmpty(userAllinfo)) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = null;
			jObj = StringUtils2.parseJsonObject(userAllinfo); 
			if(jObj == null) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else if(jObj.isNull("status")) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else {
				response.status = jObj.getString("status");
				response.desc = jObj.has("desc") ? jObj.getString("desc") : "";
				// The empty list is attached before parsing, so a failure part-way leaves the rows
				// built so far.
				QuestionListAndCountData qdata = new QuestionListAndCountData();
				ArrayList<ImlistQuestionTabListData> tabdatas = new ArrayList<ImlistQuestionTabListData>();
				qdata.questionsTabListDatas = tabdatas;
				response.setData(qdata);
				JSONArray array = null;
				// History replies list their rows under "result" and every other tab under
				// "questions"; a missing array leaves an empty list and the default count.
				if(4 == hasRead) {
					array = jObj.has("result") ? jObj.getJSONArray("result") : null;
				} else {
					array = jObj.has("questions") ? jObj.getJSONArray("questions") : null;
				}
				
				if (array != null && array.length() > 0) {
					int count = 0;
					ImlistQuestionTabListData data = null;
					for (int i = 0; i < array.length(); i++) {
						JSONObject jobj = array.getJSONObject(i);
						data = new ImlistQuestionTabListData();
						// Tab 2 rows use lower-case keys, with the flow name as asker and the
						// current handler's id and name.
						if(2 == hasRead) {
							String question_time = jobj.has("create_time") ? jobj.getString("create_time") : "";
							String group_id = jobj.has("im_group_id") ? jobj.getString("im_group_id") : "";
							String handler_phone = jobj.has("current_handler_id") ? jobj.getString("current_handler_id") : "";
							String question_id = jobj.has("question_id") ? jobj.getString("question_id")	: "";
							String asker = jobj.has("sp_name") ? jobj.getString("sp_name") : "";
							String question_status = jobj.has("question_status") ? jobj.getString("question_status") : "";
							String handler = jobj.has("current_handler_name") ? jobj.getString("current_handler_name") : "";
							String serial_no = jobj.has("serial_no") ? jobj.getString("serial_no") : "";
							// A row without an im_group_id asks getUnreadCount for "".
							count += cacheManager.getUnreadCount(jobj.has("im_group_id") ? jobj.getString("im_group_id") : "");
							// Swaps the server's codes 2 and 6 as getQuestion does: "2" becomes
							// "6", "6" becomes "2", and others pass through.
							if("2".equals(question_status)) {
								question_status = "6";
							} else if("6".equals(question_status)) {
								question_status = "2";
							}
							
							data.question_time = question_time;
							data.group_id = group_id;
							data.handler_phone = handler_phone;
							data.question_id = question_id;
							data.asker = asker;
							data.question_status = question_status;
							data.handler = handler;
							data.serial_no = serial_no;
						} else if(3 == hasRead) {
							// Tab 3 carries the same fields as tab 2 but with upper-case keys.
							String question_time = jobj.has("CREATE_TIME") ? jobj.getString("CREATE_TIME") : "";
							String group_id = jobj.has("IM_GROUP_ID") ? jobj.getString("IM_GROUP_ID") : "";
							String handler_phone = jobj.has("CURRENT_HANDLER_ID") ? jobj.getString("CURRENT_HANDLER_ID"): "";
							String question_id = jobj.has("QUESTION_ID") ? jobj.getString("QUESTION_ID") : "";
							String asker = jobj.has("SP_NAME") ? jobj.getString("SP_NAME") : "";
							String question_status = jobj.has("QUESTION_STATUS") ? jobj.getString("QUESTION_STATUS"): "";
							String handler = jobj.has("CURRENT_HANDLER_NAME") ? jobj.getString("CURRENT_HANDLER_NAME") : "";
							String serial_no = jobj.has("SERIAL_NO") ? jobj.getString("SERIAL_NO") : "";
							count += cacheManager.getUnreadCount(jobj.has("IM_GROUP_ID") ? jobj.getString("IM_GROUP_ID") : "");
							
							if("2".equals(question_status)) {
								question_status = "6";
							} else if("6".equals(question_status)) {
								question_status = "2";
							}
							
							data.question_time = question_time;
							data.group_id = group_id;
							data.handler_phone = handler_phone;
							data.question_id = question_id;
							data.asker = asker;
							data.question_status = question_status;
							data.handler = handler;
							data.serial_no = serial_no;
						} else if(4 == hasRead) {
							// History rows get no status swap and no handler fields, and TITLE is
							// shown as the asker.
							data.group_id = jobj.has("GROUP_ID") ? jobj.getString("GROUP_ID") : "";
							data.question_id = jobj.has("QUESTION_ID") ? jobj.getString("QUESTION_ID") : "";
							data.question_status = jobj.has("STATUS") ? jobj.getString("STATUS") : "";
							data.creater_phone = jobj.has("CREATE_NO") ? jobj.getString("CREATE_NO") : "";
							data.question_time = jobj.has("CRTIME") ? jobj.getString("CRTIME") : "";
							data.asker = jobj.has("TITLE") ? jobj.getString("TITLE") : "";
							count += cacheManager.getUnreadCount(jobj.has("GROUP_ID") ? jobj.getString("GROUP_ID") : "");
						} else {
							// Tabs 0 and 1 use the question's business id as the asker and clear
							// the handler fields to "".
							String question_time = jobj.has("CREATE_DATE") ? jobj.getString("CREATE_DATE") : "";
							String group_id = jobj.has("GROUP_ID") ? jobj.getString("GROUP_ID") : "";
							String question_id = jobj.has("QUESTION_ID") ? jobj.getString("QUESTION_ID")	: "";
							String creater_phone = jobj.has("CREATE_PHONE_NO")	? jobj.getString("CREATE_PHONE_NO") : "";
							String question_status = jobj.has("STATUS") ? jobj.getString("STATUS") : "";
							if("2".equals(question_status)) {
								question_status = "6";
							} else if("6".equals(question_status)) {
								question_status = "2";
							}
							String asker = jobj.has("QUESTION_BUSI_ID") ? jobj.getString("QUESTION_BUSI_ID") : "";
							
							data.question_time = question_time;
							data.group_id = group_id;
							data.question_id = question_id;
							data.creater_phone = creater_phone;
							data.question_status = question_status;
							data.asker = asker;
							data.handler_phone = "";
							data.handler = "";
							data.serial_no = "";
							count += cacheManager.getUnreadCount(jobj.has("GROUP_ID") ? jobj.getString("GROUP_ID") : "");
						}
						
						// The need-read cache key is the list activity's prefix plus
						// "_0_needRead_" and the phone number; for phone "p" the key ends
						// "_0_needRead_p". The cache is read again for every row.
						String strConnectionListsingThread = QuestionAskListActivity.cacheKeyPrefix+"_0_needRead_"+AccountData.getInstance().getBindphonenumber();
						ImlistQuestionTabCacheListData imlistconnectionlistdata = (ImlistQuestionTabCacheListData)StringUtils2.readObject(strConnectionListsingThread,MyApplication.getInstance());
						if(imlistconnectionlistdata==null){
							imlistconnectionlistdata = new ImlistQuestionTabCacheListData();
						}
						// A group the server just returned is dropped from the need-read cache.
						// The file is deleted first, the entry removed, and the reduced object
						// saved back under the same key.
						if(imlistconnectionlistdata.isExistsConnectionsList(data.group_id)){
							//删除未读角标圈
							StringUtils2.deleteFile(strConnectionListsingThread, MyApplication.getInstance());
							imlistconnectionlistdata.removeConnectionsList(data.group_id);
							StringUtils2.saveObject(imlistconnectionlistdata, strConnectionListsingThread, MyApplication.getInstance());
						}
						// Rows keep server order whether or not they were in the cache.
						tabdatas.add(data);
						// count is the running sum of unread counts from ImNotificationManager over
						// the items processed so far. It is written after every item, so it holds
						// the full total once the loop ends. If the array is missing or empty,
						// qdata keeps its default count and an empty list.
						qdata.count = count;
					}
				}
				// Returns with status, desc and the filled list.
				return response;
			}
		} catch (JSONException e) {
		}
		return response;
	}
	
	/*查询专家组的详情接口*/
	public final ApiResult queryExpertDetail(String group_id) {
		// Loads one expert group's details from expertService/detail into an
		// ImlistFindExpertTabListData.
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();
		
		try {
			jsonObj.put("token", AccountData.getInstance().getSessionId());
			jsonObj.put("im_group_id", group_id);

			String postDataServerNoticeInfoList = jsonObj.toString();
			String url = baseUrl+"expertService/detail";
			String userAllinfo = null;
			userAllinfo = sendChunked(url, postDataServerNoticeInfoList, 30 * 1000,
					true);
			if (StringUtils2.isNullOrEmpty(userAllinfo)) {
				response.status = "1";
				response.desc = MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = StringUtils2.parseJsonObject(userAllinfo);
			if (jObj == null) {
				response.status = "1";
				response.desc = MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else if (jObj.isNull("status")) {
				response.status = "1";
				response.desc = MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else {
				response.status = jObj.getString("status");
				response.desc = jObj.has("desc") ? jObj.getString("desc") : "";
				// "result" is required; if it is absent the catch returns status and desc without
				// data.
				JSONObject data = jObj.getJSONObject("result");
				ImlistFindExpertTabListData QuestionsListData = new ImlistFindExpertTabListData();
				// Attached before its fields are filled in.
				response.setData(QuestionsListData);
				if(data != null) {
					QuestionsListData.create_time = data.has("CREATE_TIME") ? data.getString("CREATE_TIME") : "";
					// The creator id is read from the key CREATEOR.
					QuestionsListData.creator = data.has("CREATEOR") ? data.getString("CREATEOR") : "";
					QuestionsListData.creator_name = data.has("LOGIN_NAME") ? data.getString("LOGIN_NAME") : "";
					QuestionsListData.title = data.has("TITLE") ? data.getString("TITLE") : "";
					QuestionsListData.status = data.has("STATUS") ? data.getString("STATUS") : "";
					QuestionsListData.chiefExpert = data.has("CHIEF") ? data.getString("CHIEF") : "";
					// The group id comes from the argument, not from the reply.
					QuestionsListData.group_id = group_id;
				}
				
				return response;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}


	/** 请求超时 ms */
	private static final int TIME_OUT = 30000;
	
	

	/**
	 * 专家处理
	 * @param groupId 会话id
	 * @param oprType	操作类型
	 * @param umobile 转发到的用户
	 * @param uname 转发到的用户姓名
	 * @param state 状态
	 * @param sname 群名称
	 * @param copyto 抄送用户
	 * @param reason 		理由，为空时不提交
	 */
	public final ApiResult processQuestion(String groupId,String oprType,String umobile,String uname ,String state,String sname,String copyto,String reason)
	{
		// Sends an expert-handling action for one chat group to expertService/handleExpert, with
		// the current user as operator.
		JSONObject request = new JSONObject();
		ApiResult result = new ApiResult();
		try
		{
			request.put("token", AccountData.getInstance().getSessionId());
			request.put("group_id", groupId);
			request.put("opr_type", oprType);
			// umobile and uname name the user the item is passed on to, and copyto the users
			// copied in; all are sent as given.
			request.put("umobile", umobile);
			request.put("uname", uname);
			request.put("state", state);
			request.put("sname", sname);
			request.put("operator", AccountData.getInstance().getBindphonenumber());
			request.put("copyto", copyto);
			// reason is put only when it is non-null and non-empty.
			if(reason != null && !"".equals(reason)) {
				request.put("reason", reason);
			}

			String callBack = sendWithRetry(
					baseUrl + "expertService/handleExpert", request.toString(),
					TIME_OUT, true);

			if (StringUtils2.isNullOrEmpty(callBack)) {
				result.status = "1";
				result.desc = MyApplication.getInstance().getString(R.string.fail);
			} else {
				JSONObject json = null;
				json = StringUtils2.parseJsonObject(callBack);

				if (json == null) {
					result.status = "1";
					result.desc = MyApplication.getInstance().getString(R.string.fail);
				} else {
					// A present status is copied; otherwise the usual failure values are set.
					if (!json.isNull("status")) {
						result.status = json.getString("status");
						result.desc = json.has("desc") ? json.getString("desc")
								: "";
					} else {
						result.status = "1";
						result.desc = MyApplication.getInstance().getString(
								R.string.fail);
					}
				}
			}
		}catch (JSONException e)
		{

		}
		return result;
	}

	/**
	 *	指定专家跟踪记录
	 * @param groupId		会话id
	 */
	public final ApiResult getExpertTrack(String groupId)
	{
		// Loads the tracking log of an expert group from expertService/queryFindExpertTrack as
		// ProgressLogData rows.
		JSONObject request = new JSONObject();
		ApiResult result = new ApiResult();
		try
		{
			request.put("token", AccountData.getInstance().getSessionId());
			request.put("group_id", groupId);
			String callBack=sendWithRetry(baseUrl+"expertService/queryFindExpertTrack",request.toString(),TIME_OUT,true);
			if(StringUtils2.isNullOrEmpty(callBack))
			{
				result.status = "1";
				result.desc = MyApplication.getInstance().getString(R.string.fail);
			}
			else
			{

				JSONObject json=null;
				json=StringUtils2.parseJsonObject(callBack);

				if (json==null)
				{
					result.status = "1";
					result.desc = MyApplication.getInstance().getString(R.string.fail);
				}
				else
				{
					if(!json.isNull("status"))
					{
						result.status = json.getString("status");
						result.desc = json.has("desc")?json.getString("desc"):"";

						// FLOWLOCUS is optional; without it an empty list is returned as data.
						JSONArray json_array=json.has("FLOWLOCUS")?json.getJSONArray("FLOWLOCUS"):null;
						ArrayList<ProgressLogData> list=new ArrayList<ProgressLogData>();
						if (json_array!=null)
						{
							for(int i=0;i<json_array.length();i++)
							{
								JSONObject jsonItem=json_array.getJSONObject(i);
								// ACCESS_TIME is optional and gives a null Date when absent, which
								// is passed as it is to the two format helpers below.
								Date date=jsonItem.has("ACCESS_TIME")?StringUtils2.parseDateTime(jsonItem.getString("ACCESS_TIME")):null;

								ProgressLogData data=new ProgressLogData();
								// NAME and TYPE are required in every row because getString throws
								// on a missing key; the list is set only after the loop, so such a
								// row leaves no data.
								data.setHandler(StringUtils2.isNullOrEmpty(jsonItem.getString("NAME"))?"":jsonItem.getString("NAME"));
								data.setDeal_day(StringUtils2.formatYearMonthDay(date));
								data.setDeal_time(StringUtils2.formatHourMinute(date));
								data.setHandle_action(StringUtils2.isNullOrEmpty(jsonItem.getString("TYPE"))?"":jsonItem.getString("TYPE"));
								// The track has no reason field, so it is always set to "".
								data.setHandle_reason("");
								list.add(data);
							}
						}
						result.setData(list);
					}
					else
					{
						result.status = "1";
						result.desc = MyApplication.getInstance().getString(R.string.fail);
					}

				}

			}
		}catch (JSONException e)
		{
			
		}
		return result;
	}

	/**
	 * 获取问题流转
	 * @param questionId 		问题id
	 */
	public final ApiResult getQuestionFlowLocus(String questionId)
	{
		// Loads a question's hand-over history from questionservice/queryFlowLocus as
		// ProgressLogData rows.
		JSONObject request = new JSONObject();
		ApiResult result = new ApiResult();
		try
		{
			request.put("token", AccountData.getInstance().getSessionId());
			request.put("question_id", questionId);
			String callBack=sendWithRetry(baseUrl+"questionservice/queryFlowLocus",request.toString(),TIME_OUT,true);
			if(StringUtils2.isNullOrEmpty(callBack))
			{
				result.status = "1";
				result.desc = MyApplication.getInstance().getString(R.string.fail);
			}
			else
			{

				JSONObject json=null;
				json=StringUtils2.parseJsonObject(callBack);

				if (json==null)
				{
					result.status = "1";
					result.desc = MyApplication.getInstance().getString(R.string.fail);
				}
				else
				{
					if(!json.isNull("status"))
					{
						result.status = json.getString("status");
						result.desc = json.has("desc")?json.getString("desc"):"";

						JSONArray json_array=json.has("FLOWLOCUS")?json.getJSONArray("FLOWLOCUS"):null;
						ArrayList<ProgressLogData> list=new ArrayList<ProgressLogData>();
						if (json_array!=null)
						{
							for(int i=0;i<json_array.length();i++)
							{
								JSONObject jsonItem=json_array.getJSONObject(i);
								// The time comes from SWITCH_DATA, and a null Date is used when it
								// is absent.
								Date date=jsonItem.has("SWITCH_DATA")?StringUtils2.parseDateTime(jsonItem.getString("SWITCH_DATA")):null;

								ProgressLogData data=new ProgressLogData();
								// The handler defaults to the dispatcher's name; this and every
								// other getString below is required in each row.
								data.setHandler(StringUtils2.isNullOrEmpty(jsonItem.getString("QUESTION_DISPATHER_NAME"))?"":jsonItem.getString("QUESTION_DISPATHER_NAME"));
								data.setDeal_day(StringUtils2.formatYearMonthDay(date));
								data.setDeal_time(StringUtils2.formatHourMinute(date));

								data.setDeptname(StringUtils2.isNullOrEmpty(jsonItem.getString("QUESTION_OWNER_DEPT"))?"":jsonItem.getString("QUESTION_OWNER_DEPT"));
								String oprType=StringUtils2.isNullOrEmpty(jsonItem.getString("OPR_TYPE"))?"":jsonItem.getString("OPR_TYPE");
								// For operation type "0" the owner's name replaces the
								// dispatcher's as the handler.
								if ((oprType!=null)&&("0".equals(oprType)))
									data.setHandler(StringUtils2.isNullOrEmpty(jsonItem.getString("QUESTION_OWNER_NAME"))?"":jsonItem.getString("QUESTION_OWNER_NAME"));
								data.setHandle_action(StringUtils2.isNullOrEmpty(jsonItem.getString("OPR_TYPE"))?"":jsonItem.getString("OPR_TYPE"));
								data.setHandle_reason(StringUtils2.isNullOrEmpty(jsonItem.getString("REASON"))?"":jsonItem.getString("REASON"));
								String next_handler=StringUtils2.isNullOrEmpty(jsonItem.getString("QUESTION_TO_NAME"))?"":jsonItem.getString("QUESTION_TO_NAME");
								String next_handler_dep=StringUtils2.isNullOrEmpty(jsonItem.getString("QUESTION_TO_DEPT"))?"":jsonItem.getString("QUESTION_TO_DEPT");

								String next_group=StringUtils2.isNullOrEmpty(jsonItem.getString("QUESTION_TO_GROUP_NAME"))?"":jsonItem.getString("QUESTION_TO_GROUP_NAME");
								String next_dept=StringUtils2.isNullOrEmpty(jsonItem.getString("QUESTION_TO_DEPT_NAME"))?"":jsonItem.getString("QUESTION_TO_DEPT_NAME");

								// With no named next person, the target group stands in. Group "G"
								// and department "G" give next handler "G" and no department;
								// group "G" and department "D" give "G" with "D". With no group,
								// the next handler is "" and the department is QUESTION_TO_DEPT.
								if (StringUtils2.isNullOrEmpty(next_handler))
								{
									if((next_dept.equals(next_group))&&(!StringUtils2.isNullOrEmpty(next_group)))
									{
										data.setNext_handler(next_group);
										data.setNext_handler_dep("");
									}
									else if((!next_dept.equals(next_group))&&(!StringUtils2.isNullOrEmpty(next_group)))
									{
										data.setNext_handler(next_group);
										data.setNext_handler_dep(next_dept);
									}
									else
									{
										data.setNext_handler(next_handler);
										data.setNext_handler_dep(next_handler_dep);
									}
								}
								else
								{
									// A named next person is shown with QUESTION_TO_DEPT as the
									// department.
									data.setNext_handler_dep(next_handler_dep);
									data.setNext_handler(next_handler);
								}
								list.add(data);
							}
						}
						// Set after the loop, so a missing key in any row returns no data.
						result.setData(list);
					}
					else
					{
						result.status = "1";
						result.desc = MyApplication.getInstance().getString(R.string.fail);
					}

				}

			}
		}catch (JSONException e)
		{
			
		}
		return result;
	}

	/**
	 * 短流程轨迹
	 * @param sid 短流程id
	 */
	public final ApiResult getShortFlowTrack(String sid)
	{
		// Loads a short flow's history from spservice/queryShortFlowTrack as ProgressLogData rows.
		JSONObject request = new JSONObject();
		ApiResult result = new ApiResult();
		try
		{
			request.put("token", AccountData.getInstance().getSessionId());
			request.put("sid", sid);
			String callBack=sendWithRetry(baseUrl+"spservice/queryShortFlowTrack",request.toString(),TIME_OUT,true);
			if(StringUtils2.isNullOrEmpty(callBack))
			{
				result.status = "1";
				result.desc = MyApplication.getInstance().getString(R.string.fail);
			}
			else
			{

				JSONObject json=null;
				json=StringUtils2.parseJsonObject(callBack);

				if (json==null)
				{
					result.status = "1";
					result.desc = MyApplication.getInstance().getString(R.string.fail);
				}
				else
				{
					if(!json.isNull("status"))
					{
						result.status = json.getString("status");
						result.desc = json.has("desc")?json.getString("desc"):"";

						JSONArray json_array=json.has("FLOWLOCUS")?json.getJSONArray("FLOWLOCUS"):null;
						ArrayList<ProgressLogData> list=new ArrayList<ProgressLogData>();
						if (json_array!=null)
						{
							for(int i=0;i<json_array.length();i++)
							{
								JSONObject jsonItem=json_array.getJSONObject(i);
								// FLOW_TIME is optional; a null Date is passed on when it is
								// absent.
								Date date=jsonItem.has("FLOW_TIME")?StringUtils2.parseDateTime(jsonItem.getString("FLOW_TIME")):null;

								ProgressLogData data=new ProgressLogData();
								// CUR_STATUS, PRE_STATUS, the handler names and REASON are
								// required, because getString throws on any missing key.
								data.setCur_status(StringUtils2.isNullOrEmpty(jsonItem.getString("CUR_STATUS"))?"":jsonItem.getString("CUR_STATUS"));
								String oprtype = "";
								// A previous status of "0" forces the action to "0" without
								// reading OPR_TYPE; the earlier setHandle_action is overwritten by
								// the same value below.
								if("0".equals(jsonItem.getString("PRE_STATUS"))){
									data.setHandle_action("0");
									oprtype = "0";
								} else {
									oprtype = StringUtils2.isNullOrEmpty(jsonItem.getString("OPR_TYPE"))?"":jsonItem.getString("OPR_TYPE");
								}
								data.setHandle_action(oprtype);

								// Action "9" reverses the direction: the current handler is shown
								// as the handler and the previous one as next. With CUR "A" and
								// PRE "B", "9" gives handler "A" and next "B", and any other type
								// gives handler "B" and next "A".
								if ("9".equals(oprtype)){

									data.setHandler(StringUtils2.isNullOrEmpty(jsonItem.getString("CUR_HANDLER_NAME"))?"":jsonItem.getString("CUR_HANDLER_NAME"));
									data.setNext_handler(StringUtils2.isNullOrEmpty(jsonItem.getString("PRE_HANDLER_NAME"))?"":jsonItem.getString("PRE_HANDLER_NAME"));
								}else {
									data.setNext_handler(StringUtils2.isNullOrEmpty(jsonItem.getString("CUR_HANDLER_NAME"))?"":jsonItem.getString("CUR_HANDLER_NAME"));
									data.setHandler(StringUtils2.isNullOrEmpty(jsonItem.getString("PRE_HANDLER_NAME"))?"":jsonItem.getString("PRE_HANDLER_NAME"));
								}

								data.setDeal_day(StringUtils2.formatYearMonthDay(date));
								data.setDeal_time(StringUtils2.formatHourMinute(date));
								data.setHandle_reason(StringUtils2.isNullOrEmpty(jsonItem.getString("REASON"))?"":jsonItem.getString("REASON"));

								list.add(data);
							}
						}
						// Set after the loop, so a row missing a required key leaves no data.
						result.setData(list);
					}
					else
					{
						result.status = "1";
						result.desc = MyApplication.getInstance().getString(R.string.fail);
					}

				}

			}
		}catch (JSONException e)
		{
			
		}
		return result;
	}

	/**
	 * 短流程列表
	 * @param type  0、1 查询短流程列表，2 查询历史
	 * @param start
	 * @param row
	 */
	public final ApiResult getShortFlowList(int type, String start, String row)
	{
		// Loads short flows for one tab: types 0 and 1 share spservice/spInfoListNew and are split
		// by opr_type, and type 2 reads the ninety-day history. Any other type sends nothing and
		// returns status "1".
		JSONObject request = new JSONObject();
		ApiResult result = new ApiResult();
		String callBack="";
		// Supplies the unread counts summed into the tab's count.
		ImNotificationManager imNotificationManager = ImNotificationManager.getInstance();
		try
		{
			if(type == 0 || 1 == type){
				request.put("token", AccountData.getInstance().getSessionId());
				request.put("user_id", AccountData.getInstance().getBindphonenumber());
				callBack=sendWithRetry(baseUrl+"spservice/spInfoListNew",request.toString(),TIME_OUT,true);
			}else if(2 == type){
				request.put("token", AccountData.getInstance().getSessionId());

				// The start is StringUtils2.getNinetyDaysAgo parsed as a millisecond count, then
				// formatted; the end is the current time.
				String start_time = StringUtils2.formatDateTime(Long.parseLong(StringUtils2.getNinetyDaysAgo()));
				String end_time = StringUtils2.formatDateWithSeparators("-", ":");
				request.put("startTime", start_time);
				request.put("endTime", end_time);
				request.put("phoneNumber", AccountData.getInstance().getBindphonenumber());
				// History is requested with type "2" and status "1", where the question history in
				// queryQuestionList uses type "1".
				request.put("type", "2");
				request.put("status", "1");
				request.put("start", start);
				request.put("row", row);
				callBack=sendWithRetry(baseUrl+"questionservice/qryHistory",request.toString(),TIME_OUT,true);
			}
			if(StringUtils2.isNullOrEmpty(callBack))
			{
				result.status = "1";
				result.desc = MyApplication.getInstance().getString(R.string.fail);
			}
			else
			{

				JSONObject json=null;
				json=StringUtils2.parseJsonObject(callBack);

				if (json==null)
				{
					result.status = "1";
					result.desc = MyApplication.getInstance().getString(R.string.fail);
				}
				else
				{
					if(!json.isNull("status"))
					{
						result.status = json.getString("status");
						result.desc = json.has("desc")?json.getString("desc"):"";
						int count = 0;

						// sp_info_list is required for types 0 and 1; if it is absent the catch
						// returns status and desc without data.
						if(type == 0 || 1 == type){
							JSONArray json_array=json.getJSONArray("sp_info_list");
							ListAndCountData listandcoutndata = new ListAndCountData();
							ArrayList<ShortFlowTabListData> list=new ArrayList<ShortFlowTabListData>();
							listandcoutndata.shortFlowTabListDatas = list;
							result.setData(listandcoutndata);
							if (json_array.length()>0)
							{
								for(int i=0;i<json_array.length();i++)
								{
									JSONObject jsonItem=json_array.getJSONObject(i);
									ShortFlowTabListData shortflowtablistdata = new ShortFlowTabListData();
									String sid=jsonItem.has("sid")?jsonItem.getString("sid"):"";
									String sp_code=jsonItem.has("sp_code")?jsonItem.getString("sp_code"):"";
									// Every field falls back to "" when the row lacks it.
									String sp_name=jsonItem.has("sp_name")?jsonItem.getString("sp_name"):"";//短流程名称
									String serial_no=jsonItem.has("serial_no")?jsonItem.getString("serial_no"):"";//流水号
									String sp_status=jsonItem.has("sp_status")?jsonItem.getString("sp_status"):"";//短流程状态
									String sp_content=jsonItem.has("sp_content")?jsonItem.getString("sp_content"):"";//短流程内容
									String create_time=jsonItem.has("create_time")?jsonItem.getString("create_time"):"";//创建时间
									String last_modify_time=jsonItem.has("last_modify_time")?jsonItem.getString("last_modify_time"):"";//最后修改时间
									String im_group_id=jsonItem.has("im_group_id")?jsonItem.getString("im_group_id"):"";
									String creator_id=jsonItem.has("creator_id")?jsonItem.getString("creator_id"):"";
									String creator_name=jsonItem.has("creator_name")?jsonItem.getString("creator_name"):"";
									String current_handler_id=jsonItem.has("current_handler_id")?jsonItem.getString("current_handler_id"):"";
									String current_handler_name=jsonItem.has("current_handler_name")?jsonItem.getString("current_handler_name"):"";
									String opr_type=jsonItem.has("opr_type")?jsonItem.getString("opr_type"):"";

									shortflowtablistdata.sid = sid;
									shortflowtablistdata.sp_code = sp_code;
									shortflowtablistdata.opr_type = opr_type;
									shortflowtablistdata.sp_name = sp_name;
									shortflowtablistdata.serial_no = serial_no;
									shortflowtablistdata.sp_status = sp_status;
									shortflowtablistdata.sp_content = sp_content;
									shortflowtablistdata.create_time = create_time;
									shortflowtablistdata.last_modify_time = last_modify_time;
									shortflowtablistdata.im_group_id = im_group_id;
									shortflowtablistdata.handler_phone = current_handler_id;
									shortflowtablistdata.handler_name = current_handler_name;
									shortflowtablistdata.creator_phone = creator_id;
									shortflowtablistdata.creator_name = creator_name;

									// Read for every row, including rows the filter below drops.
									int icount = imNotificationManager.getUnreadCount(shortflowtablistdata.im_group_id);//读取未读消息条数
									// Type 0 keeps rows whose opr_type is "" or "9", and type 1
									// keeps "1" or "2"; other values appear in neither tab. With
									// opr_types "", "1", "9", "3" and unread counts 2, 5, 1, 4,
									// type 0 keeps the first and third rows with count 3, and type
									// 1 keeps the second with count 5.
									if(type == 0 && ("".equals(opr_type) || "9".equals(opr_type))){
										count = count + icount;
										list.add(shortflowtablistdata);

									} else if( 1 == type && ("2".equals(opr_type) || "1".equals(opr_type))){
										count = count + icount;
										list.add(shortflowtablistdata);
									}

									// 已返回的会话从待读缓存中移除
									String cacheKey = ShortFlowListActivity.cacheKeyPrefix + "_0" + "_" + "needRead" + "_" + AccountData.getInstance().getBindphonenumber();
									// The key is ShortFlowListActivity's prefix plus
									// "_0_needRead_" and the phone number, read again for each
									// row.
									ShortFlowTabCacheListData cacheconnectionslist = (ShortFlowTabCacheListData) StringUtils2.readObject(cacheKey, MyApplication.getInstance());
									if (cacheconnectionslist == null)
										cacheconnectionslist = new ShortFlowTabCacheListData();

									// Every returned group, kept or filtered out, is removed from
									// the need-read cache: delete the file, remove the entry, save
									// the rest under the same key.
									if(cacheconnectionslist.isExistsConnectionsList(shortflowtablistdata.im_group_id)){
										StringUtils2.deleteFile(cacheKey, MyApplication.getInstance());
										cacheconnectionslist.removeConnectionsList(shortflowtablistdata.im_group_id);
										StringUtils2.saveObject(cacheconnectionslist, cacheKey, MyApplication.getInstance());
									}
								}
								// Written only when the array is non-empty, so an empty tab keeps
								// ListAndCountData's default count.
								listandcoutndata.count = count;
							}
						}else if(2 == type){

							ListAndCountData listandcoutndata = new ListAndCountData();
							ArrayList<ShortFlowTabListData> list=new ArrayList<ShortFlowTabListData>();
							listandcoutndata.shortFlowTabListDatas = list;
							result.setData(listandcoutndata);
							// "result" is required for history; the rows use upper-case keys and
							// get no filtering and no unread count.
							JSONArray jsonarray = json.getJSONArray("result");
							if (jsonarray.length()>0)
							{
								for (int i = 0; i < jsonarray.length(); i++)
								{
									JSONObject jsobject = jsonarray.getJSONObject(i);
									ShortFlowTabListData shortflowtablistdata = new ShortFlowTabListData();
									shortflowtablistdata.im_group_id = jsobject.has("GROUP_ID") ? jsobject.getString("GROUP_ID") : "";//会话ID号
									shortflowtablistdata.sp_name = jsobject.has("SP_NAME") ? jsobject.getString("SP_NAME") : "";//短流程名称
									shortflowtablistdata.sp_status = jsobject.has("STATUS") ? jsobject.getString("STATUS") : "";//短流程状态
									shortflowtablistdata.creator_phone = jsobject.has("CREATE_NO") ? jsobject.getString("CREATE_NO") : "";
									shortflowtablistdata.create_time = jsobject.has("CRTIME") ? jsobject.getString("CRTIME") : "";
									shortflowtablistdata.sid = jsobject.has("SID") ? jsobject.getString("SID") : "";//短流程ID号
									shortflowtablistdata.title = jsobject.has("TITLE") ? jsobject.getString("TITLE") : "";//标题名称
									list.add(shortflowtablistdata);
								}
							}
						}
					}
					else
					{
						result.status = "1";
						result.desc = MyApplication.getInstance().getString(R.string.fail);
					}

				}

			}
		}catch (JSONException e)
		{
			
		}
		return result;
	}

	/**
	 *短流程处理
	 * @param sid 			短流程id
	 * @param done_content 	处理意见
	 */
	public final ApiResult doneShortFlow(String sid,String done_content)
	{
		// Records the current user's handling note for a short flow through spservice/doneSpInfo;
		// only status and desc come back.
		JSONObject request = new JSONObject();
		ApiResult result = new ApiResult();
		try
		{
			request.put("token", AccountData.getInstance().getSessionId());
			request.put("user_id", AccountData.getInstance().getBindphonenumber());
			request.put("sid", sid);
			request.put("done_content", done_content);
			String callBack=sendWithRetry(baseUrl+"spservice/doneSpInfo",request.toString(),TIME_OUT,true);
			if(StringUtils2.isNullOrEmpty(callBack))
			{
				result.status = "1";
				result.desc = MyApplication.getInstance().getString(R.string.fail);
			}
			else
			{

				JSONObject json=null;
				json=StringUtils2.parseJsonObject(callBack);

				if (json==null)
				{
					result.status = "1";
					result.desc = MyApplication.getInstance().getString(R.string.fail);
				}
				else
				{
					if(!json.isNull("status"))
					{
						result.status = json.getString("status");
						result.desc = json.has("desc")?json.getString("desc"):"";
					}
					else
					{
						result.status = "1";
						result.desc = MyApplication.getInstance().getString(R.string.fail);
					}

				}
			}
		}catch (JSONException e)
		{
			
		}
		return result;
	}

	/**
	 * 短流程转发下一节点
	 * @param sp_ids 短流程id
	 */
	public final ApiResult turnShortFlowNext(String sp_ids)
	{
		// Moves one or more short flows to their next step through spservice/spInfoTurnNext;
		// sp_ids is sent as the single string given.
		JSONObject request = new JSONObject();
		ApiResult result = new ApiResult();
		try
		{
			request.put("token", AccountData.getInstance().getSessionId());
			request.put("user_id", AccountData.getInstance().getBindphonenumber());
			request.put("sp_ids", sp_ids);
			String callBack=sendWithRetry(baseUrl+"spservice/spInfoTurnNext",request.toString(),TIME_OUT,true);
			if(StringUtils2.isNullOrEmpty(callBack))
			{
				result.status = "1";
				result.desc = MyApplication.getInstance().getString(R.string.fail);
			}
			else
			{

				JSONObject json=null;
				json=StringUtils2.parseJsonObject(callBack);

				if (json==null)
				{
					result.status = "1";
					result.desc = MyApplication.getInstance().getString(R.string.fail);
				}
				else
				{
					if(!json.isNull("status"))
					{
						result.status = json.getString("status");
						result.desc = json.has("desc")?json.getString("desc"):"";
					}
					else
					{
						result.status = "1";
						result.desc = MyApplication.getInstance().getString(R.string.fail);
					}

				}

			}
		}catch (JSONException e)
		{

		}
		return result;
	}



	/**
	 * Sends a short-flow action through spservice/handleShortFlow; the flow id sm is sent as sid
	 * and optype as opr_type.
	 */
	public final ApiResult sendShortFlow(String sm, String optype) {
		JSONObject root = new JSONObject();
		String resStr = "";
		ApiResult apiResult = new ApiResult();
		try {
			root.put("token", AccountData.getInstance().getSessionId());
			root.put("opr_type", optype);
			// This endpoint takes the user under the key userId, not user_id.
			root.put("userId", AccountData.getInstance()
					.getBindphonenumber());
			root.put("sid", sm);

			// 拿json填充str
			resStr = root.toString();

			// resStr first holds the request body and is then reused for the reply text, as root
			// is reused for the parsed reply.
			resStr = sendWithRetry(baseUrl + "spservice/handleShortFlow",
					resStr, 30000, true);
			if (StringUtils2.isNullOrEmpty(resStr)) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);
				return apiResult;
			}
			root = StringUtils2.parseJsonObject(resStr);

			if (root == null) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);
			} else {
				if (root.isNull("status")) {
					apiResult.status = "1";
					apiResult.desc = MyApplication.getInstance().getString(
							R.string.fail);
				} else {
					apiResult.status = root.getString("status");
					apiResult.desc = root.has("desc") ? root
							.getString("desc") : "";
				}
			}
		} catch (JSONException e) {
		}
		return apiResult;
	}
	
	/**
	 * Records a sign-in or sign-out through workservice/signinorout; behavior is sent as given and
	 * bc_no as resource.
	 */
	public final ApiResult signInOrOut(String behavior, String bc_no) {
		JSONObject root = new JSONObject();
		String resStr = "";
		ApiResult apiResult = new ApiResult();
		try {
			root.put("token", AccountData.getInstance().getSessionId());
			root.put("user_id", AccountData.getInstance()
					.getBindphonenumber());
			root.put("behavior", behavior);
			root.put("resource", bc_no);
			
			// 拿json填充str
			resStr = root.toString();
			
			resStr = sendWithRetry(baseUrl + "workservice/signinorout",
					resStr, 30000, true);
			if (StringUtils2.isNullOrEmpty(resStr)) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);
				return apiResult;
			}
			root = StringUtils2.parseJsonObject(resStr);
			
			if (root == null) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);
			} else {
				if (root.isNull("status")) {
					apiResult.status = "1";
					apiResult.desc = MyApplication.getInstance().getString(
							R.string.fail);
				} else {
					apiResult.status = root.getString("status");
					apiResult.desc = root.has("desc") ? root
							.getString("desc") : "";
				}
			}
		} catch (JSONException e) {
		}
		return apiResult;
	}
	/**
	 * Sends a staff keep-alive for a resource through staffservice/holdStaffBeat and returns the
	 * reply's status object.
	 */
	public final ApiResult holdStaffBeat(String bcNo) {
		JSONObject root = new JSONObject();
		String resStr = "";
		ApiResult apiResult = new ApiResult();
		try {
			root.put("token", AccountData.getInstance().getSessionId());
			root.put("phone_no", AccountData.getInstance()
					.getBindphonenumber());
			root.put("resource_no", bcNo);
			
			// 拿json填充str
			resStr = root.toString();
			
			resStr = sendWithRetry(baseUrl + "staffservice/holdStaffBeat",
					resStr, 30000, true);
			if (StringUtils2.isNullOrEmpty(resStr)) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);
				return apiResult;
			}
			root = StringUtils2.parseJsonObject(resStr);
			
			if (root == null) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);
			} else {
				if (root.isNull("status")) {
					apiResult.status = "1";
					apiResult.desc = MyApplication.getInstance().getString(
							R.string.fail);
				} else {
					apiResult.status = root.getString("status");
					apiResult.desc = root.has("desc") ? root
							.getString("desc") : "";
					// "result" is required; if it is absent the catch returns status and desc with
					// no data.
					JSONObject result = root.getJSONObject("result");
					if(result!=null){
						// STATUS must be a JSON object when present, since getJSONObject throws on
						// any other type; when it is absent the data is "".
						apiResult.setData(result.has("STATUS") ? result
								.getJSONObject("STATUS") : "");
					}else{
						apiResult.setData("");
					}
				}
			}
		} catch (JSONException e) {
		}
		return apiResult;
	}

	/**
	 * Calls the same org endpoint as getSpecifiedOrgByLocalGroup but keeps only the experts' phone
	 * numbers, flattened in org order; question_status "0" is also sent.
	 */
	public final ApiResult queryOrgByLocalGroup(String group) {
		JSONObject root = new JSONObject();
		String resStr = "";
		ApiResult apiResult = new ApiResult();
		try {
			root.put("user_id", AccountData.getInstance()
					.getBindphonenumber());
			root.put("token", AccountData.getInstance().getSessionId());
			root.put("local_group", group);
			root.put("question_status", "0");

			// 拿json填充str
			resStr = root.toString();

			resStr = sendWithRetry(baseUrl
					+ "addrbookservice/qrySpecifiedOrgByLocalgroup", resStr,
					30000, true);
			if (StringUtils2.isNullOrEmpty(resStr)) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);
				return apiResult;
			}
			root = StringUtils2.parseJsonObject(resStr);

			if (root == null) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);
			} else {
				if (root.isNull("status")) {
					apiResult.status = "1";
					apiResult.desc = MyApplication.getInstance().getString(
							R.string.fail);
				} else {
					apiResult.status = root.getString("status");
					apiResult.desc = root.has("desc") ? root
							.getString("desc") : "";
					// org_list is required, and so is experts in every org.
					JSONArray org_list = root.getJSONArray("org_list");

					ArrayList<Object> resList = new ArrayList<Object>();
					// Attached before the loop, so a failure part-way leaves the phones collected
					// so far.
					apiResult.setData(resList);
					if (org_list.length() > 0) {
						for (int i = 0; i < org_list.length(); ++i) {
							JSONObject org = org_list.getJSONObject(i);
							String local_group = org.has("local_group") ? org
									.getString("local_group") : "";
							JSONArray experts = org.getJSONArray("experts");
							if (experts.length() > 0) {
								for (int j = 0; j < experts.length(); ++j) {
									JSONObject expert = experts
											.getJSONObject(j);
									// A missing PHONE_NO adds "" to the list.
									String phone = expert.has("PHONE_NO") ? expert
											.getString("PHONE_NO") : "";
									resList.add(phone);
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
		}
		return apiResult;
	}

	/**
	 * Loads today's overview figures from ms/er/watcher/fq as a form request through postForm with
	 * method "get", into an ObserverModelIndexData.
	 */
	public final ApiResult getObserverModelIndex() {
		ApiResult apiResult = new ApiResult();
		String resultStr = "";
		JSONObject reStatus = null;
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("phone", AccountData.getInstance()
					.getBindphonenumber());
			// offsetday is fixed at "0" here; the chart methods below take it from the caller.
			param.put("offsetday", "0");
			resultStr = postForm(ContactApi.serverUrl + "ms/er/watcher/fq", param,
					30000, "get");
			if (StringUtils2.isNullOrEmpty(resultStr)) {
				// An empty reply sets status "1" but no desc, unlike the other failure paths.
				apiResult.status = "1";

			} else {
				reStatus = StringUtils2.parseJsonObject(resultStr);

				if (reStatus == null) {
					apiResult.status = "1";
					apiResult.desc = MyApplication.getInstance().getString(
							R.string.fail);

				} else {
					if (reStatus.isNull("status")) {
						apiResult.status = "1";
						apiResult.desc = MyApplication.getInstance().getString(
								R.string.fail);
					} else {
						apiResult.status = reStatus.getString("status");
						apiResult.desc = reStatus.has("desc") ? reStatus
								.getString("desc") : "";

						ObserverModelIndexData indexData = new ObserverModelIndexData();
						apiResult.setData(indexData);
						// "result" is required; each figure is copied only when present and
						// non-null, otherwise the field keeps its default.
						JSONObject jsonObject = reStatus
								.getJSONObject("result");
						if (!jsonObject.isNull("FE_SOLUTION")) {
							indexData.fe_solution = jsonObject
									.getString("FE_SOLUTION");
						}
						if (!jsonObject.isNull("FE_TOTAL")) {
							indexData.fe_total = jsonObject
									.getString("FE_TOTAL");
						}
						if (!jsonObject.isNull("Q_2H_SOLUTION")) {
							indexData.q_2h_solution = jsonObject
									.getString("Q_2H_SOLUTION");
						}
						if (!jsonObject.isNull("Q_5M_RES")) {
							indexData.q_5m_res = jsonObject
									.getString("Q_5M_RES");
						}
						if (!jsonObject.isNull("Q_SAT")) {
							indexData.q_sat = jsonObject.getString("Q_SAT");
						}
						if (!jsonObject.isNull("Q_SOLUTION")) {
							indexData.q_solution = jsonObject
									.getString("Q_SOLUTION");
						}
						if (!jsonObject.isNull("Q_TOTAL")) {
							indexData.q_total = jsonObject
									.getString("Q_TOTAL");
						}
						if (!jsonObject.isNull("SP_SOLUTION")) {
							indexData.sp_solution = jsonObject
									.getString("SP_SOLUTION");
						}
						if (!jsonObject.isNull("SP_TOTAL")) {
							indexData.sp_total = jsonObject
									.getString("SP_TOTAL");
						}
					}

				}
			}

		} catch (JSONException e) {
			// Prints the trace; an object attached before the failure stays attached.
			e.printStackTrace();
		}
		return apiResult;
	}

	/**
	 * Loads the satisfaction chart for a day offset, optionally for one unit, from
	 * ms/er/watcher/q/sat into a QuestionChartDataList.
	 */
	public final ApiResult getQuestionSatisfaction(String offsetday, String selectedID) {
		ApiResult apiResult = new ApiResult();
		String resultStr = "";
		JSONObject reStatus = null;
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("phone", AccountData.getInstance()
					.getBindphonenumber());
			param.put("offsetday", offsetday);
			// selectedUnit is left out only for an empty string; a null selectedID is not equal to
			// "" and is put into the map.
			if (!"".equals(selectedID)) {
				param.put("selectedUnit", selectedID);
			}
			resultStr = postForm(ContactApi.serverUrl + "ms/er/watcher/q/sat",
					param, 30000, "get");
			if (StringUtils2.isNullOrEmpty(resultStr)) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);

			} else {
				reStatus = StringUtils2.parseJsonObject(resultStr);
				if (reStatus == null) {
					apiResult.status = "1";
					apiResult.desc = MyApplication.getInstance().getString(
							R.string.fail);

				} else {
					if (reStatus.isNull("status")) {
						apiResult.status = "1";
						apiResult.desc = MyApplication.getInstance().getString(
								R.string.fail);
					} else {
						apiResult.status = reStatus.getString("status");
						apiResult.desc = reStatus.has("desc") ? reStatus
								.getString("desc") : "";

						double sat = 0;
						QuestionChartDataList mdata = new QuestionChartDataList();
						ArrayList<QuestionResData> mDataList = new ArrayList<QuestionResData>();
						mdata.list = mDataList;
						apiResult.setData(mdata);
						// "result" is required.
						JSONArray resultArray = reStatus
								.getJSONArray("result");

						if (resultArray.length() > 0) {
							for (int i = 0; i < resultArray.length(); ++i) {
								JSONObject jsonObject = resultArray.getJSONObject(i);
								QuestionResData qData = new QuestionResData();
								qData.q_num = jsonObject.has("q_num") ? jsonObject
										.getString("q_num") : "";
								// The per-unit rate is read from the key q_stat into the field
								// q_sat.
								qData.q_sat = jsonObject.has("q_stat") ? jsonObject
										.getString("q_stat") : "";
								qData.q_sat_str = jsonObject
										.has("q_sat_str") ? jsonObject
										.getString("q_sat_str") : "";
								qData.ranking = jsonObject.has("ranking") ? jsonObject
										.getString("ranking") : "";
								qData.sat_num = jsonObject.has("sat_num") ? jsonObject
										.getString("sat_num") : "";
								qData.unitID = jsonObject.has("unitID") ? jsonObject
										.getString("unitID") : "";
								qData.unitName = jsonObject.has("unitName") ? jsonObject
										.getString("unitName") : "";
								qData.is_subject = jsonObject.has("is_subject") ? jsonObject
										.getString("is_subject") : "";
								
								mDataList.add(qData);
							}
						}
						sat = reStatus.has("sat") ? reStatus
								.getDouble("sat") : 0;
						// The overall rate is scaled by 100 with no rounding, so 0.5 becomes
						// "50.0%" and a missing "sat" gives "0.0%".
						String satStr = sat * 100 + "%";

						// total and end are required and read after the list is filled, so a reply
						// without them returns the attached list with the default count, rate and
						// time.
						mdata.count = reStatus.getInt("total");
						mdata.rate = satStr;
						mdata.time = reStatus.getString("end");

					}
				}
			}

		} catch (JSONException e) {
		}
		return apiResult;
	}

	/**
	 * Same as getQuestionSatisfaction but for the response chart at ms/er/watcher/q/res, with
	 * q_res fields.
	 */
	public final ApiResult getQuestionResolution(String offsetday, String selectedID) {
		ApiResult apiResult = new ApiResult();
		String resultStr = "";
		JSONObject reStatus = null;
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("phone", AccountData.getInstance()
					.getBindphonenumber());
			param.put("offsetday", offsetday);
			// As before, only "" leaves selectedUnit out.
			if (!"".equals(selectedID)) {
				param.put("selectedUnit", selectedID);
			}
			
			resultStr = postForm(ContactApi.serverUrl + "ms/er/watcher/q/res", param,
					30000, "get");
			if (StringUtils2.isNullOrEmpty(resultStr)) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);

			} else {
				reStatus = StringUtils2.parseJsonObject(resultStr);
				if (reStatus == null) {
					apiResult.status = "1";
					apiResult.desc = MyApplication.getInstance().getString(
							R.string.fail);

				} else {
					if (reStatus.isNull("status")) {
						apiResult.status = "1";
						apiResult.desc = MyApplication.getInstance().getString(
								R.string.fail);
					} else {
						apiResult.status = reStatus.getString("status");
						apiResult.desc = reStatus.has("desc") ? reStatus
								.getString("desc") : "";

						double res = 0;
						QuestionChartDataList mdata = new QuestionChartDataList();
						ArrayList<QuestionResData> mDataList = new ArrayList<QuestionResData>();
						mdata.list = mDataList;
						apiResult.setData(mdata);

						JSONArray resultArray = reStatus
								.getJSONArray("result");

						if (resultArray.length() > 0) {
							for (int i = 0; i < resultArray.length(); ++i) {
								JSONObject jsonObject = resultArray.getJSONObject(i);
								QuestionResData qData = new QuestionResData();
								qData.q_num = jsonObject.has("q_num") ? jsonObject
										.getString("q_num") : "";
								qData.q_res = jsonObject.has("q_res") ? jsonObject
										.getString("q_res") : "";
								qData.q_res_str = jsonObject
										.has("q_res_str") ? jsonObject
										.getString("q_res_str") : "";
								qData.ranking = jsonObject.has("ranking") ? jsonObject
										.getString("ranking") : "";
								qData.res_num = jsonObject.has("res_num") ? jsonObject
										.getString("res_num") : "";
								qData.unitID = jsonObject.has("unitID") ? jsonObject
										.getString("unitID") : "";
								qData.unitName = jsonObject.has("unitName") ? jsonObject
										.getString("unitName") : "";
								qData.is_subject = jsonObject.has("is_subject") ? jsonObject
										.getString("is_subject") : "";
								
								mDataList.add(qData);
							}
						}

						// The overall rate comes from "response"; 0.5 becomes "50.0%".
						res = reStatus.has("response") ? reStatus.getDouble("response") : 0;
						String resStr = res * 100 + "%";

						// total and end are required, as in the satisfaction chart.
						mdata.count = reStatus.getInt("total");
						mdata.rate = resStr;
						mdata.time = reStatus.getString("end");
						

					}
				}
			}

		} catch (JSONException e) {
		}
		return apiResult;
	}

	/**
	 * Loads the solution chart from ms/er/watcher/q/sol, whose reply nests its figures in a
	 * "result" object with a rankRecord array.
	 */
	public final ApiResult getQuestionSolution(String offsetday, String selectedID) {
		ApiResult apiResult = new ApiResult();
		String resultStr = "";
		JSONObject reStatus = null;
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("phone", AccountData.getInstance()
					.getBindphonenumber());
			param.put("offsetday", offsetday);
			if (!"".equals(selectedID)) {
				param.put("selectedUnit", selectedID);
			}
			
			resultStr = postForm(ContactApi.serverUrl + "ms/er/watcher/q/sol", param,
					30000, "get");
			if (StringUtils2.isNullOrEmpty(resultStr)) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);

			} else {
				reStatus = StringUtils2.parseJsonObject(resultStr);
				if (reStatus == null) {
					apiResult.status = "1";
					apiResult.desc = MyApplication.getInstance().getString(
							R.string.fail);

				} else {
					if (reStatus.isNull("status")) {
						apiResult.status = "1";
						apiResult.desc = MyApplication.getInstance().getString(
								R.string.fail);
					} else {
						apiResult.status = reStatus.getString("status");
						apiResult.desc = reStatus.has("desc") ? reStatus
								.getString("desc") : "";

						double res = 0;
						QuestionChartDataList mdata = new QuestionChartDataList();
						ArrayList<QuestionResData> mDataList = new ArrayList<QuestionResData>();
						mdata.list = mDataList;
						apiResult.setData(mdata);
						// Both "result" and its rankRecord array are required.
						JSONObject result = reStatus.getJSONObject("result");
						JSONArray resultArray =result.getJSONArray("rankRecord");

						if (resultArray.length() > 0) {
							for (int i = 0; i < resultArray.length(); ++i) {
								JSONObject jsonObject = resultArray.getJSONObject(i);
								QuestionResData qData = new QuestionResData();
								qData.q_num = jsonObject.has("q_num") ? jsonObject
										.getString("q_num") : "";
								qData.q_sol = jsonObject.has("q_sol") ? jsonObject
										.getString("q_sol") : "";
								qData.q_sol_str = jsonObject
										.has("q_sol_str") ? jsonObject
										.getString("q_sol_str") : "";
								qData.ranking = jsonObject.has("ranking") ? jsonObject
										.getString("ranking") : "";
								qData.sol_num = jsonObject.has("sol_num") ? jsonObject
										.getString("sol_num") : "";
								qData.unitID = jsonObject.has("unitID") ? jsonObject
										.getString("unitID") : "";
								qData.unitName = jsonObject.has("unitName") ? jsonObject
										.getString("unitName") : "";
								qData.is_subject = jsonObject.has("is_subject") ? jsonObject
										.getString("is_subject") : "";
								
								// Each unit's overall rate is formatted the same way, so 0.25
								// gives "25.0%" and a missing value gives "0.0%".
								double rq_sol = jsonObject.has("q_all_sol") ? jsonObject
										.getDouble("q_all_sol") : 0;
								String rq_sol_str = rq_sol * 100 + "%";
								qData.rq_sol_str = rq_sol_str;
								
								mDataList.add(qData);
							}
						}

						// Overall figures are read from inside "result"; all_num defaults to 0,
						// but endtime is required.
						res = result.has("all_sol") ? result.getDouble("all_sol") : 0;
						String resStr = res * 100 + "%";

						mdata.count = result.has("all_num") ? result.getInt("all_num") : 0;
						mdata.time = result.getString("endtime");
						mdata.rate = resStr;
						

					}
				}
			}

		} catch (JSONException e) {
		}
		return apiResult;
	}

	/**
	 * Loads the satisfaction chart for one org into a StatisticsChartList with parent totals and
	 * per-unit rows; selectedUnit is always sent.
	 */
	public final ApiResult getStatisticsSatisfaction(String orgID, String offsetday) {
		ApiResult apiResult = new ApiResult();
		String resultStr = "";
		JSONObject reStatus = null;
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("phone", AccountData.getInstance()
					.getBindphonenumber());
			param.put("selectedUnit", orgID);
			param.put("offsetday", offsetday);
			resultStr = postForm(ContactApi.serverUrl + "ms/er/watcher/q/sat",
					param, 30000, "get");
			if (StringUtils2.isNullOrEmpty(resultStr)) {
				apiResult.status = "1";
			} else {
				reStatus = StringUtils2.parseJsonObject(resultStr);
				if (reStatus == null) {
					apiResult.status = "1";
					apiResult.desc = MyApplication.getInstance().getString(
							R.string.fail);

				} else {
					if (reStatus.isNull("status")) {
						apiResult.status = "1";
						apiResult.desc = MyApplication.getInstance().getString(
								R.string.fail);
					} else {
						apiResult.status = reStatus.getString("status");
						apiResult.desc = reStatus.has("desc") ? reStatus
								.getString("desc") : "";
						// Attached first, so the parent figures and rows are filled in place.
						StatisticsChartList mdata = new StatisticsChartList();
						apiResult.setData(mdata);
						double sat = 0;
						Long total = 0L;
						Long satTotal = 0L;
						String end = "";

						// Parent totals default to 0 when absent; the ternary's int 0 is boxed
						// into the Long.
						total = reStatus.has("total") ? reStatus.getLong("total") : 0;
						satTotal = reStatus.has("sat_total") ? reStatus
								.getLong("sat_total") : 0;
						end = reStatus.has("end") ? reStatus.getString("end") : "";
						sat = reStatus.has("sat") ? reStatus.getDouble("sat") : 0;
						// Scaled without rounding: 0.5 gives "50.0%".
						String satStr = sat * 100 + "%";
						mdata.setParentTotal(total);
						mdata.setParentCount(satTotal);
						mdata.setParentRate(sat);
						mdata.setParentRateString(satStr);
						mdata.setQueryTime(end);

						// "result" is optional; without it the data list stays as
						// StatisticsChartList created it.
						JSONArray mdataArray = reStatus.has("result") ? reStatus.getJSONArray("result")
								:null;

						if (mdataArray != null) {
							// Rows are added to the list that StatisticsChartList returns, not to
							// a new list.
							ArrayList<StatisticsChartData> mDataList = mdata.getDataList();
							for (int i = 0; i < mdataArray.length(); ++i) {
								StatisticsChartData chartData = new StatisticsChartData();
								JSONObject jsonObject = mdataArray
										.getJSONObject(i);
								String unitName =jsonObject
										.has("unitName") ? jsonObject
										.getString("unitName") :"";
								// Names are cut to 8 characters and then split after the fourth
								// with a line break: "ABCDEFGHIJ" becomes "ABCDEFGH" and then
								// "ABCD\nEFGH", "ABCDEF" becomes "ABCD\nEF", and four characters
								// or fewer stay as they are.
								if(!"".equals(unitName)&&unitName.length()>8){
									unitName = unitName.substring(0, 8);
								}
								
								if(!"".equals(unitName)&&unitName.length()>4){
									unitName = unitName.substring(0, 4)+"\n"+unitName.substring(4, unitName.length());
								}
								
								chartData
										.setUnitID((jsonObject.has("unitID") ? jsonObject
												.getString("unitID") : ""));
								chartData
										.setUnitName(unitName);
								// The count comes from stat_num, the total from q_num and the rate
								// from q_stat.
								chartData
										.setCount(jsonObject.has("stat_num") ? jsonObject
												.getLong("stat_num") : 0);
								chartData
										.setTotal(jsonObject.has("q_num") ? jsonObject
												.getLong("q_num") : 0);
								chartData
										.setRate(jsonObject.has("q_stat") ? jsonObject
												.getDouble("q_stat") : 0);
								chartData
										.setRateString(jsonObject.has("q_sat_str") ? jsonObject
												.getString("q_sat_str") : "");
								chartData
										.setRankings(jsonObject.has("ranking") ? jsonObject
												.getLong("ranking") : 0);
								// is_subject defaults to "N" when absent.
								chartData
										.setIs_subject(jsonObject.has("is_subject") ? jsonObject
												.getString("is_subject") : "N");
								mDataList.add(chartData);
							}
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return apiResult;
	}
	




    /**
     * 答题率统计
     */
    public final ApiResult getQueryResponseStats(String deptIds, String offsetDay) {
        // Loads the response-rate chart for the given units from ms/er/watcher/q/res into a
        // StatisticsChartList.
        ApiResult apiResult = new ApiResult();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phone", AccountData.getInstance().getBindphonenumber());
            map.put("selectedUnit", deptIds);
            map.put("offsetday", offsetDay);
            String url = ContactApi.serverUrl + "ms/er/watcher/q/res";
            String r = postForm(url, map, 30 * 1000, "get");
            if (StringUtils2.isNullOrEmpty(r)) {
                // An empty reply sets status "1" without desc.
                apiResult.status = "1";
            } else {
                JSONObject object = StringUtils2.parseJsonObject(r);
                if (object == null) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else if (object.isNull("status")) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    apiResult.status = object.getString("status");
                    apiResult.desc = object.has("desc") ? object.getString("desc") : "";
                    StatisticsChartList chartList = new StatisticsChartList();
                    apiResult.setData(chartList);
                    // The parent count comes from responseTotal and the rate from "response"; 0.5
                    // gives "50.0%".
                    Long total = object.has("total") ? object.getLong("total") : 0;
                    Long count = object.has("responseTotal") ? object.getLong("responseTotal") : 0;
                    double rate = object.has("response") ? object.getDouble("response") : 0.0;
                    String rate1 = (rate * 100) + "%";
                    String qtime = object.has("end") ? object.getString("end") : "";
                    chartList.setParentTotal(total);
                    chartList.setParentCount(count);
                    chartList.setParentRate(rate);
                    chartList.setParentRateString(rate1);
                    chartList.setQueryTime(qtime);
                    // "result" is optional, and rows are added to the chart's own list.
                    JSONArray jsonArray = object.has("result") ? object.getJSONArray("result") : null;
                    if (jsonArray != null) {
                        ArrayList<StatisticsChartData> list = chartList.getDataList();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            StatisticsChartData data = new StatisticsChartData();
                            JSONObject o = jsonArray.getJSONObject(i);
                            String unitName = o.has("unitName") ? o.getString("unitName") : "";
                            // The same 8-character cut and split after four characters as in
                            // getStatisticsSatisfaction.
                            if(!"".equals(unitName)&&unitName.length()>8){
                                unitName = unitName.substring(0,8);
                            }
                            if(!"".equals(unitName)&&unitName.length()>4){
                                unitName = unitName.substring(0,4)+"\n"+unitName.substring(4,unitName.length());
                            }
                            data.setUnitID(o.has("unitID") ? o.getString("unitID") : "");
                            data.setUnitName(unitName);
                            // res_num is the count, q_num the total and q_res the rate.
                            data.setCount(o.has("res_num") ? o.getLong("res_num") : 0);
                            data.setTotal(o.has("q_num") ? o.getLong("q_num") : 0);
                            data.setRate(o.has("q_res") ? o.getDouble("q_res") : 0.0);
                            data.setRateString(o.has("q_res_str") ? o.getString("q_res_str") : "");
                            data.setRankings(o.has("ranking") ? o.getLong("ranking") : 0);
                            data.setIs_subject(o.has("is_subject") ? o.getString("is_subject"):"N");
                            list.add(data);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiResult;
    }


    /**
     * 解决方案，评价统计
     * 解决方案
     */
    public final ApiResult getQuerySolutionStats(String deptIds, String offsetDay) {
        // Loads the solution chart from ms/er/watcher/q/sol, whose figures sit inside a nested
        // "result" object.
        ApiResult apiResult = new ApiResult();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phone", AccountData.getInstance().getBindphonenumber());
            map.put("selectedUnit", deptIds);
            map.put("offsetday", offsetDay);
            String url = ContactApi.serverUrl + "ms/er/watcher/q/sol";
            String r = postForm(url, map, 30 * 1000, "get");
            if (StringUtils2.isNullOrEmpty(r)) {
                apiResult.status = "1";
            } else {
                JSONObject object = StringUtils2.parseJsonObject(r);
                if (object == null) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else if (object.isNull("status")) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    apiResult.status = object.getString("status");
                    apiResult.desc = object.has("desc") ? object.getString("desc") : "";
                    // Without "result" no chart object is attached, so a successful status can
                    // come back with no data.
                    JSONObject typeObj = object.has("result") ? object.getJSONObject("result") : null;
                    if (typeObj != null) {
                        StatisticsChartList chartList = new StatisticsChartList();
                        apiResult.setData(chartList);
                        Long total = typeObj.has("q_num_total") ? typeObj.getLong("q_num_total") : 0;
                        Long count = typeObj.has("sol_num_total") ? typeObj.getLong("sol_num_total") : 0;
                        double rate = typeObj.has("q_sol_avg") ? typeObj.getDouble("q_sol_avg") : 0.0;
                        // The parent rate string comes from the server as q_sol_str_avg instead of
                        // being computed here.
                        String rate1 = typeObj.has("q_sol_str_avg") ? typeObj.getString("q_sol_str_avg") : "";
                        String qtime = typeObj.has("endtime") ? typeObj.getString("endtime") : "";
                        chartList.setParentTotal(total);
                        chartList.setParentCount(count);
                        chartList.setParentRate(rate);
                        chartList.setParentRateString(rate1);
                        chartList.setQueryTime(qtime);
                        JSONArray jsonArray = typeObj.has("rankRecord") ? typeObj.getJSONArray("rankRecord") : null;
                        if (jsonArray != null) {
                            ArrayList<StatisticsChartData> list = chartList.getDataList();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                StatisticsChartData data = new StatisticsChartData();
                                JSONObject o = jsonArray.getJSONObject(i);
                                // Names are cut and split as in the other chart methods.
                                String unitName = o.has("unitName") ? o.getString("unitName") : "";
                                if(!"".equals(unitName)&&unitName.length()>8){
                                    unitName = unitName.substring(0,8);
                                }
                                if(!"".equals(unitName)&&unitName.length()>4){
                                    unitName = unitName.substring(0,4)+"\n"+unitName.substring(4,unitName.length());
                                }

                                data.setUnitID(o.has("unitID") ? o.getString("unitID") : "");
                                data.setUnitName(unitName);
                                data.setCount(o.has("sol_num") ? o.getLong("sol_num") : 0);
                                data.setTotal(o.has("q_num") ? o.getLong("q_num") : 0);
                                // The rate comes from q_all_sol and its text from q_all_str.
                                data.setRate(o.has("q_all_sol") ? o.getDouble("q_all_sol") : 0.0);
                                data.setRateString(o.has("q_all_str") ? o.getString("q_all_str") : "");
                                data.setRankings(o.has("ranking") ? o.getLong("ranking") : 0);
                                data.setIs_subject(o.has("is_subject") ? o.getString("is_subject"):"N");
                                list.add(data);
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiResult;
    }

    /**
     * 获取积分和勋章
     */
    public final ApiResult getExpertInfo(String phone_no) {
        // Loads a user's points and medal list from ms/er/jf/q/expert_info for the phone number
        // given.
        ApiResult apiResult = new ApiResult();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone_no);
            String url = ContactApi.serverUrl + "/ms/er/jf/q/expert_info";
            String r = postForm(url, map, 30 * 1000, "get");
            if (StringUtils2.isNullOrEmpty(r)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject object = StringUtils2.parseJsonObject(r);
                if (object == null) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else if (object.isNull("status")) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    apiResult.status = object.getString("status");
                    apiResult.desc = object.has("desc") ? object.getString("desc") : "";
                    XunZhangDataList dataList = new XunZhangDataList();
                    // The list is created and the object attached before parsing, so a failure
                    // leaves whatever was read so far.
                    dataList.list = new ArrayList<>();
                    apiResult.setData(dataList);
                    // "data" and its XZ_ORDER array are required.
                    JSONObject object1 = object.getJSONObject("data");
                    // Point values are read as ints and turned into strings, defaulting to "0".
                    dataList.JF_CUR_MONT = object1.has("JF_CUR_MONTH") ? String.valueOf((object1.getInt("JF_CUR_MONTH"))) : "0";
                    dataList.JF_TOTAL = object1.has("JF_TOTAL") ? String.valueOf((object1.getInt("JF_TOTAL"))) : "0";
                    JSONArray jsonArray = object1.getJSONArray("XZ_ORDER");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            XunZhangData data = new XunZhangData();
                            JSONObject json = new JSONObject();
                            json = jsonArray.getJSONObject(i);
                            data.desc = json.has("DESC") ? json.getString("DESC") : "";
                            data.name = json.has("TYPE") ? json.getString("TYPE") : "";
                            // NUM is read as an int, and a missing value gives "".
                            data.number = json.has("NUM") ? String.valueOf(json.getInt("NUM")) : "";
                            dataList.list.add(data);
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Also logs the exception text besides printing the trace.
            Log.e("错误", String.valueOf(e));
        }
        return apiResult;
    }


    /**
     * 获取部门排名
     */
    public final ApiResult getDeptRanking() {
        // Loads department rankings from ms/er/deptRank, whose "result" holds the "res" and "sat"
        // arrays; both are required.
        ApiResult apiResult = new ApiResult();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phone_no", AccountData.getInstance().getBindphonenumber());
            String url = ContactApi.serverUrl + "/ms/er/deptRank";
            String r = postForm(url, map, 30 * 1000, "get");
            if (StringUtils2.isNullOrEmpty(r)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject object = StringUtils2.parseJsonObject(r);
                if (object == null) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else if (object.isNull("status")) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    apiResult.status = object.getString("status");
                    apiResult.desc = object.has("desc") ? object.getString("desc") : "";
                    TogerRakingDataList dataList = new TogerRakingDataList();
                    apiResult.setData(dataList);
                    JSONObject object1 = object.getJSONObject("result");
                    JSONArray res = object1.getJSONArray("res");
                    JSONArray sat = object1.getJSONArray("sat");
                    if (res.length() > 0) {
                        for (int i = 0; i < res.length(); i++) {
                            JSONObject o = res.getJSONObject(i);
                            TogerRakingData data = new TogerRakingData();
                            data.DEPT_ID_C4 = o.has("DEPT_ID_C4") ? o.getString("DEPT_ID_C4") : "";
                            data.DEPT_NAME_C4 = o.has("DEPT_NAME_C4") ? o.getString("DEPT_NAME_C4") : "";
                            // order defaults to "0". RES_TIME is read as a double here, so 2
                            // becomes "2.0" and a missing value "0", while a missing SAT gives "".
                            data.order = o.has("order") ? String.valueOf(o.getInt("order")) : "0";
                            data.RES_TIME = o.has("RES_TIME") ? String.valueOf(o.getDouble("RES_TIME")) : "0";
                            data.SAT = o.has("SAT") ? String.valueOf(o.getInt("SAT")) : "";
                            // Rows are routed by the key they carry, not by the array they came
                            // from: RES_TIME sends a row to resList, otherwise SAT sends it to
                            // satList, and a row with neither is dropped.
                            if (o.has("RES_TIME")) {
                                dataList.resList.add(data);
                            } else if (o.has("SAT")) {
                                dataList.satList.add(data);
                            }
                        }
                    }
                    if (sat.length() > 0) {
                        for (int i = 0; i < sat.length(); i++) {
                            JSONObject o = sat.getJSONObject(i);
                            TogerRakingData data = new TogerRakingData();
                            data.DEPT_ID_C4 = o.has("DEPT_ID_C4") ? o.getString("DEPT_ID_C4") : "";
                            data.DEPT_NAME_C4 = o.has("DEPT_NAME_C4") ? o.getString("DEPT_NAME_C4") : "";
                            data.order = o.has("order") ? String.valueOf(o.getInt("order")) : "0";
                            // In this array RES_TIME is read as a long, so 2 becomes "2", a
                            // missing value gives "", and a missing SAT gives "0".
                            data.RES_TIME = o.has("RES_TIME") ? String.valueOf(o.getLong("RES_TIME")) : "";
                            data.SAT = o.has("SAT") ? String.valueOf(o.getInt("SAT")) : "0";
                            // The same key-based routing as for the "res" array.
                            if (o.has("RES_TIME")) {
                                dataList.resList.add(data);
                            } else if (o.has("SAT")) {
                                dataList.satList.add(data);
                            }
                        }
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // Also logs the exception text.
            Log.e("异常", String.valueOf(e));
        }
        return apiResult;
    }

    /**
     * 评价统计，解决率
     */
    public final ApiResult getEvalSolutionStats(String deptIds, String offsetDay) {
        // Loads the evaluation solve-rate chart from ms/er/watcher/e/sol into a
        // StatisticsChartList.
        ApiResult apiResult = new ApiResult();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phone", AccountData.getInstance().getBindphonenumber());
            map.put("selectedUnit", deptIds);
            map.put("offsetday", offsetDay);
            String url = ContactApi.serverUrl + "ms/er/watcher/e/sol";
            String r = postForm(url, map, 30 * 1000, "get");
            if (StringUtils2.isNullOrEmpty(r)) {
                apiResult.status = "1";
            } else {
                JSONObject object = StringUtils2.parseJsonObject(r);
                if (object == null) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else if (object.isNull("status")) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    apiResult.status = object.getString("status");
                    apiResult.desc = object.has("desc") ? object.getString("desc") : "";
                    StatisticsChartList chartList = new StatisticsChartList();
                    apiResult.setData(chartList);
                    Long total = object.has("total") ? object.getLong("total") : 0;
                    // The parent count comes from closeTotal and the rate from "solve"; 0.5 gives
                    // "50.0%".
                    Long count = object.has("closeTotal") ? object.getLong("closeTotal") : 0;
                    double rate = object.has("solve") ? object.getDouble("solve") : 0.0;
                    String rate1 = (rate * 100) + "%";
                    String qtime = object.has("end") ? object.getString("end") : "";
                    chartList.setParentTotal(total);
                    chartList.setParentCount(count);
                    chartList.setParentRate(rate);
                    chartList.setParentRateString(rate1);
                    chartList.setQueryTime(qtime);
                    JSONArray jsonArray = object.has("result") ? object.getJSONArray("result") : null;
                    if (jsonArray != null) {
                        ArrayList<StatisticsChartData> list = chartList.getDataList();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            StatisticsChartData data = new StatisticsChartData();
                            JSONObject o = jsonArray.getJSONObject(i);
                            String unitName = o.has("unitName") ? o.getString("unitName") : "";

                            // The same name cut and split as the other charts.
                            if(!"".equals(unitName)&&unitName.length()>8){
                                unitName = unitName.substring(0,8);
                            }
                            if(!"".equals(unitName)&&unitName.length()>4){
                                unitName = unitName.substring(0,4)+"\n"+unitName.substring(4,unitName.length());
                            }
                            data.setUnitID(o.has("unitID") ? o.getString("unitID") : "");
                            data.setUnitName(unitName);
                            data.setCount(o.has("sol_num") ? o.getLong("sol_num") : 0);
                            // e_num is the total, sol_num the count and e_sol the rate; ranking is
                            // set twice with the same value.
                            data.setTotal(o.has("e_num") ? o.getLong("e_num") : 0);
                            data.setRate(o.has("e_sol") ? o.getDouble("e_sol") : 0.0);
                            data.setRankings(o.has("ranking") ? o.getLong("ranking") : 0);
                            data.setRateString(o.has("e_sol_str") ? o.getString("e_sol_str") : "");
                            data.setRankings(o.has("ranking") ? o.getLong("ranking") : 0);
                            data.setIs_subject(o.has("is_subject") ? o.getString("is_subject"):"N");
                            list.add(data);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiResult;
    }

    /**
     * 解决方案，解决率
     */
    public final ApiResult getQuerySolveRateStats(String deptIds, String offsetDay) {
        // The reply is read with the top-level totals and "result" array, the same as the
        // evaluation solve-rate query.
        ApiResult apiResult = new ApiResult();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phone", AccountData.getInstance().getBindphonenumber());
            map.put("selectedUnit", deptIds);
            map.put("offsetday", offsetDay);
            String url = ContactApi.serverUrl + "ms/er/watcher/e/sol";
            String r = postForm(url, map, 30 * 1000, "get");
            if (StringUtils2.isNullOrEmpty(r)) {
                apiResult.status = "1";
            } else {
                JSONObject object = StringUtils2.parseJsonObject(r);
                if (object == null) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    // status is read without the isNull guard used elsewhere, so a reply lacking
                    // it throws here and returns with neither status nor data set by this method.
                    apiResult.status = object.getString("status");
                    apiResult.desc = object.has("desc") ? object.getString("desc") : "";
                    // typeObj is the top-level reply itself, so the totals and the "result" array
                    // below are read from the top level, as in getEvalSolutionStats.
                    JSONObject typeObj = object.has("result") ? object : null;
                    // Chart data is attached only when "result" is present.
                    if (typeObj != null) {
                        StatisticsChartList chartList = new StatisticsChartList();
                        apiResult.setData(chartList);
                        Long total = typeObj.has("total") ? typeObj.getLong("total") : 0;
                        Long count = typeObj.has("closeTotal") ? typeObj.getLong("closeTotal") : 0;
                        double rate = typeObj.has("solve") ? typeObj.getDouble("solve") : 0.0;
                        // Scaled without rounding: 0.5 gives "50.0%".
                        String rate1 = (rate * 100) + "%";
                        String qtime = typeObj.has("end") ? typeObj.getString("end") : "";
                        chartList.setParentTotal(total);
                        chartList.setParentCount(count);
                        chartList.setParentRate(rate);
                        chartList.setParentRateString(rate1);
                        chartList.setQueryTime(qtime);
                        JSONArray jsonArray = typeObj.has("result") ? typeObj.getJSONArray("result") : null;
                        if (jsonArray != null) {
                            ArrayList<StatisticsChartData> list = chartList.getDataList();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                StatisticsChartData data = new StatisticsChartData();
                                JSONObject o = jsonArray.getJSONObject(i);
                                String unitName = o.has("unitName") ? o.getString("unitName") : "";
                                // Names are cut to 8 characters and split after the fourth.
                                if(!"".equals(unitName)&&unitName.length()>8){
                                    unitName = unitName.substring(0,8);
                                }
                                if(!"".equals(unitName)&&unitName.length()>4){
                                    unitName = unitName.substring(0,4)+"\n"+unitName.substring(4,unitName.length());
                                }
                                data.setUnitID(o.has("unitID") ? o.getString("unitID") : "");
                                data.setUnitName(unitName);
                                data.setCount(o.has("sol_num") ? o.getLong("sol_num") : 0);
                                data.setTotal(o.has("e_num") ? o.getLong("e_num") : 0);
                                data.setRate(o.has("e_sol") ? o.getDouble("e_sol") : 0.0);
                                data.setRateString(o.has("e_sol_str") ? o.getString("e_sol_str") : "");
                                data.setRankings(o.has("ranking") ? o.getLong("ranking") : 0);
                                data.setIs_subject(o.has("is_subject") ? o.getString("is_subject"):"N");
                                list.add(data);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiResult;
    }




    /**
     * 解决率图表
     */
    public final ApiResult getSolveChart(String offset, String time) {
        // Loads the solve-rate chart from ms/er/watcher/e/sol into a QuestionChartDataList with
        // fe_ fields. The time argument is sent as selectedUnit and offset as offsetday.
        ApiResult retval = new ApiResult();
        Map<String, String> dicForm = new HashMap<String, String>();

        try {
        	dicForm.put("phone", AccountData.getInstance().getBindphonenumber());
            dicForm.put("selectedUnit", time);
            dicForm.put("offsetday", offset);

            String key = ContactApi.serverUrl + "ms/er/watcher/e/sol";
            String response = postForm(key, dicForm, 30000, "get");
            // 解析返回结果
            if (StringUtils2.isNullOrEmpty(response)) {
                retval.status = "1";
            } else {
                JSONObject jsonObject = StringUtils2.parseJsonObject(response);
                if (jsonObject == null) {
                    retval.status = "1";
                    retval.desc = MyApplication.getInstance().getString(com.ralreno.yiwen_expert.R.string.fail);
                } else {
                    // status is read without an isNull check, so a reply without it ends in the
                    // catch.
                    retval.status = jsonObject.getString("status");
                    retval.desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";

                    QuestionChartDataList dataList = new QuestionChartDataList();
                    dataList.list = new ArrayList<QuestionResData>();
                    retval.setData(dataList);
                    // "result" is required.
                    JSONArray jsonArray = jsonObject.getJSONArray("result");

                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            QuestionResData qData = new QuestionResData();
                            // Every row value is kept as a string, with missing keys read as "".
                            qData.fe_num = data.has("e_num") ? data.getString("e_num") : "";
                            qData.fe_sol = data.has("e_sol") ? data.getString("e_sol") : "";
                            qData.fe_sol_num  = data.has("sol_num") ? data.getString("sol_num") : "";
                            qData.fe_sol_str = data.has("e_sol_str") ? data.getString("e_sol_str") : "";
                            qData.ranking = data.has("ranking") ? data.getString("ranking") : "";
                            qData.unitID = data.has("unitID") ? data.getString("unitID") : "";
                            qData.unitName = data.has("unitName") ? data.getString("unitName") : "";
                            qData.is_subject = data.has("is_subject") ? data.getString("is_subject") : "";
                            dataList.list.add(qData);
                        }
                    }
                    double solve = jsonObject.has("solve") ? jsonObject.getDouble("solve") : 0.0D;
                    String percent =  solve * 100 +"%";
                    // total and end are required and read after the list, so a reply without them
                    // keeps the list but leaves count, rate and time at their defaults.
                    dataList.count = jsonObject.getInt("total");
                    dataList.rate = percent;
                    dataList.time = jsonObject.getString("end");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retval;
    }

    
    /**
     * 首次提问提问率统计
     */
    public final ApiResult getSfStatistics(String offset, String time) {
        // Loads the first-question statistics from ms/er/watcher/fq for the given unit and offset;
        // the data is a plain list of QuestionResData.
        ApiResult retval = new ApiResult();
        Map<String, String> dicForm = new HashMap<String, String>();

        try {
        	dicForm.put("phone", AccountData.getInstance().getBindphonenumber());
            dicForm.put("selectedUnit", time);
            dicForm.put("offsetday", offset);

            String key = ContactApi.serverUrl + "ms/er/watcher/fq";
            String response = postForm(key, dicForm, 30000, "get");
            // 解析返回结果
            if (StringUtils2.isNullOrEmpty(response)) {
                retval.status = "1";
            } else {
                JSONObject jsonObject = StringUtils2.parseJsonObject(response);
                if (jsonObject == null) {
                    retval.status = "1";
                    retval.desc = MyApplication.getInstance().getString(com.ralreno.yiwen_expert.R.string.fail);
                } else {
                    retval.status = jsonObject.getString("status");
                    retval.desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";
                    
                    ArrayList<QuestionResData> list = new ArrayList<QuestionResData>();
                    // Attached before the required "result" array is read.
                    retval.setData(list);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");

                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            QuestionResData qData = new QuestionResData();
                            // Rows use sf_ keys, with sol_num stored as sf_sol_num.
                            qData.sf_num = data.has("sf_num") ? data.getString("sf_num") : "";
                            qData.sf_sol_num  = data.has("sol_num") ? data.getString("sol_num") : "";
                            qData.sf_sol = data.has("sf_sol") ? data.getString("sf_sol") : "";
                            qData.sf_sol_str = data.has("sf_sol_str") ? data.getString("sf_sol_str") : "";
                            qData.ranking = data.has("ranking") ? data.getString("ranking") : "";
                            qData.unitID = data.has("unitID") ? data.getString("unitID") : "";
                            qData.unitName = data.has("unitName") ? data.getString("unitName") : "";
                            qData.is_subject = data.has("is_subject") ? data.getString("is_subject") : "";
                            list.add(qData);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retval;
    }

    
    /**
     * 勋章前10排行榜
     */
    public final ApiResult getMedalRanking() {
        // Loads the medal top-ten lists from ms/er/MedalRank10: "zg", "gs", "hd" and "ya" fill
        // achievementList, speedList, professionalList and warmList in that order.
        ApiResult retval = new ApiResult();
        Map<String, String> dicForm = new HashMap<String, String>();

        try {
            dicForm.put("phone_no", AccountData.getInstance().getBindphonenumber());

            String key = ContactApi.serverUrl + "ms/er/MedalRank10";
            String response = postForm(key, dicForm, 30000, "get");
            // 解析返回结果
            if (StringUtils2.isNullOrEmpty(response)) {
                retval.status = "1";
            } else {
                JSONObject jsonObject = StringUtils2.parseJsonObject(response);
                if (jsonObject == null) {
                    retval.status = "1";
                    retval.desc = MyApplication.getInstance().getString(com.ralreno.yiwen_expert.R.string.fail);
                } else {
                    retval.status = jsonObject.getString("status");
                    retval.desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";

                    PersonalRankingsDataList data = new PersonalRankingsDataList();
                    retval.setData(data);
                    // "result" and all four arrays are required; a missing later array leaves the
                    // lists already filled.
                    JSONObject result = jsonObject.getJSONObject("result");
                    if(result != null) {
                        JSONArray zg = result.getJSONArray("zg");
                        
                        if(zg.length() > 0) {
                            for (int i = 0; i < zg.length(); i++) {
                                JSONObject zgData = zg.getJSONObject(i);
                                PersonalRankingsData pData = new PersonalRankingsData();
                                
                                pData.setC4DepName(zgData.has("C4") ? zgData.getString("C4") : "");
                                pData.setCount(zgData.has("NUM") ? zgData.getInt("NUM") : 0);
                                pData.setDepName(zgData.has("DEPTNAME") ? zgData.getString("DEPTNAME") : "");
                                pData.setLevel(zgData.has("STAR") ? zgData.getInt("STAR") : 0);
                                pData.setName(zgData.has("NAME") ? zgData.getString("NAME") : "");
                                pData.setPhone(zgData.has("PHONE") ? zgData.getString("PHONE") : "");
                                // ROWNUM defaults to -1 when absent, while NUM and STAR default to
                                // 0.
                                pData.setRanks(zgData.has("ROWNUM") ? zgData.getInt("ROWNUM") : -1);
                                
                                data.achievementList.add(pData);
                            }
                        }
                        
                        
                        // Same field mapping as the first list.
                        JSONArray gs = result.getJSONArray("gs");
                        if(gs.length() > 0) {
                            for (int i = 0; i < gs.length(); i++) {
                                JSONObject gsData = gs.getJSONObject(i);
                                PersonalRankingsData pData = new PersonalRankingsData();
                                
                                pData.setC4DepName(gsData.has("C4") ? gsData.getString("C4") : "");
                                pData.setCount(gsData.has("NUM") ? gsData.getInt("NUM") : 0);
                                pData.setDepName(gsData.has("DEPTNAME") ? gsData.getString("DEPTNAME") : "");
                                pData.setLevel(gsData.has("STAR") ? gsData.getInt("STAR") : 0);
                                pData.setName(gsData.has("NAME") ? gsData.getString("NAME") : "");
                                pData.setPhone(gsData.has("PHONE") ? gsData.getString("PHONE") : "");
                                pData.setRanks(gsData.has("ROWNUM") ? gsData.getInt("ROWNUM") : -1);
                                
                                data.speedList.add(pData);
                            }
                        }
                        
                        
                        // Same mapping, into professionalList.
                        JSONArray hd = result.getJSONArray("hd");
                        if(hd.length() > 0) {
                            for (int i = 0; i < hd.length(); i++) {
                                JSONObject hdData = hd.getJSONObject(i);
                                PersonalRankingsData pData = new PersonalRankingsData();
                                
                                pData.setC4DepName(hdData.has("C4") ? hdData.getString("C4") : "");
                                pData.setCount(hdData.has("NUM") ? hdData.getInt("NUM") : 0);
                                pData.setDepName(hdData.has("DEPTNAME") ? hdData.getString("DEPTNAME") : "");
                                pData.setLevel(hdData.has("STAR") ? hdData.getInt("STAR") : 0);
                                pData.setName(hdData.has("NAME") ? hdData.getString("NAME") : "");
                                pData.setPhone(hdData.has("PHONE") ? hdData.getString("PHONE") : "");
                                pData.setRanks(hdData.has("ROWNUM") ? hdData.getInt("ROWNUM") : -1);
                                
                                data.professionalList.add(pData);
                            }
                        }
                        
                        
                        // Same mapping, into warmList.
                        JSONArray ya = result.getJSONArray("ya");
                        if(ya.length() > 0) {
                            for (int i = 0; i < ya.length(); i++) {
                                JSONObject yaData = ya.getJSONObject(i);
                                PersonalRankingsData pData = new PersonalRankingsData();
                                
                                pData.setC4DepName(yaData.has("C4") ? yaData.getString("C4") : "");
                                pData.setCount(yaData.has("NUM") ? yaData.getInt("NUM") : 0);
                                pData.setDepName(yaData.has("DEPTNAME") ? yaData.getString("DEPTNAME") : "");
                                pData.setLevel(yaData.has("STAR") ? yaData.getInt("STAR") : 0);
                                pData.setName(yaData.has("NAME") ? yaData.getString("NAME") : "");
                                pData.setPhone(yaData.has("PHONE") ? yaData.getString("PHONE") : "");
                                pData.setRanks(yaData.has("ROWNUM") ? yaData.getInt("ROWNUM") : -1);
                                
                                data.warmList.add(pData);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retval;
    }
    
    
    /**
     * 我的红包
     */
    public final ApiResult getMyGifts(String pno, String psize) {
        // Loads a page of the user's HongBao entries and totals from ms/er/gift/my, always with
        // is_expert "y".
        ApiResult retval = new ApiResult();
        Map<String, String> dicForm = new HashMap<String, String>();

        try {
        	dicForm.put("phone", AccountData.getInstance().getBindphonenumber());
            dicForm.put("pno", pno);
            dicForm.put("is_expert", "y");
            dicForm.put("psize", psize);

            String key = ContactApi.serverUrl + "ms/er/gift/my";
            String response = postForm(key, dicForm, 30000, "get");
            // 解析返回结果
            if (StringUtils2.isNullOrEmpty(response)) {
                retval.status = "1";
            } else {
                JSONObject jsonObject = StringUtils2.parseJsonObject(response);
                if (jsonObject == null) {
                    retval.status = "1";
                    retval.desc = MyApplication.getInstance().getString(com.ralreno.yiwen_expert.R.string.fail);
                } else {
                    retval.status = jsonObject.getString("status");
                    retval.desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";

                    HongBaoDataList hongBaoDataList = new HongBaoDataList();
                    hongBaoDataList.list = new ArrayList<HongBaoData>();
                    retval.setData(hongBaoDataList);
                    // "data" and its GIFT_LIST are required.
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray resArray = data.getJSONArray("GIFT_LIST");

                    if (resArray.length() > 0) {
                        for (int i = 0; i < resArray.length(); i++) {
                            JSONObject gift_data = resArray.getJSONObject(i);
                            HongBaoData hongBaodata = new HongBaoData();
                            // MONEY is read as a double, so 5 becomes "5.0", while IS_GETED and
                            // QUESTION_ID are read as ints.
                            hongBaodata.money  = gift_data.has("MONEY") ? String.valueOf(gift_data.getDouble("MONEY")) : "0";
                            hongBaodata.name = gift_data.has("QUESTION_TITLE") ? gift_data.getString("QUESTION_TITLE") : "";
                            hongBaodata.time = gift_data.has("GIFT_TIME") ? gift_data.getString("GIFT_TIME") : "";
                            hongBaodata.type = gift_data.has("IS_GETED") ? String.valueOf(gift_data.getInt("IS_GETED")) : "";
                            hongBaodata.id = gift_data.has("QUESTION_ID") ? String.valueOf(gift_data.getInt("QUESTION_ID")) : "";
                            hongBaoDataList.list.add(hongBaodata);
                        }
                    }
                    
                    // Totals are read after the list; each defaults to "0", and the money totals
                    // keep the double's ".0" form.
                    hongBaoDataList.TOTAL_GIFT = data.has("TOTAL_GIFT") ? String.valueOf(data.getInt("TOTAL_GIFT")) : "0";
                    hongBaoDataList.TOTAL_MONEY = data.has("TOTAL_MONEY") ? String.valueOf(data.getDouble("TOTAL_MONEY")) : "0";
                    hongBaoDataList.TOTAL_PAYMONEY = data.has("TOTAL_PAYMONEY") ? String.valueOf(data.getDouble("TOTAL_PAYMONEY")) : "0";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retval;
    }

    
    
    /**
     * 领取红包
     */
    public final ApiResult receiveGift(String questions_id) {
        // Claims the HongBao for a question by posting JSON to ms/er/gift/get with is_expert "y";
        // the id is sent under the key "questions".
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
        	json.put("phone", AccountData.getInstance().getBindphonenumber());
        	json.put("is_expert", "y");
        	json.put("questions", questions_id);
        	
            final String jsonString = json.toString();
            String ret = sendWithRetry(ContactApi.serverUrl + "ms/er/gift/get", jsonString, 30000, true);

            // An empty reply sets status "1" without desc.
            if (StringUtils2.isNullOrEmpty(ret)) {
                apiResult.status = "1";
                return apiResult;
            }

            JSONObject object = StringUtils2.parseJsonObject(ret);
            if (object == null) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(com.ralreno.yiwen_expert.R.string.fail);
                return apiResult;
            }
            // status is read without an isNull check, so a reply lacking it ends in the catch with
            // no status set here.
            apiResult.status = object.getString("status");
            apiResult.desc = object.has("desc") ? object.getString("desc") : "";

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return apiResult;
    }
    
    /**
     * 问题智能转发
     */
    public final ApiResult dispatchQuestion(String questionId, String ldap) {
        // Sends a question for automatic forwarding through questionservice/dispatcherRT;
        // questionId is sent under the key "type" and ldap under "qsg".
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("phone", AccountData.getInstance().getBindphonenumber());
            json.put("type", questionId);
            json.put("qsg", ldap);
            json.put("token", AccountData.getInstance().getSessionId());
            final String jsonString = json.toString();
            String ret = sendWithRetry(baseUrl+"questionservice/dispatcherRT", jsonString, 30000, true);
            // An empty reply sets status "1" without desc.
            if (StringUtils2.isNullOrEmpty(ret)) {
                apiResult.status = "1";
                return apiResult;
            }
            JSONObject object = StringUtils2.parseJsonObject(ret);
            if (object == null) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(com.ralreno.yiwen_expert.R.string.fail);
                return apiResult;
            }
            // Only status and desc are read; a reply without status ends in the catch.
            apiResult.status = object.getString("status");
            apiResult.desc = object.has("desc") ? object.getString("desc") : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiResult;
    }
}
