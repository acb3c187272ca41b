/*
 * Sizes an ImageView placed in a LinearLayout from dp values multiplied by screen density. In
 * fixed mode only the height is set and the width wraps the content. In adjust mode both sides are
 * set and the view bounds follow the image. Any mode value other than ADJUST_MODE takes the fixed
 * path.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class AdjustableImageView extends ImageView {
    
    public static int FIXED_MODE = 0;//宽度自适应, 高度按设置值
    
    public static int ADJUST_MODE = 1;//宽高按设置值, 并调整图片边界
    
    private Context context;

    public AdjustableImageView(Context context) {
        super(context);
        this.context = context;
    }
    
    public final void setSizeParams(int imageSizeMax , int imageSizeMin, int mode) {
        float density = this.context.getResources().getDisplayMetrics().density;  
        // The cast truncates: a min of 80 at density 1.5 gives a height of 120 px, and 81 gives
        // 121 px.
        int bottomSize = (int)(imageSizeMin * density);
        int topSize  =  (int)(imageSizeMax * density);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, bottomSize);
        if(mode == ADJUST_MODE) {
            layoutParams = new LinearLayout.LayoutParams(topSize, bottomSize);
            setAdjustViewBounds(true);
        }
        setLayoutParams(layoutParams);
    }
}
