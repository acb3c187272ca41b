/*
 * Click handler that acts only while the spinner's popup is showing: it moves focus to the edit
 * text and closes the popup. When the popup is hidden, a click does nothing.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.widget.EditableSpinner;

public final class SpinnerDropdownClickListener implements View.OnClickListener {

    private EditableSpinner spinner;

    public SpinnerDropdownClickListener(EditableSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void onClick(View view) {
        if (EditableSpinner.getPopupWindow(spinner).isShowing()) {
            EditableSpinner.getEditText(spinner).requestFocus();
            EditableSpinner.getPopupWindow(spinner).dismiss();
        }
    }

}
