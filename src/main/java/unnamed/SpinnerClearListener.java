/*
 * Delete-button handler for EditableSpinner that focuses its edit text, empties it and hides the
 * delete button.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.widget.EditableSpinner;

public final class SpinnerClearListener implements View.OnClickListener {

    private EditableSpinner spinner;

    public SpinnerClearListener(EditableSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void onClick(View view) {
        EditableSpinner.getEditText(spinner).requestFocus();
        EditableSpinner.getEditText(spinner).setText("");
        // The button is hidden here as well, leaving it hidden after the clear.
        EditableSpinner.getDeleteButton(spinner).setVisibility(View.GONE);
    }

}
