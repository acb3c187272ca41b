/*
 * Closes the image screen by finishing XunZhangImageActivity when the bound view is clicked. The
 * listener holds only the activity reference given at construction.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.XunZhangImageActivity;

/**
 * 勋章图片界面关闭点击监听器
 */
public final class XunZhangCloseListener implements View.OnClickListener {
    /**
     * 勋章图片界面
     */
    private XunZhangImageActivity activity;
    
    /**
     * @param activity XunZhangImageActivity
     */
    public XunZhangCloseListener(XunZhangImageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
