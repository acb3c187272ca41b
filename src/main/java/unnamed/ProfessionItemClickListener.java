/*
 * Handles a tap on the profession list as a two-level picker. When the adapter is in direction
 * mode, the tapped direction's ID and name are appended to the activity's selections, returned
 * with result code 0x2713 (10003), and the activity finishes. Otherwise the tapped profession's ID
 * and name are appended, and the list is refilled with that profession's direction data, passing
 * true to the adapter's update.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.ProfessionInfoActivity;
import com.ralreno.oncon.data.ProfessionData;

import java.util.ArrayList;

public final class ProfessionItemClickListener implements
            AdapterView.OnItemClickListener {
        private ProfessionInfoActivity activity;

        public ProfessionItemClickListener(ProfessionInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                      long arg3) {
            // The item is read from the list view's own adapter at the tapped position.
            ProfessionData data = (ProfessionData) ProfessionInfoActivity.getProfessionList(activity)
                    .getAdapter().getItem(pos);
            if (ProfessionInfoActivity.getAdapter(activity).showDirection) {
                activity.appendDirection(data.directionID);
                activity.appendProfession(data.directionName);
                Intent result = new Intent();
                result.putExtra("ID",
                        ProfessionInfoActivity.getSelectedDirections(activity));
                result.putExtra("Info",
                        ProfessionInfoActivity.getSelectedProfessions(activity));
                activity.setResult(0x2713, result);
                activity.finish();
            } else {
                // At the profession level, the profession ID and name go into the same appenders
                // that the direction level uses.
                activity.appendDirection(data.professionID);
                activity.appendProfession(data.professionName);
                final ArrayList directions = ProfessionInfoActivity.getDirectionData(activity,
                        data.professionID);
                ProfessionInfoActivity.getAdapter(activity).updateProfessions(directions, true);
            }
        }
    }
