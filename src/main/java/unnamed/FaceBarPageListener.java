/*
 * Keeps the face panel's page dots in step with the pager. On each page change the dot at the
 * selected index gets the selected image and every other dot gets the normal one; the scroll
 * callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ralreno.oncon.app.im.ui.common.IMMessageFaceBar;
import com.ralreno.yiwen_expert.R;

/**
 * FaceBar页面滑动监听
 */
public final class FaceBarPageListener implements ViewPager.OnPageChangeListener {

    private IMMessageFaceBar faceBar;

    public FaceBarPageListener(final IMMessageFaceBar faceBar) {

        this.faceBar = faceBar;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageSelected(int arg0) {
        // Loops up to pageCount, so the indicator layout needs at least that many ImageView
        // children.
        for (int i = 0; i < faceBar.pageCount; i++) {
            if (arg0 == i) {
                ((ImageView) faceBar.indicatorLayout.getChildAt(i)).setImageResource(R.drawable.ic_view_page_face_pointer_s);
            } else {
                ((ImageView) faceBar.indicatorLayout.getChildAt(i)).setImageResource(R.drawable.ic_view_page_face_pointer_n);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }
}
