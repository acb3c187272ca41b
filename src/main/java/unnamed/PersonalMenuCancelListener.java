/*
 * Click handler on the cancel button that closes the PersonalMoreMenu it holds.
 */
package unnamed;

import android.view.View;

final class PersonalMenuCancelListener implements View.OnClickListener {
    
    private PersonalMoreMenu popup;

    PersonalMenuCancelListener(PersonalMoreMenu popup) {
        this.popup = popup;
    }

    public final void onClick(View v) {
        popup.dismiss();
        
    }
}
