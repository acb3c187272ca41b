package unnamed;

import android.content.Context;
import android.os.Build;
import com.ralreno.oncon.activity.QuestionAskListActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.ImlistFindExpertTabListData;
import com.ralreno.oncon.data.ImlistQuestionTabCacheListData;
import com.ralreno.oncon.data.ImlistQuestionTabListData;
import com.ralreno.oncon.data.QuestionListAndCountData;
import com.ralreno.oncon.data.ShortFlowNodeDataUtil;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionApi extends BaseApi {

	private static String baseUrl = ServerConfig.serverUrl + "throwbill/CXF/rest/";
	
	private Context context;

	/**
	 * Every method here follows one result contract. An empty reply, an unparsable reply, or a
	 * reply without "status" yields status "1" with the localized fail text. Otherwise the
	 * server's status and desc, or "", are copied. A JSONException is swallowed and the result is
	 * returned as far as it was filled, which may be before status is set.
	 */
	public final ApiResult recordLogin() {
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();

		try {
			jsonObj.put("token", AccountData.getInstance().getSessionId());
			jsonObj.put("phone_no", AccountData.getInstance().getBindphonenumber());
			jsonObj.put("staff_prop", "");
			jsonObj.put("staff_role", "");
			jsonObj.put("terminal_type", "1");
			jsonObj.put("phone_type", Build.MANUFACTURER + ":" + Build.DEVICE);
			jsonObj.put("phone_os", "android" + ":" + Build.VERSION.RELEASE);
			// context is never assigned in this class, so this line depends on it having been set
			// before the call.
			jsonObj.put("version", context.getString(R.string.app_version));

			String postData = jsonObj.toString();
			String userAllinfo = sendPost(baseUrl + "staffservice/loginlog", postData, 30 * 1000, true);

			if (StringUtils2.isEmpty(userAllinfo)) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = StringUtils2.parseJson(userAllinfo);

			if (jObj == null) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else if (jObj.isNull("status")) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			} else {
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
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();
		
		try {
			jsonObj.put("token", AccountData.getInstance().getSessionId());
			jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
			jsonObj.put("sid", sid);
			jsonObj.put("done_content", done_content);
			
			String postData = jsonObj.toString();
			String userAllinfo = sendPost(baseUrl + "spservice/urgeSpInfo", postData, 30 * 1000, true);
			
			if(StringUtils2.isEmpty(userAllinfo)) {
				response.status = "1";
				response.desc = MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = StringUtils2.parseJson(userAllinfo); 
			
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
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();
		try {
			jsonObj.put("token", AccountData.getInstance().getSessionId());
			
			String postData = jsonObj.toString();
			String userAllinfo = sendPost(baseUrl + "spservice/findAllCatAndSp", postData, 30 * 1000, true);
			if(StringUtils2.isEmpty(userAllinfo)) {
				response.status = "1";
				response.desc = MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = StringUtils2.parseJson(userAllinfo); 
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
				// getJSONArray throws if "results" is absent. In that case the exception is
				// printed and the result is returned with status already set but without data.
				JSONArray array = jObj.getJSONArray("results");
				ShortFlowNodeDataUtil data = new ShortFlowNodeDataUtil();
				data.getShortFlowList(array);
				
				response.setData(data);
				return response;
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
		
		return response;
	}
	
	public final ApiResult saveReadTime(String staffId, String clearTime) {
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();
		try {
			jsonObj.put("token", AccountData.getInstance().getSessionId());
			jsonObj.put("phone_no", AccountData.getInstance().getBindphonenumber());
			// The staffId argument is sent as read_time.
			jsonObj.put("read_time", staffId);
			jsonObj.put("clean_time", clearTime);
			
			String postData = jsonObj.toString();
			String userAllinfo = sendPost(baseUrl + "afficheService/saveReadTime", postData, 30 * 1000, true);
			if(StringUtils2.isEmpty(userAllinfo)) {
				response.status = "1";
				response.desc = MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = StringUtils2.parseJson(userAllinfo); 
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
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();
		try {
			jsonObj.put("token", AccountData.getInstance().getSessionId());
			jsonObj.put("question_operation", question_operation);
			jsonObj.put("question_dispather_id", AccountData.getInstance().getBindphonenumber());
			jsonObj.put("assign_type", assign_type);
			// For assign_type "1", only the department is sent and question_to_ids is ignored. For
			// any other value, the ids are sent as an array of {"to_user_id": id} objects, and the
			// list must be non-null or the loop throws.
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
			
			String postData = jsonObj.toString();
			String userAllinfo = sendPost(baseUrl + "questionservice/handlequestion", postData, 30 * 1000, true);
			if(StringUtils2.isEmpty(userAllinfo)) {
				response.status = "1";
				response.desc = MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = StringUtils2.parseJson(userAllinfo); 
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
				// The returned data is the new question_status string, or "" when the server omits
				// it.
				String question_status = jObj.has("question_status") ? jObj.getString("question_status") : "";
				response.setData(question_status);
			}
		} catch(JSONException e) {
		}
		
		return response;
	}	
	  
	/**
	 * This posts to the same handlequestion endpoint as assignQuestion, but it also identifies the
	 * question and its owner and carries a reason and is_default.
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
			jsonObj.put("question_dispather_id", AccountData.getInstance().getBindphonenumber());
			jsonObj.put("assign_type", assign_type);
			// Same rule as assignQuestion: "1" sends the department, anything else sends the id
			// list, which must then be non-null.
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
			jsonObj.put("reason", cancel_reason);
			jsonObj.put("is_default", is_default);
			
			String postData = jsonObj.toString();
			String userAllinfo = sendPost(baseUrl + "questionservice/handlequestion", postData, 30 * 1000, true);
			if(StringUtils2.isEmpty(userAllinfo)) {
				response.status = "1";
				response.desc = MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = StringUtils2.parseJson(userAllinfo); 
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
				response.setData(question_status);
			}
		} catch(JSONException e) {
		}
		
		return response;
	}
	
	/**
	 * hasRead selects both the endpoint and the request shape. 2 is the tagged list (sp_tag 1), 3
	 * is the wait-close list (sp_tag 2), 4 is the last seven days of history, 0 is qry_type 1 with
	 * question_status 0, and 1 is qry_type 0 with question_status 1. Any other value posts nothing
	 * and returns the "1"/fail result. Modes 2 and 3 send the two index arguments as page_no and
	 * page_size. Modes 0 and 1 send them as record indexes. Mode 4 sends them unparsed as start
	 * and row.
	 */
	public final ApiResult queryQuestionList(int hasRead, String start_record_index, String end_record_index) {
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();
		String userAllinfo = "";
		QuestionCacheManager cacheManager = QuestionCacheManager.getInstance();
		
		try {
			// Entries in modes 2 and 3 carry handler fields, which the other modes leave empty or
			// unset.
			if(2 == hasRead) {
				jsonObj.put("token", AccountData.getInstance().getSessionId());
				jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
				jsonObj.put("page_no", StringUtils2.parseNumber(start_record_index));
				jsonObj.put("page_size", StringUtils2.parseNumber(end_record_index));
				jsonObj.put("sp_tag", StringUtils2.parseNumber("1"));
				String url = QuestionApi.baseUrl+"questionservice/qryquestionlistwithtag4pc";
				String postData = jsonObj.toString();
				userAllinfo = sendPost(url, postData, 30 * 1000, true);
			} else if(3 == hasRead) {
				jsonObj.put("token", AccountData.getInstance().getSessionId());
				jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
				jsonObj.put("page_no", StringUtils2.parseNumber(start_record_index));
				jsonObj.put("page_size", StringUtils2.parseNumber(end_record_index));
				jsonObj.put("sp_tag", StringUtils2.parseNumber("2"));
				String url = QuestionApi.baseUrl+"questionservice/qryWaitCloseList";
				String postData = jsonObj.toString();
				userAllinfo = sendPost((url), postData, 30 * 1000, true);
			} else if(4 == hasRead) {
				jsonObj.put("token", AccountData.getInstance().getSessionId());
				// Start of the query window: the current time is truncated to a whole UTC day
				// (86400000 ms), the default zone's raw offset is subtracted, then seven days
				// (3600000*24*7 ms) are subtracted. Example: at UTC+8 the raw offset is 28800000
				// ms, so the window starts at local midnight seven days back. getRawOffset ignores
				// daylight saving, so in zones that observe it the start can land an hour off
				// midnight.
				jsonObj.put("startTime", StringUtils2.formatTime(Long.parseLong(String.valueOf((System.currentTimeMillis()/86400000)*86400000 - TimeZone.getDefault().getRawOffset() - 3600000*24*7))));
				jsonObj.put("endTime", StringUtils2.currentTime("-", ":"));
				jsonObj.put("phoneNumber", AccountData.getInstance().getBindphonenumber());
				jsonObj.put("type", "1");
				jsonObj.put("status", "1");
				jsonObj.put("start", start_record_index);
				jsonObj.put("row", end_record_index);
				
				String url = QuestionApi.baseUrl+"questionservice/qryHistory";
				String postData = jsonObj.toString();
				userAllinfo = sendPost((url), postData, 30 * 1000, true);
			} else if(0 == hasRead) {
				jsonObj.put("token", AccountData.getInstance().getSessionId());
				jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
				jsonObj.put("start_record_index", StringUtils2.parseNumber(start_record_index));
				jsonObj.put("end_record_index", StringUtils2.parseNumber(end_record_index));
				jsonObj.put("qry_type", StringUtils2.parseNumber("1"));
				jsonObj.put("question_status", StringUtils2.parseNumber("0"));
				String url = QuestionApi.baseUrl+"questionservice/qryquestionlist";
				String postData = jsonObj.toString();
				userAllinfo = sendPost(url, postData, 30 * 1000, true);
			} else if(1 == hasRead) {
				jsonObj.put("token", AccountData.getInstance().getSessionId());
				jsonObj.put("user_id", AccountData.getInstance().getBindphonenumber());
				// Mode 1 always starts from record 1 and ignores start_record_index.
				jsonObj.put("start_record_index", StringUtils2.parseNumber("1"));
				jsonObj.put("end_record_index", StringUtils2.parseNumber(end_record_index));
				jsonObj.put("qry_type", StringUtils2.parseNumber("0"));
				jsonObj.put("question_status", StringUtils2.parseNumber("1"));
				String postData = jsonObj.toString();
				String url = QuestionApi.baseUrl+"questionservice/qryquestionlist";
				userAllinfo = sendPost(url, postData, 30 * 1000, true);
			}
			
			if(StringUtils2.isEmpty(userAllinfo)) {
				response.status = "1";
				response.desc =  MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = null;
			jObj = StringUtils2.parseJson(userAllinfo); 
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
				QuestionListAndCountData qdata = new QuestionListAndCountData();
				ArrayList<ImlistQuestionTabListData> tabdatas = new ArrayList<ImlistQuestionTabListData>();
				qdata.questionsTabListDatas = tabdatas;
				response.setData(qdata);
				JSONArray array = null;
				// Mode 4 (history) returns its rows under "result", while every other mode uses
				// "questions". A missing key means an empty list, not a failure.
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
						if(2 == hasRead) {
							String question_time = jobj.has("create_time") ? jobj.getString("create_time") : "";
							String group_id = jobj.has("im_group_id") ? jobj.getString("im_group_id") : "";
							String handler_phone = jobj.has("current_handler_id") ? jobj.getString("current_handler_id") : "";
							String question_id = jobj.has("question_id") ? jobj.getString("question_id")	: "";
							String asker = jobj.has("sp_name") ? jobj.getString("sp_name") : "";
							String question_status = jobj.has("question_status") ? jobj.getString("question_status") : "";
							String handler = jobj.has("current_handler_name") ? jobj.getString("current_handler_name") : "";
							String serial_no = jobj.has("serial_no") ? jobj.getString("serial_no") : "";
							count += cacheManager.getUnreadCount(jobj.has("im_group_id") ? jobj.getString("im_group_id") : "");
							// The server's status codes "2" and "6" are swapped before the item
							// reaches the list model. Mode 4 is the only mode that stores the raw
							// STATUS unchanged. Any code comparing question_status must use the
							// swapped values.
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
							// The wait-close endpoint returns upper-case keys, so these lookups
							// cannot share the lower-case key names used in mode 2.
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
							data.group_id = jobj.has("GROUP_ID") ? jobj.getString("GROUP_ID") : "";
							data.question_id = jobj.has("QUESTION_ID") ? jobj.getString("QUESTION_ID") : "";
							data.question_status = jobj.has("STATUS") ? jobj.getString("STATUS") : "";
							data.creater_phone = jobj.has("CREATE_NO") ? jobj.getString("CREATE_NO") : "";
							data.question_time = jobj.has("CRTIME") ? jobj.getString("CRTIME") : "";
							data.asker = jobj.has("TITLE") ? jobj.getString("TITLE") : "";
							count += cacheManager.getUnreadCount(jobj.has("GROUP_ID") ? jobj.getString("GROUP_ID") : "");
						} else {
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
						
						// This cache key is the same for every item, yet it is read from storage
						// once per array element. For each group_id it holds, the stored object is
						// deleted, the id is removed, and the object is saved again. As a result,
						// a question that appears in the fresh list loses its unread badge entry.
						String strConnectionListsingThread = QuestionAskListActivity.cacheKeyPrefix+"_0_needRead_"+AccountData.getInstance().getBindphonenumber();
						ImlistQuestionTabCacheListData imlistconnectionlistdata = (ImlistQuestionTabCacheListData)StringUtils2.readObject(strConnectionListsingThread,MyApplication.getInstance());
						if(imlistconnectionlistdata==null){
							imlistconnectionlistdata = new ImlistQuestionTabCacheListData();
						}
						if(imlistconnectionlistdata.isExistsConnectionsList(data.group_id)){
							//删除未读角标圈
							StringUtils2.deleteObject(strConnectionListsingThread, MyApplication.getInstance());
							imlistconnectionlistdata.removeConnectionsList(data.group_id);
							StringUtils2.saveObject(imlistconnectionlistdata, strConnectionListsingThread, MyApplication.getInstance());
						}
						tabdatas.add(data);
						// count is the running sum of unread counts from QuestionCacheManager over
						// the items processed so far. It is written after every item, so it holds
						// the full total once the loop ends. If the array is missing or empty,
						// qdata keeps its default count and an empty list.
						qdata.count = count;
					}
				}
				return response;
			}
		} catch (JSONException e) {
		}
		return response;
	}
	
	/*查询专家组的详情接口*/
	public final ApiResult queryExpertDetail(String group_id) {
		JSONObject jsonObj = new JSONObject();
		ApiResult response = new ApiResult();
		
		try {
			jsonObj.put("token", AccountData.getInstance().getSessionId());
			jsonObj.put("im_group_id", group_id);

			String postDataServerNoticeInfoList = jsonObj.toString();
			String url = baseUrl+"expertService/detail";
			String userAllinfo = null;
			userAllinfo = sendPost(url, postDataServerNoticeInfoList, 30 * 1000,
					true);
			if (StringUtils2.isEmpty(userAllinfo)) {
				response.status = "1";
				response.desc = MyApplication.getInstance().getString( R.string.fail);
				return response;
			}
			JSONObject jObj = StringUtils2.parseJson(userAllinfo);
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
				// getJSONObject throws when "result" is missing, so the null check below cannot
				// catch that case. When it throws, the result carries the server status but no
				// data. group_id is copied from the argument, not from the reply.
				JSONObject data = jObj.getJSONObject("result");
				ImlistFindExpertTabListData QuestionsListData = new ImlistFindExpertTabListData();
				response.setData(QuestionsListData);
				if(data != null) {
					QuestionsListData.create_time = data.has("CREATE_TIME") ? data.getString("CREATE_TIME") : "";
					// The server key is spelled "CREATEOR".
					QuestionsListData.creator = data.has("CREATEOR") ? data.getString("CREATEOR") : "";
					QuestionsListData.creator_name = data.has("LOGIN_NAME") ? data.getString("LOGIN_NAME") : "";
					QuestionsListData.title = data.has("TITLE") ? data.getString("TITLE") : "";
					QuestionsListData.status = data.has("STATUS") ? data.getString("STATUS") : "";
					QuestionsListData.chiefExpert = data.has("CHIEF") ? data.getString("CHIEF") : "";
					QuestionsListData.group_id = group_id;
				}
				
				return response;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

}
