/*
 * Passes the label string in message.obj to the SignatureCallback along with the contact code it
 * was built for, on the looper that was current when the handler was constructed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class LabelCallbackHandler extends Handler {
  private final String key;
  private final ContactSignatureLoader.SignatureCallback callback;

  LabelCallbackHandler(ContactSignatureLoader cLabelLoader,
      ContactSignatureLoader.SignatureCallback labelCallback, String contactCode) {
    this.callback = labelCallback;
    this.key = contactCode;
  }

  @Override
  public final void handleMessage(Message message) {
    String labels = (String) message.obj;
    callback.onSignatureLoaded(labels, this.key);
  }
}
