/*
 * Shows the spinner's delete button only while the edit text has focus and holds at least one
 * character by UTF-8 length; losing focus always hides it.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.ralreno.oncon.widget.EditableSpinner;

public final class SpinnerFocusChangeListener implements View.OnFocusChangeListener {

    private EditableSpinner spinner;

    public SpinnerFocusChangeListener(EditableSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The cast needs the listener to be on an EditText; any other view throws
            // ClassCastException.
            if (StringUtils2.getUtf8Length(((EditText) view).getText().toString()) > 0)
                EditableSpinner.getDeleteButton(spinner).setVisibility(View.VISIBLE);
            else
                EditableSpinner.getDeleteButton(spinner).setVisibility(View.GONE);
        }
        else
            EditableSpinner.getDeleteButton(spinner).setVisibility(View.GONE);
    }
}
