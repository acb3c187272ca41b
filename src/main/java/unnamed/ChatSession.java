/*
 * Holds one chat conversation: its id, display name, message list, type, and the order and draft
 * strings that callers read and set. Implementing Serializable lets the whole object, messages
 * included, go through Java serialization. getLastTime reports the time of the last message in the
 * list.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppMessage;

import java.io.Serializable;
import java.util.ArrayList;

public final class ChatSession
    implements Serializable
{
  private String id = "";
  private String name = "";
  private ArrayList<SIXmppMessage> messages = new ArrayList<SIXmppMessage>();
  private SessionType type;
  /**
   * Stays "-999" until setOrder is called.
   */
  private String order = "-999";
  private String draft = "";

  public ChatSession(String id, String name,
      ArrayList<SIXmppMessage> messages, SessionType type)
  {
    this.type = SessionType.P2P;
    new ArrayList();
    this.id = id;
    this.name = name;
    // The caller's list is stored by reference, so later changes to it show up in getMessages and
    // getLastTime.
    this.messages = messages;
    this.type = type;
  }

  public final String getId()
  {
    return this.id;
  }

  public final String getName()
  {
    return this.name;
  }

  public final ArrayList<SIXmppMessage> getMessages()
  {
    return this.messages;
  }

  public final SessionType getType()
  {
    return this.type;
  }

  public final void setName(String name)
  {
    this.name = name;
  }

  public final void setType(SessionType type)
  {
    this.type = type;
  }

  public final String getOrder()
  {
    return this.order;
  }

  public final void setOrder(String order)
  {
    this.order = order;
  }

  public final String getDraft()
  {
    return this.draft;
  }

  public final void setDraft(String draft)
  {
    this.draft = draft;
  }

  /**
   * The argument is ignored and nothing is stored.
   */
  public final void setExtra(String extra)
  {
  }

  public final long getLastTime()
  {
    try
    {
      // The last element is taken as the newest, so this relies on the list being in time order. A
      // null or empty list gives 0.
      if ((this.messages != null) && (this.messages.size() > 0))
      {
        SIXmppMessage lastMessage = this.messages.get(this.messages.size() - 1);
        long time = lastMessage.getTime();
        return time;
      }
    }
    catch (Exception e)
    {
      // Any exception while reading the last message also yields 0.
      return 0L;
    }
    
    return 0L;
  }

  public static enum SessionType
  {
    P2P, GROUP, BATCH;
  }
}
