/*
 * Sends the same text to each number in phones, in list order, with no sent or delivery intents,
 * then posts code 1 to the owner's handler. A SecurityException that mentions the SMS send
 * permission posts 4, and any other exception posts 3.
 */
package unnamed;

import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.Iterator;

final class SmsSendRunnable implements Runnable {
	private SmsInviteManager owner;
    private final ArrayList phones;
    private final String content;
    
    SmsSendRunnable(SmsInviteManager manager, ArrayList arrayList, String str) {
    	owner = manager;
        phones = arrayList;
        content = str;
    }

    public final void run() {
    	SmsManager sms = SmsManager.getDefault();
        try {
            if (phones != null && phones.size() > 0) {
            	// The loop body is empty: each send happens in the update clause after next(), so
            	// every element must be a String, or the cast failure posts 3.
            	for (Iterator iterator = phones.iterator(); iterator.hasNext();sms.sendTextMessage(
	            		(String) iterator.next(),
	            		null,
	            		content, 
	            		null, 
	            		null)) {
        		}
            }
            // Also posted for a null or empty list; a failure partway through skips it, even
            // though the earlier messages were already sent.
            owner.handler.sendEmptyMessage(1);
        } catch (SecurityException e) {
        	if(e.getMessage().indexOf("android.permission.SEND_SMS")>=0){
        		owner.handler.sendEmptyMessage(4);
        	}
        } catch (Exception e) {
        	owner.handler.sendEmptyMessage(3);
        }
    }
}
