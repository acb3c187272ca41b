/*
 * Shows a scan result as text or as an image in a full-window popup. showContent stores the text
 * or image fields and posts a message to ScanResultHandler, which switches the views on the looper
 * of the thread that built the popup. The listener classes read this popup's package-visible
 * fields directly. Touches and the Back key dismiss the popup through the listeners installed last
 * in the constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

public final class ScanResultPopup
      extends PopupWindow {

   View contentView;
   
   ImageView scanImage;
   public TextView scanText;
   
   LinearLayout imageLayout;
   public TextView cancelButton, confirmButton;
   Context context;
   /**
    * These fields start as empty strings, not null. ScanImageLoadedCallback writes loadedImageKey
    * after a successful load.
    */
   public String loadedImageKey = "", 
                 extraText = "",
                 text = "",
                 imageUrl = "",
                 imageCaption = "";

   /**
    * The no-argument Handler constructor binds to the constructing thread's looper, so that thread
    * must have one.
    */
   private Handler handler = new ScanResultHandler(this);

   public void showContent(String actextContent,
         String aimageUrl, String aimageCaption)
   {
      // A non-empty image URL takes priority: the text argument is then ignored, and text stays as
      // it was.
      if (!StringUtils2.isNullOrEmpty(aimageUrl)) {
         this.imageUrl = aimageUrl;
         this.imageCaption = aimageCaption;
         handler.sendEmptyMessage(2);
         return;
      }
      
      this.text = actextContent;
      
      handler.sendEmptyMessage(1);
   }
   
   public ScanResultPopup(Activity activity)
   {
      super(activity);
      this.context = activity;
      LayoutInflater inflater =
            (LayoutInflater)activity.getSystemService("layout_inflater");
      this.contentView =
            inflater.inflate(R.layout.y_scan_widget_popwin, null);
      
      this.cancelButton =
            (TextView)this.contentView.findViewById(R.id.btn_cancel);
      this.confirmButton =
            (TextView)this.contentView.findViewById(R.id.btn_confirm);
      
      this.scanText = ((TextView)this.contentView.findViewById(R.id.scan_tv));
      this.scanText.setOnLongClickListener(new ScanLongClickListener(this));
      
      this.scanImage = ((ImageView)this.contentView.findViewById(R.id.scan_iv));
      this.imageLayout = ((LinearLayout)this.contentView.findViewById(R.id.image_ll));
      
      // A view holds one touch listener and one key listener, so these two are replaced by the
      // ones set at the end of the constructor.
      this.contentView.setOnTouchListener(new ScanOutsideTouchListener(this));
      this.contentView.setOnKeyListener(new ScanBackKeyListener(this));
      setContentView(this.contentView);
      // -1 is MATCH_PARENT for both dimensions, so the popup covers the window.
      setWidth(-1);
      setHeight(-1);
      // Both the popup and its content view are made focusable so the content view receives the
      // Back key events its key listener handles.
      setFocusable(true);
      this.contentView.setFocusable(true);
      this.contentView.setFocusableInTouchMode(true);
      setBackgroundDrawable(null);
      this.contentView.setOnTouchListener(new ScanTopTouchListener(this));
      this.contentView.setOnKeyListener(new ScanKeyDismissListener(this));
   }
}
