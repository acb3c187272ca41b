/*
 * Vertical view of a title, a picture and a description, filled by bindMessage from the fields
 * parsed out of the message text. Views may be reused for different messages. Because the click
 * listener is replaced on every bind, a reused view opens the link of the message it was last
 * bound to.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.activity.WebViewActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;

import java.util.HashMap;

/**
 * A link message: its picture, title and description; a tap opens the link in the web page
 * screen.
 */
final class LinkMessageView extends LinearLayout {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView descView;

    LinkMessageView(Context context) {
        super(context);
        // The order of the children sets the on-screen order: title, picture, then description.
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        imageView = new ImageView(context);
        descView = new TextView(context);
        addView(titleView);
        addView(imageView);
        addView(descView);
    }

    void bindMessage(SIXmppMessage message, int position, ImageCache imageLoader, DisplayOptions options) {
        // The message text is parsed into a key-value map, where a missing key reads as null.
        HashMap<String, String> ext = OnconIMMessage.parseExtMsg(message.getTextContent());
        titleView.setText(StringUtils2.nullToEmpty(ext.get("title")));
        descView.setText(StringUtils2.nullToEmpty(ext.get("desc")));
        // The shared image cache loads img_url into the picture with the given display options.
        imageLoader.displayImage(ext.get("img_url"), imageView, options);
        // Copied into a final local so the listener keeps this message's link.
        final String link = ext.get("link");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a message without a link does nothing.
                if (!StringUtils2.isNullOrEmpty(link)) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", link);
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
