/*
 * Copies the clicked dropdown entry into the spinner's edit text, refocuses the field and closes
 * the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.widget.EditableSpinner;

public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

    private EditableSpinner spinner;

    public SpinnerItemClickListener(EditableSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at the position is cast to String, so every item must be a String or
        // the click throws.
        EditableSpinner.getEditText(spinner).setText((String) EditableSpinner.getAdapter(spinner).getItem(position));
        EditableSpinner.getEditText(spinner).requestFocus();
        EditableSpinner.getPopupWindow(spinner).dismiss();
    }
}
