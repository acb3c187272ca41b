/*
 * Switches the scan popup between two display modes. Message 1 shows the scanned text and hides
 * the image views; message 2 shows the image area and starts loading imageUrl into a cache file.
 * The popup's showContent sets the text or imageUrl fields before posting these messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ScanResultHandler
      extends Handler {

   private ScanResultPopup popup;
   
   ScanResultHandler(ScanResultPopup target)
   {
      this.popup = target;
   }
   
   public final void handleMessage(Message msg) {
      String localPath;
      
      switch(msg.what) {
      default:
         break;

      case 1:
         this.popup.imageLayout.setVisibility(View.GONE);
         this.popup.scanText.setVisibility(View.VISIBLE);
         this.popup.scanImage.setVisibility(View.GONE);
         
         this.popup.scanText.setText(StringUtils2.nullToEmpty(this.popup.text));

         break;

      case 2:

         this.popup.imageLayout.setVisibility(View.VISIBLE);
         this.popup.scanText.setVisibility(View.GONE);
         this.popup.scanImage.setVisibility(View.VISIBLE);
         String lastimg = "";
         
         // The file name is the part after the last slash; a slash at index 0, or no slash at all,
         // leaves it empty, and the load is then skipped. Example: "x/a/b.jpg" gives "b.jpg" and
         // the local path friendCircleDir plus "b.jpg".
         if (this.popup.imageUrl.lastIndexOf("/") > 0)
         {
            lastimg = this.popup.imageUrl.substring(this.popup.imageUrl.lastIndexOf("/") + 1);
         }
         
         localPath = CachePaths.friendCircleDir + lastimg;
         
         // Loader failures are swallowed, which leaves the image area visible but empty.
         try
         {
            ImageLoader2 imgLoader = ImageLoader2.getInstance();
            
            if ( (!StringUtils2.isNullOrEmpty(this.popup.imageUrl))
               && (!StringUtils2.isNullOrEmpty(lastimg)))
            {
               imgLoader.load(this.popup.imageUrl,
                     localPath,
                     new ScanImageLoadedCallback(this.popup, this.popup.scanImage));
            }
         }
         catch (Exception e)
         {
            // To ignore.
         }

         return;
      }
   }
}
