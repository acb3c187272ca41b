package unnamed;

import android.content.Context;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.HongBaoData;
import com.ralreno.oncon.data.HongBaoDataList;
import com.ralreno.oncon.data.PersonalRankingsData;
import com.ralreno.oncon.data.PersonalRankingsDataList;
import com.ralreno.oncon.data.QuestionChartDataList;
import com.ralreno.oncon.data.QuestionResData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智专家api
 */
public final class QuestionApi extends ExpertApiClient {

    /**
     * Prefix for the dispatch endpoint only. The other methods build their URLs from
     * ContactApi.serverUrl directly, so changing this one affects only dispatchQuestion.
     */
    private static String baseUrl = ContactApi.serverUrl + "throwbill/CXF/rest/";
    private Context context;

    /**
     * 解决率图表
     */
    public final ApiResult getSolveChart(String offset, String time) {
        ApiResult retval = new ApiResult();
        Map<String, String> dicForm = new HashMap<String, String>();

        try {
        	dicForm.put("phone", AccountData.getInstance().getBindphonenumber());
            dicForm.put("selectedUnit", time);
            dicForm.put("offsetday", offset);

            String key = ContactApi.serverUrl + "ms/er/watcher/e/sol";
            String response = postForm(key, dicForm, 30000, "get");
            // 解析返回结果
            if (StringUtils2.isEmpty(response)) {
                retval.status = "1";
            } else {
                JSONObject jsonObject = StringUtils2.parseJson(response);
                if (jsonObject == null) {
                    retval.status = "1";
                    retval.desc = MyApplication.getInstance().getString(com.ralreno.yiwen_expert.R.string.fail);
                } else {
                    // "status" is required. If it is missing, the exception leaves retval with its
                    // default status, because nothing before this point set it.
                    retval.status = jsonObject.getString("status");
                    retval.desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";

                    // The list is attached to retval before parsing starts. A JSONException part
                    // way through therefore still returns every row parsed up to that point.
                    QuestionChartDataList dataList = new QuestionChartDataList();
                    dataList.list = new ArrayList<QuestionResData>();
                    retval.setData(dataList);
                    // getJSONArray throws when "result" is absent, even on an error status. The
                    // catch then returns retval with the server status and desc already set and an
                    // empty list attached.
                    JSONArray jsonArray = jsonObject.getJSONArray("result");

                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            QuestionResData qData = new QuestionResData();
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
                    // The rate string is built by plain double concatenation, not formatted. A
                    // solve of 0.25 gives "25.0%", and a solve of 0.123 can come out as "12.3%" or
                    // with long floating-point digits. A missing "solve" gives "0.0%".
                    double solve = jsonObject.has("solve") ? jsonObject.getDouble("solve") : 0.0D;
                    String percent =  solve * 100 +"%";
                    // "total" and "end" are read with getInt and getString, not has(). If either
                    // is missing, a JSONException is thrown after status, desc and the filled list
                    // are already set on retval. The caller then gets that partial data with count
                    // and time left at their defaults.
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
        ApiResult retval = new ApiResult();
        Map<String, String> dicForm = new HashMap<String, String>();

        try {
        	dicForm.put("phone", AccountData.getInstance().getBindphonenumber());
            dicForm.put("selectedUnit", time);
            dicForm.put("offsetday", offset);

            String key = ContactApi.serverUrl + "ms/er/watcher/fq";
            String response = postForm(key, dicForm, 30000, "get");
            // 解析返回结果
            if (StringUtils2.isEmpty(response)) {
                retval.status = "1";
            } else {
                JSONObject jsonObject = StringUtils2.parseJson(response);
                if (jsonObject == null) {
                    retval.status = "1";
                    retval.desc = MyApplication.getInstance().getString(com.ralreno.yiwen_expert.R.string.fail);
                } else {
                    retval.status = jsonObject.getString("status");
                    retval.desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";
                    
                    // Unlike getSolveChart, this call returns a bare ArrayList, with no count,
                    // rate or time wrapper. Callers must cast the data to that type.
                    ArrayList<QuestionResData> list = new ArrayList<QuestionResData>();
                    retval.setData(list);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");

                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            QuestionResData qData = new QuestionResData();
                            qData.sf_num = data.has("sf_num") ? data.getString("sf_num") : "";
                            // The server key "sol_num" is shared with the solve chart. It is
                            // stored here in sf_sol_num, not fe_sol_num.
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
        ApiResult retval = new ApiResult();
        Map<String, String> dicForm = new HashMap<String, String>();

        try {
            // This endpoint expects "phone_no", while the other form calls in this class send
            // "phone".
            dicForm.put("phone_no", AccountData.getInstance().getBindphonenumber());

            String key = ContactApi.serverUrl + "ms/er/MedalRank10";
            String response = postForm(key, dicForm, 30000, "get");
            // 解析返回结果
            if (StringUtils2.isEmpty(response)) {
                retval.status = "1";
            } else {
                JSONObject jsonObject = StringUtils2.parseJson(response);
                if (jsonObject == null) {
                    retval.status = "1";
                    retval.desc = MyApplication.getInstance().getString(com.ralreno.yiwen_expert.R.string.fail);
                } else {
                    retval.status = jsonObject.getString("status");
                    retval.desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";

                    PersonalRankingsDataList data = new PersonalRankingsDataList();
                    retval.setData(data);
                    // getJSONObject throws rather than returning null when "result" is missing.
                    // The null check never stops that case; the catch does.
                    JSONObject result = jsonObject.getJSONObject("result");
                    // The four arrays are read in a fixed order: zg, gs, hd, ya. A missing array
                    // throws at that point, so the lists before it stay filled and the ones after
                    // it stay empty.
                    if(result != null) {
                        // zg rows go to achievementList, gs to speedList, hd to professionalList
                        // and ya to warmList. Each row uses the same field keys.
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
                                // A missing ROWNUM gives rank -1, which keeps it apart from a real
                                // position. A missing NUM or STAR defaults to 0.
                                pData.setRanks(zgData.has("ROWNUM") ? zgData.getInt("ROWNUM") : -1);
                                
                                data.achievementList.add(pData);
                            }
                        }
                        
                        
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
            if (StringUtils2.isEmpty(response)) {
                retval.status = "1";
            } else {
                JSONObject jsonObject = StringUtils2.parseJson(response);
                if (jsonObject == null) {
                    retval.status = "1";
                    retval.desc = MyApplication.getInstance().getString(com.ralreno.yiwen_expert.R.string.fail);
                } else {
                    retval.status = jsonObject.getString("status");
                    retval.desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";

                    HongBaoDataList hongBaoDataList = new HongBaoDataList();
                    hongBaoDataList.list = new ArrayList<HongBaoData>();
                    retval.setData(hongBaoDataList);
                    // Gift rows sit under "data" rather than "result". A missing "data" or
                    // "GIFT_LIST" throws before the totals are read.
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray resArray = data.getJSONArray("GIFT_LIST");

                    if (resArray.length() > 0) {
                        for (int i = 0; i < resArray.length(); i++) {
                            JSONObject gift_data = resArray.getJSONObject(i);
                            HongBaoData hongBaodata = new HongBaoData();
                            // MONEY is read as a double, so an integer 5 comes back as "5.0". A
                            // missing MONEY gives "0", without a decimal point, so the two forms
                            // differ for equal amounts.
                            hongBaodata.money  = gift_data.has("MONEY") ? String.valueOf(gift_data.getDouble("MONEY")) : "0";
                            hongBaodata.name = gift_data.has("QUESTION_TITLE") ? gift_data.getString("QUESTION_TITLE") : "";
                            hongBaodata.time = gift_data.has("GIFT_TIME") ? gift_data.getString("GIFT_TIME") : "";
                            // IS_GETED and QUESTION_ID must be integers on the wire. A non-numeric
                            // string throws and ends parsing of the remaining gifts.
                            hongBaodata.type = gift_data.has("IS_GETED") ? String.valueOf(gift_data.getInt("IS_GETED")) : "";
                            hongBaodata.id = gift_data.has("QUESTION_ID") ? String.valueOf(gift_data.getInt("QUESTION_ID")) : "";
                            hongBaoDataList.list.add(hongBaodata);
                        }
                    }
                    
                    // Totals are read after the list, so an exception inside the loop leaves the
                    // totals at their defaults. TOTAL_GIFT is an integer count; the two money
                    // totals pass through double and gain ".0".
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
        // Unlike the list queries, this call posts a JSON body through sendWithRetry instead of a
        // form.
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
        	json.put("phone", AccountData.getInstance().getBindphonenumber());
        	json.put("is_expert", "y");
        	// questions_id is sent unchanged under the key "questions".
        	json.put("questions", questions_id);
        	
            final String jsonString = json.toString();
            String ret = sendWithRetry(ContactApi.serverUrl + "ms/er/gift/get", jsonString, 30000, true);

            // An empty reply returns early with status "1" and no desc. An unparseable reply
            // returns status "1" with the localized failure text.
            if (StringUtils2.isEmpty(ret)) {
                apiResult.status = "1";
                return apiResult;
            }

            JSONObject object = StringUtils2.parseJson(ret);
            if (object == null) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(com.ralreno.yiwen_expert.R.string.fail);
                return apiResult;
            }
            // If "status" is missing, the exception leaves apiResult at its default status.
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
        JSONObject json = new JSONObject();
        ApiResult apiResult = new ApiResult();
        try {
            json.put("phone", AccountData.getInstance().getBindphonenumber());
            // questionId is sent under "type" and ldap under "qsg". Those are the field names the
            // dispatcher reads, whatever the parameter names say.
            json.put("type", questionId);
            json.put("qsg", ldap);
            // The session token goes in the body. The other calls in this class send only the
            // phone number.
            json.put("token", AccountData.getInstance().getSessionId());
            final String jsonString = json.toString();
            // This is the only call that goes to the throwbill path under baseUrl.
            String ret = sendWithRetry(baseUrl+"questionservice/dispatcherRT", jsonString, 30000, true);
            if (StringUtils2.isEmpty(ret)) {
                apiResult.status = "1";
                return apiResult;
            }
            JSONObject object = StringUtils2.parseJson(ret);
            if (object == null) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(com.ralreno.yiwen_expert.R.string.fail);
                return apiResult;
            }
            apiResult.status = object.getString("status");
            apiResult.desc = object.has("desc") ? object.getString("desc") : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiResult;
    }
}
