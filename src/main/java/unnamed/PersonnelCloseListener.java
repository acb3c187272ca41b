/*
 * Closes the personnel-information screen by finishing its Y_QuestionIPersonnelnfoActivity when
 * the bound view is clicked.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.Y_QuestionIPersonnelnfoActivity;

/**
 * 人员信息关闭按钮点击监听
 */
public final class PersonnelCloseListener implements View.OnClickListener {
    /**人员信息Activity*/
    private Y_QuestionIPersonnelnfoActivity activity;
    /**
     * @param activity 人员信息Activity
     */
    public PersonnelCloseListener(Y_QuestionIPersonnelnfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // finish() ends only this activity, and the listener keeps no other state.
        activity.finish();
    }
}
