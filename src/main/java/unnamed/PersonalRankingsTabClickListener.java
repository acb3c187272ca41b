/*
 * Maps each of four ranking tab labels to a pager page, 0 to 3, and switches only when that page
 * is not already current; taps on any other view do nothing.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.PersonalRankingsActivity;
import com.ralreno.yiwen_expert.R;

public final class PersonalRankingsTabClickListener implements View.OnClickListener {
	private PersonalRankingsActivity activity;
	
	public PersonalRankingsTabClickListener(PersonalRankingsActivity activity) {
		 this.activity=activity;
	}
	
	@Override
    public final void onClick(View view) {
        // Tab order is fixed here, with achievement at 0, speed at 1, professional at 2 and warm
        // at 3, so the pager's pages must be in that order.
        switch (view.getId()) {
            case R.id.tv_personal_rankings_achievement_rankings:
                // Skipping setCurrentItem for the page already shown avoids a needless page
                // change; e.g. tapping speed rankings while page 1 is shown does nothing.
                if (PersonalRankingsActivity.getCurrentPage(activity) != 0) {
                	PersonalRankingsActivity.getViewPager(activity).setCurrentItem(0);
                }
                break;
            case R.id.tv_personal_rankings_speed_rankings:
                if (PersonalRankingsActivity.getCurrentPage(activity) != 1) {
                	PersonalRankingsActivity.getViewPager(activity).setCurrentItem(1);
                }
                break;
            case R.id.tv_personal_rankings_professional_rankings:
                if (PersonalRankingsActivity.getCurrentPage(activity) != 2) {
                	PersonalRankingsActivity.getViewPager(activity).setCurrentItem(2);
                }
                break;
            case R.id.tv_personal_rankings_warm_rankings:
                if (PersonalRankingsActivity.getCurrentPage(activity) != 3) {
                	PersonalRankingsActivity.getViewPager(activity).setCurrentItem(3);
                }
                break;
        }
    }
    
}
