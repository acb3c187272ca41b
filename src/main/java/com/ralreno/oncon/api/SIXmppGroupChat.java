/*
 * Binds one group id and forwards each send call to the OnconIMCore singleton, so callers pass
 * only content and a thread type. Every method except sendMessage passes the stored group id as
 * the first core argument. Every send method returns the core's SIXmppMessage result unchanged.
 * Instances normally come from SIXmppGroupChatManager.createChat, which keeps one chat per id. The
 * id is the only state and is fixed at construction.
 */
package com.ralreno.oncon.api;

import com.ralreno.oncon.api.core.im.core.OnconIMCore;

public class SIXmppGroupChat
{
    /**
     * Set only by the constructor and never changed afterwards, so a chat stays bound to one
     * group; it is null only if constructed with null.
     */
    private String            groupId        = null;
    
    /**
     * Stores the id as given, with no check for null or empty.
     */
    public SIXmppGroupChat(String groupId)
    {
        this.groupId = groupId;
    }
    
    public SIXmppMessage sendTextMessage(final String textContent, SIXmppThreadInfo.Type chatType)
    {
        // The trailing true is a fixed flag for the core; callers of this method cannot change it.
        return OnconIMCore.getInstance().sendTextMessage(groupId, textContent, chatType, true);
        
    }
    
    public SIXmppMessage sendImageMessage(String url, SIXmppThreadInfo.Type chatType)
    {
        return OnconIMCore.getInstance().sendImageMessage(groupId, url, chatType);
    }
    
    public SIXmppMessage sendAudioMessage(String url, SIXmppThreadInfo.Type chatType)
    {
        return OnconIMCore.getInstance().sendAudioMessage(groupId, url, chatType);
    }
    
    /**
     * The only method here that ignores the stored group id: the core gets the prebuilt message,
     * the thread type, nativeSend and two fixed flags (true, false), and no group id from this
     * call.
     */
    public SIXmppMessage sendMessage(SIXmppMessage message, boolean nativeSend, SIXmppThreadInfo.Type chatType)
    {
        return OnconIMCore.getInstance().sendMessage(message, chatType, nativeSend, true, false);
    }
    
    public SIXmppMessage sendLocMessage(String loc_label, String loc_x, String loc_y, String map,
            SIXmppThreadInfo.Type chatType)
    {
        // Coordinates and map are forwarded as strings exactly as received, with no parsing or
        // range check here.
        return OnconIMCore.getInstance().sendLocMessage(groupId, loc_label, loc_x, loc_y, map, chatType);
    }
    
    public SIXmppMessage sendDynExpMessage(String body_id, String dynexp_title, SIXmppThreadInfo.Type chatType)
    {
        // The core takes the thread type before the title, so chatType and dynexp_title swap
        // places relative to this method's own parameter order.
        return OnconIMCore.getInstance().sendDynExpMessage(groupId, body_id, chatType,dynexp_title);
    }
    
    public SIXmppMessage sendQuestionTextMessage(String textContent, String question_id, String question_content,
            SIXmppThreadInfo.Type chatType)
    {
        // Like sendTextMessage, this passes a fixed true flag after the thread type.
        return OnconIMCore.getInstance().sendQuestionTextMessage(groupId, textContent, question_id, question_content,
                chatType, true);
        
    }
    
    public SIXmppMessage sendQuestionImageMessage(String url, String question_id, String question_content,
            SIXmppThreadInfo.Type chatType)
    {
        return OnconIMCore.getInstance().sendQuestionImageMessage(groupId,question_content, url, question_id, chatType);
    }
    
    public SIXmppMessage sendQuestionAudioMessage(String url, String question_id, String question_content,
            SIXmppThreadInfo.Type chatType)
    {
        return OnconIMCore.getInstance().sendQuestionAudioMessage(groupId, url, question_id, question_content, chatType);
    }
    
    public SIXmppMessage sendVideoMessage(String url, String thurl, SIXmppThreadInfo.Type chatType)
    {
        return OnconIMCore.getInstance().sendVideoMessage(groupId, url, thurl, chatType);
    }
    
