package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.ImagesAndCameralist;
import com.ralreno.oncon.data.QuestionData;
import com.ralreno.oncon.data.QuestionReqAudioListData;
import com.ralreno.oncon.data.QuestionReqData;
import com.ralreno.oncon.data.QuestionReqImageListData;
import com.ralreno.oncon.data.QuestionReqScanListData;
import com.ralreno.oncon.data.ScanBean;
import com.ralreno.oncon.data.ShortFlowReqData;
import com.ralreno.oncon.data.ShortFolwResData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题相关接口
 * 
 */
public final class QuestionApi extends ExpertApiClient {

    /**
     * All endpoints in this class are appended to this prefix, which is fixed when the class is
     * loaded from ServerConfig.serverUrl.
     */
    private static String baseUrl = ServerConfig.serverUrl
            + "throwbill/CXF/rest/";

    private Context context;

    public QuestionApi(Context arg0) {
        super(arg0);
        this.context = arg0;
    }

    public QuestionApi(Context arg0, DialogHelper.DialogCallback callback) {
        super(arg0, callback);
        this.context = arg0;
    }

    /**
     * 获取登录票据
     */
    public final ApiResult queryToken() {
        // Only the bound phone number is sent. No session token is needed to obtain one.
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            // The bound phone number serves as user_id here and as the user or actor id in every
            // other call of this class.
            params.put("user_id", AccountData.getInstance().getBindphonenumber());
            String paramStr = params.toString();
            String resultStr = sendWithRetry(baseUrl + "tokenservice/qrytoken",
                    paramStr, 30 * 1000, true);

            // An empty reply, one that does not parse, and one whose status is missing or null are
            // all reported as status "1" with the shared failure text.
            if (StringUtils2.isEmpty(resultStr)) {
                result.status = "1";
                result.desc = MyApplication.a().getString(R.string.fail);
            } else {
                JSONObject jo = StringUtils2.parseJsonObject(resultStr);
                if (jo == null) {
                    result.status = "1";
                    result.desc = MyApplication.a().getString(R.string.fail);
                } else {
                    if (jo.isNull("status")) {
                        result.status = "1";
                        result.desc = MyApplication.a().getString(R.string.fail);
                    } else {
                        result.status = jo.getString("status");
                        result.desc = jo.has("desc") ? jo.getString("desc") : "";
                        // The session id is overwritten whenever a status is present, even if the
                        // reply has no token. A missing token then stores "", and later calls send
                        // that empty value as their token.
                        AccountData.getInstance().setSessionId(
                                jo.has("token") ? jo.getString("token") : "");
                    }
                }
            }
        } catch (JSONException e) {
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
        // Built as a bean and serialised with Gson, unlike the JSONObject calls below, because it
        // carries nested lists of images, voices and scans.
        QuestionReqData params = new QuestionReqData();
        ApiResult result = new ApiResult();
        try {
            params.setToken(AccountData.getInstance().getSessionId());
            params.setUser_id(AccountData.getInstance().getBindphonenumber());
            params.setQuestion_title(StringUtils2.safe(question_title));
            params.setQuestion_content(StringUtils2.safe(question_content));
            // When is_urgent is null or empty the field is left unset on the bean, so the request
            // goes out with whatever default QuestionReqData holds.
            if (!TextUtils.isEmpty(is_urgent))
                params.setIs_urgent(is_urgent);
            // Null or empty lists skip this block, so setCamera is never called and the list field
            // keeps its default.
            if (imageArray != null && imageArray.size() > 0) {
                ArrayList<QuestionReqImageListData> reqImageList = new ArrayList<QuestionReqImageListData>();
                for (int i = 0; i < imageArray.size(); i++) {
                    ImagesAndCameralist imgAndCam = imageArray.get(i);

                    // Null entries are dropped. A non-null entry with both remote URLs empty is
                    // still added, with its type and value left unset.
                    if (imgAndCam != null) {
                        QuestionReqImageListData questionImage = new QuestionReqImageListData();
                        // The image URL wins when both are set. The entry is then sent as "image"
                        // and the camera URL is ignored.
                        if (!StringUtils2.isEmpty(imgAndCam.imageRemoteUrl)) {
                            questionImage.setType("image");
                            questionImage.setValue("http://files.example:9090/dfs/download/M00/"
                                    + imageArray.get(i).imageRemoteUrl);
                        } else if (!StringUtils2
                                .isEmpty(imgAndCam.cameraRemoteUrl)) {
                            questionImage.setType("video");
                            questionImage.setValue("http://files.example:9090/dfs/download/M00/"
                                    + imageArray.get(i).cameraRemoteUrl);
                        }
                        reqImageList.add(questionImage);
                    }
                }
                params.setCamera(reqImageList);
            }
            if (voiceArray != null && voiceArray.size() > 0) {
                ArrayList<QuestionReqAudioListData> reqAudioList = new ArrayList<QuestionReqAudioListData>();
                // The index comes from the position in voiceArray, not in the output list, so
                // skipped empty entries leave gaps. For example, ["a", "", "b"] yields voice0 and
                // voice2.
                for (int i = 0; i < voiceArray.size(); i++) {
                    if (!StringUtils2.isEmpty(voiceArray.get(i))) {
                        QuestionReqAudioListData questionAudio = new QuestionReqAudioListData();
                        questionAudio
                                .setAttachmentUrl("http://files.example:9090/dfs/download/M00/"
                                        + voiceArray.get(i));
                        questionAudio.setVoice_index("voice" + i);
                        reqAudioList.add(questionAudio);
                    }
                }
                params.setVoices(reqAudioList);
            }
            if (scanArray != null && scanArray.size() > 0) {
                ArrayList<QuestionReqScanListData> reqScanList = new ArrayList<QuestionReqScanListData>();
                for (int i = 0; i < scanArray.size(); i++) {
                    ScanBean scan = scanArray.get(i);
                    if (scan != null) {
                        QuestionReqScanListData questionScan = new QuestionReqScanListData();
                        // A remote path takes priority over scanned text. A non-null scan with
                        // neither is still added with type and value unset.
                        if (!StringUtils2.isEmpty(scan.scan_remotepath)) {
                            questionScan.setType("image");
                            questionScan
                                    .setValue("http://files.example:9090/dfs/download/M00/"
                                            + scan.scan_remotepath);
                        } else if (!StringUtils2.isEmpty(scan.scan_text)) {
                            questionScan.setType("text");
                            questionScan.setValue(scan.scan_text);
                        }
                        reqScanList.add(questionScan);
                    }
                }
                params.setScan_code(reqScanList);
            }
            // Gson writes the bean fields under their own names, so those names are the keys the
            // newquestion service receives.
            Gson gson = new Gson();
            String json = gson.toJson(params);
            String resultStr = sendWithRetry(baseUrl
                    + "questionservice/newquestion", json, 30 * 1000,
                    true);
            // An empty reply, one that does not parse as JSON, and one without a usable status all
            // give the same local status "1" and the shared failure text.
            if (StringUtils2.isEmpty(resultStr)) {
                result.status = "1";
                result.desc = MyApplication.a().getString(R.string.fail);
            } else {
                JSONObject jo = StringUtils2.parseJsonObject(resultStr);
                if (jo == null) {
                    result.status = "1";
                    result.desc = MyApplication.a().getString(R.string.fail);
                } else {
                    // isNull is true both when "status" is absent and when it is JSON null.
                    if (jo.isNull("status")) {
                        result.status = "1";
                        result.desc = MyApplication.a().getString(R.string.fail);
                    } else {
                        result.status = jo.getString("status");
                        result.desc = jo.has("desc") ? jo.getString("desc") : "";
                        // Each id falls back to "" when the key is missing, so callers see empty
                        // strings, never null, for these fields.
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
                        result.setData(qData);
                    }
                }
            }
        } catch (JSONException e) {

        }
        return result;
    }

