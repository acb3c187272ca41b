/*
 * Restores RibbonMenuView.SavedState from a Parcel and creates arrays of it, as Parcelable.Creator
 * requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralreno.oncon.widget.RibbonMenuView;

public final class RibbonSavedStateCreator
      implements Parcelable.Creator<RibbonMenuView.SavedState> {

   public final RibbonMenuView.SavedState createFromParcel(Parcel in) {
      return new RibbonMenuView.SavedState(in, (byte)0);
   }

   /**
    * The returned array has null entries, as the Creator contract expects.
    */
   public final RibbonMenuView.SavedState[] newArray(int size) {
      return new RibbonMenuView.SavedState[size];
   }
}
