/*
 * Goes through every organization stored for the signed-in user. For the first one whose enter
 * code equals the enter code in the app settings, it asks AccountSyncManager to sync room
 * relations with "1" and an empty string. Nothing happens when no organization matches.
 */
package unnamed;

import android.content.Context;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.Orgnization;
import com.ralreno.oncon.data.db.OrgHelper;

import java.util.ArrayList;

final class OrgMatchRunnable implements Runnable {
    private final Context context;

    OrgMatchRunnable(Context context) {
        this.context = context;
    }

    public final void run() {
        ArrayList<Orgnization> list = new OrgHelper(AccountData.getInstance().getUsername()).findAll();
        
        if(list != null && list.size()>0) {
        	for(int i=0;i<list.size();i++) {
	            // Empty enter codes are skipped, and the comparison is case-sensitive.
	            if (list != null
	            		&& !StringUtils2.isNullOrEmpty(list.get(i).getEnter_code())			            		
	            		&& list.get(i).getEnter_code().equals(MyApplication.getInstance().settings.getEnterCode())) {
	                AccountSyncManager.syncRoomRelations(context,list.get(i).getEnter_code(),
	                		"1","");
	                break;
	            } 
        	}
        }            
    }
}
