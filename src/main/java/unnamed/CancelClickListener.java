package unnamed;

import android.content.DialogInterface;

/**
 * 日期选择取消
 *
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(DateTimePickerDialog owner) {
    }

    /**
     * 点击事件
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
