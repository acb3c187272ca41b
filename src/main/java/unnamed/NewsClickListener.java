/*
 * Opens IMNewsDetailActivity for a news card. The extras are the URL, title, id, brief, author and
 * image URL stored on the NewsMessageView2, plus whether the message was sent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.ui.IMNewsDetailActivity;

final class NewsClickListener implements View.OnClickListener
{
  NewsClickListener(NewsMessageView2 newsView, SIXmppMessage message)
  {
	  this.newsView = newsView;
    this.message = message;
  }

  public final void onClick(View view) {
    Intent intent = new Intent(this.newsView.getContext(), IMNewsDetailActivity.class);
    // The view's fields are read at click time, so they hold whatever the last bindMessage stored
    // on that view.
    intent.putExtra("key_news_url", newsView.detailUrl);
    intent.putExtra("key_news_title", newsView.title);
    intent.putExtra("msgIdStr", this.newsView.messageId);
    intent.putExtra("brief", this.newsView.brief);
    intent.putExtra("author", this.newsView.author);
    intent.putExtra("image_url", this.newsView.imageUrl);
    // isSend is true only for SEND_MESSAGE; every other source type passes false.
    intent.putExtra("isSend", this.message.getSourceType() == SIXmppMessage.SourceType.SEND_MESSAGE);
    this.newsView.getContext().startActivity(intent);
  }
  private NewsMessageView2 newsView;
  private final SIXmppMessage message;
}
