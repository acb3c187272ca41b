/*
 * Handles item clicks in the ribbon menu list by hiding the menu after any item is clicked.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.widget.RibbonMenuView;

public final class RibbonItemSelectListener
      implements AdapterView.OnItemClickListener {

   public RibbonItemSelectListener(RibbonMenuView ribbon)
   {
      this.ribbon = ribbon;
   }

   public final void onItemClick(AdapterView<?> adapterView, View v, int idx, long id) {

      if (RibbonMenuView.getMenuHelper(this.ribbon) != null) {
         RibbonMenuView.getMenuHelper(this.ribbon);
         RibbonMenuView.getItems().get(idx);
      }

      // The menu is hidden whether or not a menu helper is set.
      this.ribbon.hideMenu();
   }
   
   private RibbonMenuView ribbon;
}
