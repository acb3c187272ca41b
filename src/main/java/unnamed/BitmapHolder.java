/*
 * A mutable holder for one Bitmap; the byte constructor ignores its argument.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapHolder
{
  public Bitmap bitmap;
  
  public BitmapHolder() {}
  
  public BitmapHolder(byte paramByte)
  {
    this();
  }
}
