package unnamed;

import android.content.Context;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.FindExpertData;
import com.ralreno.oncon.data.KeyValue;
import com.ralreno.oncon.data.PersonalData;
import com.ralreno.oncon.data.QueryImagesAndAudiosData;
import com.ralreno.oncon.data.ShortFlowSpInfoData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：问题相关接口
 */
public final class QuestionApi extends ExpertApiClient {
    /**
     * Base path of the bill-handling REST service; every endpoint URL in this class is built by
     * appending a relative path to it.
     */
    private static String path = ServerConfig.baseUrl + "throwbill/CXF/rest/";  //  提单系统

    private Context context;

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
        String url = path + "spservice/querySpInfo";
        JSONObject json = new JSONObject();
        ShortFlowSpInfoData shortFlowSpInfoData;
        ApiResult apiResult = new ApiResult();
        try {
            json.put("user_id", AccountData.getInstance().getBindphonenumber());
            json.put("token", AccountData.getInstance().getSessionId());
            json.put("sid", StringUtils2.safeString(sid));
            String jsonString = json.toString();
            // The 30000 passed here is the same value every method in this class uses; an empty
            // reply from this call is treated as a failure.
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.toJsonObject(result);
                if (null == robj) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    if (robj.isNull("status")) {
                        apiResult.status = "1";
                        apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                    } else {
                        // Status and desc are copied from the server as-is; "1" with the generic
                        // fail text is used only when there is no response, the response cannot be
                        // parsed, or it has no status.
                        apiResult.status = robj.getString("status");
                        apiResult.desc = robj.has("desc") ? robj
                                .getString("desc") : "";
                        shortFlowSpInfoData = new ShortFlowSpInfoData();
                        // The data object is attached before its fields are filled, so a parse
                        // failure further down still returns a partly populated object.
                        apiResult.setData(shortFlowSpInfoData);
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
                        if (voiceArray.length() > 0) {
                            JSONObject item = null;
                            for (int i = 0; i < voiceArray.length(); i++) {
                                item = voiceArray.getJSONObject(i);
                                QueryImagesAndAudiosData queryImagesAndAudiosData = new QueryImagesAndAudiosData();
                                // Voice entries keep only ATTACHMENT_URL; camera and scancode
                                // entries instead keep a TYPE/VALUE pair in keyValue.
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
        String url = path + "spservice/retreatSpInfo";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("user_id", AccountData.getInstance().getBindphonenumber());
            json.put("token", AccountData.getInstance().getSessionId());
            json.put("sid", StringUtils2.safeString(sid));
            json.put("retreat_content", StringUtils2.safeString(retreat_content));
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.toJsonObject(result);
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
        String url = path + "spservice/endSpInfo";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            // estimate_level and score are sent as strings; null becomes whatever safeString
            // returns.
            json.put("token", AccountData.getInstance().getSessionId());
            json.put("user_id", AccountData.getInstance().getBindphonenumber());
            json.put("sid", StringUtils2.safeString(sid));
            json.put("estimate_level", StringUtils2.safeString(estimate_level));
            json.put("score", StringUtils2.safeString(score));
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.toJsonObject(result);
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
        String url = path + "staffservice/qrystaffroles";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("token", token);
            json.put("myphone", myPhone);
            json.put("user_id", staffId);
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.toJsonObject(result);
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
                        // staff_desc is the only field that defaults to null instead of "", so
                        // callers must null-check it.
                        personalData.staff_desc = robj.has("staff_desc") ? robj
                                .getString("staff_desc") : null;
                        personalData.subject_desc = robj.has("subject_desc") ? robj
                                .getString("subject_desc") : "";
                        personalData.expert_desc = robj.has("expert_desc") ? robj
                                .getString("expert_desc") : "";
                        personalData.isContact = robj.has("isContact") ? robj
                                .getString("isContact") : "";
                        // turn_scope is stored in both turnScope and turn_scope with the same
                        // value.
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
                        // hasGift and default_service default to "0" rather than "" when they are
                        // absent.
                        personalData.hasGift = robj.has("hasGift") ? robj
                                .getString("hasGift") : "0";
                        personalData.default_service = robj.has("default_service") ? robj
                                .getString("default_service") : "0";
                        personalData.turn_scope = robj.has("turn_scope") ? robj
                                .getString("turn_scope") : "";
                        // Unlike getSpInfo, roles and shortFlow are optional here; when they are
                        // absent or empty, rolesList and shortFlow are left untouched on the new
                        // PersonalData.
                        JSONArray rolesArray = robj.has("roles") ?robj
                                .getJSONArray("roles") : null;
                        if (rolesArray != null && rolesArray.length() > 0) {
                            JSONObject item = null;
                            ArrayList<String> rolesList = new ArrayList<String>();
                            for (int i = 0; i < rolesArray.length(); i++) {
                                item = rolesArray.getJSONObject(i);
                                String roleId = item.has("role_id") ? item
                                        .getString("role_id") : "";
                                // Roles without a role_id are still added as "", so the list
                                // length always matches the server array.
                                rolesList.add(roleId);
                            }
                            personalData.rolesList = rolesList;
                        }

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
                        // Data is set only after every field and list has parsed; any
                        // JSONException earlier on leaves the result without data.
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
        String url = path + "questionservice/addGroupMember";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("token", AccountData.getInstance().getSessionId());
            // questionId and groupId are put as given, without safeString, so a null value omits
            // the key from the request.
            json.put("question_id", questionId);
            json.put("group_id", groupId);
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.toJsonObject(result);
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
        String url = path + "addrbookservice/qryDescByGroupId";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("token", AccountData.getInstance().getSessionId());
            json.put("group_id", groupId);
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.toJsonObject(result);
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
                        // The data is the d_desc string, or "" when it is absent; it is never null
                        // on success.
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
        String url = path + "addrbookservice/qrySpecifiedOrgByLocalgroup";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("user_id", AccountData.getInstance().getBindphonenumber());
            json.put("token", AccountData.getInstance().getSessionId());
            json.put("local_group", localGroup);
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.toJsonObject(result);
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
                        // When the caller passes "-1", the default group comes from the response's
                        // "defaultgrpid", and getString throws JSONException if that key is
                        // missing, which leaves the list unset on the result.
                        String defaultGrpId = localGroup;
                        if ("-1".equals(localGroup)) {
                            defaultGrpId = robj.getString("defaultgrpid");
                        }
                        JSONArray orgArray = robj.getJSONArray("org_list");
                        // One timestamp is taken per call so that every row from the same response
                        // carries the same update time.
                        String globalSyncTime = StringUtils2.getCurrentTime("-", ":");
                        ArrayList<Object> list = new ArrayList<>();
                        // The list is attached before it is filled, so if a JSONException
                        // interrupts parsing, the caller still receives whatever rows were added
                        // before the failure.
                        apiResult.setData(list);
                        if (orgArray.length() > 0) {
                            JSONObject orgObject = null;
                            String temp = "0";
                            for (int i = 0; i < orgArray.length(); i++) {
                                orgObject = orgArray.getJSONObject(i);
                                String localGroup1 = "";
                                if(orgObject.has("local_group")){
                                    localGroup1 = orgObject.getString("local_group");
                                }
                                FindExpertData findExpertData = new FindExpertData();
                                // temp lags one iteration behind: the header row and all child
                                // rows of org i get the flag computed while handling org i-1, so
                                // the first org is always marked "0". For example, if defaultGrpId
                                // equals the local_group of org 0, org 1 is the one marked "1",
                                // not org 0.
                                findExpertData.setDefaultislocal(temp);
                                findExpertData.setUpd_time(globalSyncTime);
                                findExpertData.setDepgroupid(localGroup1);
                                findExpertData.setSort(i);
                                list.add(findExpertData);
                                // The flag becomes "1" only when both group ids are non-empty and
                                // equal; an empty id on either side always gives "0".
                                if (StringUtils2.isEmpty(defaultGrpId)
                                        || StringUtils2.isEmpty(localGroup1)) {
                                    temp = "0";
                                } else {
                                    temp = defaultGrpId.equals(localGroup1) ? "1"
                                            : "0";
                                }
                                // experts, depts and subjects are read with getJSONArray, so an
                                // org missing any of the three aborts the whole parse at that org,
                                // even though a status was already set.
                                JSONArray experts = orgObject
                                        .getJSONArray("experts");
                                JSONArray depts = orgObject
                                        .getJSONArray("depts");
                                JSONArray subjects = orgObject
                                        .getJSONArray("subjects");
                                // Rows are appended in a fixed order per org: one header row, then
                                // experts, then subjects, then depts. All of them carry the org's
                                // index i as their sort value, so sort groups by org, not by row.
                                if (experts.length() > 0) {
                                    JSONObject item = null;
                                    for (int j = 0; j < experts.length(); j++) {
                                        item = experts.getJSONObject(j);
                                        String expert_group = item.has("PHONE_NO") ? item.getString("PHONE_NO") : "";
                                        String expert_parentid = item.has("ORG_GROUP") ? item.getString("ORG_GROUP") : "";
                                        String expert_desc = item.has("EXPERT_DESC") ? item.getString("EXPERT_DESC") : "";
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
        String url = path + "staffservice/addTopContact";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("token", AccountData.getInstance().getSessionId());
            // The request keys are "userId" and "contecterId", spelled exactly as the server
            // expects them.
            json.put("userId", staffId);
            json.put("contecterId", conStaffId);
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.toJsonObject(result);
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
        String url = path + "staffservice/delTopContact";
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("token", AccountData.getInstance().getSessionId());
            json.put("userId", staffId);
            json.put("contecterId", conStaffId);
            String jsonString = json.toString();
            String result = sendWithRetry(url, jsonString, 30000, true);
            if (StringUtils2.isEmpty(result)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject robj = StringUtils2.toJsonObject(result);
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
}
