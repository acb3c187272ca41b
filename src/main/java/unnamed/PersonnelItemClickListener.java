/*
 * Item-click listener for the personnel list. The constructor keeps no reference and onItemClick
 * has an empty body, so taps on rows have no effect.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.Y_QuestionIPersonnelnfoActivity;

/**
 * 人员信息Item点击事件
 */
public final class PersonnelItemClickListener implements
AdapterView.OnItemClickListener {
    /**
     * @param activity 人员信息Activity
     */
    public PersonnelItemClickListener(Y_QuestionIPersonnelnfoActivity activity) {
    }
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        
    }
}
