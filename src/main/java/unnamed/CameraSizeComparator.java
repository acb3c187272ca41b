package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Comparator to order Camera.Size entries by area, largest first.
 */
final class CameraSizeComparator implements Comparator {

  @Override
  public final int compare(Object a, Object b) {
    Camera.Size ca = (Camera.Size) a;
    Camera.Size cb = (Camera.Size) b;
    int aValue = ca.height * ca.width;
    int bValue = cb.height * cb.width;
    // Negative when a has the larger area, so sorting puts the largest size first; equal areas
    // give 0.
    return bValue < aValue ? -1 : bValue > aValue ? 1 : 0;
  }
}
