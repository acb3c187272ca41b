/*
 * Fetches one page of group search results on the calling thread. It asks for up to 10 groups for
 * the activity's keyword, starting at the activity's start index. It appends them to the
 * activity's group list and signals the activity's handler with message 0, or with message 1 when
 * the search returns null.
 */
package unnamed;

import com.ralreno.oncon.activity.SearchGroupResultActivity;
import com.ralreno.oncon.api.SIXmppGroupInfo;

import java.util.ArrayList;

public final class GroupSearchRunnable implements Runnable {
        private SearchGroupResultActivity activity;

        public GroupSearchRunnable(SearchGroupResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {

            // The third argument, 10, is the page size; the raw ArrayList cast is unchecked.
            ArrayList<SIXmppGroupInfo> groups = (ArrayList) ImManager.getInstance().connection
                    .getGroupChatManager().group_search(SearchGroupResultActivity.getKeyword(activity),
                            SearchGroupResultActivity.getStartIndex(activity), 10);
            // An empty list still counts as success, so it is appended and message 0 is sent; only
            // null sends 1.
            if (groups != null) {
                SearchGroupResultActivity.getGroups(activity).addAll(groups);
                SearchGroupResultActivity.getHandler(activity).sendEmptyMessage(0);
            } else {
                SearchGroupResultActivity.getHandler(activity).sendEmptyMessage(1);
            }
        }
    }
