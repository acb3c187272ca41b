/*
 * Loads the bundled area.json once into a lazily created singleton and answers area lookups by
 * walking its nested "children" arrays. getArrayData builds the instance on the first call by
 * reading the whole asset into memory. Each getter then turns one level of JSON objects into a
 * fresh list of AreaInfoData. A failed read is only logged and leaves areas as an empty array, so
 * later lookups return an empty list or null and never throw.
 */
package com.ralreno.oncon.data;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The areas of area.json in the app's assets, a tree of countries, provinces, cities and
 * districts; each level is looked up by the code of the area above it.
 */
public class AreaInfoArrayData {

	/**
	 * The one instance for the whole process. Once set it is never replaced, so the data is read
	 * at most once.
	 */
	private static AreaInfoArrayData instance;
	/**
	 * Starts as an empty array so that a failed load still leaves lookups something to walk.
	 */
	private JSONArray areas = new JSONArray();

	/**
	 * Synchronized so that two threads making the first call cannot both read the asset. The
	 * context is used only on that first call; later contexts are ignored.
	 */
	public static synchronized AreaInfoArrayData getArrayData(Context context) {
		if (instance == null) {
			instance = new AreaInfoArrayData(context);
		}
		return instance;
	}

	private AreaInfoArrayData(Context context) {
		try {
			InputStream in = context.getAssets().open("area.json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Copies in 4096-byte chunks until read returns -1, so the whole file is buffered
			// before it is parsed as UTF-8.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			areas = new JSONArray(out.toString("UTF-8"));
		} catch (Exception e) {
			Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
		}
	}

	/** The top level: the countries. */
	public ArrayList<AreaInfoData> getCountries() {
		return toList(areas);
	}

	public ArrayList<AreaInfoData> getProvince(String countryCode) {
		// Depth 0 compares codes on the top array itself. getCity passes 1, so it first steps into
		// each country's children and matches province codes there.
		return children(areas, countryCode, 0);
	}

	public ArrayList<AreaInfoData> getCity(String provinceCode) {
		return children(areas, provinceCode, 1);
	}

	public ArrayList<AreaInfoData> getArea(String cityCode) {
		return children(areas, cityCode, 2);
	}

	/** The children of the area with code, searched depth levels below the top. */
	private static ArrayList<AreaInfoData> children(JSONArray list, String code, int depth) {
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			JSONArray sub = o == null ? null : o.optJSONArray("children");
			if (o == null) {
				continue;
			}
			// At the target depth the first entry whose areacode matches wins. Its children array
			// becomes the result, and a missing array gives an empty list.
			if (depth == 0) {
				if (o.optString("areacode").equals(code)) {
					return toList(sub);
				}
			} else if (sub != null) {
				ArrayList<AreaInfoData> found = children(sub, code, depth - 1);
				if (found != null) {
					return found;
				}
			}
		}
		// Null, not an empty list, when no area at that depth has the code. Callers of
		// getProvince, getCity and getArea must check for it, while getCountries never returns
		// null.
		return null;
	}

	private static ArrayList<AreaInfoData> toList(JSONArray list) {
		ArrayList<AreaInfoData> result = new ArrayList<AreaInfoData>();
		if (list == null) {
			return result;
		}
		for (int i = 0; i < list.length(); i++) {
			// Entries that are not objects are skipped. Missing keys become empty strings through
			// optString, so fields are never null.
			JSONObject o = list.optJSONObject(i);
			if (o != null) {
				AreaInfoData d = new AreaInfoData();
				d.areacode = o.optString("areacode");
				d.name_zh_cn = o.optString("name_zh_cn");
				d.level = o.optString("level");
				result.add(d);
			}
		}
		return result;
	}
}
