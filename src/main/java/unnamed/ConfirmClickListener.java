/*
 * Forwards the picker's current selection to the caller when the positive button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 日期选择确认
 *
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private DateTimePickerDialog owner;
    private final DateTimePickerDialog.OnDateTimeSelectedListener listener;

    ConfirmClickListener(DateTimePickerDialog owner, DateTimePickerDialog.OnDateTimeSelectedListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * 点击事件
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(listener != null) {
            // selectedTime is read at click time; DateTimePickerDialog.onDateChanged keeps it as
            // an 'HH:mm' string. A null listener makes the click do nothing.
            listener.onTimeSelected(owner.selectedTime);
        }
    }
}