    public SIXmppMessage sendQuestionVideoMessage(String url, String thurl, String question_id,
            String question_content, SIXmppThreadInfo.Type chatType)
    {
        // The core takes the question id and content ahead of the two urls, so the arguments are
        // reordered from this method's parameter list.
        return OnconIMCore.getInstance().sendQuestionVideoMessage(groupId, question_id, question_content, url, thurl,
                chatType);
    }
    
    public SIXmppMessage sendShakeMessage(String url, SIXmppThreadInfo.Type chatType)
    {
        return OnconIMCore.getInstance().sendShakeMessage(groupId, url, chatType);
    }
    
    public SIXmppMessage sendQuestionShakeMessage(String url, String question_id, String question_content,
            SIXmppThreadInfo.Type chatType)
    {
        return OnconIMCore.getInstance().sendQuestionShakeMessage(groupId, url, question_id, question_content, chatType);
    }
    
    public SIXmppMessage sendQuestionLocMessage(String loc_label, String loc_x, String loc_y, String map,
            String question_id, String question_content, SIXmppThreadInfo.Type chatType)
    {
        return OnconIMCore.getInstance().sendQuestionLocMessage(groupId, loc_label, loc_x, loc_y, map, question_id,
                question_content, chatType);
    }
    
    public SIXmppMessage sendQuestionDynExpMessage(String body_id, String dynexp_title, String question_id,
            String question_content, SIXmppThreadInfo.Type chatType)
    {
        // The core takes the thread type before question_content, so the last two arguments are
        // swapped relative to this method's parameters.
        return OnconIMCore.getInstance().sendQuestionDynExpMessage(groupId, body_id, dynexp_title, question_id,
                chatType, question_content);
    }
    
    public SIXmppMessage sendTalkPicMessage(String path, String to, SIXmppThreadInfo.Type chatType)
    {
        // Both the local path and the extra recipient argument go to the core next to the group
        // id; nothing is checked here.
        return OnconIMCore.getInstance().sendTalkPicMessage(groupId, path, to, chatType);
    }
    
    public SIXmppMessage sendSnapPicMessage(String path, int time, SIXmppThreadInfo.Type chatType)
    {
        // The int time is forwarded unchanged, so zero or negative values reach the core as given.
        return OnconIMCore.getInstance().sendSnapPicMessage(groupId, path, time, chatType);
    }
    
    public SIXmppMessage sendFileMessage(String path, SIXmppThreadInfo.Type chatType)
    {
        return OnconIMCore.getInstance().sendFileMessage(groupId, path, chatType);
    }
    
    public SIXmppMessage sendMusicMessage(String title, String description, String musicUrl, String jpgUrl,
            String lowurl, String highurl, SIXmppThreadInfo.Type chatType)
    {
        return OnconIMCore.getInstance().sendMusicMessage(groupId, title, description, musicUrl, jpgUrl, lowurl,
                highurl, chatType);
    }
    
    public SIXmppMessage sendPublicAccountNameCardMessage(String pa_id, String pa_name, SIXmppThreadInfo.Type chatType)
    {
        return OnconIMCore.getInstance().sendPublicAccountNameCardMessage(groupId, pa_id, pa_name, chatType);
    }
    
    public SIXmppMessage sendImageTextMessage(String title, String description, String picurl, String url,
            String time, String digest, SIXmppThreadInfo.Type chatType)
    {
        return OnconIMCore.getInstance().sendImageTextMessage(groupId, title, description, picurl, url, time, digest,
                chatType);
    }
    
    public SIXmppMessage sendLinktMessage(SIXmppMessage.LinkMsgType linkMsgType, String title, String description, String url,
            String source_name, String title1, String description1, String picurl, SIXmppThreadInfo.Type chatType)
    {
        // All eight link fields are forwarded in the same order they are received, with the link
        // type placed right after the group id.
        return OnconIMCore.getInstance().sendLinkMessage(groupId, linkMsgType, title, description, url, source_name,
                title1, description1, picurl, chatType);
    }
    
    /**
     * Returns nothing, so a caller cannot tell from this call whether the read receipt was sent.
     */
    public void sendReadMessage(String messageId)
    {
        // The fixed true flag is passed together with the group id and message id.
        OnconIMCore.getInstance().sendReadMessage(groupId, messageId,true);
    }
    
}
