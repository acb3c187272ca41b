/*
 * Gets a contact's labels by contact code, from a map of soft references when a value is cached
 * and otherwise through a LabelFetchTask on a four-thread pool that fills the map. Results reach
 * the SignatureCallback through a LabelCallbackHandler, which is bound to the looper of the thread
 * that called loadSignature.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralreno.oncon.data.AccountData;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class ContactSignatureLoader {

  /**
   * LabelFetchTask writes this map on pool threads, while loadSignature reads it under the
   * loader's lock; a key can stay in the map after its string has been collected.
   */
  HashMap<String, SoftReference<String>> cache;
  private ExecutorService executor;
  private int threadCount = 4;
  private Context context;

  public ContactSignatureLoader() {
    executor = Executors.newFixedThreadPool(threadCount);
    cache = new HashMap<String, SoftReference<String>>();
  }

  /**
   * Only this constructor sets context, which fetchLabels passes on to ContactApi.
   */
  public ContactSignatureLoader(Context context) {
    this.context = context;
    executor = Executors.newFixedThreadPool(threadCount);
    cache = new HashMap<String, SoftReference<String>>();
  }

  // Returns cached labels at once, otherwise fetches them in the background
  public final synchronized String loadSignature(String contactCode, SignatureCallback labelCallback) {
    String labels = null;
    Handler callbackHandler = new LabelCallbackHandler(this, labelCallback, contactCode);
    if (cache.containsKey(contactCode)) {
      SoftReference<String> labelsReference = cache.get(contactCode);
      labels = labelsReference.get();
      // A collected reference falls through to a new fetch. A cached hit is returned and is also
      // posted to the callback, so the callback fires in both cases.
      if (labels != null) {
        Message message = callbackHandler.obtainMessage(0, labels);
        callbackHandler.sendMessage(message);
        return labels;
      }
    }
    executor.submit(new LabelFetchTask(this, contactCode, callbackHandler));
    return null;
  }

  /**
   * Queries the labels of a contact and joins them with commas.
   */
  public final String fetchLabels(String contactCode) {
    String labels = "";
    JSONObject result =
        new ContactApi(context).queryContactLabel("1", contactCode,
            AccountData.getInstance().getSessionId());
    if (result != null) {
      try {
        if ("0".equals(result.getString("status"))) {
          // With status "0" and labels "a\n b ", the loop builds "a,b," and the trailing comma is
          // cut below, giving "a,b"; any other status, a null result or an exception gives "".
          String[] labelsArray = result.getString("labels").split("\n");
          for (String label : labelsArray) {
            labels = labels + label.trim() + ",";
          }
        }
      } catch (Exception e) {
        Log.e("com.example.app", e.getMessage(), e);
      }
    }
    if (labels.length() > 0) {
      labels = labels.substring(0, labels.length() - 1);
    }
    return labels;
  }

  public static abstract interface SignatureCallback {

    abstract void onSignatureLoaded(String labels, String contactCode);

  }
  
}
