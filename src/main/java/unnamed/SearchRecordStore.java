/*
 * Stores the mall search history for each user as one pipe-joined string in a shared preferences
 * file, keyed by the bound phone number plus ":search_records". loadSearchRecords splits the
 * stored string back into a list, and saveSearchRecords joins the list and overwrites the stored
 * value. Both methods must use the same separator and key format.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralreno.oncon.data.AccountData;

import java.util.ArrayList;

/**
 * 商城搜索历史记录
 *
 */
public final class SearchRecordStore {

	private MallPrefsHelper prefsHelper;
	private SharedPreferences prefs = null;

	public SearchRecordStore(Context ctx) {
		prefsHelper = new MallPrefsHelper(ctx);
		prefs = prefsHelper.getPreferences();
	}

	/**
	 * 获取当前用户搜索历史
	 */
	public final ArrayList<String> loadSearchRecords(){
		String bindNumber = AccountData.getInstance().getBindphonenumber();
		// Must match the key written by saveSearchRecords, e.g. number 123 gives
		// "123:search_records".
		String bindphonenumber = bindNumber+":"+ "search_records";
		String searchRecord = prefs.getString(bindphonenumber, "");
		ArrayList<String> list = new ArrayList<String>();
		// No stored value gives an empty list; split drops trailing empty pieces, so "a||" gives
		// [a] while "a||b" gives [a, "", b].
		if(!TextUtils.isEmpty(searchRecord)){
			String[] arr = searchRecord.split("\\|");
			if(arr != null && arr.length > 0){
				for(String temp: arr){
					list.add(temp);
				}
				
				return list;
			}
		}
		
		return list;
	}
	
	/**
	 * 保存当前用户搜索历史
	 * @param records
	 */
	public final void saveSearchRecords(ArrayList<String> records){
		StringBuffer sb = new StringBuffer();
		if(records != null && records.size() > 0){
			for(int i = 0; i < records.size();i++){
				// Entries are joined without escaping, e.g. [a, b] is stored as "a|b", and an
				// entry holding "|" comes back as two entries.
				if(i != 0){
					sb.append("|");
				}
				
				sb.append(records.get(i));
			}
		}
		
		// A null or empty list writes an empty string, which loadSearchRecords reads as no
		// history.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(AccountData.getInstance().getBindphonenumber()+":search_records", sb.toString());
		// commit writes the change synchronously before returning.
		editor.commit();
	}
	
	final class MallPrefsHelper extends PrefsOpenHelper {
		private MallPrefsHelper(Context context, String prefsName,
				int prefsVersion) {
			super(context, prefsName, 1);
		}

		public MallPrefsHelper(Context context) {
			this(context, "onconmall.pref", 1);
		}

		@Override
		public final void initialize(SharedPreferences paramSharedPreferences) {
			// onOpen calls this too, so the installation flag is written again on every open.
			paramSharedPreferences.edit()
					.putBoolean("installation", true).commit();
		}

		@Override
		public final void onOpen(SharedPreferences paramSharedPreferences) {
			initialize(paramSharedPreferences);
		}
	}
}
