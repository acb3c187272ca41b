/*
 * Static helpers for an Android client, kept in one class: view lookup caching, clipboard and SMS
 * intents, date and duration formatting, phone number normalisation, pinyin search keys, bitmap
 * sampling and JPEG compression, app-private object files, disk and memory cache setup, chart
 * intents, and the login, logout and exit sequences. Most methods stand alone, but some form
 * chains. toPinyin passes its output through buildTokenCounts into intersectKeys,
 * decodeSampledBitmap relies on calculateInSampleSize, and putStringSet and getStringSet share a
 * pipe-separated format in SharedPreferences. The static parseMessage slot is written by
 * handleShare, also through forwardMessage, and read by getParseMessage. The lifecycle methods
 * call one another in a fixed order; for example, initAfterLogin records the login state before it
 * rebinds the account and restarts sync. An instance of the class only carries a bitmap, an int
 * and a link to another instance.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.activity.AddFriendActivity;
import com.ralreno.oncon.activity.FriendDetailActivity;
import com.ralreno.oncon.activity.LoginActivity;
import com.ralreno.oncon.activity.TabMainActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.db.DatabaseMan;
import com.ralreno.oncon.data.db.TerminalCstmHelper;
import com.ralreno.oncon.music.MusicService;
import com.ralreno.oncon.service.HeartBeatService;
import com.ralreno.oncon.service.SynService;
import com.ralreno.oncon.service.SyncContactChangeService;
import com.ralreno.oncon.service.SyncPersonalContactService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.achartengine.GraphicalActivity;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils2 {

	/**
	 * Link to a following instance so that instances can be chained into a singly linked list;
	 * null marks the end of the chain.
	 */
	public StringUtils2 next = null;
	public Bitmap bitmap;
	public int value;

	/**
	 * Stores both values as given; next stays null until a caller links this node to another.
	 */
	public StringUtils2(Bitmap bitmap, int value) {
		this.bitmap = bitmap;
		this.value = value;
	}

	/**
	 * Finds a child view by id, caching the lookups in the view's tag.
	 * 
	 * @return The view if found or null otherwise.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewCached(View v, int id) {
		// The tag of v is reused as the cache, so any other object already stored as the tag
		// causes a ClassCastException here; callers must not use setTag on views passed to this
		// method.
		SparseArray<View> viewSparseArray = (SparseArray<View>) v.getTag();
		if (viewSparseArray == null) {
			viewSparseArray = new SparseArray<View>();
			v.setTag(viewSparseArray);
		}
		// A miss is stored as well, but because get() returns null for it, an id that is not found
		// is looked up again with findViewById on every call.
		View childView = viewSparseArray.get(id);
		if (childView == null) {
			childView = v.findViewById(id);
			viewSparseArray.put(id, childView);
		}
		return (T) childView;
	}
	
	
	/**
	 * 获得剪切板内容
	 */
	@SuppressWarnings("deprecation")
	public static String getClipboardText(Context ctx){
		// Uses the older android.text.ClipboardManager, which only handles text; the method
		// returns null when the clipboard holds no text rather than an empty string.
		ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard.getText()!=null) {
			return clipboard.getText().toString();
		}else{
			return null;
		}
	}

	/**
	 * 提示已废弃的属性及其替代属性
	 */
	public static void warnDeprecation(String deprecated, String replacement) {
		Log.w("PullToRefresh", "You're using the deprecated " + deprecated + " attr, please switch over to " + replacement);
	}
	
	
	/**
	 * Sets the ListView's height so that every row is visible without scrolling, for example when
	 * the list sits inside a ScrollView. It assumes all rows are as tall as the first.
	 */
	public static void setListViewHeight(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		if (listAdapter.getCount() > 0) {
			// Only the first row is inflated and measured, and its height stands in for every row,
			// so lists whose rows vary in height come out too short or too tall.
			View listItem = listAdapter.getView(0, null, listView);

			if (listItem != null) {
				// measure(0, 0) passes UNSPECIFIED for both dimensions, so the row reports its
				// natural height without regard to the list's width.
				listItem.measure(0, 0);
				totalHeight = listItem.getMeasuredHeight();
			}
		}

		// Example: 5 rows measured at 40 px give 40*5 + 10 = 210. With no rows the total is just
		// the 10 px margin.
		totalHeight = totalHeight * listAdapter.getCount() + 10;

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		int dividerHeight = listView.getDividerHeight();

		// Continuing the example with a 2 px divider and 8 px padding at the top and bottom: 210 +
		// 2*4 + 8 + 8 = 234 px. With zero rows the divider term is negative (one divider height is
		// subtracted).
		params.height = totalHeight + (dividerHeight * (listAdapter.getCount() - 1)) + listView.getPaddingTop() + listView.getPaddingBottom();

		listView.setLayoutParams(params);
	}
	
	/**
	 * Builds an ACTION_VIEW intent for a local file, choosing the MIME type from its extension. It
	 * returns null when the path does not exist or is a directory. The caller still has to start
	 * the activity and handle the case where no app can open the type.
	 */
	public static Intent createOpenFileIntent(String paths) {
		Intent intent = null;
		File f = new File(paths);
		if (!f.exists() || f.isDirectory())
			return intent;

		String type;
		// Takes the text after the last dot, lower-cased: "Report.PDF" gives "pdf". A name with no
		// dot gives lastIndexOf of -1, so the whole name becomes the extension and normally falls
		// through to "*".
		String ext = f.getName().substring(
				f.getName().lastIndexOf(".") + 1, f.getName().length())
				.toLowerCase();
		if (ext.equals("m4a") || ext.equals("mp3") || ext.equals("mid")
				|| ext.equals("xmf") || ext.equals("ogg")
				|| ext.equals("wav")) {
			type = "audio";
		} else if (ext.equals("3gp") || ext.equals("mp4")) {
			type = "video";
		} else if (ext.equals("jpg") || ext.equals("gif")
				|| ext.equals("png") || ext.equals("jpeg")
				|| ext.equals("bmp")) {
			type = "image";
		} else if (ext.equals("apk")) {
			type = "apk";
		} else if (ext.equals("ppt")) {
			type = "ppt";
		} else if (ext.equals("xls")) {
			type = "xls";
		} else if (ext.equals("doc")) {
			type = "doc";
		} else if (ext.equals("pdf")) {
			type = "pdf";
		} else if (ext.equals("chm")) {
			type = "chm";
		} else if (ext.equals("txt")) {
			type = "txt";
		} else {
			type = "*";
		}
		if (type.equals("audio") || type.equals("video")) {
			intent = StringUtils2.createAudioIntent(paths);
		} else if (type.equals("*")) {
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(paths)), "*/*");

		} else if (type.equals("image")) {
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(paths)), "image/*");

		} else if (type.equals("txt")) {
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(paths)), "text/plain");
		} else if (type.equals("ppt")) {
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(paths)),
					"application/vnd.ms-powerpoint");
		} else if (type.equals("xls")) {
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(paths)),
					"application/vnd.ms-excel");
		} else if (type.equals("doc")) {
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(paths)),
					"application/msword");
		} else if (type.equals("pdf")) {
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(paths)),
					"application/pdf");
		} else if (type.equals("chm")) {
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(paths)),
					"application/x-chm");
		} else {
			// Only "apk" reaches this last branch, because every other value of type is handled
			// above; it opens the file with the package-archive MIME type.
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(paths)),
					"application/vnd.android.package-archive");
		}
		return intent;
	}
	public static String formatDateCompact(Date date) {
        // An empty separator makes the pattern "yyyyMMdd", giving eight digits with no
        // punctuation.
        return formatDateCustom(date, "");
    }
	
	/**
	 * Reads the pipe-joined string written by putStringSet. If the key is missing, the given
	 * default is returned.
	 */
	public static Set<String> getStringSet(SharedPreferences prefs, String key, Set<String> defaultReturnValue) {
		String values = prefs.getString(key, "");
		if (!values.isEmpty()) {
			// split() drops trailing empty strings, so the stored "a|b|" yields ["a", "b"]; empty
			// pieces in the middle, as in "a||b", are skipped by the isEmpty check below.
			String[] valuesarray = values.split("\\|");
			// The stored values are parsed only when the caller passes null as the default; a
			// non-null default is returned unchanged even when the preference holds values.
			if (defaultReturnValue==null) {
				defaultReturnValue = new HashSet<String>();
				for (String valuestr : valuesarray) {
					if (!valuestr.isEmpty()) {
						defaultReturnValue.add(valuestr);
					}
				}
			}
			
		}
		return defaultReturnValue;
	}
	
	/**
	 * 获取系统分区总大小
	 */
	public static long getSystemTotalSize()
	{
	    // Total capacity in bytes of the partition holding the system directory. The product is
	    // taken in long variables, so large partitions do not overflow int. This is the total
	    // size, not the free space.
	    File path = Environment.getRootDirectory();
	    StatFs stat = new StatFs(path.getPath());
	    long blockSize = stat.getBlockSize();
	    long totalBlocks = stat.getBlockCount();
	    return blockSize * totalBlocks;
	}
	
	 /**
     * Converts density independent pixels to device specific pixels (truncated).
     * 
     * @param ctx
     *            Context to use
     * @param dp
     *            A value in dp unit
     * @return the value in px
     */
	 public static int  dpToPx(Context ctx,float dp){
		 
		 // Truncates toward zero: with a density of 1.5, 11 dp gives 16.5, which becomes 16 px.
		 // dpToPxRounded and dpToPxHalfUp add 0.5 first and would give 17.
		 int p =(int) (ctx.getResources().getDisplayMetrics().density*dp);
		 return p;
	 }
	       
	 
	/**
	 * Opens the SMS composer for the given number with the text prefilled; it does not send
	 * anything itself. It returns false when startActivity throws, for example because no app
	 * handles smsto:, and then shows a toast.
	 */
	public static boolean sendSms(Context ctx, String mobile, String text){
		boolean flag = true;
		try {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SENDTO);
			sendIntent.setData(Uri.parse("smsto:" + mobile));
			// A null text becomes an empty body through nullToEmpty.
			sendIntent.putExtra("sms_body", nullToEmpty(text));
			ctx.startActivity(sendIntent);
		} catch (Exception e) {
			flag = false;
			// 无发短信权限
			try {
				// The toast is wrapped in its own try so that a failure to show it cannot escape;
				// the method still returns false.
				Toast.makeText(ctx, com.ralreno.yiwen_expert.R.string.no_right_sendsms, Toast.LENGTH_SHORT).show();
			} catch (Exception e1) {
			}
		}
		return flag;
	}
	
	
	/**
	 * 复制内容到剪切板
	 */
	@SuppressWarnings("deprecation")
	public static void copyToClipboard(Context ctx, String text){
		ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text);
	}
	/**
	 * Fourteen digits from year to second in the default time zone; a new SimpleDateFormat is
	 * created per call because the class is not thread-safe.
	 */
	public static String getTimestampSeconds() {
		SimpleDateFormat dfmt = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = Calendar.getInstance().getTime();
		return dfmt.format(date);
	}
	
	/**
	 * 格式化录音时长
	 */
	public static String formatDuration(int duration) {
		String rsp = null;
		// Examples: 45 gives 45", 60 gives 1', 125 gives m = 2, s = 5 and so 2'5", and 120 gives
		// 2'0". Negative values also take this first branch.
		if (duration < 60) {
			rsp = duration + "\"";
		} else if (duration == 60) {// 1分
			rsp = "1'";
		} else {
			int m = duration / 60;
			int s = duration - (m * 60);
			rsp = m + "'" + s + "\"";
		}
		return rsp;
	}
	/**
	 * Converts density independent pixels to device specific pixels, rounded.
	 * 
	 * @param ctx
	 *            Context to use
	 * @param dp
	 *            A value in dp unit. 欲转换的值
	 * @return the value in px
	 * 
	 */
	public static int dpToPxRounded(Context ctx, float dp) {
			 
			 // Rounds half up for positive values: density 1.5 and 11 dp give 16.5 + 0.5 = 17 px.
			 // It computes exactly the same as dpToPxHalfUp.
			 int px = (int) (ctx.getResources().getDisplayMetrics().density * dp + 0.5f);
		 
		 return px;
	}
	public static String getTimestampMillis() {
		// Like getTimestampSeconds but with milliseconds appended, giving seventeen digits.
		SimpleDateFormat dfmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date date = Calendar.getInstance().getTime();
		return dfmt.format(date);
	}
	
	/**
	 * 从远程下载文件到本地
	 */
	public static boolean downloadToFile(String source, String targetFilename, long begin_position, NameValuePair nvp) {
		InputStream is = HttpStreamLoader.openStream(source, begin_position, nvp);
		// The storage check runs only for a fresh download. It compares the length cached by
		// HttpStreamLoader with the total external storage size, and a failed check is only
		// logged, so the download continues regardless.
		if (begin_position == 0) {
			long totalSize = HttpStreamLoader.getCachedContentLength();
			long sdSize = StringUtils2.getExternalStorageTotalSize();
			try {
				FileUtils.checkStorageSpace(totalSize, sdSize);
			} catch (IOException e) {
				Log.e("com.example.advisor", e.getMessage(), e);
			}

		}
		boolean flag = false;
		try {
			// Any exception from saving is logged and turned into false, so callers see only the
			// boolean.
			flag = FileUtils.saveStream(is, targetFilename);
		} catch (Exception e) {
			Log.e("com.example.advisor", e.getMessage(), e);
			flag = false;
		}
		return flag;
	}
	/**
	 * save the Object(Serializable) to application's local
	 */
	public static boolean saveObject(Serializable ser,String fileName,Application application) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = application.openFileOutput(fileName, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If openFileOutput threw, oos and fos are still null; the NullPointerException from
			// close() is swallowed by these empty catches.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return false;
	}
	
	/**
	 * 
	      * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 四舍五入
	 */
	 public static int  dpToPxHalfUp(Context ctx,float dp){
		 
		 // The same computation as dpToPxRounded: 11 dp at density 1.5 gives (int) 17.0 = 17.
		 int p =(int) (ctx.getResources().getDisplayMetrics().density*dp+0.5f);
		 return p;
	 }
	
	   public static String formatDateWithSeparator(String separator) {
	        // Today's date in the default time zone: a separator of "-" gives the pattern
	        // "yyyy-MM-dd".
	        return formatDateCustom(Calendar.getInstance().getTime(), separator);
	    }
	   
	   /**
		 * 获取屏幕宽度
		 */
		public static int getScreenWidth(Context ctx) {
			// Reads the default display's metrics into a fresh DisplayMetrics; the value is in
			// physical pixels, not dp.
			WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			return dm.widthPixels;
		}
	   

		/**
		 * 消息摘要
		 */
		public static String digestString(String mid ){
			// Takes the bytes of mid in the platform default charset, passes them to
			// EncodeUtils.digest and Base64-encodes the result with Base642 so that it can be
			// stored as text.
			byte[] dig = EncodeUtils.digest(mid.getBytes());
			String digstr = Base642.encode(dig);
			return digstr;
		}
		/**
		 * Writes a set as a single string readable by getStringSet, for example {"a", "b"} as
		 * "a|b|" with a trailing pipe. Values must not contain "|" or they are split apart on
		 * reading. The returned editor still has to be committed or applied by the caller.
		 */
		public static SharedPreferences.Editor putStringSet(SharedPreferences.Editor editor, String key, Set<String> values) {
	    	String joinval = "";
	    	if (values != null && !values.isEmpty()) {
	    		Object[] valobj = values.toArray();
	    		for (Object val : valobj) {
	    			// The order of the joined values follows the set's iteration order, so the
	    			// stored string for a HashSet has no stable order.
	    			joinval = joinval + val.toString();
	    			joinval = joinval + "|";
	    		}
	    		editor.putString(key, joinval);
	    	} else {
	    		// A null or empty set is written as null rather than an empty string.
	    		editor.putString(key, null);
	    	}
	    	
	    	return editor;
		}
		
