package unnamed;

import android.content.Context;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.ObserverModelIndexData;
import com.ralreno.oncon.data.QuestionChartDataList;
import com.ralreno.oncon.data.QuestionResData;
import com.ralreno.oncon.data.StatisticsChartData;
import com.ralreno.oncon.data.StatisticsChartList;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务相关接口的请求操作类
 */
public final class QuestionApi extends BaseApi {
	/**
	 * The REST paths below are appended to this prefix, which is built once from Config.serverUrl
	 * when the class loads.
	 */
	private static String baseUrl = Config.serverUrl + "throwbill/CXF/rest/";

	private Context context;

	public final ApiResult sendShortFlow(String sm, String optype) {
		JSONObject root = new JSONObject();
		String resStr = "";
		ApiResult apiResult = new ApiResult();
		try {
			root.put("token", AccountData.getInstance().getSessionId());
			root.put("opr_type", optype);
			root.put("userId", AccountData.getInstance()
					.getBindphonenumber());
			root.put("sid", sm);

			// 拿json填充str
			resStr = root.toString();

			// An empty reply is treated as failure. Status "1" with the localized fail text is the
			// failure convention used throughout this class.
			resStr = sendWithRetry(baseUrl + "spservice/handleShortFlow",
					resStr, 30000, true);
			if (StringUtils2.isEmpty(resStr)) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);
				return apiResult;
			}
			root = StringUtils2.toJSONObject(resStr);

