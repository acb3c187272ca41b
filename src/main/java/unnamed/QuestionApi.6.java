package unnamed;

import android.content.Context;
import com.ralreno.oncon.activity.ShortFlowListActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.ListAndCountData;
import com.ralreno.oncon.data.ProgressLogData;
import com.ralreno.oncon.data.ShortFlowTabCacheListData;
import com.ralreno.oncon.data.ShortFlowTabListData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds a JSON body carrying the session token, posts it with sendWithRetry under
 * TIME_OUT, and maps an empty reply, unparsable JSON or a missing status to status "1" with the
 * localized failure text.
 */
public final class QuestionApi extends BaseApi
{
	/** 请求超时 ms */
	private static final int TIME_OUT = 30000;
	
	/** 服务器请求url */
	private static String baseUrl = ServerConfig.serverUrl + "throwbill/CXF/rest/";
	
	private Context context;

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
		// The session token and the bound phone number come from AccountData at call time, so they
		// reflect whichever account is current when the request is built.
		JSONObject request = new JSONObject();
		ApiResult result = new ApiResult();
		try
		{
			request.put("token", AccountData.getInstance().getSessionId());
			request.put("group_id", groupId);
			request.put("opr_type", oprType);
			request.put("umobile", umobile);
			request.put("uname", uname);
			request.put("state", state);
			request.put("sname", sname);
			request.put("operator", AccountData.getInstance().getBindphonenumber());
			request.put("copyto", copyto);
			// The reason key is left out of the request entirely when reason is null or empty, so
			// the server never receives an empty reason field.
			if(reason != null && !"".equals(reason)) {
				request.put("reason", reason);
			}

			// The final argument true is passed to every request in this class.
			String callBack = sendWithRetry(
					baseUrl + "expertService/handleExpert", request.toString(),
					TIME_OUT, true);

			if (StringUtils2.isEmpty(callBack)) {
				result.status = "1";
				result.desc = MyApplication.getInstance().getString(R.string.fail);
			} else {
				JSONObject json = null;
				json = StringUtils2.parseJson(callBack);

				if (json == null) {
					result.status = "1";
					result.desc = MyApplication.getInstance().getString(R.string.fail);
				} else {
					// A missing or JSON-null status is treated the same as no reply: status "1"
					// with the localized failure text. A present status is copied verbatim, so any
					// value the server sends, including a failure code, reaches the caller
					// unchanged.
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
		JSONObject request = new JSONObject();
		ApiResult result = new ApiResult();
		try
		{
			request.put("token", AccountData.getInstance().getSessionId());
			request.put("group_id", groupId);
			// Results come back in the FLOWLOCUS array, the same key the question flow query
			// reads.
			String callBack=sendWithRetry(baseUrl+"expertService/queryFindExpertTrack",request.toString(),TIME_OUT,true);
			if(StringUtils2.isEmpty(callBack))
			{
				result.status = "1";
				result.desc = MyApplication.getInstance().getString(R.string.fail);
			}
			else
			{

				JSONObject json=null;
				json=StringUtils2.parseJson(callBack);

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

						// A reply without FLOWLOCUS still yields an empty list as data, never
						// null, as long as status is present.
						JSONArray json_array=json.has("FLOWLOCUS")?json.getJSONArray("FLOWLOCUS"):null;
						ArrayList<ProgressLogData> list=new ArrayList<ProgressLogData>();
						if (json_array!=null)
						{
							for(int i=0;i<json_array.length();i++)
							{
								JSONObject jsonItem=json_array.getJSONObject(i);
								// ACCESS_TIME is optional and leaves date null, but NAME and TYPE
								// are read with getString, so an item missing either key throws
								// and ends the whole parse.
								Date date=jsonItem.has("ACCESS_TIME")?StringUtils2.parseDate(jsonItem.getString("ACCESS_TIME")):null;

								ProgressLogData data=new ProgressLogData();
								data.setHandler(StringUtils2.isEmpty(jsonItem.getString("NAME"))?"":jsonItem.getString("NAME"));
								data.setDeal_day(StringUtils2.formatDay(date));
								data.setDeal_time(StringUtils2.formatTime(date));
								data.setHandle_action(StringUtils2.isEmpty(jsonItem.getString("TYPE"))?"":jsonItem.getString("TYPE"));
								// The track has no reason field, so the reason is set to empty
								// rather than left unset.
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
		JSONObject request = new JSONObject();
		ApiResult result = new ApiResult();
		try
		{
			request.put("token", AccountData.getInstance().getSessionId());
			request.put("question_id", questionId);
			String callBack=sendWithRetry(baseUrl+"questionservice/queryFlowLocus",request.toString(),TIME_OUT,true);
			if(StringUtils2.isEmpty(callBack))
			{
				result.status = "1";
				result.desc = MyApplication.getInstance().getString(R.string.fail);
			}
			else
			{

				JSONObject json=null;
				json=StringUtils2.parseJson(callBack);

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
								// The date is taken from SWITCH_DATA, while every other field of
								// the item must be present or getString throws and stops the loop.
								Date date=jsonItem.has("SWITCH_DATA")?StringUtils2.parseDate(jsonItem.getString("SWITCH_DATA")):null;

								ProgressLogData data=new ProgressLogData();
								// QUESTION_DISPATHER_NAME is the exact key the server sends and
								// must stay spelled as is.
								data.setHandler(StringUtils2.isEmpty(jsonItem.getString("QUESTION_DISPATHER_NAME"))?"":jsonItem.getString("QUESTION_DISPATHER_NAME"));
								data.setDeal_day(StringUtils2.formatDay(date));
								data.setDeal_time(StringUtils2.formatTime(date));

								data.setDeptname(StringUtils2.isEmpty(jsonItem.getString("QUESTION_OWNER_DEPT"))?"":jsonItem.getString("QUESTION_OWNER_DEPT"));
								String oprType=StringUtils2.isEmpty(jsonItem.getString("OPR_TYPE"))?"":jsonItem.getString("OPR_TYPE");
								// For operation type "0" the handler is replaced by the question
								// owner's name, overriding the dispatcher name set just above.
								if ((oprType!=null)&&("0".equals(oprType)))
									data.setHandler(StringUtils2.isEmpty(jsonItem.getString("QUESTION_OWNER_NAME"))?"":jsonItem.getString("QUESTION_OWNER_NAME"));
								data.setHandle_action(StringUtils2.isEmpty(jsonItem.getString("OPR_TYPE"))?"":jsonItem.getString("OPR_TYPE"));
								data.setHandle_reason(StringUtils2.isEmpty(jsonItem.getString("REASON"))?"":jsonItem.getString("REASON"));
								String next_handler=StringUtils2.isEmpty(jsonItem.getString("QUESTION_TO_NAME"))?"":jsonItem.getString("QUESTION_TO_NAME");
								String next_handler_dep=StringUtils2.isEmpty(jsonItem.getString("QUESTION_TO_DEPT"))?"":jsonItem.getString("QUESTION_TO_DEPT");

								String next_group=StringUtils2.isEmpty(jsonItem.getString("QUESTION_TO_GROUP_NAME"))?"":jsonItem.getString("QUESTION_TO_GROUP_NAME");
								String next_dept=StringUtils2.isEmpty(jsonItem.getString("QUESTION_TO_DEPT_NAME"))?"":jsonItem.getString("QUESTION_TO_DEPT_NAME");

								// When no named next handler is given, the group takes its place.
								// If group and dept names are equal, the dept is blanked so it is
								// not shown twice; for example, group "A" and dept "A" give
								// handler "A" and dept "". If they differ, both are kept. If the
								// group is empty, the empty handler and its dept are passed
								// through.
								if (StringUtils2.isEmpty(next_handler))
								{
									if((next_dept.equals(next_group))&&(!StringUtils2.isEmpty(next_group)))
									{
										data.setNext_handler(next_group);
										data.setNext_handler_dep("");
									}
									else if((!next_dept.equals(next_group))&&(!StringUtils2.isEmpty(next_group)))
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
									data.setNext_handler_dep(next_handler_dep);
									data.setNext_handler(next_handler);
								}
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
	 * 短流程轨迹
	 * @param sid 短流程id
	 */
	public final ApiResult getShortFlowTrack(String sid)
	{
		JSONObject request = new JSONObject();
		ApiResult result = new ApiResult();
		try
		{
			request.put("token", AccountData.getInstance().getSessionId());
			request.put("sid", sid);
			// Items are mapped in server order; no sorting happens here.
			String callBack=sendWithRetry(baseUrl+"spservice/queryShortFlowTrack",request.toString(),TIME_OUT,true);
			if(StringUtils2.isEmpty(callBack))
			{
				result.status = "1";
				result.desc = MyApplication.getInstance().getString(R.string.fail);
			}
			else
			{

				JSONObject json=null;
				json=StringUtils2.parseJson(callBack);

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
								Date date=jsonItem.has("FLOW_TIME")?StringUtils2.parseDate(jsonItem.getString("FLOW_TIME")):null;

								ProgressLogData data=new ProgressLogData();
								data.setCur_status(StringUtils2.isEmpty(jsonItem.getString("CUR_STATUS"))?"":jsonItem.getString("CUR_STATUS"));
								String oprtype = "";
								// A PRE_STATUS of "0" forces the action to "0" whatever OPR_TYPE
								// says. Line 326 then sets the same value again.
								if("0".equals(jsonItem.getString("PRE_STATUS"))){
									data.setHandle_action("0");
									oprtype = "0";
								} else {
									oprtype = StringUtils2.isEmpty(jsonItem.getString("OPR_TYPE"))?"":jsonItem.getString("OPR_TYPE");
								}
								data.setHandle_action(oprtype);

								// For operation type "9" the roles swap: the current handler is
								// shown as the one acting and the previous handler as the next
								// one. Every other type shows previous to current.
								if ("9".equals(oprtype)){

									data.setHandler(StringUtils2.isEmpty(jsonItem.getString("CUR_HANDLER_NAME"))?"":jsonItem.getString("CUR_HANDLER_NAME"));
									data.setNext_handler(StringUtils2.isEmpty(jsonItem.getString("PRE_HANDLER_NAME"))?"":jsonItem.getString("PRE_HANDLER_NAME"));
								}else {
									data.setNext_handler(StringUtils2.isEmpty(jsonItem.getString("CUR_HANDLER_NAME"))?"":jsonItem.getString("CUR_HANDLER_NAME"));
									data.setHandler(StringUtils2.isEmpty(jsonItem.getString("PRE_HANDLER_NAME"))?"":jsonItem.getString("PRE_HANDLER_NAME"));
								}

								data.setDeal_day(StringUtils2.formatDay(date));
								data.setDeal_time(StringUtils2.formatTime(date));
								data.setHandle_reason(StringUtils2.isEmpty(jsonItem.getString("REASON"))?"":jsonItem.getString("REASON"));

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
	 * 短流程列表
	 * @param type  0、1 查询短流程列表，2 查询历史
	 * @param start
	 * @param row
	 */
	public final ApiResult getShortFlowList(int type, String start, String row)
	{
		JSONObject request = new JSONObject();
		ApiResult result = new ApiResult();
		// An empty string here stands for the case where no request was sent.
		String callBack="";
		ImNotificationManager imNotificationManager = ImNotificationManager.getInstance();
		try
		{
			// Only types 0, 1 and 2 send a request. Any other type leaves callBack empty and ends
			// as the local failure status "1".
			if(type == 0 || 1 == type){
				request.put("token", AccountData.getInstance().getSessionId());
				request.put("user_id", AccountData.getInstance().getBindphonenumber());
				callBack=sendWithRetry(baseUrl+"spservice/spInfoListNew",request.toString(),TIME_OUT,true);
			}else if(2 == type){
				request.put("token", AccountData.getInstance().getSessionId());

				// The history window runs from the start timestamp supplied by StringUtils2 up to
				// now. Long.parseLong throws NumberFormatException, which this catch does not
				// handle, if that value is not numeric.
				String start_time = StringUtils2.formatTimestamp(Long.parseLong(StringUtils2.getStartTimestamp()));
				String end_time = StringUtils2.formatNow("-", ":");
				request.put("startTime", start_time);
				request.put("endTime", end_time);
				request.put("phoneNumber", AccountData.getInstance().getBindphonenumber());
				// type "2" and status "1" are sent as fixed values on every history query; start
				// and row are passed through for paging as given.
				request.put("type", "2");
				request.put("status", "1");
				request.put("start", start);
				request.put("row", row);
				callBack=sendWithRetry(baseUrl+"questionservice/qryHistory",request.toString(),TIME_OUT,true);
			}
			if(StringUtils2.isEmpty(callBack))
			{
				result.status = "1";
				result.desc = MyApplication.getInstance().getString(R.string.fail);
			}
			else
			{

				JSONObject json=null;
				json=StringUtils2.parseJson(callBack);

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

						if(type == 0 || 1 == type){
							// sp_info_list is required. If it is absent, getJSONArray throws
							// before setData, so the result keeps the server status but carries no
							// data.
							JSONArray json_array=json.getJSONArray("sp_info_list");
							ListAndCountData listandcoutndata = new ListAndCountData();
							ArrayList<ShortFlowTabListData> list=new ArrayList<ShortFlowTabListData>();
							listandcoutndata.shortFlowTabListDatas = list;
							// Data is attached before the loop, so an empty server list still
							// returns a ListAndCountData with an empty list.
							result.setData(listandcoutndata);
							if (json_array.length()>0)
							{
								for(int i=0;i<json_array.length();i++)
								{
									JSONObject jsonItem=json_array.getJSONObject(i);
									ShortFlowTabListData shortflowtablistdata = new ShortFlowTabListData();
									String sid=jsonItem.has("sid")?jsonItem.getString("sid"):"";
									String sp_code=jsonItem.has("sp_code")?jsonItem.getString("sp_code"):"";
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

									int icount = imNotificationManager.getUnreadCount(shortflowtablistdata.im_group_id);//读取未读消息条数
									// Type 0 keeps only items whose opr_type is empty or "9"; type
									// 1 keeps only "1" or "2". Unread counts are summed only over
									// kept items. For example, kept items with 2 and 3 unread give
									// count 5.
									if(type == 0 && ("".equals(opr_type) || "9".equals(opr_type))){
										count = count + icount;
										list.add(shortflowtablistdata);

									} else if( 1 == type && ("2".equals(opr_type) || "1".equals(opr_type))){
										count = count + icount;
										list.add(shortflowtablistdata);
									}

									// 已返回的会话从待读缓存中移除
									String cacheKey = ShortFlowListActivity.cacheKeyPrefix + "_0" + "_" + "needRead" + "_" + AccountData.getInstance().getBindphonenumber();
									ShortFlowTabCacheListData cacheconnectionslist = (ShortFlowTabCacheListData) StringUtils2.readCache(cacheKey, MyApplication.getInstance());
									if (cacheconnectionslist == null)
										cacheconnectionslist = new ShortFlowTabCacheListData();

									if(cacheconnectionslist.isExistsConnectionsList(shortflowtablistdata.im_group_id)){
										StringUtils2.deleteCache(cacheKey, MyApplication.getInstance());
										cacheconnectionslist.removeConnectionsList(shortflowtablistdata.im_group_id);
										StringUtils2.writeCache(cacheconnectionslist, cacheKey, MyApplication.getInstance());
									}
								}
								// count is assigned only when the list is non-empty; otherwise it
								// keeps the value ListAndCountData starts with.
								listandcoutndata.count = count;
							}
						}else if(2 == type){

							ListAndCountData listandcoutndata = new ListAndCountData();
							ArrayList<ShortFlowTabListData> list=new ArrayList<ShortFlowTabListData>();
							listandcoutndata.shortFlowTabListDatas = list;
							result.setData(listandcoutndata);
							// result is required for history, and a missing key throws after
							// setData, so the empty list is still returned.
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
		JSONObject request = new JSONObject();
		ApiResult result = new ApiResult();
		try
		{
			request.put("token", AccountData.getInstance().getSessionId());
			request.put("user_id", AccountData.getInstance().getBindphonenumber());
			request.put("sid", sid);
			request.put("done_content", done_content);
			// done_content is sent as given, including when it is null or empty.
			String callBack=sendWithRetry(baseUrl+"spservice/doneSpInfo",request.toString(),TIME_OUT,true);
			if(StringUtils2.isEmpty(callBack))
			{
				result.status = "1";
				result.desc = MyApplication.getInstance().getString(R.string.fail);
			}
			else
			{

				JSONObject json=null;
				json=StringUtils2.parseJson(callBack);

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
		JSONObject request = new JSONObject();
		ApiResult result = new ApiResult();
		try
		{
			request.put("token", AccountData.getInstance().getSessionId());
			request.put("user_id", AccountData.getInstance().getBindphonenumber());
			// sp_ids is sent as one string as supplied by the caller.
			request.put("sp_ids", sp_ids);
			String callBack=sendWithRetry(baseUrl+"spservice/spInfoTurnNext",request.toString(),TIME_OUT,true);
			if(StringUtils2.isEmpty(callBack))
			{
				result.status = "1";
				result.desc = MyApplication.getInstance().getString(R.string.fail);
			}
			else
			{

				JSONObject json=null;
				json=StringUtils2.parseJson(callBack);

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
}
