/*
 * Handles a tap on an animated-face item. It plays the message sound, reads the GifFaceData tagged
 * on a nested child of the item, and sends it according to the FaceAdapter's thread type. P2P and
 * GROUP threads use the adapter's chat or groupChat object: a zero limit hands off to
 * FaceAdapter.onFaceClick, and any other limit sends and records the message in
 * MessageSessionManager and in the adapter's message list. BATCH threads send through OnconIMCore.
 * The adapter's listener, if set, is notified at the end of each click.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.app.im.ui.IMBatchMessageListActivity;
import com.ralreno.oncon.data.GifFaceData;

final class ClickListenerForExpression implements View.OnClickListener
{
    /**
     * Face panel whose thread type, chat objects, questionId, limit, chatId, message list, context
     * and listener are read on every click.
     */
    private FaceAdapter  panel;
    
    ClickListenerForExpression(FaceAdapter pFaceAdapter)
    {
        this.panel = pFaceAdapter;
    }
    
    /*
     * 发送动态表情
     */
    @Override
    public final void onClick(View itemRL)
    {
        // The sound plays before anything else, even when no send follows because the chat object
        // is null.
        FaceAdapter.playMessageSound(this.panel);
        
        // The clicked view is cast to a ViewGroup, and so is its first child. The first child of
        // that inner group carries the GifFaceData as its tag.
        ViewGroup itemLL = (ViewGroup) ((ViewGroup) itemRL).getChildAt(0);
        
        final GifFaceData gifFace = (GifFaceData) itemLL.getChildAt(0).getTag();
        
        SIXmppMessage msg = null;
        
        if (SIXmppThreadInfo.Type.P2P.ordinal() == this.panel.threadType.ordinal())
        {
            if (panel.chat != null)
            {
                // A limit of zero routes to onFaceClick, and in that case nothing is added
                // to the session manager or to messages here.
                if (panel.limit == 0)
                {
                    FaceAdapter.onFaceClick(panel, gifFace);
                }
                else
                {
                    // A questionId of "-999" selects the plain dynamic-expression send. Any other
                    // value sends a question-bound message that carries the id and "2". The file
                    // name is built as image name, dot, extension, so "smile" and "gif" give
                    // "smile.gif".
                    if ("-999".equals(panel.questionId))
                    {
                        msg = panel.chat.sendDynExpMessage(gifFace.getImage_name()
                                .concat(".").concat(gifFace.getExtension_name()), gifFace
                                .getImage_des(), panel.threadType);
                    }
                    else
                    {
                        msg = panel.chat.sendQuestionDynExpMessage(this.panel.questionId,
                                "2", gifFace.getImage_name().concat(".").concat(
                                        gifFace.getExtension_name()), gifFace.getImage_des(),
                                panel.threadType);
                    }
                    MessageSessionManager.getInstance().addMessage(panel.chatId, msg);
                    this.panel.messages.add(msg);
                }
            }
        }
        else if (SIXmppThreadInfo.Type.GROUP.ordinal() == this.panel.threadType.ordinal())
        {
            if (panel.groupChat != null)
            {
                if (panel.limit == 0)
                {
                    FaceAdapter.onFaceClick(panel, gifFace);
                }
                else
                {
                    if ("-999".equals(panel.questionId))
                    {
                        msg = panel.groupChat.sendDynExpMessage(gifFace.getImage_name()
                                .concat(".").concat(gifFace.getExtension_name()), gifFace
                                .getImage_des(), panel.threadType);
                    }
                    else
                    {
                        msg = panel.groupChat.sendQuestionDynExpMessage(
                                this.panel.questionId, "2", gifFace.getImage_name().concat(
                                        ".").concat(gifFace.getExtension_name()), gifFace
                                        .getImage_des(), panel.threadType);
                    }
                    MessageSessionManager.getInstance().addMessage(panel.chatId, msg);
                    this.panel.messages.add(msg);
                }
            }
        }
        else if (SIXmppThreadInfo.Type.BATCH.ordinal() == this.panel.threadType.ordinal())
        {
            // Batch sends need no chat object. The message reaches the screen only when the
            // context is an IMBatchMessageListActivity, and it is not added to the session manager
            // or to the panel's message list.
            msg = OnconIMCore.getInstance().sendDynExpMessage(panel.chatId, gifFace
                    .getImage_name().concat(".").concat(gifFace.getExtension_name()),
                    panel.threadType, gifFace.getImage_des());
            
            if (panel.context instanceof IMBatchMessageListActivity)
            {
                ((IMBatchMessageListActivity) panel.context).addMessage(msg);
            }
        }
        
        // Reached on every path, including when nothing was sent because the chat object was null
        // or the thread type matched no branch.
        if (this.panel.listener != null)
        {
            this.panel.listener.onChanged();
        }
    }
    
}
