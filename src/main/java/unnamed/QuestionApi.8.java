package unnamed;

import android.content.Context;
import android.util.Log;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.StatisticsChartData;
import com.ralreno.oncon.data.StatisticsChartList;
import com.ralreno.oncon.data.TogerRakingData;
import com.ralreno.oncon.data.TogerRakingDataList;
import com.ralreno.oncon.data.XunZhangData;
import com.ralreno.oncon.data.XunZhangDataList;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Query methods that fetch statistics and ranking data from the server and fill ApiResult objects.
public final class QuestionApi extends ExpertApiClient {
    private Context context; //上下文



    /**
     * 答题率统计
     */
    public final ApiResult getQueryResponseStats(String deptIds, String offsetDay) {
        // Every outcome comes back in this ApiResult and nothing is thrown. Status "1" marks a
        // local failure: an empty reply, a reply that is not JSON, or no usable status. Any other
        // status is copied from the server.
        ApiResult apiResult = new ApiResult();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phone", AccountData.getInstance().getBindphonenumber());
            map.put("selectedUnit", deptIds);
            map.put("offsetday", offsetDay);
            String url = ServerConfig.serverUrl + "ms/er/watcher/q/res";
            // An empty reply sets only status "1" and leaves desc unset. The later failure
            // branches also fill desc with the localized fail text.
            String r = postForm(url, map, 30 * 1000, "get");
            if (StringUtils2.isEmpty(r)) {
                apiResult.status = "1";
            } else {
                JSONObject object = StringUtils2.toJsonObject(r);
                // isNull is true both when "status" is absent and when it is JSON null, so both
                // count as failure.
                if (object == null) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else if (object.isNull("status")) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    // The server status is copied before the body is parsed. If a later field has
                    // the wrong type, the JSONException is caught below and the caller still sees
                    // this status, with the chart list only partly filled.
                    apiResult.status = object.getString("status");
                    apiResult.desc = object.has("desc") ? object.getString("desc") : "";
                    StatisticsChartList chartList = new StatisticsChartList();
                    // The data object is attached before it is filled. A parse error part way
                    // through still leaves the rows read so far visible to the caller.
                    apiResult.setData(chartList);
                    // The int literal 0 is widened to long before boxing, so a missing total
                    // becomes 0L rather than null.
                    Long total = object.has("total") ? object.getLong("total") : 0;
                    Long count = object.has("responseTotal") ? object.getLong("responseTotal") : 0;
                    double rate = object.has("response") ? object.getDouble("response") : 0.0;
                    // The percent text is built from the raw fraction with no rounding. For
                    // example, 0.25 gives "25.0%". The full double text is kept, so some fractions
                    // print many digits.
                    String rate1 = (rate * 100) + "%";
                    String qtime = object.has("end") ? object.getString("end") : "";
                    chartList.setParentTotal(total);
                    chartList.setParentCount(count);
                    chartList.setParentRate(rate);
                    chartList.setParentRateString(rate1);
                    chartList.setQueryTime(qtime);
                    // A missing "result" leaves the data list empty but still returns the totals
                    // above.
                    JSONArray jsonArray = object.has("result") ? object.getJSONArray("result") : null;
                    if (jsonArray != null) {
                        ArrayList<StatisticsChartData> list = chartList.getDataList();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            StatisticsChartData data = new StatisticsChartData();
                            JSONObject o = jsonArray.getJSONObject(i);
                            String unitName = o.has("unitName") ? o.getString("unitName") : "";
                            // Names are cut to at most 8 characters and then broken after the 4th.
                            // For example, "ABCDEFGHIJ" becomes "ABCDEFGH" and then "ABCD\nEFGH",
                            // and "ABCDEF" becomes "ABCD\nEF". Names of 4 characters or fewer are
                            // left as they are.
                            if(!"".equals(unitName)&&unitName.length()>8){
                                unitName = unitName.substring(0,8);
                            }
                            // This must run after the cut to 8, so the second line never holds
                            // more than 4 characters.
                            if(!"".equals(unitName)&&unitName.length()>4){
                                unitName = unitName.substring(0,4)+"\n"+unitName.substring(4,unitName.length());
                            }
                            data.setUnitID(o.has("unitID") ? o.getString("unitID") : "");
                            data.setUnitName(unitName);
                            data.setCount(o.has("res_num") ? o.getLong("res_num") : 0);
                            data.setTotal(o.has("q_num") ? o.getLong("q_num") : 0);
                            data.setRate(o.has("q_res") ? o.getDouble("q_res") : 0.0);
                            data.setRateString(o.has("q_res_str") ? o.getString("q_res_str") : "");
                            data.setRankings(o.has("ranking") ? o.getLong("ranking") : 0);
                            // Rows without "is_subject" are treated as "N".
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
        // Same request shape as the response-rate query, but the figures sit inside a nested
        // "result" object and come from the "rankRecord" array.
        ApiResult apiResult = new ApiResult();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phone", AccountData.getInstance().getBindphonenumber());
            map.put("selectedUnit", deptIds);
            map.put("offsetday", offsetDay);
            String url = ServerConfig.serverUrl + "ms/er/watcher/q/sol";
            String r = postForm(url, map, 30 * 1000, "get");
            // An empty reply sets status "1" without a desc.
            if (StringUtils2.isEmpty(r)) {
                apiResult.status = "1";
            } else {
                JSONObject object = StringUtils2.toJsonObject(r);
                if (object == null) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else if (object.isNull("status")) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    apiResult.status = object.getString("status");
                    apiResult.desc = object.has("desc") ? object.getString("desc") : "";
                    // The chart data is only attached when "result" is present. Otherwise the
                    // result carries the server status and desc with no data set here.
                    JSONObject typeObj = object.has("result") ? object.getJSONObject("result") : null;
                    if (typeObj != null) {
                        StatisticsChartList chartList = new StatisticsChartList();
                        apiResult.setData(chartList);
                        Long total = typeObj.has("q_num_total") ? typeObj.getLong("q_num_total") : 0;
                        Long count = typeObj.has("sol_num_total") ? typeObj.getLong("sol_num_total") : 0;
                        double rate = typeObj.has("q_sol_avg") ? typeObj.getDouble("q_sol_avg") : 0.0;
                        // The percent text comes ready-made from the server here, instead of being
                        // built from the rate as in the response-rate query.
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
                                String unitName = o.has("unitName") ? o.getString("unitName") : "";
                                // Same cut as above: at most 8 characters, with a line break after
                                // the 4th.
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
        // Fetches points and medals for the given phone number. Unlike the other queries, it does
        // not use the bound account number.
        ApiResult apiResult = new ApiResult();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone_no);
            String url = ServerConfig.serverUrl + "/ms/er/jf/q/expert_info";
            String r = postForm(url, map, 30 * 1000, "get");
            // This method sets the fail text even for an empty reply.
            if (StringUtils2.isEmpty(r)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject object = StringUtils2.toJsonObject(r);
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
                    // The list is created before parsing, so a caller that gets this object never
                    // finds a null list.
                    dataList.list = new ArrayList<>();
                    apiResult.setData(dataList);
                    // "data" and "XZ_ORDER" are required. If either is missing, a JSONException is
                    // thrown after status and desc are already set. The caller then gets the
                    // server status with an empty medal list and the points left unset.
                    JSONObject object1 = object.getJSONObject("data");
                    // getInt coerces numeric values, so a fractional point count is truncated
                    // before being turned into text. A missing count reads as "0".
                    dataList.JF_CUR_MONT = object1.has("JF_CUR_MONTH") ? String.valueOf((object1.getInt("JF_CUR_MONTH"))) : "0";
                    dataList.JF_TOTAL = object1.has("JF_TOTAL") ? String.valueOf((object1.getInt("JF_TOTAL"))) : "0";
                    JSONArray jsonArray = object1.getJSONArray("XZ_ORDER");
                    // An empty medal array leaves the list empty, not null.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            XunZhangData data = new XunZhangData();
                            JSONObject json = new JSONObject();
                            json = jsonArray.getJSONObject(i);
                            data.desc = json.has("DESC") ? json.getString("DESC") : "";
                            data.name = json.has("TYPE") ? json.getString("TYPE") : "";
                            // A missing count becomes "" here, not "0" as for the point totals.
                            data.number = json.has("NUM") ? String.valueOf(json.getInt("NUM")) : "";
                            dataList.list.add(data);
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("错误", String.valueOf(e));
        }
        return apiResult;
    }


    /**
     * 获取部门排名
     */
    public final ApiResult getDeptRanking() {
        // Request key is "phone_no" here, not "phone" as in the other queries.
        ApiResult apiResult = new ApiResult();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phone_no", AccountData.getInstance().getBindphonenumber());
            String url = ServerConfig.serverUrl + "/ms/er/deptRank";
            String r = postForm(url, map, 30 * 1000, "get");
            if (StringUtils2.isEmpty(r)) {
                apiResult.status = "1";
                apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
            } else {
                JSONObject object = StringUtils2.toJsonObject(r);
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
                    // "result", "res" and "sat" are all required. A missing one throws, and the
                    // returned result keeps the server status with empty lists.
                    JSONObject object1 = object.getJSONObject("result");
                    JSONArray res = object1.getJSONArray("res");
                    JSONArray sat = object1.getJSONArray("sat");
                    // Each entry is sorted by which field it has, not by which array it came from.
                    // RES_TIME is checked first, so an entry carrying both fields goes to resList.
                    // An entry with neither field is dropped.
                    if (res.length() > 0) {
                        for (int i = 0; i < res.length(); i++) {
                            JSONObject o = res.getJSONObject(i);
                            TogerRakingData data = new TogerRakingData();
                            data.DEPT_ID_C4 = o.has("DEPT_ID_C4") ? o.getString("DEPT_ID_C4") : "";
                            data.DEPT_NAME_C4 = o.has("DEPT_NAME_C4") ? o.getString("DEPT_NAME_C4") : "";
                            data.order = o.has("order") ? String.valueOf(o.getInt("order")) : "0";
                            // In the "res" array, RES_TIME is read as a double, so for example 12
                            // becomes "12.0". A missing SAT is "".
                            data.RES_TIME = o.has("RES_TIME") ? String.valueOf(o.getDouble("RES_TIME")) : "0";
                            data.SAT = o.has("SAT") ? String.valueOf(o.getInt("SAT")) : "";
                            if (o.has("RES_TIME")) {
                                dataList.resList.add(data);
                            } else if (o.has("SAT")) {
                                dataList.satList.add(data);
                            }
                        }
                    }
                    // The same sorting rule applies to the "sat" array.
                    if (sat.length() > 0) {
                        for (int i = 0; i < sat.length(); i++) {
                            JSONObject o = sat.getJSONObject(i);
                            TogerRakingData data = new TogerRakingData();
                            data.DEPT_ID_C4 = o.has("DEPT_ID_C4") ? o.getString("DEPT_ID_C4") : "";
                            data.DEPT_NAME_C4 = o.has("DEPT_NAME_C4") ? o.getString("DEPT_NAME_C4") : "";
                            data.order = o.has("order") ? String.valueOf(o.getInt("order")) : "0";
                            // Here RES_TIME is read as a long, so for example 12 becomes "12". A
                            // missing SAT is "0", the reverse of the defaults in the loop above.
                            data.RES_TIME = o.has("RES_TIME") ? String.valueOf(o.getLong("RES_TIME")) : "";
                            data.SAT = o.has("SAT") ? String.valueOf(o.getInt("SAT")) : "0";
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
            Log.e("异常", String.valueOf(e));
        }
        return apiResult;
    }

    /**
     * 评价统计，解决率
     */
    public final ApiResult getEvalSolutionStats(String deptIds, String offsetDay) {
        // Evaluation solve-rate query. The totals sit at the top level as in the response-rate
        // query, with "closeTotal" as the count and "solve" as the rate.
        ApiResult apiResult = new ApiResult();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phone", AccountData.getInstance().getBindphonenumber());
            map.put("selectedUnit", deptIds);
            map.put("offsetday", offsetDay);
            String url = ServerConfig.serverUrl + "ms/er/watcher/e/sol";
            String r = postForm(url, map, 30 * 1000, "get");
            // An empty reply sets status "1" without a desc.
            if (StringUtils2.isEmpty(r)) {
                apiResult.status = "1";
            } else {
                JSONObject object = StringUtils2.toJsonObject(r);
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
                    Long count = object.has("closeTotal") ? object.getLong("closeTotal") : 0;
                    double rate = object.has("solve") ? object.getDouble("solve") : 0.0;
                    // The text is built from the raw fraction. For example, 0.5 gives "50.0%".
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

                            // Same cut as above: at most 8 characters, with a line break after the
                            // 4th.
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
        // The reply is read with the nested "result"/"rankRecord" layout, the same as the solution
        // statistics.
        ApiResult apiResult = new ApiResult();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phone", AccountData.getInstance().getBindphonenumber());
            map.put("selectedUnit", deptIds);
            map.put("offsetday", offsetDay);
            String url = ServerConfig.serverUrl + "ms/er/watcher/e/sol";
            String r = postForm(url, map, 30 * 1000, "get");
            // An empty reply sets status "1" without a desc.
            if (StringUtils2.isEmpty(r)) {
                apiResult.status = "1";
            } else {
                JSONObject object = StringUtils2.toJsonObject(r);
                if (object == null) {
                    apiResult.status = "1";
                    apiResult.desc = MyApplication.getInstance().getString(R.string.fail);
                } else {
                    // There is no separate null-status branch here. A missing "status" makes
                    // getString throw, and after the catch the result holds neither status nor
                    // data.
                    apiResult.status = object.getString("status");
                    apiResult.desc = object.has("desc") ? object.getString("desc") : "";
                    JSONObject typeObj = object.has("result") ? object.getJSONObject("result") : null;
                    // Chart data is attached only when "result" is an object.
                    if (typeObj != null) {
                        StatisticsChartList chartList = new StatisticsChartList();
                        apiResult.setData(chartList);
                        Long total = typeObj.has("q_num_total") ? typeObj.getLong("q_num_total") : 0;
                        Long count = typeObj.has("sol_num_total") ? typeObj.getLong("sol_num_total") : 0;
                        double rate = typeObj.has("q_sol_avg") ? typeObj.getDouble("q_sol_avg") : 0.0;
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
                                String unitName = o.has("unitName") ? o.getString("unitName") : "";
                                // Same cut as above: at most 8 characters, with a line break after
                                // the 4th.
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
                                data.setRate(o.has("q_sol") ? o.getDouble("q_sol") : 0.0);
                                data.setRateString(o.has("q_sol_str") ? o.getString("q_sol_str") : "");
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

}
