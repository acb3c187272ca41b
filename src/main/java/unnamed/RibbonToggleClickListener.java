/*
 * Handles clicks by hiding the given ribbon menu; it never shows the menu.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.widget.RibbonMenuView;

public final class RibbonToggleClickListener
      implements View.OnClickListener {

   public RibbonToggleClickListener(RibbonMenuView ribbon)
   {
      this.ribbon = ribbon;
   }

   public final void onClick(View v) {
      this.ribbon.hideMenu();
   }

   private RibbonMenuView ribbon;
}
