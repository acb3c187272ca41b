/*
 * Holds the enter and exit animation resources as shared static fields. applySlideAnim sets the
 * slide-in-right and slide-out-left pair, and resetSlideAnim sets both back to 0.
 */
package unnamed;

import com.ralreno.yiwen_expert.R;

/**
 * 左右滑动
 */
public final class SlideAnim {
    /**
     * 是进入动画
     */
    public static int enterAnim = 0;

    /**
     * 是退出动画
     */
    public static int exitAnim = 0;

    /**
     * 设置左右滑动的进入和退出动画，参数未使用
     */
    public static void applySlideAnim(int enter, int exit) {
        enterAnim = R.anim.slide_in_right;
        exitAnim = R.anim.slide_out_left;
    }

    /**
     * 重置Activity动画
     */
    public static void resetSlideAnim() {
        enterAnim = 0;
        exitAnim = 0;
    }
}
