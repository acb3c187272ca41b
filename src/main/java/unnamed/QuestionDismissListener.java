/*
 * Picking any item in the title filter list closes the filter's popup window; the chosen position
 * is not read here.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.QuestionActivity;

public final class QuestionDismissListener implements
            AdapterView.OnItemClickListener {
        private QuestionActivity activity;

        public QuestionDismissListener(QuestionActivity activity) {
            this.activity = activity;
        }

		@Override
		public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
            QuestionActivity.getTitleFilter(activity).popupWindow.dismiss();
		}
    }
