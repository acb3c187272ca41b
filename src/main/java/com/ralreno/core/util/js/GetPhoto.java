/*
 * Single shared instance that opens GetPhotoActivity with a source value and later turns a picture
 * file into JSON for a listener. returnPhoto takes a file path, decodes the file, re-encodes it as
 * a PNG, and passes the Base64 text with imageType png to the listener. getInstance keeps the
 * first context and listener it is given until clear resets the instance.
 */
package com.ralreno.core.util.js;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.ralreno.oncon.api.core.im.data.ThumbnailUtils;
import com.ralreno.oncon.app.getphoto.GetPhotoActivity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import org.json.JSONObject;

public class GetPhoto implements Serializable {
	private static final long serialVersionUID = 1L;

	private Context ctx;
	private static GetPhoto instance;

	public static GetPhoto getInstance(Context ctx,
			GetPhotoListener mGetPhotoListener) {
		if (instance == null) {
			instance = new GetPhoto(ctx, mGetPhotoListener);
		}
		return instance;
	}

	public static void clear() {
		instance = null;
	}

	private GetPhoto(Context ctx, GetPhotoListener mGetPhotoListener) {
		super();
		this.ctx = ctx;
		this.mGetPhotoListener = mGetPhotoListener;
	}

	private GetPhotoListener mGetPhotoListener;

	public interface GetPhotoListener {
		/**
		 * 下面这个接口方法用于获取照片信息的回调
		 * {"image": "/9j/4AAQSkZ…",
		 "imageType": "png",}
		 */
		public void getPhoto(String json);
	}
	
    /**
     * @param source  图片来源，传给 GetPhotoActivity
     */
    public void getPhoto(String source){
        // The source string is passed through unchanged as the extra named source.
        Intent intent = new Intent(ctx, GetPhotoActivity.class);
        intent.putExtra("source", source);
        ctx.startActivity(intent);
    }

	public void returnPhoto(String uri) {
		try {
			// 获取缩略图
			ThumbnailUtils.createImageThumbnail(uri, uri, 1, false);

			JSONObject jsonObj = new JSONObject();

			// 图片处理
			Bitmap bitmap = BitmapFactory.decodeFile(uri);
			ByteArrayOutputStream baOutStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baOutStream);
			byte[] imageBytes = baOutStream.toByteArray();

			// Base64编码
			String image = new String(Base64.encode(imageBytes, Base64.NO_WRAP));

			jsonObj.put("image", image);
			// The type is always png, because the bytes were re-encoded as PNG above, whatever
			// format the file had.
			jsonObj.put("imageType", "png");

			// Both Exceptions and Errors are swallowed, so a null bitmap from an unreadable file
			// or an out-of-memory decode simply means the listener is never called.
			if (mGetPhotoListener != null)
				mGetPhotoListener.getPhoto(jsonObj.toString());
		} catch (Exception e) {
		} catch (Error e) {
		}
	}
}
