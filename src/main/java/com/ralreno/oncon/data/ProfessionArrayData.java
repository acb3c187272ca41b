/*
 * Loads a profession catalog from the bundled asset profession.json once, keeps it as a string,
 * and parses it again on each query. getProfessionDatas lists the top-level id/name pairs.
 * getdirectionDataByProfession lists the id/name pairs inside the majors array of the profession
 * whose id matches. Both methods return null on any exception raised while parsing.
 */
package com.ralreno.oncon.data;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfessionArrayData {
	
	private static ProfessionArrayData instance;
    private Context mContext;
    private String proInfo;

    /**
     * Synchronized so only one instance is built; later calls ignore their context argument and
     * get the first one.
     */
    public synchronized static ProfessionArrayData getArrayData(Context context){
        if(instance == null){
            instance = new ProfessionArrayData(context);
        }
        return instance;
    }

    private ProfessionArrayData(Context context){
        mContext = context;
        initData();
        System.gc();
    }

    public ArrayList<ProfessionData> getProfessionDatas(){
        ArrayList<ProfessionData> professionDataList = null;
        try{
            professionDataList = new ArrayList<ProfessionData>();
            JSONArray jsonArray = new JSONArray(proInfo);
            for (int i = 0; i < jsonArray.length(); i++) {
            	ProfessionData professionData = new ProfessionData();
            	JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Entries lacking id or name are skipped, so they do not fail the whole list.
				if (jsonObject.has("id") && jsonObject.has("name")) {
					int id = jsonObject.getInt("id");
					String name = jsonObject.getString("name");
					
			        // The numeric id is stored as text, e.g. 7 becomes "7".
			        professionData.professionID = String.valueOf(id);
			        professionData.professionName = name;
			        professionDataList.add(professionData);
				}
			}
        }catch(Exception e){
            professionDataList = null;
        }
        return professionDataList;
    }

    public ArrayList<ProfessionData> getdirectionDataByProfession(String profession){
        ArrayList<ProfessionData> directionDataList = null;
        try{
            directionDataList = new ArrayList<ProfessionData>();
            JSONArray jsonArray = new JSONArray(proInfo);
            for (int i = 0; i < jsonArray.length(); i++) {
            	JSONObject jsonObject = jsonArray.getJSONObject(i);
            	if (jsonObject.has("majors") && jsonObject.has("id")) {
            		// A non-numeric profession throws NumberFormatException and the whole call
            		// returns null; a profession with no matching id gives an empty list.
            		if (Integer.parseInt(profession) == jsonObject.getInt("id")) {
            			JSONArray jsonArray2 = jsonObject.getJSONArray("majors");
            			for (int j = 0; j < jsonArray2.length(); j++) {
            				ProfessionData directionData = new ProfessionData();
            				JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
							if (jsonObject2.has("id") && jsonObject2.has("name")) {
								directionData.directionID = String.valueOf(jsonObject2.getInt("id"));
								directionData.directionName = jsonObject2.getString("name");
				                directionDataList.add(directionData);
							}
						}
					}
				}
			}
        }catch(Exception e){
            directionDataList = null;
        }
        return directionDataList;
    }

    private void initData(){
        try {
            InputStream is = mContext.getAssets().open("profession.json");
            // available() is taken as the full asset size, and one read call fills the buffer,
            // which is then decoded as UTF-8; on IOException the trace is printed and proInfo
            // stays null.
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            proInfo = new String(buffer, Charset.forName("utf8"));
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
}