			if (root == null) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);
			} else {
				// A status that is absent or JSON null is mapped to failure. Otherwise the
				// server's own status string is passed through unchanged.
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
			if (StringUtils2.isEmpty(resStr)) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);
				return apiResult;
			}
			root = StringUtils2.toJSONObject(resStr);
			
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
			if (StringUtils2.isEmpty(resStr)) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);
				return apiResult;
			}
			root = StringUtils2.toJSONObject(resStr);
			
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
					// getJSONObject throws when "result" is absent. In that case status and desc
					// are already filled and data is left unset. A present "result" without
					// "STATUS" yields an empty string as data.
					JSONObject result = root.getJSONObject("result");
					if(result!=null){
						// When present, data is the nested STATUS JSON object itself, not a
						// string.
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

	public final ApiResult queryOrgByLocalGroup(String group) {
		JSONObject root = new JSONObject();
		String resStr = "";
		ApiResult apiResult = new ApiResult();
		try {
			root.put("user_id", AccountData.getInstance()
					.getBindphonenumber());
			root.put("token", AccountData.getInstance().getSessionId());
			root.put("local_group", group);
			// question_status is always sent as "0". Callers cannot change it.
			root.put("question_status", "0");

			// 拿json填充str
			resStr = root.toString();

			resStr = sendWithRetry(baseUrl
					+ "addrbookservice/qrySpecifiedOrgByLocalgroup", resStr,
					30000, true);
			if (StringUtils2.isEmpty(resStr)) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);
				return apiResult;
			}
			root = StringUtils2.toJSONObject(resStr);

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
					// "org_list" and each org's "experts" are required arrays. If either is
					// missing, the walk stops with the phones collected so far. The list is
					// attached to the result before the loop, so a partial list is still returned.
					JSONArray org_list = root.getJSONArray("org_list");

					ArrayList<Object> resList = new ArrayList<Object>();
					// data is set before parsing so callers get a list even when the server sends
					// an empty org_list.
					apiResult.setData(resList);
					if (org_list.length() > 0) {
						for (int i = 0; i < org_list.length(); ++i) {
							JSONObject org = org_list.getJSONObject(i);
							// local_group is read but not stored, so the result carries no
							// grouping by org.
							String local_group = org.has("local_group") ? org
									.getString("local_group") : "";
							JSONArray experts = org.getJSONArray("experts");
							if (experts.length() > 0) {
								for (int j = 0; j < experts.length(); ++j) {
									JSONObject expert = experts
											.getJSONObject(j);
									String phone = expert.has("PHONE_NO") ? expert
											.getString("PHONE_NO") : "";
									// Phones from all orgs are flattened into one list without
									// de-duplication. An expert with no PHONE_NO adds an empty
									// string, which keeps the count equal to the number of
									// experts.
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

	public final ApiResult getObserverModelIndex() {
		ApiResult apiResult = new ApiResult();
		String resultStr = "";
		JSONObject reStatus = null;
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("phone", AccountData.getInstance()
					.getBindphonenumber());
			// An offsetday of "0" is fixed for this call, while the other watcher calls take it
			// from the caller.
			param.put("offsetday", "0");
			// These watcher endpoints send form parameters with "get" through postForm. The
			// spservice, workservice, staffservice and addrbookservice calls send a JSON body
			// through sendWithRetry instead.
			resultStr = postForm(Config.serverUrl + "ms/er/watcher/fq", param,
					30000, "get");
			// A blank reply sets only status "1". Unlike the parse-failure branches, desc is not
			// filled.
			if (StringUtils2.isEmpty(resultStr)) {
				apiResult.status = "1";

			} else {
				reStatus = StringUtils2.toJSONObject(resultStr);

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
						// "result" is required. If it is absent, status and desc are set and an
						// empty ObserverModelIndexData is returned as data.
						JSONObject jsonObject = reStatus
								.getJSONObject("result");
						// isNull is true for both an absent key and a JSON null, so either case
						// leaves the field at its default.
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
			e.printStackTrace();
		}
		return apiResult;
	}

	public final ApiResult getQuestionSatisfaction(String offsetday, String selectedID) {
		ApiResult apiResult = new ApiResult();
		String resultStr = "";
		JSONObject reStatus = null;
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("phone", AccountData.getInstance()
					.getBindphonenumber());
			param.put("offsetday", offsetday);
			// An empty selectedID omits selectedUnit entirely rather than sending an empty value.
			// A null selectedID still adds the parameter, because "".equals(null) is false.
			if (!"".equals(selectedID)) {
				param.put("selectedUnit", selectedID);
			}
			resultStr = postForm(Config.serverUrl + "ms/er/watcher/q/sat",
					param, 30000, "get");
			if (StringUtils2.isEmpty(resultStr)) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);

			} else {
				reStatus = StringUtils2.toJSONObject(resultStr);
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
						// The container is attached first, so a later JSONException still leaves
						// an ApiResult whose data has whatever rows were parsed.
						apiResult.setData(mdata);
						JSONArray resultArray = reStatus
								.getJSONArray("result");

						if (resultArray.length() > 0) {
							for (int i = 0; i < resultArray.length(); ++i) {
								JSONObject jsonObject = resultArray.getJSONObject(i);
								QuestionResData qData = new QuestionResData();
								qData.q_num = jsonObject.has("q_num") ? jsonObject
										.getString("q_num") : "";
								// The response key is "q_stat" while the target field is q_sat.
								// The getStatisticsSatisfaction parsing reads the same "q_stat"
								// key.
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
						// The server sends a fraction, which is scaled to a percent string. For
						// example 0.9 gives "90.0%", and a missing "sat" gives "0.0%".
						String satStr = sat * 100 + "%";

						// "total" and "end" are read without has() checks. If either is absent, a
						// JSONException leaves count, rate and time unset, while status, desc and
						// the filled list are kept.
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

	public final ApiResult getQuestionResolution(String offsetday, String selectedID) {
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
			
			resultStr = postForm(Config.serverUrl + "ms/er/watcher/q/res", param,
					30000, "get");
			if (StringUtils2.isEmpty(resultStr)) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);

			} else {
				reStatus = StringUtils2.toJSONObject(resultStr);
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

						res = reStatus.has("response") ? reStatus.getDouble("response") : 0;
						// The rate comes from the "response" key, not from "res". 0.5 becomes
						// "50.0%", and when the key is missing the result is "0.0%".
						String resStr = res * 100 + "%";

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
			
			resultStr = postForm(Config.serverUrl + "ms/er/watcher/q/sol", param,
					30000, "get");
			if (StringUtils2.isEmpty(resultStr)) {
				apiResult.status = "1";
				apiResult.desc = MyApplication.getInstance().getString(
						R.string.fail);

			} else {
				reStatus = StringUtils2.toJSONObject(resultStr);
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
								
								double rq_sol = jsonObject.has("q_all_sol") ? jsonObject
										.getDouble("q_all_sol") : 0;
								// This is the per-unit overall solution rate, formatted like the
								// totals below. A q_all_sol of 0.25 gives "25.0%" on that row.
								String rq_sol_str = rq_sol * 100 + "%";
								qData.rq_sol_str = rq_sol_str;
								
								mDataList.add(qData);
							}
						}

						// Unlike the satisfaction and response calls, the totals here sit inside
						// "result" under all_sol, all_num and endtime. They are not at the top
						// level.
						res = result.has("all_sol") ? result.getDouble("all_sol") : 0;
						String resStr = res * 100 + "%";

						mdata.count = result.has("all_num") ? result.getInt("all_num") : 0;
						// "endtime" is required. If it is missing, count has already been set but
						// time and rate stay unset.
						mdata.time = result.getString("endtime");
						mdata.rate = resStr;
						

					}
				}
			}

		} catch (JSONException e) {
		}
		return apiResult;
	}

	public final ApiResult getStatisticsSatisfaction(String orgID, String offsetday) {
		ApiResult apiResult = new ApiResult();
		String resultStr = "";
		JSONObject reStatus = null;
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("phone", AccountData.getInstance()
					.getBindphonenumber());
			// selectedUnit is always sent here, even when orgID is empty. This differs from
			// getQuestionSatisfaction, which hits the same endpoint.
			param.put("selectedUnit", orgID);
			param.put("offsetday", offsetday);
			resultStr = postForm(Config.serverUrl + "ms/er/watcher/q/sat",
					param, 30000, "get");
			// This path sets status "1" but no desc, so desc keeps whatever ApiResult defaults to.
			if (StringUtils2.isEmpty(resultStr)) {
				apiResult.status = "1";
			} else {
				reStatus = StringUtils2.toJSONObject(resultStr);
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
						StatisticsChartList mdata = new StatisticsChartList();
						apiResult.setData(mdata);
						double sat = 0;
						Long total = 0L;
						Long satTotal = 0L;
						String end = "";

						total = reStatus.has("total") ? reStatus.getLong("total") : 0;
						satTotal = reStatus.has("sat_total") ? reStatus
								.getLong("sat_total") : 0;
						end = reStatus.has("end") ? reStatus.getString("end") : "";
						sat = reStatus.has("sat") ? reStatus.getDouble("sat") : 0;
						// Double concatenation keeps the fractional part, so a sat of 0.85 gives
						// "85.0%", not "85%". Binary rounding can also show up here, for example
						// 0.07 * 100 gives "7.000000000000001%".
						String satStr = sat * 100 + "%";
						mdata.setParentTotal(total);
						mdata.setParentCount(satTotal);
						mdata.setParentRate(sat);
						mdata.setParentRateString(satStr);
						mdata.setQueryTime(end);

						// A missing "result" leaves the chart list as returned by getDataList(),
						// with only the parent totals set.
						JSONArray mdataArray = reStatus.has("result") ? reStatus.getJSONArray("result")
								:null;

						if (mdataArray != null) {
							ArrayList<StatisticsChartData> mDataList = mdata.getDataList();
							for (int i = 0; i < mdataArray.length(); ++i) {
								StatisticsChartData chartData = new StatisticsChartData();
								JSONObject jsonObject = mdataArray
										.getJSONObject(i);
								String unitName =jsonObject
										.has("unitName") ? jsonObject
										.getString("unitName") :"";
								// Unit names are cut for the chart axis labels. A 10-character
								// name keeps its first 8 characters here, and the next step splits
								// those into 4 + "\n" + 4. Names of 5 to 8 characters are only
								// split, and names of 4 or fewer pass through unchanged.
								if(!"".equals(unitName)&&unitName.length()>8){
									unitName = unitName.substring(0, 8);
								}
								
								// This runs after the 8-character cut, so the second line of a
								// label never holds more than 4 characters. A 6-character name
								// becomes its first 4 characters, a newline, then the last 2.
								if(!"".equals(unitName)&&unitName.length()>4){
									unitName = unitName.substring(0, 4)+"\n"+unitName.substring(4, unitName.length());
								}
								
								chartData
										.setUnitID((jsonObject.has("unitID") ? jsonObject
												.getString("unitID") : ""));
								chartData
										.setUnitName(unitName);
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
								// is_subject defaults to "N" here, whereas the chart-list parsers
								// default it to "".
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
	
}
