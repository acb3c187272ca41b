package unnamed;

import android.content.Context;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.CurrentData;
import com.ralreno.oncon.data.db.CurrentHelper;

public final class RecentContactManager extends BaseManager {
    private CurrentHelper currentHelper;
    
    public RecentContactManager(Context context) {
        super(context);
    }

    @Override
    public void init() {
        currentHelper = new CurrentHelper(AccountData.getInstance().getUsername());;
    }

    @Override
    public void release() {
    	
    }

    /**
     * Recreates the helper lazily, so calls still work after it was never set.
     */
    public CurrentHelper getCurrentHelper() {
        if (currentHelper == null) {
            init();
        }
        return currentHelper;
    }

    /**
     * Inserts a recent-contact row, or refreshes its last time if one already exists for this
     * enter code and number.
     */
    public final void recordCurrent(String enterCode, String otherMobile) {
        CurrentData data = new CurrentData();
        data.setEnter_code(enterCode);
        data.setEmpid(otherMobile);
        data.setLast_time(StringUtils2.getTimestampMillis());
        // The check and the write are separate calls, so two concurrent calls can both insert.
        if (!getCurrentHelper().isExist(data)) {
            getCurrentHelper().add(data);
        } else {
            getCurrentHelper().updateLt(data);
        }
    }
}
