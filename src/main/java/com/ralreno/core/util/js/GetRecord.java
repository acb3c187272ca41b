/*
 * Single shared instance that opens RecordByJSActivity and later delivers the finished recording
 * to a listener in one of two forms. getRecord stores a from value before starting the screen, and
 * returnRecord uses it to choose the form. With fromJS, returnRecord reads the file and sends its
 * Base64 content and extension as JSON. With fromYIWEN, it sends the file path unchanged.
 * getInstance keeps the first context and listener until clear.
 */
package com.ralreno.core.util.js;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.ralreno.oncon.activity.RecordByJSActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;

import org.json.JSONObject;

import unnamed.StringUtils2;

public class GetRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * returnRecord compares against these fields with ==, so callers must pass these exact string
	 * objects; any other value makes returnRecord do nothing.
	 */
	public static String fromJS = "fromJS";
	public static String fromYIWEN = "fromYIWEN";
	
	/**
	 * Defaults to fromJS until getRecord is called.
	 */
	private String from = fromJS;
	private Context ctx;
	private static GetRecord instance;

	public static GetRecord getInstance(Context ctx,
			GetRecordListener mGetRecordListener) {
		if (instance == null) {
			instance = new GetRecord(ctx, mGetRecordListener);
		}
		return instance;
	}

	public static void clear() {
		instance = null;
	}

	private GetRecord(Context ctx, GetRecordListener mGetRecordListener) {
		super();
		this.ctx = ctx;
		this.mGetRecordListener = mGetRecordListener;
	}

	private GetRecordListener mGetRecordListener;

	public interface GetRecordListener {
		/**
		 * 下面这个接口方法用于获取录音信息的回调：base64编码的录音文件 JSON，或录音文件路径
		 */
		public void getRecord(String json);
	}

	public void getRecord(String from) {
		this.from = from;
		Intent intent = new Intent(ctx, RecordByJSActivity.class);
		ctx.startActivity(intent);
	}

	public void returnRecord(String url) {
		try {
			if (from == fromJS) {
				JSONObject jsonObj = new JSONObject();
				
				File file = new File(url);
				String fileType = "";
				// The extension is the text after the last dot; for example, a.amr gives amr, and
				// a path with no dot leaves it empty.
				if (!StringUtils2.isNullOrEmpty(url)) {
					if(url.lastIndexOf(".")!=-1)
						fileType = url.substring(url.lastIndexOf(".") + 1);
				}
				// If the file does not exist, the listener is not called.
				if (file.exists()) {
					byte[] bytes = GetRecord.getBytesFromFile(file);

					// Base64编码
					String record = new String(Base64.encode(bytes,
							Base64.NO_WRAP));
					jsonObj.put("content", record);
					jsonObj.put("fileType", fileType);

					if (mGetRecordListener != null)
						mGetRecordListener.getRecord(jsonObj.toString());
				}	
			} else if (from == fromYIWEN) {
				File file = new File(url);
				if (file.exists()) {
					if (mGetRecordListener != null)
						mGetRecordListener.getRecord(url);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据文件获得文件域包含的字节数组数据，文件不存在时返回null
	 * 
	 * @param f
	 *            文件对象实例
	 * @return byte[] 文件域包含的字节数组数据
	 */
	public static byte[] getBytesFromFile(File f) {
		// Reads the whole file into memory in 1000-byte chunks. Returns null for a null file or
		// for any IOException, including a file that does not exist.
		if (f == null) {
			return null;
		}
		try {
			FileInputStream stream = new FileInputStream(f);

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[1000];
			int n;
			while ((n = stream.read(b)) != -1)
				out.write(b, 0, n);

			stream.close();
			out.close();

			return out.toByteArray();
		} catch (IOException e) {
		}
		return null;
	}

}
