/*
 * Holds thumbnail directory paths under external storage and a check that tells image files apart
 * by their names.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public final class ImageFileUtil
{
  /**
   * Both paths are built once, when the class loads, from the external storage directory and
   * AppConstants.packageName.
   */
  private static final String SAVE_THUMB0_PATH = Environment.getExternalStorageDirectory()+"/"+ AppConstants.packageName + "/pic/thumb0/";
  private static final String SAVE_THUMB1_PATH = Environment.getExternalStorageDirectory()+"/"+ AppConstants.packageName + "/pic/thumb1/";

  /**
   * Judges only by the extension, ignoring case, so "A.JPG" passes; a directory never passes, but
   * a missing file does, because isDirectory is false for it.
   */
  public static boolean isImageFile(File paramFile, String paramString)
  {
    paramString = paramString.toLowerCase();
    return (!paramFile.isDirectory()) && ((paramString.endsWith(".png")) || (paramString.endsWith(".jpg")) || (paramString.endsWith(".jpeg")) || (paramString.endsWith(".gif")));
  }
}
