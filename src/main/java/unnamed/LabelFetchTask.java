/*
 * Runs on the loader's pool: fetches the labels for one contact code, caches them as a soft
 * reference and posts them to the callback handler as message 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class LabelFetchTask implements Runnable {

  private ContactSignatureLoader loader;
  private final String key;
  private final Handler handler;

  LabelFetchTask(ContactSignatureLoader contactSignatureLoader, String contactCode,
      Handler callbackHandler) {
    this.loader = contactSignatureLoader;
    this.key = contactCode;
    this.handler = callbackHandler;
  }

  @Override
  public final void run() {
    String labels = loader.fetchLabels(key);
    // fetchLabels returns "" rather than null, so a failed lookup is cached and reported as well.
    if (labels != null) {
      loader.cache.put(key, new SoftReference<String>(labels));
      Message message = handler.obtainMessage(0, labels);
      handler.sendMessage(message);
    }
  }

}
