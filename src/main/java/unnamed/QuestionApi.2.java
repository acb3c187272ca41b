package unnamed;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.ImlistQuestionTabListData;
import com.ralreno.oncon.data.KeyValue;
import com.ralreno.oncon.data.QueryImagesAndAudiosData;
import com.ralreno.oncon.data.QueryQuestionData;
import com.ralreno.oncon.data.QuestionData;
import com.ralreno.oncon.data.QuestionyurgentinfoData;
import com.ralreno.oncon.data.ShortFlowConfigData;
import com.ralreno.oncon.data.ShortFlowTabListData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All calls here post a JSON body to a path under baseUrl and share one response contract. An
 * empty or unparsable reply, or one without "status", becomes status "1" with the localized
 * failure text. Otherwise the server's status and desc are copied through unchanged.
 */
public final class QuestionApi extends ExpertApiClient {
    /**
     * Built once, when the class loads, from ContactApi.serverUrl. A later change to serverUrl
     * does not reach this class.
     */
    private static String baseUrl = ContactApi.serverUrl + "throwbill/CXF/rest/";
    
    /**
     * Loads one question with its camera, voice and scan-code attachments. On success the data is
     * a QueryQuestionData. If a JSONException is thrown after the status check, status and desc
     * are already set but no data is attached.
     */
    public final ApiResult getQuestion(String question_id){
        JSONObject object = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            object.put("token", AccountData.getInstance().getSessionId());
            object.put("question_id", question_id);
            String content = object.toString();
            // Sent with a 30000 ms timeout and the retry flag set. Every method in this class uses
            // the same values, so changing them here alone makes this call behave differently from
            // the others.
            String response = sendWithRetry(baseUrl + "questionservice/qryquestion", content, 30000, true);
            // A null or empty reply is handled the same as a reply that cannot be parsed.
            if (StringUtils2.isEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }
            
            JSONObject json = StringUtils2.toJsonObject(response);
            if (json == null) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }
            
