/*
 * Rebuilds storage usage from JSON cached in shared preferences and formats kilobyte counts for
 * display. loadStorageInfo reads the entry keyed by the bound number, copies the totals and one
 * StorageSubData per element of "data", and defaults missing keys to 0 or "". formatSize picks the
 * K, M or G unit.
 */
package unnamed;

import android.util.Log;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.StorageData;
import com.ralreno.oncon.data.StorageSubData;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StorageInfoUtil {

    public static StorageData loadStorageInfo(){
		StorageData storageData = new StorageData();
		
		// The key is the bound phone number followed by ":storage", so each bound number has its
		// own entry.
		String cacheKey = AccountData.getInstance().getBindphonenumber() + ":storage";
		
		String dataStr = MyApplication.getInstance().settings.preferences.
				getString(cacheKey, "");
		// No cached entry returns a StorageData with its defaults untouched.
		boolean cacheExpired = StringUtils2.isNullOrEmpty(dataStr);
		
		try {
			if(!cacheExpired) {
				JSONObject dataJson = new JSONObject(dataStr);
				if(dataJson.has("space_total")) {
					storageData.space_total = dataJson.getInt("space_total");
				}else{
					storageData.space_total = 0;
				}
				if(dataJson.has("space_unused")) {
					storageData.space_unused = dataJson.getInt("space_unused");
				}else{
					storageData.space_unused = 0;
				}
				
				// getJSONArray throws when "data" is missing; the catch below then keeps the
				// totals already read, with no subs.
				JSONArray array = dataJson.getJSONArray("data");
				if(array!=null&&array.length()>0){
					for(int i=0;i<array.length();i++){
						JSONObject object = array.getJSONObject(i);
						StorageSubData subData = new StorageSubData();
						if(object.has("name")) {
							subData.name = object.getString("name");
						}else{
							subData.name = "";
						}
						if(object.has("space_used")) {
							subData.space_used = object.getInt("space_used");
						}else{
							subData.space_used = 0;
						}
						if(object.has("backup_time")) {
							subData.backup_time = object.getString("backup_time");
						}else{
							subData.backup_time = "";
						}
						if(object.has("order_by")) {
							subData.order_by = object.getString("order_by");
						}else{
							subData.order_by = "";
						}
						storageData.subs.add(subData);
					}
				}
			}
		} catch (Exception e) {
			// A parse error is only logged, and the partly filled object is still returned.
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
		return storageData;
	}
    
	/**
	 * size is in kilobytes: 512 gives "512K", 1536 gives "1.5M", 3145728 gives "3G", and negative
	 * values stay in K.
	 */
	public static String formatSize(int size){
		// At most one decimal, and a trailing zero is dropped, so 2048 shows as "2M".
		DecimalFormat df = new DecimalFormat("0.#");
		
		int m = size;
		int g = size / 1024;
		int gg = g / 1024;
		
		if(gg>0){
			return df.format(m / 1024f / 1024f)+"G";
		}else if(g>0){
			return df.format(m / 1024f)+"M";
		}else{
			return m+"K";
		}
	}
}
