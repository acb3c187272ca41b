/*
 * When a contact's head image changes, asks HeadBitmapData to reload that contact's head bitmap
 * with the flag true and no callback. headInfo is unused.
 */
package unnamed;

import com.ralreno.oncon.api.SIXmppRosterHeadUpdateListener;
import com.ralreno.oncon.data.HeadBitmapData;

final class RosterHeadListener
    implements SIXmppRosterHeadUpdateListener
{
    RosterHeadListener(ImManager manager)
    {
    }

    public final void rosterHeadUpdate(String contactId, String headInfo)
    {
        HeadBitmapData.getInstance().loadHeadBitmap(contactId, true, null);
    }
}
