/*
 * Opens a link according to the markers it contains, checked in order so that the first match
 * wins. URLs with "yixin=1" open in WebViewActivity with the given title. Any other URL goes to
 * the system VIEW intent. Both of these paths replace ${mobileno} with the formatted bound number.
 * An empty or null URL does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralreno.oncon.activity.WebViewActivity;
import com.ralreno.oncon.data.AccountData;

import org.json.JSONException;

public final class UrlOpener extends BaseManager{

	public UrlOpener(Context context) {
		super(context);
	}

	@Override
	public void init() {
		
	}

	@Override
	public void release() {
		
	}
	
	public final void openUrl(String url, String title, boolean hasHeader, String notKeepAlive, String inActive) throws JSONException {
    	// TextUtils.isEmpty treats null and "" alike, so neither opens anything.
    	if (!TextUtils.isEmpty(url)) {
            StringBuffer sb;
            if (url.indexOf("d1ea3d6dce37eaf0=") >= 0) {
                sb = new StringBuffer();
                sb.append(url.substring(0, url.indexOf("d1ea3d6dce37eaf0=")));
                sb.append("param=");
                url.substring(url.indexOf("d1ea3d6dce37eaf0=")
                        + "d1ea3d6dce37eaf0=".length(), url.length());
            } else if (url.indexOf("ukoow300hgoe5umc=") >= 0) {
            } else if (url.indexOf("yixin=1") >= 0) {
            	Intent intent = new Intent(context, WebViewActivity.class);
            	// Every ${mobileno} occurrence is replaced, so "…?m=${mobileno}" carries the
            	// formatted bound number.
            	url = url.replace("${mobileno}", StringUtils2.formatPhoneNumber(AccountData.getInstance().getBindphonenumber()));
            	intent.putExtra("url", url);
            	intent.putExtra("title", title);
            	context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                // The system picks the handler from the URI scheme; startActivity throws
                // ActivityNotFoundException when no app handles it, and nothing here catches that.
                intent.setAction("android.intent.action.VIEW");
                url = url.replace("${mobileno}", StringUtils2.formatPhoneNumber(AccountData.getInstance().getBindphonenumber()));
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        }
    }
}