    /**
     * 新增资源短流程
     */
    public final ApiResult addShortFlowInfo(String sp_id, String sp_note,
            String need_done_date, ArrayList<ImagesAndCameralist> imageArray,
            ArrayList<String> voiceArray, ArrayList<ScanBean> scanArray) {
        // Uses the same image, voice and scan mapping as submitNewQuestion but with the _list
        // setters of ShortFlowReqData.
        ShortFlowReqData params = new ShortFlowReqData();
        ApiResult result = new ApiResult();
        try {
            params.setToken(AccountData.getInstance().getSessionId());
            params.setUser_id(AccountData.getInstance().getBindphonenumber());
            params.setSp_id(StringUtils2.safe(sp_id));
            params.setSp_note(StringUtils2.safe(sp_note));
            params.setNeed_done_date(StringUtils2.safe(need_done_date));
            if (imageArray != null && imageArray.size() > 0) {
                ArrayList<QuestionReqImageListData> reqImageList = new ArrayList<QuestionReqImageListData>();
                for (int i = 0; i < imageArray.size(); i++) {
                    ImagesAndCameralist imgAndCam = imageArray.get(i);

                    if (imgAndCam != null) {
                        QuestionReqImageListData questionImage = new QuestionReqImageListData();
                        if (!StringUtils2.isEmpty(imgAndCam.imageRemoteUrl)) {
                            questionImage.setType("image");
                            questionImage.setValue("http://files.example:9090/dfs/download/M00/"
                                    + imageArray.get(i).imageRemoteUrl);
                        } else if (!StringUtils2
                                .isEmpty(imgAndCam.cameraRemoteUrl)) {
                            questionImage.setType("video");
                            questionImage.setValue("http://files.example:9090/dfs/download/M00/"
                                    + imageArray.get(i).cameraRemoteUrl);
                        }
                        reqImageList.add(questionImage);
                    }
                }
                params.setCamera_list(reqImageList);
            }
            if (voiceArray != null && voiceArray.size() > 0) {
                ArrayList<QuestionReqAudioListData> reqAudioList = new ArrayList<QuestionReqAudioListData>();
                for (int i = 0; i < voiceArray.size(); i++) {
                    if (!StringUtils2.isEmpty(voiceArray.get(i))) {
                        QuestionReqAudioListData questionAudio = new QuestionReqAudioListData();
                        questionAudio
                                .setAttachmentUrl("http://files.example:9090/dfs/download/M00/"
                                        + voiceArray.get(i));
                        // Indexes follow positions in voiceArray, so empty entries leave gaps in
                        // the numbering, just as when a new question is submitted.
                        questionAudio.setVoice_index("voice" + i);
                        reqAudioList.add(questionAudio);
                    }
                }
                params.setVoice_list(reqAudioList);
            }
            if (scanArray != null && scanArray.size() > 0) {
                ArrayList<QuestionReqScanListData> reqScanList = new ArrayList<QuestionReqScanListData>();
                for (int i = 0; i < scanArray.size(); i++) {
                    ScanBean scan = scanArray.get(i);
                    if (scan != null) {
                        QuestionReqScanListData questionScan = new QuestionReqScanListData();
                        if (!StringUtils2.isEmpty(scan.scan_remotepath)) {
                            questionScan.setType("image");
                            questionScan
                                    .setValue("http://files.example:9090/dfs/download/M00/"
                                            + scan.scan_remotepath);
                        } else if (!StringUtils2.isEmpty(scan.scan_text)) {
                            questionScan.setType("text");
                            questionScan.setValue(scan.scan_text);
                        }
                        reqScanList.add(questionScan);
                    }
                }
                params.setScancode_list(reqScanList);
            }
            Gson gson = new Gson();
            String json = gson.toJson(params);
            String resultStr = sendWithRetry(baseUrl + "spservice/addSpInfo",
                    json, 30 * 1000, true);
            if (StringUtils2.isEmpty(resultStr)) {
                result.status = "1";
                result.desc = MyApplication.a().getString(R.string.fail);
            } else {
                JSONObject jo = StringUtils2.parseJsonObject(resultStr);
                if (jo == null) {
                    result.status = "1";
                    result.desc = MyApplication.a().getString(R.string.fail);
                } else {
                    if (jo.isNull("status")) {
                        result.status = "1";
                        result.desc = MyApplication.a().getString(R.string.fail);
                    } else {
                        result.status = jo.getString("status");
                        result.desc = jo.has("desc") ? jo.getString("desc") : "";
                        ShortFolwResData qData = new ShortFolwResData();
                        // Missing sid or im_group_id becomes "", never null.
                        qData.sid = jo.has("sid") ? jo.getString("sid") : "";
                        qData.im_group_id = jo
                                .has("im_group_id") ? jo
                                .getString("im_group_id") : "";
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
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            // Every call below sends the stored session id as its token, so queryToken must have
            // set it first or an empty token is sent.
            params.put("token", AccountData.getInstance().getSessionId());
            params.put("question_id", question_id);
            params.put("question_operation", question_operation);
            // Here the current user is sent as both dispatcher and owner. handleQuestionWithOwner
            // is the variant that takes a separate owner.
            params.put("question_dispather_id",
                    AccountData.getInstance().getBindphonenumber());
            params.put("question_owner_id",
                    AccountData.getInstance().getBindphonenumber());
            // reason is omitted when it is null or empty. The other handlequestion variants put it
            // unconditionally.
            if (reason != null && !"".equals(reason))
                params.put("reason", reason);
            String paramStr = params.toString();
            String resultStr = sendWithRetry(baseUrl
                    + "questionservice/handlequestion", paramStr, 30 * 1000,
                    true);
            if (StringUtils2.isEmpty(resultStr)) {
                result.status = "1";
                result.desc = MyApplication.a().getString(R.string.fail);
            } else {
                JSONObject jo = StringUtils2.parseJsonObject(resultStr);
                if (jo == null) {
                    result.status = "1";
                    result.desc = MyApplication.a().getString(R.string.fail);
                } else {
                    if (jo.isNull("status")) {
                        result.status = "1";
                        result.desc = MyApplication.a().getString(R.string.fail);
                    } else {
                        result.status = jo.getString("status");
                        result.desc = jo.has("desc") ? jo.getString("desc") : "";
                        // The data is the returned question_status string, or "" when the reply
                        // lacks it.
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
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            params.put("question_id", question_id);
            params.put("question_operation", question_operation);
            params.put("question_dispather_id",
                    AccountData.getInstance().getBindphonenumber());
            // The parameter named dispather_id is sent as question_owner_id, while the dispatcher
            // stays the current user.
            params.put("question_owner_id", dispather_id);
            // With org.json, putting a null value removes the key, so a null reason is omitted,
            // while "" is sent as an empty string.
            params.put("reason", reason);
            String paramStr = params.toString();
            String resultStr = sendWithRetry(baseUrl
                    + "questionservice/handlequestion", paramStr, 30 * 1000,
                    true);
            if (StringUtils2.isEmpty(resultStr)) {
                result.status = "1";
                result.desc = MyApplication.a().getString(R.string.fail);
            } else {
                JSONObject jo = StringUtils2.parseJsonObject(resultStr);
                if (jo == null) {
                    result.status = "1";
                    result.desc = MyApplication.a().getString(R.string.fail);
                } else {
                    if (jo.isNull("status")) {
                        result.status = "1";
                        result.desc = MyApplication.a().getString(R.string.fail);
                    } else {
                        result.status = jo.getString("status");
                        result.desc = jo.has("desc") ? jo.getString("desc") : "";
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
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            params.put("question_id", question_id);
            params.put("question_operation", question_operation);
            params.put("question_dispather_id",
                    AccountData.getInstance().getBindphonenumber());
            // As in handleQuestion, dispatcher and owner are both the current user. This variant
            // adds is_rational.
            params.put("question_owner_id",
                    AccountData.getInstance().getBindphonenumber());
            params.put("reason", reason);
            // A null is_rational is dropped from the request for the same org.json reason, rather
            // than sent as JSON null.
            params.put("is_rational", is_rational);
            String paramStr = params.toString();
            String resultStr = sendWithRetry(baseUrl
                    + "questionservice/handlequestion", paramStr, 30 * 1000,
                    true);
            if (StringUtils2.isEmpty(resultStr)) {
                result.status = "1";
                result.desc = MyApplication.a().getString(R.string.fail);
            } else {
                JSONObject jo = StringUtils2.parseJsonObject(resultStr);
                if (jo == null) {
                    result.status = "1";
                    result.desc = MyApplication.a().getString(R.string.fail);
                } else {
                    if (jo.isNull("status")) {
                        result.status = "1";
                        result.desc = MyApplication.a().getString(R.string.fail);
                    } else {
                        result.status = jo.getString("status");
                        result.desc = jo.has("desc") ? jo.getString("desc") : "";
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
        JSONObject params = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            params.put("token", AccountData.getInstance().getSessionId());
            // The estimator is always the current user. expert and type describe the user being
            // rated.
            params.put("estimator", AccountData.getInstance()
                    .getBindphonenumber());
            params.put("expert", expert);
            params.put("type", type);
            params.put("estimate_level", estimate_level);
            params.put("question_id", question_id);
            params.put("group_id", group_id);
            // score goes through StringUtils2.safe while the other fields are put as given, so a
            // null in those fields omits their keys.
            params.put("score", StringUtils2.safe(score));
            String paramStr = params.toString();
            String resultStr = sendWithRetry(baseUrl
                    + "staffservice/estimate", paramStr, 30 * 1000,
                    true);
            if (StringUtils2.isEmpty(resultStr)) {
                result.status = "1";
                result.desc = MyApplication.a().getString(R.string.fail);
            } else {
                JSONObject jo = StringUtils2.parseJsonObject(resultStr);
                if (jo == null) {
                    result.status = "1";
                    result.desc = MyApplication.a().getString(R.string.fail);
                } else {
                    if (jo.isNull("status")) {
                        result.status = "1";
                        result.desc = MyApplication.a().getString(R.string.fail);
                    } else {
                        // This call sets no data, so only status and desc are meaningful to
                        // callers.
                        result.status = jo.getString("status");
                        result.desc = jo.has("desc") ? jo.getString("desc") : "";
                    }
                }
            }
        } catch (JSONException e) {

        }
        return result;
    }

}
