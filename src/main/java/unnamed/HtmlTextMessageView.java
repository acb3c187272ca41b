/*
 * Single-TextView layout for IM messages. bind takes the message text, looks for a "text" entry in
 * its extension fields, and renders that entry, or the whole body, as HTML.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;

import java.util.HashMap;

/**
 * A message whose text is HTML (its "text" field, or the body itself), shown with working links.
 */
final class HtmlTextMessageView extends LinearLayout {
    private final TextView textView;

    HtmlTextMessageView(Context context) {
        super(context);
        textView = new TextView(context);
        // LinkMovementMethod makes the links in the rendered HTML respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        addView(textView);
    }

    void bind(SIXmppMessage message) {
        // A null text is treated as empty, so the parser and Html.fromHtml always get a string.
        String body = message.getTextContent() == null ? "" : message.getTextContent();
        HashMap<String, String> ext = OnconIMMessage.parseExtMsg(body);
        // When the body parses with a "text" field, only that field is shown, not the rest of the
        // body.
        String html = ext.containsKey("text") ? ext.get("text") : body;
        textView.setText(Html.fromHtml(html));
    }
}