            // isNull is true both for a missing key and for an explicit JSON null. Either case is
            // reported as failure before any data is read.
            if (json.isNull("status")) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }
            
            // The server's status string is passed on as it is, so callers must compare strings,
            // not numbers.
            result.status = json.getString("status");
            result.desc = json.has("desc") ? json.getString("desc") : "";
            
            QueryQuestionData questionData_result = new QueryQuestionData();
            // With org.json, a missing "question" key makes getJSONObject throw. The catch below
            // then ends the method with status and desc already filled in.
            JSONObject questionData = json.getJSONObject("question");
            if(questionData != null){
                // Every absent field defaults to "" rather than null, so callers can compare
                // without null checks.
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
                    questionData_result.status = "6";
                }else if("6".equals(questionData_result.status)){
                    questionData_result.status = "2";
                }
                
                questionData_result.is_urgent = questionData.has("is_urgent") ? questionData.getString("is_urgent") : "";
                questionData_result.current_no = questionData.has("current_no") ? questionData.getString("current_no") : "";
                // The server key is "current_phone_no", but the field is named current_phone.
                questionData_result.current_phone = questionData.has("current_phone_no") ? questionData.getString("current_phone_no") : "";
                questionData_result.reason = questionData.has("reason") ? questionData.getString("reason") : "";
            }
            
            JSONArray questionDataimages = null;
            JSONArray questionDataaudios = null;
            JSONArray questionDatascanCodes = null;
            // Each attachment array is optional. When a key is absent, its list on the result
            // stays as QueryQuestionData creates it.
            if(json.has("camera"))
                questionDataimages = json.getJSONArray("camera");
            if(json.has("voices"))
                questionDataaudios = json.getJSONArray("voices");
            if(json.has("scanCodes"))
                questionDatascanCodes = json.getJSONArray("scanCodes");
            
            // These locals are reused across all three loops. Each loop reassigns every value it
            // reads before use, so nothing carries over from one entry to the next.
            String ATTACHMENT_ID = null;
            String ATTACHMENT_TYPE = null;
            String ATTACHMENT_URL = null;
            String TYPE = null;
            String VALUE = null;
            String QUESTION_ID = null;
            QueryImagesAndAudiosData queryImageCameraData = null;
            QueryImagesAndAudiosData queryScanData = null;
            QueryImagesAndAudiosData queryAudioData = null;
            // Camera entries keep TYPE and VALUE as a KeyValue. ATTACHMENT_URL is read but not
            // stored on the entry.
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
            
            // Voice entries are the only ones that store ATTACHMENT_URL, and they carry no
            // KeyValue.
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
                        
                        questionData_result.queryAudioList.add(queryAudioData);
                    }
                }
            }
            
            // Scan-code entries follow the same shape as camera entries: a KeyValue from TYPE and
            // VALUE, with no URL stored.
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
            // Data is attached only after all three arrays have parsed without error.
            result.setData(questionData_result);
        } catch (JSONException e) {
            // This is the only method in the class that prints the exception. The others swallow
            // it silently.
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Fetches urgency information for the bound phone number. The data is a QuestionData that
     * carries only the urgency fields and the list of urgent persons.
     */
    public final ApiResult getUrgentInfo(){
        JSONObject object = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            object.put("token", AccountData.getInstance().getSessionId());
            // The user is identified by the bound phone number, not by an account id.
            object.put("user_id", AccountData.getInstance().getBindphonenumber());
            String content = object.toString();
            String response = sendWithRetry(baseUrl + "questionservice/qryurgentinfo", content, 30000, true);
            if (StringUtils2.isEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }
            
            JSONObject json = StringUtils2.toJsonObject(response);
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
            
            QuestionData questionData_result = new QuestionData();
            
            // These fields come from the top level of the reply, not from a nested object. A
            // missing field becomes "".
            questionData_result.is_urgent = json.has("is_urgent") ? json.getString("is_urgent") : "";
            questionData_result.nextOprTime = json.has("nextOprTime") ? json.getString("nextOprTime") : "";
            questionData_result.time_left = json.has("time_left") ? json.getString("time_left") : "";
            questionData_result.urgent_rule = json.has("urgent_rule") ? json.getString("urgent_rule") : "";
            questionData_result.serialNo = json.has("serialNo") ? json.getString("serialNo") : "";
            
            // "urgent_persons" is optional. Without it, questionyurgentinfoList gets no entries.
            JSONArray questionyurgentinfoDatas = null;
            if(json.has("urgent_persons"))
                questionyurgentinfoDatas = json.getJSONArray("urgent_persons");
            
            String OPR_TIME = null;
            String PHONE_NO = null;
            String STAFF_ID = null;
            String LOGIN_NAME = null;
            QuestionyurgentinfoData questionyurgentinfoData = null;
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
                        
                        questionData_result.questionyurgentinfoList.add(questionyurgentinfoData);
                    }
                }
            }
            // This is reached only if every entry parsed. A JSONException skips setData but keeps
            // the status already read.
            result.setData(questionData_result);
        } catch (JSONException e) {
        }
        return result;
    }
    
    /**
     * Reads the configuration for one sp_id. The data is a ShortFlowConfigData.
     */
    public final ApiResult getShortFlowConfig(String sp_id) {
        JSONObject jsonObj = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
            jsonObj.put("token", AccountData.getInstance().getSessionId());
            // sp_id goes through StringUtils2.toParam before it is sent. The other request values
            // that are passed through toParam get the same treatment.
            jsonObj.put("sp_id", StringUtils2.toParam(sp_id));
            
            String content = jsonObj.toString();
            String response = sendWithRetry(baseUrl + "spservice/querySpConfig", content, 30000, true);
            if (StringUtils2.isEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }

            JSONObject json = StringUtils2.toJsonObject(response);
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
            ShortFlowConfigData shortflowConfig = new ShortFlowConfigData();
            // The data object is attached before its fields are filled in. If a later read throws,
            // callers still receive the object, possibly only partly filled.
            result.setData(shortflowConfig);
            result.status = json.getString("status");
            result.desc = json.has("desc") ? json.getString("desc") : "";
            
            // All configuration fields are read from the top level of the reply, and missing keys
            // default to "".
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
     * Returns one page of the user's sp entries as a List of ShortFlowTabListData. page_no,
     * page_size and sp_tag are passed as strings, after toParam.
     */
    public final ApiResult getMySpInfoList(String page_no, String page_size, String sp_tag) {
        JSONObject jsonObj = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
            jsonObj.put("token", AccountData.getInstance().getSessionId());
            jsonObj.put("page_no", StringUtils2.toParam(page_no));
            jsonObj.put("page_size", StringUtils2.toParam(page_size));
            jsonObj.put("sp_tag", StringUtils2.toParam(sp_tag));
            
            String content = jsonObj.toString();
            String response = sendWithRetry(baseUrl + "spservice/queryMySpInfoList", content, 30000, true);

            if (StringUtils2.isEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }

            JSONObject json = StringUtils2.toJsonObject(response);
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
            
            // "sp_info_list" must be present. If it is missing, getJSONArray throws and no data is
            // attached.
            JSONArray spInfoList = json.getJSONArray("sp_info_list");
            List<ShortFlowTabListData> spInfoData = new ArrayList<ShortFlowTabListData>();
            // The list is attached before it is filled, so an exception partway through leaves
            // callers with the entries parsed so far.
            result.setData(spInfoData);
            // An empty array gives an empty list, not null.
            if (spInfoList.length() > 0) {
                for (int i = 0; i < spInfoList.length(); i++) {
                    JSONObject object = spInfoList.getJSONObject(i);
                    ShortFlowTabListData sfdata = new ShortFlowTabListData();
                    
                    String sid_temp = object.has("sid") ? object.getString("sid") : "";
                    String sp_code_temp = object.has("sp_code") ? object.getString("sp_code") : "";
                    String sp_name_temp = object.has("sp_name") ? object.getString("sp_name") : "";
                    String serial_no_temp = object.has("serial_no") ? object.getString("serial_no") : "";
                    String sp_status_temp = object.has("sp_status") ? object.getString("sp_status") : "";
                    String sp_content_temp = object.has("sp_content") ? object.getString("sp_content") : "";
                    // The three time fields default to null, not "", so that the isEmpty check
                    // below can tell a missing time apart from a present one.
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
                    // Times arrive as numeric strings passed to Long.parseLong before formatting.
                    // A missing or empty value becomes "".
                    sfdata.create_time = StringUtils2.isEmpty(create_time_temp) ? "" : StringUtils2.formatTime(Long.parseLong(create_time_temp));
                    sfdata.done_time = StringUtils2.isEmpty(done_time_temp) ? "" : StringUtils2.formatTime(Long.parseLong(done_time_temp));
                    sfdata.end_time = StringUtils2.isEmpty(end_time_temp) ? "" : StringUtils2.formatTime(Long.parseLong(end_time_temp));
                    sfdata.im_group_id = im_group_id_temp;
                    sfdata.num = num_temp;
                    
                    // The handler's id is stored as handler_phone.
                    sfdata.handler_phone = current_handler_id_temp;
                    sfdata.handler_name = current_handler_name_temp;
                    
                    spInfoData.add(sfdata);
                }
            }
        } catch (JSONException e) {
        }
        return result;
    }
    
    /**
     * Returns one page of questions for a tag as a List of ImlistQuestionTabListData. Unlike the
     * other calls, this request sends no token.
     */
    public final ApiResult getQuestionListWithTag(String page_no, String page_size, String sp_tag) {
        JSONObject jsonObj = new JSONObject();
        ApiResult result = new ApiResult();
        try {
            jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
            jsonObj.put("page_no", StringUtils2.toParam(page_no));
            jsonObj.put("page_size", StringUtils2.toParam(page_size));
            jsonObj.put("sp_tag", StringUtils2.toParam(sp_tag));
            
            String content = jsonObj.toString();
            String response = sendWithRetry(baseUrl + "questionservice/qryquestionlistwithtag4pc", content, 30000, true);

            if (StringUtils2.isEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }

            JSONObject json = StringUtils2.toJsonObject(response);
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
            
            // "questions" must be present. If it is missing, getJSONArray throws before any data
            // is attached.
            JSONArray questionList = json.getJSONArray("questions");
            List<ImlistQuestionTabListData> questionData = new ArrayList<ImlistQuestionTabListData>();
            // As with the sp list, the list is attached first and then filled in place.
            result.setData(questionData);
            if (questionList.length() > 0) {
                for (int i = 0; i < questionList.length(); i++) {
                    JSONObject object = questionList.getJSONObject(i);
                    ImlistQuestionTabListData questdata = new ImlistQuestionTabListData();
                    
                    // create_time is kept as the raw string, unlike the sp list, where it is
                    // parsed and formatted.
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
                    // current_handler_id maps to handler_phone, and sp_name maps to asker.
                    questdata.handler_phone = current_handler_id_temp;
                    questdata.question_id =question_id_temp;
                    questdata.asker = sp_name_temp;
                    
                    // status codes 2 and 6 are swapped
                    if("2".equals(question_status_temp)){
                        question_status_temp = "6";
                    }else if("6".equals(question_status_temp)){
                        question_status_temp = "2";
                    }
                    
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
     * Saves a group record. Only status and desc are returned, with no data. The four arguments
     * are sent exactly as given, without toParam.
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
            if (StringUtils2.isEmpty(response)) {
                result.status = "1";
                result.desc = MyApplication.getInstance().getString(R.string.fail);
                return result;
            }

            JSONObject json = StringUtils2.toJsonObject(response);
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
            
            // Success or failure is decided by the caller from this status string.
            result.status = json.getString("status");
            result.desc = json.has("desc") ? json.getString("desc") : "";
            
        } catch (JSONException e) {
        }
        return result;
    }
}