/**
 * Builds, but does not show, a toast using the custom group_op_result layout; the caller must call
 * show() on the result.
 */
public static Toast makeResultToast(Context ctx, String msg, int g, int xOffset, int yOffset, int duration) {
		
		Toast toast = new Toast(ctx);
		
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View layout = mInflater.inflate(com.ralreno.yiwen_expert.R.layout.group_op_result, null);

		TextView toastTV = (TextView) layout.findViewById(com.ralreno.yiwen_expert.R.id.group_op_result_text);
		toastTV.setText(msg);
		
		toast.setDuration(duration);
		// Gravity is applied with a horizontal offset of 0 and the given vertical offset.
		toast.setGravity(g, 0, yOffset);
		toast.setView(layout);
		
		return toast;
	}
	
	/**
	 * 获取SD卡容量
	 */
	public static long getExternalStorageTotalSize() {
		// Total capacity in bytes of the external storage, or -1 when it is not mounted for
		// writing. The block size and block count are multiplied as longs to avoid int overflow.
		long size = -1;
		String extstate = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(extstate)) {

			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			size = blockSize * totalBlocks;
		}

		return size;
	}
	
	/**
	 * Saves the bitmap as a JPEG at quality 100 under a drawpics folder on external storage, named
	 * after the current time in milliseconds. It returns the full path, or "" when the storage is
	 * not writable or writing fails.
	 */
	public static String saveDrawing(Bitmap bitmap) {
		String picPath="";
		String rootpath = android.os.Environment.getExternalStorageDirectory()
				+ "/" + AppConstants.packageName + "/oncon/photos/drawpics/";
		File filePath = new File(rootpath);
		String fileName = System.currentTimeMillis() + ".jpg";
	

		try {
			 String status = Environment.getExternalStorageState();
		        boolean mExternalStorageAvailable;
		        boolean mExternalStorageWritable;
		        // MEDIA_MOUNTED means both readable and writable, while MEDIA_MOUNTED_READ_ONLY is
		        // readable only; the file is written only when both flags are true.
		        if (Environment.MEDIA_MOUNTED.equals(status)) {
		            // We can read and write the media
		            mExternalStorageAvailable = mExternalStorageWritable = true;
		        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(status)) {
		            // We can only read the media
		            mExternalStorageAvailable = true;
		            mExternalStorageWritable = false;
		        } else {
		            // Something else is wrong. It may be one of many other states, but all we need
		            //  to know is we can neither read nor write
		            mExternalStorageAvailable = mExternalStorageWritable = false;
		        }
		        if (mExternalStorageWritable && mExternalStorageAvailable) {

				if (!filePath.exists()) {
					// mkdirs creates any missing parent folders; its result is not checked, so a
					// failure shows up as an IOException from FileOutputStream, which the catch
					// below handles.
					filePath.mkdirs();
				}
				File imageFile = new File(filePath, fileName);
				FileOutputStream fos;
				fos = new FileOutputStream(imageFile);

				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
				// The path is built from the same rootpath string used for the folder, so it
				// always ends with the folder's trailing slash followed by the file name.
				picPath = rootpath.concat(fileName);

		        }
		} catch (IOException e) {
			e.printStackTrace();
		}
		return picPath;
	}
   //yyyy-MM-dd HH:mm:ss时间格式字符串转换成Date
	public static Date parseDateTime(String dateTime) {
        // Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. It returns null when the text
        // does not match, and a null argument throws NullPointerException rather than returning
        // null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(dateTime);
        } catch (ParseException e) {
            //ignore
        }
        return date;
    }   
	
	/**
	 * 分隔日期与时间
	 * 
	 * @param dateSeparator
	 *            日期分隔符
	 * @param timeSeparator
	 *            时间分隔符
	 */
	public static String formatDateWithSeparators(String dateSeparator, String timeSeparator) {
		// The separators are copied straight into the pattern, so they must not contain letters or
		// quotes, which SimpleDateFormat would treat as pattern symbols. Example: "-" and ":"
		// build "yyyy-MM-dd HH:mm:ss", formatted for the current time.
		StringBuilder dateTime = new StringBuilder();
		dateTime.append("yyyy").append(dateSeparator).append("MM").append(dateSeparator).append("dd").append(" ");
		dateTime.append("HH").append(timeSeparator).append("mm").append(timeSeparator).append("ss");
		SimpleDateFormat dfmt = new SimpleDateFormat(dateTime.toString());
		Date date = Calendar.getInstance().getTime();
		return dfmt.format(date);
	}
	/**
	 * Opens a camera with the old Camera API. A negative id means the first back-facing camera,
	 * and an id of 0 or more requests that exact camera. It returns null when there is no camera
	 * or the requested id is out of range.
	 */
	public static Camera openCamera(int cameraId) {
		int numCameras = Camera.getNumberOfCameras();
		if (numCameras == 0) {
			Log.w("com.example.advisor", "No cameras!");
			return null;
		}

		boolean explicitRequest = cameraId >= 0;

		if (!explicitRequest) {
			// No explicit request for a specific camera id, so open the first
			// back camera.
			cameraId = 0;
			// Scans ids in order and stops at the first back-facing one; if none is found,
			// cameraId ends equal to numCameras.
			while (cameraId < numCameras) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(cameraId, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					break;
				}
				cameraId++;
			}
		}
		if (cameraId < numCameras) {
			Log.i("com.example.advisor", "Opening camera #" + cameraId);
			return Camera.open(cameraId);
		} else {
			if (explicitRequest) {
				Log.w("com.example.advisor", "Requested camera does not exist: " + cameraId);
				return null;
			} else {
				Log.i("com.example.advisor", "No camera facing back; returning camera #0");
				return Camera.open(0);
			}
		}
	}
	
    public static boolean isNullOrEmpty(String str) {
    	// Besides null and "", the text "null" in any letter case counts as empty, so "NULL"
    	// returns true; many methods here use this check, so the rule applies to them too.
    	return (str == null || str.equals("") || str.length() == 0 || "null".equals(str.toLowerCase()));    
    }
    
    /**
	 * 自定义分隔符格式化日期
	 * 
	 * @param separator
	 *            分隔符
	 */
	public static String formatDateCustom(Date date, String separator) {
		// For example, "/" gives "yyyy/MM/dd". The separator must not contain letters or quotes,
		// since it becomes part of the pattern.
		StringBuilder dateTime = new StringBuilder();
		dateTime.append("yyyy").append(separator).append("MM").append(separator).append("dd");
		SimpleDateFormat dfmt = new SimpleDateFormat(dateTime.toString());
		return dfmt.format(date);
	}
    
	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context ctx) {
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	/**
	 * Stops five background services by explicit intent through the application context. Stopping
	 * a service that is not running has no effect, so the method can be called at any time.
	 */
	public static void stopAllServices() {
		MyApplication.getInstance().stopService(new Intent(MyApplication.getInstance(), SynService.class));
		MyApplication.getInstance().stopService(new Intent(MyApplication.getInstance(), SyncPersonalContactService.class));
		MyApplication.getInstance().stopService(new Intent(MyApplication.getInstance(), MusicService.class));
		MyApplication.getInstance().stopService(new Intent(MyApplication.getInstance(), SyncContactChangeService.class));
		MyApplication.getInstance().stopService(new Intent(MyApplication.getInstance(), HeartBeatService.class));
		
	}
	/**
	 * Joins token, device id and key id with commas, then encrypts the platform-default bytes with
	 * user_key using CipherUtils. It returns null when encryption throws. A null argument appears
	 * as the text "null" in the joined string.
	 */
	public static byte[] encryptParams(String clienttoken, String deviceid,
			String keyid, String user_key) {
		String token_deviceid = clienttoken + "," + deviceid + "," + keyid;
		byte[] buf = null;
		try {
			buf = CipherUtils.encrypt(token_deviceid.getBytes(), user_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf;

	}
	
	/**
	 * 该方法用于图片缓存策略使用。
	 */
	public static String buildSizedKey(String key, ImageSize size) {
		// Cache key combining the base key and the target size: "img" at 100x80 becomes
		// "img_100x80", so each size of the same image gets its own entry.
		return new StringBuilder(key).append("_").append(size.width).append("x").append(size.height).toString();
		
	}
	/**
	 * 返回字符chars的字节长度.
	 */
	public static int getUtf8Length(String chars) {
		// Number of bytes in UTF-8, for example "a中" gives 1 + 3 = 4. Null, "" and "null" all give
		// 0 because of isNullOrEmpty.
		int len = 0;
		try {
			    if (!isNullOrEmpty(chars)) {
			      len = chars.getBytes("UTF-8").length;
			    }
			  } catch (UnsupportedEncodingException e) {
			    Log.d("com.example.advisor",e.getMessage(),e);
			  }
			  return len;
	}
	
	public static String getDeviceId2(Context ctx) {
		// Returns whatever TelephonyManager reports; reading it requires the phone-state
		// permission, and the value can be null on devices without telephony.
		final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	/**
	 * Clamps to 0..255 and rounds half up: 254.6 gives 255, 12.5 gives 13, -3 gives 0 and 300
	 * gives 255. NaN fails both comparisons and so ends as 255.
	 */
	public static int toByteValue(double k) {
        double d = k < 255.0D ? k : 255.0D;
        double d1 = d > 0.0D ? d : 0.0D;
        return (int)(0.5D + d1);
    }
	
	public static Comparator<String> createStringComparator() {
        return new StringComparator();
    }
	/**
	 * Parses a JSON array string. It returns null for "" and for any parse failure, which is
	 * logged; callers must check for null.
	 */
	public static JSONArray parseJsonArray(String str) {
		JSONArray jsonarray = null;
		try {
			if(!"".equals(str)){
				jsonarray = new JSONArray(str);
			}
		} catch (Exception e) {
			Log.e("com.example.advisor", e.getMessage(), e);
		}

		return jsonarray;
	}
	public static void stopBackgroundConnection() {
		// Logs out only when an ImManager already exists, so calling this never creates one.
		if (ImManager.hasInstance()) {
			ImManager.getInstance().logout();
		}
	}
	public static String getSubscriberId2(Context ctx) {

		final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice = tm.getSubscriberId();
		return tmDevice;
	}

	/**
	 * Reads back an object written by saveObject. It returns null when the file is missing, and
	 * also on any read or class failure.
	 */
	public static Serializable readObject(String fileName,Application application) {
		if (!fileExists(fileName,application))
			return null;
		Serializable ser = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = application.openFileInput(fileName);
			ois = new ObjectInputStream(fis);
			ser = (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			// 反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				File data = application.getFileStreamPath(fileName);
				data.delete();
			}
		} finally {
			// If openFileInput failed, ois and fis are still null; the resulting
			// NullPointerExceptions are swallowed by the empty catches.
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return ser;
	}
	/**
	 * 加密内容，失败返回null
	 */
	public static byte[] encryptToBytes(String content, String user_key) {
		// Encrypts content's platform-default bytes with user_key using CipherUtils, returning
		// null instead of throwing.
		byte[] buf = null;
		try {
			buf = CipherUtils.encrypt(content.getBytes(), user_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf;
	}
	/**
	 * Fixed-size pool with core size equal to maximum size and no keep-alive. With the LIFO queue,
	 * the most recently submitted waiting task runs next, which suits image loading where the
	 * newest request is often the one on screen.
	 */
	public static Executor createThreadPool(int poolSize, int threadPriority, QueueType tasksProcessingType) {
		BlockingQueue<Runnable> taskQueue =
				tasksProcessingType == QueueType.LIFO ? new LifoQueue<Runnable>() : new LinkedBlockingQueue<Runnable>();
		// The task queue has no bound, so the pool never grows past poolSize and submissions are
		// never rejected for lack of room.
		return new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, taskQueue,
				newThreadFactory(threadPriority, "uil-pool-"));
	}
	
	public static Date parseDateYmd(String dateTime) {
        // Date-only variant of parseDateTime; text that does not match gives null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(dateTime);
        } catch (ParseException e) {
            //ignore
        }
        return date;
    }   
	public static void closeDatabase() {
		DatabaseMan dm = DatabaseMan.getInstance();
		// DatabaseMan.getInstance() can return null here, so the close is skipped in that case.
		if (dm != null) {
			dm.close();
		}
	}
	/**
	 * Closes only os, logging a failed close; a null stream is ignored.
	 */
	public static void closeStreams(InputStream is, OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
				Log.e("com.example.advisor", e.getMessage(), e);
			}
		}
	}
	
	/**
	 * 对字符进行空串化，返回空串或者原串
	 * 1.如输入null，那么返回""；
	 * 2.如果输入非null串，那么返回原串
	 */
	public static String nullToEmpty(String chars) {
		return null == chars ? "" : chars;
	}
	/**
	 * Picks the cache directory: external app cache when preferExternal is set, storage is mounted
	 * and write permission is granted; otherwise Context.getCacheDir(); and as a last resort a
	 * path built from the package name.
	 */
	public static File getDiskCacheDir(Context context, boolean preferExternal) {
		File appCacheDir = null;
		String externalStorageState;
		try {
			// A NullPointerException from getExternalStorageState is treated as not mounted by
			// using an empty state string.
			externalStorageState = Environment.getExternalStorageState();
		} catch (NullPointerException e) {
			externalStorageState = "";
		}
		if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)
				&& context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
			// getExternalCacheDir returns null when it cannot create the folder, which passes
			// control to the internal-cache fallback below.
			appCacheDir = getExternalCacheDir(context);
		}
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}
		if (appCacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
			Logger.warn("Can't define system cache directory! '%s' will be used.", cacheDirPath);
			appCacheDir = new File(cacheDirPath);
		}
		return appCacheDir;
	}
	
	/**
	 * 将字符串转换为拼音，多音字的各种读音组合以逗号分隔返回
	 */

	public static String toPinyin(String s) {
		// Turns text into comma-separated pinyin keys for search. Each character above code 128
		// becomes all its toneless lowercase readings joined by commas, while other characters are
		// kept, and every character is followed by a space. For example, a character with readings
		// zhong and chong followed by "a" becomes "zhong,chong a ".
		StringBuffer pinyin = new StringBuffer();
		char[] cnstr = s.toCharArray();// 取每个单个位置的文字对象
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE); //小写
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//无音标
		for (int i = 0; i < cnstr.length; i++) {// 循环取出文字对象在HanyuPinyinHelper对象集里对应的拼音;

			// The test is strictly greater than 128, so code 128 itself is copied through as if it
			// were ASCII.
			if ((int) cnstr[i] > 128) { // 非英文文字
				try {

					String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(cnstr[i], format);
					// Characters without a reading, such as non-Chinese symbols above 128, add
					// nothing but still get the space below, which produces an empty token later.
					if (pinyins != null) {
						for (int j = 0; j < pinyins.length; j++) {
							pinyin.append(pinyins[j]);
							if (j != pinyins.length - 1)
								pinyin.append(",");

						}
					}

				} catch (BadHanyuPinyinOutputFormatCombination badcom) {
					badcom.printStackTrace();
				}

			} else { // 英文
				pinyin.append(cnstr[i]);
			}

			pinyin.append(" ");
		}

		// The spaced string is split into one reading map per character, and intersectKeys
		// combines them: the example above becomes "zhonga,chonga", in Hashtable iteration order.
		List<Map<String, Integer>> lis = buildTokenCounts(pinyin.toString());

		return intersectKeys(lis);
	}
	public static Executor createCachedThreadPool() {
      // Unbounded cached pool whose threads run at normal priority under the "uil-pool-d-" name
      // prefix.
      return Executors.newCachedThreadPool(newThreadFactory(Thread.NORM_PRIORITY, "uil-pool-d-"));
  }
	
	/**
	 * Copies stream, can be interrupted by listener
	 *
	 */
	public static boolean copyStream(InputStream is, OutputStream os, PairMatcher listener, int bufferSize) throws IOException {
		int current = 0;
		// available() is only an estimate, so total can be smaller than the real length and the
		// percentage passed to the listener can exceed 100.
		int total = is.available();
		if(total <= 0) {
			// When the size is unknown, 500 KB is used as the total, so progress is reported
			// against 512000 bytes.
			total = 500*1024;
		}
		final byte[] bytes = new byte[bufferSize];
		int count;
		// The listener is consulted before the first read as well, so a copy can be refused before
		// any byte is written.
		if (isProgressBelowThreshold(listener, current, total)) return false;
		while ((count = is.read(bytes, 0, bufferSize)) != -1) {
			os.write(bytes, 0, count);
			current += count;
			if (isProgressBelowThreshold(listener, current, total)) return false;
		}
		// Flushes but does not close either stream; the caller owns both.
		os.flush();
		return true;
	}
	
	/**
	 * 将字符串解析为JSONObject，为空或解析失败时返回null
	 */
	public static JSONObject parseJsonObject(String jsonStr) {
		// Returns null for null, "" or text that is not a JSON object; parse errors are swallowed
		// without logging, unlike parseJsonArray.
		JSONObject map = null;
		try {
			if (jsonStr != null && !"".equals(jsonStr)) {
				JSONObject obj = new JSONObject(jsonStr);
				map = obj;
			}
		} catch (Exception e) {
		}

		return map;
	}
	
	public static void cancelNotifications() {
		((NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1000);
		if (!MyApplication.d) {
			MyApplication.d = true;
		}

		((NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3023);

	}
	
	/**
	 * Decodes a file into a downsampled bitmap, or null. For .jpg and .jpeg paths it may decode
	 * the embedded EXIF thumbnail instead of the full image. The two values in imgSize go to
	 * calculateInSampleSize as the width bound and the pixel budget.
	 */
	public static Bitmap decodeSampledBitmap(String photoPath, boolean isSmall) {
		FileInputStream inputStream = null;
		int[] imgSize = null;
		if (isSmall) {
			imgSize = new int[]{96, 16384};
		} else {
			imgSize = new int[]{320, 196608};
		}
		BitmapHolder holder = new BitmapHolder();
		//don't use FileDescriptor here
		if (photoPath.endsWith(".jpg") || photoPath.endsWith(".jpeg")) {

			if (photoPath != null) {
				byte[] bitmapdata = null;
				try {
					ExifInterface exifInterface = new ExifInterface(photoPath);
					bitmapdata = exifInterface.getThumbnail();
				} catch (IOException e) {
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				BitmapFactory.Options options_src = new BitmapFactory.Options();
				int src_width = 0;
				int width = 0;
				if (bitmapdata != null) {
					options.inJustDecodeBounds = true;

					BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length, options);
					// Computes the thumbnail's width after sampling so that it can be compared
					// with the full image's sampled width.
					options.inSampleSize = calculateInSampleSize(options, imgSize[0], imgSize[1]);
					width = options.outWidth / options.inSampleSize;

				}

				options_src.inJustDecodeBounds = true;

				BitmapFactory.decodeFile(photoPath,options_src);
				options_src.inSampleSize = calculateInSampleSize(options_src, imgSize[0],imgSize[1]);
				src_width = options_src.outWidth / options_src.inSampleSize;

				// The thumbnail is used only when its sampled width is at least that of the full
				// image, so a small thumbnail never replaces a larger decode.
				if (bitmapdata != null && width >= src_width) {

					options.inJustDecodeBounds = false;

					holder.bitmap = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length, options);
				} else {
					options_src.inJustDecodeBounds = false;
					holder.bitmap = BitmapFactory.decodeFile(photoPath, options_src);

				}

			}

		}
		
		
		if(holder.bitmap == null){
		try {
			// Fallback for non-JPEG files and for JPEGs whose decode returned null: it reads
			// bounds from the path, computes the sample size, then decodes from the open file
			// descriptor as ARGB_8888.
			inputStream = new FileInputStream(photoPath);
			int sampleSize = 1;
			FileDescriptor fd = inputStream.getFD();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			options.inJustDecodeBounds = true;
			
			if (!options.mCancel && options.outWidth != -1 && options.outHeight != -1) {
				BitmapFactory.decodeFile(photoPath, options);
				options.inSampleSize = StringUtils2.calculateInSampleSize(options, imgSize[0], imgSize[1]);
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				holder.bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);

				// If decoding from the descriptor yields null, the same options are tried once
				// more through the path.
				if (holder.bitmap == null) {
					holder.bitmap = BitmapFactory.decodeFile(photoPath, options);
				}

			}
		} catch (IOException e) {

		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {

				}
			}
		}
		}

		return holder.bitmap;

	}
	public static StringTransformer createDefaultOption() {
        return new StringHashKeyGenerator();
    }
    /**
     * Scales the bitmap so its longer side is 600 px and writes it as a JPEG, lowering quality
     * until it fits in 200 KB. The File is returned even when writing fails.
     */
    public static File compressBitmapToFile(Bitmap bitmap, String outputDir, String filename){

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int compression = 70;//压缩率
        float desiredpx = 600;
        float scale;
        // Both ways scale, up or down: 1200x900 gives a scale of 0.5 and so 600x450, while 300x200
        // gives 2 and so 600x400.
        if(width>height){
            scale = desiredpx / width;
        }else{
            scale = desiredpx / height;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                width, height, matrix, false);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, compression, bos);

        int options1 = compression;



        // Quality starts at 70 and drops by 10 each pass while the output is over 200 KB; the last
        // encode tried is at quality 10, after which options1 reaches 0 and the loop ends with
        // whatever size that produced.
        while ((null != bos) && (options1 !=0)
                && (bos.size() > (200 * 1024))) {

            if(options1 < 0){
                options1 = 0;
            }
            bos.reset();

            resizedBitmap.compress(Bitmap.CompressFormat.JPEG,
                    options1, bos);

            options1 = options1 - 10;
        }
        byte[] data = bos.toByteArray();
        File newpic = null;
        FileOutputStream fos = null;
        newpic = new File(outputDir,filename);
        // Any existing file of the same name is deleted so that the new bytes replace it instead
        // of mixing with old content.
        if(newpic.exists()){
        	newpic.delete();
        }
        try{
        	fos = new FileOutputStream(newpic);
        	fos.write(data);
			fos.flush();
		}catch(Exception e){
			Log.e("com.example.advisor", e.getMessage(), e);
		}finally{
			// closeStreams closes only its output argument, which here is the file stream.
			closeStreams(null, fos);
		}
        
        
		return newpic;
    }
    /**
	 * 获得90天前的时间
	 */
	public static String getNinetyDaysAgo(){
		String time = "";
		// 7776000000 ms is 90 * 86,400,000 ms, that is 90 days; the result is an epoch-millisecond
		// value as a decimal string.
		long l = System.currentTimeMillis()-7776000000L;
		time = String.valueOf(l);
		return time;
	}
	
	/**
	 *  Checks is the external storage is available for read/write
	 * 判断内置SD卡是否可读写
	 */
	public static boolean isExternalStorageMounted(){
		// True only for MEDIA_MOUNTED; a read-only mount counts as not available, since callers
		// need write access.
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    // We can read and write the media
		    mExternalStorageAvailable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		    // We can only read the media
		    mExternalStorageAvailable = false;
		} else {
		    // Something else is wrong. It may be one of many other states, but all we need
		    //  to know is we can neither read nor write
		    mExternalStorageAvailable = false;
		}
		return mExternalStorageAvailable;
	}

	
    /** 
     * Creates the image disk cache; a limited one when a size or file count limit is given.
     */
    public static ImageStore createImageCache(Context context, StringTransformer discCacheFileNameGenerator, long sdBdsize, int sdBc) {
        // Builds the disk cache with a "uil-images" folder inside the internal cache directory
        // when it can be created. When either limit is positive, it tries a LimitedDiskCache
        // backed by the external cache.
        File appContextCacheDir = StringUtils2.getDiskCacheDir(context, false);
        File individualCacheDir = new File(appContextCacheDir, "uil-images");
        if (individualCacheDir.exists() || individualCacheDir.mkdir()) {
        	appContextCacheDir = individualCacheDir;
        }
        // A size or count limit of 0 or less on both values skips the limited cache; an
        // IOException while building it is logged and also falls through to the FileCopyTask
        // below.
        if (sdBdsize > 0 || sdBc > 0) {
            File externalCacheDir = StringUtils2.getDiskCacheDir(context, true);
            File individualExternalCacheDir = new File(externalCacheDir, "uil-images");
        	if (individualExternalCacheDir.exists() || individualExternalCacheDir.mkdir()) {
                externalCacheDir = individualExternalCacheDir;
            }
            try {
                return new LimitedDiskCache(externalCacheDir, appContextCacheDir, discCacheFileNameGenerator, sdBdsize, sdBc);
            } catch (IOException e) {
                Logger.logError(e);
            }
        }
        // The fallback uses the external cache directory itself, without the "uil-images"
        // subfolder that the limited branch adds.
        File externalCacheDir = StringUtils2.getDiskCacheDir(context, true);
        return new FileCopyTask(externalCacheDir, appContextCacheDir, discCacheFileNameGenerator);
    }

    public static Intent createAudioIntent(String paths) {
    	Intent intent;
		intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		intent.setDataAndType(Uri.fromFile(new File(paths)), "audio/*");
		return intent;
	}
    
    public static void restartApp() {
		// Stops music playback first, ignoring any failure, so that the process is not killed
		// mid-stream.
		try {
			MusicService service = MusicServiceManager.getInstance().musicService;
			if (service != null && MusicService.isStarted(service)) {
				service.stop();
			}
		} catch (Exception e) {
		}
		
		
		ActivityManager mActivityManager = (ActivityManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		// restartPackage is a deprecated ActivityManager call; the process is killed right after
		// it anyway.
		mActivityManager.restartPackage(MyApplication.getInstance().getApplicationContext().getPackageName());

		// Killing the current process ends execution here; no code after this line and no finally
		// block in a caller will run.
		android.os.Process.killProcess(android.os.Process.myPid());
		
	}
    
    /**
	 * 判断进度是否过小而没有到回调的频率<br>
	 * 用于控制进度回调频率
	 */
	public static boolean isProgressBelowThreshold(PairMatcher listener, int current, int total) {
		// Returns true, meaning stop, only when a listener exists, it rejects the current
		// progress, and less than 75% has been copied. Example: with total 1000 and current 800
		// (80%), the copy always continues; a null listener never stops it.
		if (listener != null && !listener.matches(current, total) && current * 100 / total < 75) {
			return true;
		}
		
		return false;
	}

    /**
     * Returns the nested object under key, or null when jsonObj or key is null, key is "", the key
     * is missing, or the value is not an object; the last two are logged.
     */
    public static JSONObject getJsonObject(JSONObject jsonObj, String key) {
		JSONObject json = null;
		if (jsonObj != null && key != null) {

			try {
				if (!"".equals(key)) {
					json = jsonObj.getJSONObject(key);
				}
			} catch (JSONException e) {
				Log.e("com.example.advisor", e.getMessage(), e);
			}
		}
		return json;
	}
    /**
	 * 获得7天前的时间
	 */
	public static String getSevenDaysAgo() {
		// 604800000 ms is 7 * 86,400,000 ms, that is 7 days, returned as an epoch-millisecond
		// string.
		String time = "";
		long l = System.currentTimeMillis() - 604800000L;
		time = String.valueOf(l);
		return time;
	}
    
    /**
	 * 删除缓存的对象
	 */
	public static boolean deleteFile(String fileName, Application application) {
		boolean isDeleted = false;
		if (fileExists(fileName, application)) {
			File file = application.getFileStreamPath(fileName);
			isDeleted = file.delete();
		}
		return isDeleted;
	}
	public static String removeWhitespace(String str){
        String s=str;     
        // \s already covers space, tab, CR and LF; the alternatives only repeat them. Example: "a
        // b\tc\n" gives "abc". A full-width space (U+3000) is not matched by \s and stays. A null
        // input throws.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");     
        Matcher m = p.matcher(str);     
        s= m.replaceAll("");     
        return s;
	}
	/**
	 * 更新后立即绑定
	 */
	public static void refreshAccountBinding() {
		// If an account phone number is bound, it replaces the IM connection and the message
		// session manager: existing ones are logged out or released, and getInstance() is called
		// again with its result discarded. A LoginTask is started in every case, even when this
		// step throws.
		try {	
			if(!isNullOrEmpty(AccountData.getInstance().getBindphonenumber())){
				if (ImManager.hasInstance()) {
					ImManager.getInstance().logout();
				}
				ImManager.getInstance();
				if (MessageSessionManager.isInstanceCreated()) {
					MessageSessionManager.getInstance().release();
				}
				MessageSessionManager.getInstance();
			}
	
		}catch(Exception e){
			Log.e("com.example.advisor", e.getMessage(),e);
		}
		LoginTask l = new LoginTask();
		l.execute();
	}
	/**
	 * 规范化手机号码字符串
	 * 
	 * 1.去除 -和空格字符
	 * 
	 */
	public static String normalizePhoneNumber(String phonenumber) {
		// Null and "" come back as "", but the text "null" is also caught by isNullOrEmpty and
		// returned as "null", since nullToEmpty keeps non-null strings.
		if (isNullOrEmpty(phonenumber)) {
			return StringUtils2.nullToEmpty(phonenumber); // 对于空或null的字符串，会返回空串
		}
		// Trims, then removes hyphens, ASCII spaces and full-width spaces (U+3000): " 123-4567 89
		// " gives "123456789".
		String phonenum = phonenumber.trim().replaceAll("-", "").replaceAll(" ", "").replaceAll("　", "");
		return phonenum;
	}
	/**
	 * Reads the stream to the end in 32 KB chunks and discards the data, stopping at end of stream
	 * or at the first IOException, then always closes the stream without throwing.
	 */
	public static void readAndClose(InputStream inputSteam) {
		byte[] b = new byte[32768];
		try {
			while (true) {
				try {
					final int n = inputSteam.read(b, 0, b.length);
					if (n == -1) {
						break;
					}
				} catch (IOException e) {
					break;
				}
			}
		} finally {
			closeQuietly(inputSteam);
		}
	}
	/**
	 * 生成token计数,基于拼音
	 * 1.以空格分割多个词
	 * 2.每个词内，多个字符逗号分割，然后统计每个字符的次数。
	 */
	
	public static List<Map<String, Integer>> buildTokenCounts(String s) {
		// Splits on spaces and counts the comma-separated items within each word: "zhong,chong a"
		// gives [{zhong=1, chong=1}, {a=1}], and "hao,hao" gives {hao=2}. split drops trailing
		// empty words, but an empty word in the middle yields a map holding the empty key.
		List<Map<String, Integer>> lis = new ArrayList<Map<String, Integer>>();
		String[] wordArray = s.split(" ");
		Map<String, Integer> m = null;
		for (String spinyin : wordArray) {
			String[] pystr = spinyin.split(",");
			m = new Hashtable<String, Integer>();
			for (String item : pystr) {
				Integer count = m.get(item);
				if (count == null) {
					m.put(item, new Integer(1));

				} else {
					// Removing before putting has the same effect as a single put; the count is
					// incremented either way.
					m.remove(item);
					m.put(item, count + 1);
				}
			}
			lis.add(m);
		}
		return lis;

	}
	public static boolean fileExists(String filename, Application application) {
		File f = application.getFileStreamPath(filename);
		return f.exists();
	}
	/**
	 * A size of 0 means one eighth of the maximum heap, for example 64 MiB gives 8 MiB. Other
	 * values, including negative ones, are passed to LruMemoryCache unchanged.
	 */
	public static KeyedStore createMemoryCache(int memoryCacheSize) {
        if (memoryCacheSize == 0) {
            memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        }
        return new LruMemoryCache(memoryCacheSize);
    }
	public static Intent getTabMainIntent(Context ctx) {
		Intent intent = new Intent(ctx, TabMainActivity.class);
		return intent;
	}
	/**
	 * Puts a number into the app's dialing form for the account's country code (nationalcode).
	 * Own-country numbers lose their "0086" prefix at home; abroad, numbers get the "00"
	 * international form. The special numbers "800" and "901" and anything starting with "gz" are
	 * returned as given.
	 */
	public static String formatPhoneNumber(String phonenumber) {
		String mobile = phonenumber;
		try {

			// A null number fails on startsWith; the exception is caught below and null is
			// returned.
			if ("800".equals(mobile) || "901".equals(mobile) || phonenumber.startsWith("gz")) { // 800不需要处理
																								// 901tts号码不需要处理
																								// gz开头不需要处理
				return mobile;
			}
			String nationalcode = AccountData.getInstance().getNationalNumber();
			if ("0086".equals(nationalcode)) { // 国内号码

				if (mobile.startsWith("+")) { // 国际前缀号码处理
					// "+" must be escaped because replaceFirst treats its first argument as a
					// regular expression.
					String localprefix = "\\+";
					mobile = mobile.replaceFirst(localprefix, "00");
				}
				// At home: "+861234567" becomes "00861234567" and then "1234567".
				if (mobile.startsWith("0086")) {
					String localprefix = "0086";
					mobile = mobile.replaceFirst(localprefix, "");
				}
			} else { // 国外号码

				// 原始号处理
				String prefixlocal = "";
				// For a code such as "0044", prefixlocal becomes "44", the code without its
				// leading zeros.
				if (nationalcode.startsWith("00")) {
					int startindex = 2;
					int len = nationalcode.length();
					prefixlocal = nationalcode.substring(startindex, len);
				}
				if (mobile.startsWith("+")) { // 国际前缀号码处理
					String localprefix = "\\+";
					mobile = mobile.replaceFirst(localprefix, "00");
				}
				// With code "0044": "441234" becomes "00441234", "07123" becomes "00447123",
				// "861234" is stripped to "1234" and then prefixed to "00441234", and "+331234"
				// stays "00331234".
				if (mobile.startsWith(prefixlocal)) {
					String localprefix = prefixlocal;
					mobile = mobile.replaceFirst(localprefix, nationalcode);
				}
				if (mobile.startsWith("07")) {
					String localprefix = "0";
					mobile = mobile.replaceFirst(localprefix, nationalcode);
				}
				if (mobile.startsWith("86")) { // 国内电话号码
					String localprefix = "86";
					mobile = mobile.replaceFirst(localprefix, "");
				}

				if (!mobile.startsWith("00")) {
					mobile = nationalcode + mobile;
				}
				if (mobile.startsWith("0086")) {
					String localprefix = "0086";
					mobile = mobile.replaceFirst(localprefix, "");
				}

			}

			// Spaces and hyphens are removed only at the end, so the prefix checks above see the
			// raw text; a leading space, for example, stops "+" from being recognised.
			mobile = normalizePhoneNumber(mobile);

		} catch (Exception e) {
			Log.e("com.example.advisor", e.getMessage(), e);
		}
		return mobile;
	}
	/**
	 * 关闭对象，捕获所有异常<br/>
	 */
	public static void closeQuietly(Closeable closeable) {
		// Closes without throwing; a null argument is ignored and any exception from close is
		// swallowed.
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Exception ioe) {
			
		}
	}
	public static Intent getLoginIntent(Context ctx) {
		Intent intent = new Intent(ctx, LoginActivity.class);
		return intent;
	}
	public static DataStore createDataStore(Context context) {
        return new ContextDataStore(context);
    }
	public static TaskPolicy createTaskPolicy(boolean streamAttached) {
        return new ExecutionPolicy(streamAttached);
    }
	public static void goToLauncher(Context ctx) {
		// Tries the stock launcher's components by name, newer activity first, and falls back to a
		// generic HOME intent when the package is absent or both components fail to start.
		boolean installed = isPackageInstalled("com.android.launcher");
		if (installed) {
			try {
				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setComponent(new ComponentName("com.android.launcher", "com.android.launcher2.Launcher"));
				ctx.startActivity(i);
			} catch (Exception e) {
				try {
					Intent i = new Intent();
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setComponent(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
					ctx.startActivity(i);
				} catch (Exception ex) {
					// The last fallback is not wrapped in a try, so an error starting the HOME
					// intent reaches the caller.
					Intent newIntent = new Intent(Intent.ACTION_MAIN);
					newIntent.addCategory(Intent.CATEGORY_HOME);
					ctx.startActivity(newIntent);
				}
			}
		} else {
			Intent newIntent = new Intent(Intent.ACTION_MAIN);
			newIntent.addCategory(Intent.CATEGORY_HOME);
			ctx.startActivity(newIntent);
		}
	}
	/**
	 * 获取外置SD卡的应用cache文件夹<br/>
	 * android.permission.WRITE_EXTERNAL_STORAGE
	 */
	public static File getExternalCacheDir(Context context) {
		// Builds Android/data/<package>/cache on external storage. It returns null only when the
		// folder is missing and cannot be created.
		File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
		File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				Logger.warn("Unable to create external cache directory");
				return null;
			}
			try {
				// The .nomedia file tells the media scanner to skip cached images; it is created
				// only when the folder is first made, and failing to create it is only logged.
				new File(appCacheDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				Logger.info("Can't create \".nomedia\" file in application external cache directory");
			}
		}
		return appCacheDir;
	}
	
	 public static String formatDateTime(long timeStamp) {
	        // Local time zone; the timestamp is in milliseconds since the epoch.
	        SimpleDateFormat sdateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        return sdateformat.format(new Date(timeStamp));
	    }
	 /**
	  * Returns the value under key as text, or null when jsonObj is null, key is "", or the key is
	  * missing (logged).
	  */
	 public static String getJsonString(JSONObject jsonObj, String key) {
			String rsp = null;
			if (jsonObj != null) {
				try {
					if (!"".equals(key)) {
						rsp = jsonObj.getString(key);
					}
				} catch (JSONException e) {
					Log.e("com.example.advisor", e.getMessage(), e);
				}

			}

			return rsp;
		}
	 public static CacheKeyFactory createCacheKeyFactory() {
	        return new DefaultCacheKeyFactory();
	    }
	   
	   /**
	 * Creates thread factory with specified <b>threadPriority</b> and <b>prefix</b> of thread name
	 * 
	 * @param threadPriority
	 *            Thread priority
	 * @param threadNamePrefix
	 *            Prefix of thread name
	 */
	public static ThreadFactory newThreadFactory(int threadPriority, String threadNamePrefix) {
		return new NamedThreadFactory(threadPriority, threadNamePrefix);
	}
	/**
	 * 分词后根据countmaps组合各词的键
	 * countmap是一种基于编码 一个字符 对应一个次数值的集合 
	 * 1.若返回的是空串，那么表示不能匹配。
	 */
	public static String intersectKeys(List<Map<String, Integer>> ms) {
		// Joins the per-word maps from buildTokenCounts into every combination of their keys, in
		// list order. For [{zhong, chong}, {a}] the result is "zhonga,chonga" in Hashtable order.
		// An empty list gives "". The number of keys is the product of the map sizes, so n
		// characters with two readings each give 2^n keys.
		String intersectKeyString = "";
		Map<String, Integer> firstMap = null;
		for (int i = 0; i < ms.size(); i++) {
			Map<String, Integer> secondMap = new Hashtable<String, Integer>();

			// firstMap is the map built in the previous pass, never one of the caller's maps, so
			// clearing it cannot alter the input list.
			if (firstMap != null) {
				Set<String> first = firstMap.keySet();
				Set<String> second = ms.get(i).keySet();
				for (String firstkey : first) {
					for (String secondKey : second) {
						// Every key built so far is extended by every key of the current word; the
						// empty key from an unreadable character leaves the existing keys
						// unchanged.
						secondMap.put(firstkey + secondKey, 1);
					}
				}
				if (secondMap.size() > 0) {
					firstMap.clear();
				}
			} else {

				Set<String> second = ms.get(i).keySet();
				for (String secondKey : second) {
					secondMap.put(secondKey, 1);
				}
			}
			if (secondMap.size() > 0) {
				firstMap = secondMap;
			}

		}
		if (firstMap != null) {

			Set<String> sets = firstMap.keySet();

			for (String key : sets) {
				intersectKeyString = intersectKeyString + key + ",";
			}
		}
		// Removes the trailing comma added by the joining loop.
		if (intersectKeyString.length() > 0) {
			intersectKeyString = intersectKeyString.substring(0,
					intersectKeyString.length() - 1);
		}
		return intersectKeyString;

	}

	public static String formatHourMinute(Date date) {
		// Each of these small formatters uses a new SimpleDateFormat in the default time zone;
		// only the pattern differs, here hours and minutes in 24-hour form.
		SimpleDateFormat dfmt = new SimpleDateFormat("HH:mm");
		return dfmt.format(date);
	}
	public static String formatMonthDay(Date date) {
		SimpleDateFormat dfmt = new SimpleDateFormat("MM/dd");
		return dfmt.format(date);
	}
	public static String formatYearMonthDay(Date date) {
		SimpleDateFormat dfmt = new SimpleDateFormat("yyyy/MM/dd");
		return dfmt.format(date);
	}
	public static String formatTimeWithSeconds(Date date) {
		SimpleDateFormat dfmt = new SimpleDateFormat("HH:mm:ss");
		return dfmt.format(date);
	}
	
	/**
	 * 处理二维码扫描结果
	 */
	public static void handleQrCodeResult(String result) {
		
			
			// The scanned text is decrypted with the app key by CodeDecryptor and must then read
			// "mobile,name" with exactly one comma; any other shape is ignored without feedback.
			result = CodeDecryptor.decrypt(result,AppConstants.appKey);
			if (result.contains(",")) {
				String[] qrcode_info =  result.split(",");
				if(2==qrcode_info.length){
					String qrcode_mobile = qrcode_info[0];
					// Known contacts or members open their detail screen, and anyone else opens
					// the add-friend screen; both need FLAG_ACTIVITY_NEW_TASK because they are
					// started from the application context, not an Activity.
					if(ContactNameResolver.isContactOrMember(qrcode_mobile,false)){ //如果是我的好友，直接打开详情
						Intent detail_intent = new Intent(MyApplication.getInstance(), FriendDetailActivity.class);
						detail_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						detail_intent.putExtra("mobile", StringUtils2.normalizePhoneNumber(qrcode_mobile));
						detail_intent.putExtra("name", qrcode_info[1]);
						detail_intent.putExtra("isQRCode", true);
						MyApplication.getInstance().startActivity(detail_intent);
					}else{ //否则进好友申请页，显示昵称
						Intent detail_intent = new Intent(MyApplication.getInstance(), AddFriendActivity.class);
						detail_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);				
						detail_intent.putExtra("qrcode_mobile", StringUtils2.normalizePhoneNumber(qrcode_mobile));
						detail_intent.putExtra("qrcode_name", qrcode_info[1]);
						detail_intent.putExtra("isQRCode", true);
						MyApplication.getInstance().startActivity(detail_intent);
					}
				}
	
			} 
		}
	
	/**
	 * 格式化手机号码，提供给发送报文使用<br>
	 */
	public static String formatMobileForSend(String phonenumber) {
		String mobile = phonenumber;

		try {
			if ("800".equals(mobile) || "901".equals(mobile) || phonenumber.startsWith("gz")) { // 800不需要处理
																								// 901tts号码不需要处理
																								// gz开头不需要处理
				return mobile;
			}
			String nationalcode = AccountData.getInstance().getNationalNumber();
			if ("0086".equals(nationalcode)) { // 国内号码

				if (mobile.startsWith("+")) { // 国际前缀号码处理
					String localprefix = "\\+";
					mobile = mobile.replaceFirst(localprefix, "00");
				}
				if (mobile.startsWith("0086")) {
					String localprefix = "0086";
					mobile = mobile.replaceFirst(localprefix, "");
				}
			} else { // 国外号码

				// 原始号处理
				String prefixlocal = "";
				if (nationalcode.startsWith("00")) {
					int startindex = 2;
					int len = nationalcode.length();
					prefixlocal = nationalcode.substring(startindex, len);
				}
				if (mobile.startsWith("+")) { // 国际前缀号码处理
					String localprefix = "\\+";
					mobile = mobile.replaceFirst(localprefix, "00");
				}
				// With code "0044": "441234" becomes "00441234", and the check for a nationalcode
				// prefix then reduces it to "1234"; "07123" becomes "00447123" and then "7123".
				// Foreign "+331234" stays "00331234".
				if (mobile.startsWith(prefixlocal)) {
					String localprefix = prefixlocal;
					mobile = mobile.replaceFirst(localprefix, nationalcode);
				}
				if (mobile.startsWith("07")) {
					String localprefix = "0";
					mobile = mobile.replaceFirst(localprefix, nationalcode);
				}

				if (!mobile.startsWith("00")) {
					mobile = nationalcode + mobile;
				}
				// replaceFirst treats nationalcode as a regular expression; codes made only of
				// digits match literally.
				if (mobile.startsWith(nationalcode)) {

					mobile = mobile.replaceFirst(nationalcode, "");
				}
				if (mobile.startsWith("0086")) {
					String localprefix = "0086";
					mobile = mobile.replaceFirst(localprefix, "");
				}

			}

			mobile = normalizePhoneNumber(mobile);

		} catch (Exception e) {
			Log.e("com.example.advisor", e.getMessage(), e);
		}
		return mobile;
	}
	/**
	 * 判断包是否安装
	 */
	public static boolean isPackageInstalled(String pkgname) {
		PackageInfo packageInfo = null;
		try {
			// Looks up the package with no extra flags; NameNotFoundException is the only expected
			// failure and means not installed.
			packageInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(pkgname, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 判断屏幕是否旋转为横向
	 */
	public static boolean isScreenRotated(Context context){
		boolean rotated = false;	
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Rotation is relative to the device's natural orientation, so on a device whose natural
		// orientation is landscape, true means the screen is now portrait.
		switch (display.getRotation()) {
		case Surface.ROTATION_0: 
			rotated = false;
			break;
		case Surface.ROTATION_90: 
			rotated = true;
			break;
		case Surface.ROTATION_180: 
			rotated = false;
			break;
		case Surface.ROTATION_270: 
			rotated = true;
			break;
		}
		return rotated;
	}
	/**
	 * 重启同步服务，用于重新发出同步请求<br/>
	 * 1.为服务发送一个停止命令
	 * 2.重新开启服务
	 */
	public static void restartSynService(boolean alert) {
		// Stops the sync service and starts it again with the same intent; the isNeedAlert extra
		// is added after the stop, where it only matters for the new start.
		Intent intent = new Intent(MyApplication.getInstance(), SynService.class);
		MyApplication.getInstance().stopService(intent);
		intent.putExtra("isNeedAlert", alert);
		MyApplication.getInstance().startService(intent);
	}
	/**
	 * Picks a BitmapFactory sample size. maxImageHeight is used as a pixel budget and
	 * maxImageWidth as a width bound, with -1 meaning no limit. The larger of the two estimates is
	 * kept, rounded up to a power of two (up to 8) or to a multiple of 8, then halved.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int maxImageWidth, int maxImageHeight) {
		final double height = options.outHeight;
		final double width = options.outWidth;
		final int maxPixels = maxImageHeight;
		int inSampleSize = 1;

		if (maxImageHeight == -1) {
			inSampleSize = 1;
		} else {
			// Sampling by s divides the pixel count by s squared, so the square root of pixels
			// over budget gives the factor needed to fit the budget: 4000x3000 with a budget of
			// 16384 gives ceil(sqrt(732.4)) = 28.
			inSampleSize = (int) Math.ceil(Math.sqrt(width * height / maxPixels));
		}
		int maxWidth, maxHeight;
		if (maxImageWidth == -1) {
			maxWidth = 128;
		} else {
			maxWidth = maxImageWidth;
		}
		if (maxImageWidth == -1) {
			maxHeight = 128;
		} else {
			// Both dimensions are divided by maxWidth; for 4000x3000 with a bound of 96 this is
			// min(41, 31) = 31.
			maxHeight = (int) Math.min(Math.floor(width / maxWidth), Math.floor(height / maxWidth));
		}

		// The larger estimate wins: 31 is not below 28, so 31 is kept. For a 200x150 image the
		// estimates are 2 and 1, so 2 is kept.
		if (maxHeight < inSampleSize) {
			maxHeight = inSampleSize;
		} else if (maxImageHeight == -1 && maxImageWidth == -1) {
			maxHeight = 1;
		} else if (maxImageWidth == -1) {
			maxHeight = inSampleSize;
		}
		inSampleSize = maxHeight;

		int round = 8;

		// Continuing: 31 > 8 rounds up to (31 + 7) / 8 * 8 = 32 and is halved to 16, decoding
		// 4000x3000 at about 250x188. The 200x150 case rounds 2 to 2, which halves to 1.
		if (inSampleSize <= round) {
			int power = 1;
			while (power < inSampleSize) {
				power = power << 1;
			}
			inSampleSize = power;
		} else {
			inSampleSize = (inSampleSize + (round - 1)) / round * round;
		}
		inSampleSize /= 2;
		// The halving can give 0 when the estimate is 1, so the result is never less than 1.
		return inSampleSize > 0 ? inSampleSize : 1;

	}
	/**
	 * Builds an intent to view a line chart with no title. 创建折线图
	 * 
	 * @param context the context 应用上下文
	 * @param dataset the dataset 数据集
	 * @param renderer the renderer 渲染器
	 * @return the new line chart intent
	 */
	public static Intent buildChartIntent(Context context, ChartDataSet dataset, ChartRenderer renderer) {
		// Shorthand for a line chart with an empty title.
		return buildChartIntentWithTitle(context, dataset, renderer, "");
	}
	/**
	 * 全角转半角的函数(DBC case)
	 * 全角空格为12288，半角空格为32　其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
	 * 全角空格的值，它没在全角(65281-65374)的范围内。　
	 */
	public static String toHalfWidth(String input) {
		// Example: full-width "ＡＢ１" followed by a full-width space gives "AB1 ". Characters
		// outside the full-width range pass through unchanged.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) // 全角空格
				c[i] = (char) 32;
			else if (c[i] > 65280 && c[i] < 65375)
				// 其他符号都转换为半角
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
	/**
	 * Builds an intent to view a chart, given the dataset and renderer.
	 * 
	 * @param context the context 上下文
	 * @param dataset the dataset 数据集
	 * @param renderer the renderer 渲染器
	 * @return the intent 返回Intent
	 * 
	 */
	public static Intent buildChartIntentDefault(Context context, ChartDataSet dataset, ChartRenderer renderer) {
		// Each chart builder validates first, so a null argument or a series-count mismatch throws
		// IllegalArgumentException before any intent is made.
		checkDatasetRenderer(dataset, renderer);
		Intent intent = new Intent(context, GraphicalActivity.class);
		// The chart travels under "chart" and the title under "title", here an empty string.
		intent.putExtra("chart", new ChartWrapper(dataset, renderer));
		intent.putExtra("title", "");
		return intent;
	}
	/**
	 * Builds an intent to view a labeled chart. 创建带标签的图表
	 * 
	 * @param context the context
	 * @param dataset the dataset 数据集
	 * @param renderer the renderer 渲染器
	 * @param label the new label 新标签
	 * @return the labeled chart intent
	 */
	public static Intent buildChartIntentWithLabel(Context context, ChartDataSet dataset, ChartRenderer renderer, String label) {
		checkDatasetRenderer(dataset, renderer);
		Intent intent = new Intent(context, GraphicalActivity.class);
		LabeledChartWrapper lci = new LabeledChartWrapper(dataset, renderer);
		lci.setLabel(label);
		intent.putExtra("chart", lci);
		intent.putExtra("title", "");
		return intent;
	}
	/**
	 * Builds an intent to view a formatted chart.
	 * 
	 * @param context the context
	 * @param dataset the dataset
	 * @param renderer the renderer
	 * @param formatter the formatter
	 * @return the formatted chart intent
	 */
	public static Intent buildChartIntentWithOptions(Context context, ChartDataSet dataset, ChartRenderer renderer,
			FormattedChartWrapper.Options formatter) {
		checkDatasetRenderer(dataset, renderer);
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra("chart", new FormattedChartWrapper(dataset, renderer, formatter));
		intent.putExtra("title", "");
		return intent;
	}
	/**
	 * 百分比字符串保留一位小数(四舍五入)后返回，解析失败时返回0.0%
	 */
	public static String formatPercent(String percentStr, int uformat) {
		// Rounds to one decimal with an exact BigDecimal rather than a double: "12.35%" gives
		// "12.4%" and "12.345" gives "12.3%". Null or non-numeric text, including "abc", returns
		// "0.0%".
		String percent = "0.0%";
		try {
			String value = percentStr.replace("%", "");
			BigDecimal b = new BigDecimal(value);
			percent = b.setScale(1, BigDecimal.ROUND_HALF_UP) + "%";
		} catch (Exception e) {
		}
		return percent;
	}
	/**
	 * Builds an intent to view a line chart, given the dataset, its renderer, and a title.
	 * 
	 * @param context the context
	 * @param dataset the dataset
	 * @param renderer the renderer
	 * @param title the chart title
	 * @return the line chart intent
	 */
	public static Intent buildChartIntentWithTitle(Context context, ChartDataSet dataset, ChartRenderer renderer, String title) {
		checkDatasetRenderer(dataset, renderer);
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra("chart", new LineChartWrapper(dataset, renderer));
		intent.putExtra("title", title);
		return intent;
	}
	/**
	 * Builds an intent to view a scaled chart. 创建一个缩放图表
	 * 
	 * @param context the context
	 * @param dataset the dataset
	 * @param renderer the renderer
	 * @param reductionFactor the reductionFactor 缩小系数
	 * @param title title the chart title
	 * @return the scaled chart intent
	 */
	public static Intent buildChartIntentWithScale(Context context, ChartDataSet dataset, ChartRenderer renderer,
			float reductionFactor, String title) {
		checkDatasetRenderer(dataset, renderer);
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra("chart", new ScaledChartWrapper(dataset, renderer, reductionFactor));
		intent.putExtra("title", title);
		return intent;
	}
	/**
	 * Decodes path bitmap_path with the larger size preset of decodeSampledBitmap and writes it to
	 * path as a JPEG kept near 100 KB, creating parent folders. It returns false when decoding
	 * gives null or an exception occurs.
	 */
	public static boolean saveBitmapAsJpeg(String path, String bitmap_path, int leastMove, boolean isCompress) {
		boolean bflag = false;
		FileOutputStream out = null;
		try {
			Bitmap bit = StringUtils2.decodeSampledBitmap(bitmap_path, false);
			if (bit == null)
				return false;
			File descfile = new File(path);
			// A path with no parent makes getParentFile return null; the resulting exception is
			// caught and the method returns false.
			File pa = descfile.getParentFile();
			if (!pa.exists()) {
				pa.mkdirs();
			}
			out = new FileOutputStream(path);
			byte[] data = compressBitmapToBytes(bit, 100);
			if (data != null) {
				out.write(data);
				out.flush();
			}
			bflag = true;
		} catch (Exception e) {
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
		return bflag;
	}
	/**
	 * Compresses to a JPEG no larger than least KB if possible. Qualities tried are 100, then 80
	 * down to 10 in steps of 10, then 9 down to 1; at quality 1 it stops and returns that output
	 * even if it is still too large.
	 */
	public static byte[] compressBitmapToBytes(Bitmap bitmap, int least) {
		byte[] out = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			int options = 90;
			// The size is compared in whole KB by integer division, so 100 KB plus 1023 bytes
			// still counts as 100.
			while (baos.toByteArray().length / 1024 > least) { // 循环判断如果压缩后图片是否大于maxbytes,大于继续压缩
				if (options > 10) { // 快速压缩
					options -= 10; // 每次都减少10
					baos.reset(); // 重置baos即清空baos
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
				} else {
					if (options > 1) {
						options--;
						baos.reset(); // 重置baos即清空baos
						bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
					} else {
						break;
					}
				}
			}
			out = baos.toByteArray();
		} catch (Exception e) {
		} finally {
			try {
				baos.close();
			} catch (Exception e) {
			}
		}
		return out;
	}
	
	 /**
	  * Decodes a file scaled to fit roughly within height x width, then recompresses it to under
	  * about 100 KB. A height of 0 selects 800x480, replacing width as well.
	  */
	 public static Bitmap decodeScaledBitmap( String path,float height ,float width) {
	        Bitmap returnBit=null;
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        Bitmap bt = BitmapFactory.decodeFile(path, options);
	        options.inJustDecodeBounds = false;
	        int be = 1;
	        int rawWidth = options.outWidth;
	        int rawHeight = options.outHeight;
	        // 判断传过来的高度是否为0，为0则使用默认值
	        if (height == 0) {
	            height = 800;
	            width = 480;
	        }

	        // Only the longer side is tested, each against its own bound. Example: 3000x2000 with
	        // the defaults is landscape, 3000 > 480, so be = 6, and the +1 below makes it 7.
	        // Square images take neither branch and keep be = 1.
	        if (rawWidth > rawHeight) { // 横向的
	            if (rawWidth > width) {
	                be = (int) (options.outWidth / width);
	            }
	        } else if (rawWidth < rawHeight) {
	            if (rawHeight > height) {
	                be = (int) (options.outHeight / height);
	            }
	        }
	        if (be <= 0)
	            be = 1;
	        // The +1 means the sample size is always at least 2, so even small images are decoded
	        // at half size.
	        be = be+1;
	        options.inSampleSize = be;
	        // 重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false哦
	        File file2 = new File(path);

	        FileInputStream inputStream = null;
	        try {
	            inputStream = new FileInputStream(file2);

	            bt = BitmapFactory.decodeFileDescriptor(inputStream.getFD(),
	                    null, options);
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            if (inputStream != null) {
	                try {
	                    inputStream.close();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }

	            }
	        }

	        // A file that cannot be opened or decoded leaves bt null, and the method returns null.
	        if (bt != null) {
	            returnBit=recompressBitmap(bt);
	        }
	        return returnBit;
	    }
	 /**
	     * 将位图质量压缩到100KB以内后重新解码
	     *
	     * @param bitmap 要压缩的位图
	     * @return 压缩后的位图
	     */
	    public static Bitmap recompressBitmap(Bitmap bitmap) {
	        // Re-encodes as a JPEG, lowering quality by 10 from 100 to 0 until the data fits in
	        // 100 KB, then decodes it into a new mutable bitmap. The bitmap passed in is recycled,
	        // so callers must not use it afterwards.
	        ByteArrayOutputStream baos = null;
	        Bitmap mid_bit = null;
	        try {
	            baos = new ByteArrayOutputStream();
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	            int options = 100;
	            // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
	            while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
	                baos.reset(); // 重置baos即清空baos
	                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
	                // 这里压缩options%，把压缩后的数据存放到baos中
	                // 每次都减少10
	                options -= 10;
	            }
	            if (bitmap != null) {
	                if (!bitmap.isRecycled()) {
	                    bitmap.recycle();
	                }
	            }
	            ByteArrayInputStream inputStream = new ByteArrayInputStream(
	                    baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

	            // 判断是内存大于10M
	            if (bitmap.getWidth() * bitmap.getHeight() * 8 < 1024 * 1024 * 10) {
	                // A failed decode makes decodeStream return null, and copy() then throws
	                // NullPointerException; nothing here catches it.
	                mid_bit = BitmapFactory.decodeStream(inputStream, null, null)
	                        .copy(Bitmap.Config.ARGB_8888, true);
	            } else {
	                mid_bit = BitmapFactory.decodeStream(inputStream, null, null)
	                        .copy(Bitmap.Config.ARGB_4444, true);
	            }
	        } finally {
	            try {
	                if (baos != null) {
	                    baos.close();
	                }
	            } catch (Exception e2) {

	            }
	        }
	        return mid_bit;
	    }
	/**
	 * Builds an intent to view a multiple series chart, given the dataset, its renderer and a title.
	 * 
	 * @param context the context
	 * @param dataset the dataset
	 * @param renderer the renderer
	 * @param title the chart title
	 * @return the intent
	 */
	public static Intent buildMultiSeriesChartIntent(Context context, MultiSeriesDataset dataset, MultiSeriesRenderer renderer,
			String title) {
		// Validates the multi-series dataset: null arguments, or any item whose titles and values
		// arrays differ in length, throw IllegalArgumentException; otherwise it returns an intent
		// carrying a MultiSeriesChartWrapper.
		if (dataset == null || renderer == null) {
			throw new IllegalArgumentException(
					"Titles and values should be not null and the dataset number of items should be equal to the number "
							+ "of series renderers");
		}
		renderer.getSeriesRendererCount();
		boolean equalDatasetAndTitleAndValues = true;

		int max = dataset.getItemCount();
		for (int i = 0; i < max && equalDatasetAndTitleAndValues; i++) {

			equalDatasetAndTitleAndValues &= dataset.getTitles(i).length == dataset.getValues(i).length;
		}

		if (equalDatasetAndTitleAndValues) {
			Intent intent = new Intent(context, GraphicalActivity.class);
			intent.putExtra("chart", new MultiSeriesChartWrapper(dataset, renderer));
			intent.putExtra("title", title);
			return intent;
		} else {
			throw new IllegalArgumentException(
					"Titles and values should be not null and the dataset number of items should be equal to the number "
							+ "of series renderers");
		}
	}


	/**
	 * Check if the dataset and multiple renderer are not null and if the number of dataset items equals the
	 * number of renderers.
	 * 检测数据集是是否和渲染器正确,要求渲染器是多渲染器，并且不为空，且个数相等
	 * @param dataset the dataset
	 * @param renderer the multiple renderer
	 */
	public static void checkSeriesDatasetRenderer(SeriesDataset dataset, MultiSeriesRenderer renderer) {
		// Throws when either argument is null or the dataset's item count differs from the
		// renderer's series count.
		if (dataset == null || renderer == null || dataset.getItemCount() != renderer.getSeriesRendererCount()) {
			throw new IllegalArgumentException(
					"Dataset and renderer should be not null and the dataset number of items should be equal to the number "
							+ "of series renderers");
		}
	}
	public static void checkDatasetRenderer(ChartDataSet dataset, ChartRenderer renderer) {
		// The same check for single-chart datasets, comparing series counts.
		if (dataset == null || renderer == null || dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
			throw new IllegalArgumentException(
					"Dataset and renderer should be not null and should have the same number of series");
		}
	}

	/** Text or file path shared into the app, handed on to the chat that the user picks. */
	private static String parseMessage;

	public static void handleShare(Context ctx, String content) {
		// One shared slot: a later share replaces an earlier one, and reading does not clear it,
		// so the same content stays available until the next share.
		parseMessage = content;
	}

	public static String getParseMessage(Activity activity) {
		return parseMessage;
	}

	/**
	 * 字符串转为整数，不是数字时返回0
	 */
	public static int parseNumber(String str) {
		// Trims before parsing: " 42 " gives 42. Decimals, empty text, null and values beyond int
		// range all give 0.
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 还原HTML转义字符，例如"&lt;"变为"<"
	 */
	public static String unescape(String str) {
		if (str == null) {
			return "";
		}
		// "&amp;" is replaced last so that an escaped entity such as "&amp;lt;" becomes "&lt;" and
		// not "<"; moving that step earlier would unescape twice.
		return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
				.replace("&nbsp;", " ").replace("&amp;", "&");
	}

	/**
	 * 时间选择的结果格式化为HH:mm，例如"8:5"变为"08:05"
	 */
	public static String formatTime(String time) {
		// Extra parts are ignored ("8:5:30" gives "08:05"), non-numeric parts become 0 ("ab:cd"
		// gives "00:00"), and text without a colon is returned unchanged. A null argument throws.
		String[] parts = time.split(":");
		if (parts.length < 2) {
			return time;
		}
		return String.format("%02d:%02d", parseNumber(parts[0]), parseNumber(parts[1]));
	}

	/**
	 * 时间戳为空时返回"0"
	 */
	public static String formatTimestamp(String timestamp) {
		// The text "null" also counts as empty here and becomes "0".
		return isNullOrEmpty(timestamp) ? "0" : timestamp;
	}

	public static void clearLoginState() {
		// "0" marks logged out; initAfterLogin writes "1".
		MyApplication.getInstance().settings.setLoginState("0");
	}

	/**
	 * 清除当前用户的缓存：关闭其数据库，并丢开 TerminalCstmHelper 为该账号保留的单例（它拿着已关闭的库），
	 * 下一个账号的定制信息由它自己的库读出
	 */
	public static void clearUserCache() {
		// The database is closed first, then the helper's static field named "instance" is set to
		// null by reflection. If that field is renamed, the lookup fails, the error is only logged
		// and the old instance stays.
		closeDatabase();
		try {
			Field cstmHelper = TerminalCstmHelper.class.getDeclaredField("instance");
			cstmHelper.setAccessible(true);
			cstmHelper.set(null, null);
		} catch (ReflectiveOperationException e) {
			Log.e("com.example.advisor", e.getMessage(), e);
		}
	}

	/**
	 * 删除消息附件的临时目录中的文件
	 */
	public static void clearTempData() {
		// listFiles returns null when the folder does not exist, which the check below covers.
		// Only direct children are deleted, and File.delete cannot remove a non-empty subfolder.
		File[] files = new File(SIXmppMessage.FILE_TEMP_DIC).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/**
	 * 退出应用：断开IM，停止服务，关闭数据库，关闭所有界面
	 */
	public static void exitApp() {
		// Disconnects IM, stops the background services, closes the database, then finishes every
		// tracked activity. Unlike restartApp, it does not kill the process.
		stopBackgroundConnection();
		stopAllServices();
		closeDatabase();
		if (ActivityStack.instance != null) {
			ActivityStack.instance.finishAll();
		}
	}

	/**
	 * 注销：断开IM，清除登录状态和当前账号，回到登录界面；restart为true时重启应用
	 */
	public static void logout(boolean restart) {
		// Disconnects IM and clears the login state and the current account before either
		// restarting or opening the login screen. Services and the database are left as they are.
		stopBackgroundConnection();
		clearLoginState();
		AccountData.getInstance().clearCurrAcc();
		if (restart) {
			restartApp();
			return;
		}
		Intent intent = getLoginIntent(MyApplication.getInstance());
		// CLEAR_TASK with NEW_TASK empties the back stack so that Back cannot return to logged-in
		// screens; NEW_TASK is also required when starting from the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		MyApplication.getInstance().startActivity(intent);
	}

	/**
	 * 登录成功后：记下登录状态，登录IM（并设心跳闹钟）并开始同步
	 */
	public static void initAfterLogin() {
		// The login state is set first, so the rebinding and sync below run with the account
		// marked as logged in; false means the sync restart shows no alert.
		MyApplication.getInstance().settings.setLoginState("1");
		refreshAccountBinding();
		MyApplication.loadEnterprise();
		restartSynService(false);
	}

	/**
	 * 打开或关闭本账号的通讯录同步
	 */
	public static void setContactSyncEnabled(boolean enabled) {
		// The flag is stored per account under "<username>_sync_personalcontact" with commit(),
		// which writes synchronously before the service is started or stopped.
		MyApplication.getInstance().settings.prefs.edit()
				.putBoolean(AccountData.getInstance().getUsername() + "_sync_personalcontact", enabled).commit();
		Intent intent = new Intent(MyApplication.getInstance(), SyncPersonalContactService.class);
		if (enabled) {
			MyApplication.getInstance().startService(intent);
		} else {
			MyApplication.getInstance().stopService(intent);
		}
	}

	/**
	 * 选择界面把选中的号码（分号分隔）和名称交回调用它的界面
	 */
	public static void saveSelectedKeys(Activity activity, String keys, String names) {
		Intent data = new Intent();
		data.putExtra("data", keys);
		data.putExtra("names", names);
		// Only sets the result; the activity must still be finished for the caller to receive it.
		activity.setResult(Activity.RESULT_OK, data);
	}

	/**
	 * 确认后退出应用
	 */
	public static void showExitDialog(Activity activity) {
		// Cancel has no listener and just closes the dialog; only OK runs exitApp.
		new AlertDialog.Builder(activity).setMessage(com.ralreno.yiwen_expert.R.string.exit)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						exitApp();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	public static String encodeAppKey(String appkey) {
		// A null key is treated as "" and encoded from its platform-default bytes.
		return Base642.encode(nullToEmpty(appkey).getBytes());
	}

	/**
	 * 拼出认证串：各字段以逗号分隔
	 */
	public static String buildAuthString(String appkey, String mobile, String password, String key) {
		// A null argument appears as the text "null" in the joined string.
		return appkey + "," + mobile + "," + password + "," + key;
	}

	/**
	 * 会话信息后接密钥，以逗号分隔
	 */
	public static String signParams(String info, String key) {
		return info + "," + key;
	}

	/**
	 * 转发文字消息：选择联系人后在其聊天中发出
	 */
	public static void forwardMessage(Context ctx, String from, String text) {
		// The text is stored in the shared parseMessage slot before the contact picker opens, so
		// the chosen chat can read it with getParseMessage.
		handleShare(ctx, text);
		Intent intent = new Intent(ctx, ContactMsgCenterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("launch", 10);
		intent.putExtra("contentType", SIXmppMessage.ContentType.TYPE_TEXT.ordinal());
		ctx.startActivity(intent);
	}

	/**
	 * 去掉XML中不允许的字符（制表、换行、回车以外的控制字符）
	 */
	public static String checkXmlChar(String str) {
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD)
					|| Character.isSurrogate(c)) {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
