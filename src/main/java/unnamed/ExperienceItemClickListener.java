/*
 * Opens the detail screen for a tapped experience row. In "work_ex" mode it starts
 * WorkExperienceDetailActivity with the work list entry; in "edu_ex" mode it starts
 * EduExperienceDetailActivity with the education list entry. Both pass the entry under the extra
 * "detail_data".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.EduExperienceDetailActivity;
import com.ralreno.oncon.activity.ExperienceActivity;
import com.ralreno.oncon.activity.WorkExperienceDetailActivity;

import java.io.Serializable;

public final class ExperienceItemClickListener implements AdapterView.OnItemClickListener {
    private ExperienceActivity activity;

    public ExperienceItemClickListener(ExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any experience type other than these two does nothing on tap.
        if ("work_ex".equals(ExperienceActivity.getExperienceType(this.activity))) {
            Intent intent = new Intent(this.activity, WorkExperienceDetailActivity.class);
            // position indexes the list directly, so the list must hold the same rows, in the same
            // order, as the adapter shows.
            intent.putExtra("detail_data", (Serializable) ExperienceActivity.getWorkList(this.activity).get(position));
            // Request code 1 marks a work detail and 2 an education detail, so the activity can
            // tell which screen returned.
            this.activity.startActivityForResult(intent, 1);
        } else if ("edu_ex".equals(ExperienceActivity.getExperienceType(this.activity))) {
            Intent intent = new Intent(this.activity, EduExperienceDetailActivity.class);
            intent.putExtra("detail_data", (Serializable) ExperienceActivity.getEduList(this.activity).get(position));
            this.activity.startActivityForResult(intent, 2);
        }
    }
}
