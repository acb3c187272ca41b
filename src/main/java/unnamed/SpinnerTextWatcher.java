/*
 * Shows the EditableSpinner's delete button whenever its text is non-empty and hides it when
 * empty, checked after each edit; the other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralreno.oncon.widget.EditableSpinner;

public final class SpinnerTextWatcher implements TextWatcher {

    private EditableSpinner spinner;

    public SpinnerTextWatcher(EditableSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only a zero length hides the button, so a single space is enough to show it.
        if (StringUtils2.getUtf8Length(s.toString()) > 0)
            EditableSpinner.getDeleteButton(spinner).setVisibility(View.VISIBLE);
        else
            EditableSpinner.getDeleteButton(spinner).setVisibility(View.GONE);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
