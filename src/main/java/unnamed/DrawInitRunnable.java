/*
 * Measures the drawing screen's edit layout and stores its width and height on the activity and as
 * BrushConfig's canvas size. It then places the toolbar for that size. The values are only
 * meaningful once layout is done, since an unmeasured view reports 0.
 */
package unnamed;

import com.ralreno.drawimage.DrawActivity;

public final class DrawInitRunnable implements Runnable {

    private DrawActivity context;

    public DrawInitRunnable(DrawActivity activity) {
        context = activity;
    }

    public final void run() {
        /* 初始化屏幕相关参数 */
        DrawActivity.setScreenWidth(context, DrawActivity.getEditLayout(context).getWidth());
        DrawActivity.setScreenHeight(context, DrawActivity.getEditLayout(context).getHeight());
        BrushConfig.canvasWidth = DrawActivity.getScreenWidth(context);
        BrushConfig.canvasHeight = DrawActivity.getScreenHeight(context);
        /* 调整工具栏和图画板的位置 */
        DrawActivity.placeToolbar(context, DrawActivity.getScreenWidth(context),
                DrawActivity.getScreenHeight(context));
    }

}
