/*
 * Single shared instance that opens the ID-card camera screen and turns a recognised card into a
 * JSON string for a listener. getIdCardInfo starts CameraActivity. returnIDCard takes an
 * IDCardInfo, copies its text fields, re-encodes its image bytes as a Base64 PNG, and passes the
 * JSON to the listener. getInstance builds the object only on the first call, so it keeps that
 * call's context and listener until clear drops it.
 */
package com.ralreno.core.util.js;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.mobilevision.idcardrecog.IDCardInfo;
import com.ralreno.oncon.app.scanidcard.CameraActivity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import org.json.JSONObject;

public class GetIDCard implements Serializable{

	private static final long serialVersionUID = 1L;

	private Context ctx;
	private static  GetIDCard instance;
	public static GetIDCard getInstance(Context ctx, GetIDCardListener mGetIDCardListener) {

		// Later calls ignore their arguments; call clear first to supply a new context or
		// listener.
		if (instance == null) {
			instance = new GetIDCard(ctx, mGetIDCardListener);
		}
		return instance;
	}

	public static void clear() {
		 instance = null;
	}

	private GetIDCard(Context ctx, GetIDCardListener mGetIDCardListener) {
		super();
		this.ctx = ctx;
		this.mGetIDCardListener = mGetIDCardListener;
	}

	private GetIDCardListener mGetIDCardListener;

	public interface GetIDCardListener{
		/**
		 * 下面这个接口方法用于获取身份证信息的回调
		 * JSON 字段：idNum、idName、idAddress、idNation、idSex、image
		 */
		public void getIdCard(String json);
	}

    public void getIdCardInfo(){
        Intent intent = new Intent(ctx, CameraActivity.class);
        ctx.startActivity(intent);
    }
    
    public void returnIDCard(IDCardInfo info) {
    	try {
    		JSONObject jsonObj = new JSONObject();
        	jsonObj.put("idNum", info.getIdNum());
        	jsonObj.put("idName", info.getIdNameStr());
        	jsonObj.put("idAddress", info.getIdAddressStr());
        	jsonObj.put("idNation", info.getIdNationStr());
        	jsonObj.put("idSex", info.getIdSexStr());
        	
        	//图片处理
        	BitmapFactory.Options option = new BitmapFactory.Options();    
        	// A sample size of 1 decodes at full resolution, without downscaling.
        	option.inSampleSize = 1;
        	Bitmap mNation = BitmapFactory.decodeByteArray(info.bitmapData, 0, info.bitmapLen, option);
        	// copy produces a mutable ARGB_8888 bitmap, which is then compressed.
        	mNation = mNation.copy(Bitmap.Config.ARGB_8888, true);
        	
        	ByteArrayOutputStream baOutStream = new ByteArrayOutputStream();    
        	// PNG is lossless, so the quality value 100 does not change the output.
        	mNation.compress(Bitmap.CompressFormat.PNG, 100, baOutStream);
        	byte[] imageBytes = baOutStream.toByteArray();

        	// Base64编码
        	String image = new String(Base64.encode(imageBytes, Base64.NO_WRAP));
        	
        	jsonObj.put("image", image);
        	// Any exception in the steps above, such as a failed decode leaving a null bitmap,
        	// ends the method without calling the listener.
        	if (mGetIDCardListener != null)
        		mGetIDCardListener.getIdCard(jsonObj.toString());
    	} catch (Exception e) {
    		
    	}
    	
    }
}
