/*
 * Shows a popup from the top of the screen holding either a grid of TitleTopCenterData entries or
 * a list of member mobiles, plus a cancel button. showGrid and showList each make one view
 * visible, hide the other, and attach a new adapter. The cancel button, touches on the content
 * view and its key events go to listeners that receive this popup and the optional
 * SelectionCancelCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralreno.oncon.data.TitleTopCenterData;
import com.ralreno.oncon.widget.CrossLineGridView;
import com.ralreno.oncon.widget.MaxHeightListView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class SelectionPopup
   extends PopupWindow {

   /**
    * Passed to the cancel-button, touch and key listeners built in the constructor.
    */
   public interface SelectionCancelCallback {
      public void onCancel();
   }
   
   public CrossLineGridView gridView;
   
   public MaxHeightListView listView;

   View contentView;
   
   private Context context;
   
   private TextView cancelButton;
   
   QuestionPopupWindow.PreviewCallback callback = null;

   public SelectionPopup(Activity ctx, SelectionCancelCallback cancelHandler) {
      super(ctx);
      
      this.context = ctx;
      
      LayoutInflater layoutInflater = (LayoutInflater)ctx.getSystemService("layout_inflater");
      
      contentView = layoutInflater.inflate(R.layout.y_toplist_popwindow, null);
      gridView = (CrossLineGridView)contentView.findViewById(R.id.pop_btn_gridview);

      listView = (MaxHeightListView)contentView.findViewById(R.id.pop_btn_listview);
      // Limits the list's height to 320 dp, converted to pixels by dpToPx for this context.
      listView.setMaxHeight(StringUtils2.dpToPx(ctx, 320.0F));
     
      this.cancelButton = ((TextView)contentView.findViewById(R.id.btn_cancel));
      this.cancelButton.setOnClickListener(new CancelClickListener6(this, cancelHandler));
      
      setContentView(contentView);
      // Full width and content height, shown with the AnimTop animation style.
      setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      // Both the popup and its content view are focusable so the key listener receives Back
      // presses.
      setFocusable(true);
      contentView.setFocusable(true);
      contentView.setFocusableInTouchMode(true);
      setAnimationStyle(R.style.AnimTop);
      setBackgroundDrawable(null);

      contentView.setOnTouchListener(new SelectionOutsideTouchListener(this, cancelHandler));
      
      contentView.setOnKeyListener(new SelectionBackKeyListener(this, cancelHandler));

   }

   public final void showGrid(ArrayList<TitleTopCenterData> dataList, String currentId) {
       this.gridView.setVisibility(View.VISIBLE);
       this.listView.setVisibility(View.GONE);
       
       // The current id is handed to the adapter before the adapter is attached to the grid.
       TopCenterGridAdapter adapter = new TopCenterGridAdapter(this.context, dataList);
       adapter.selectedId = currentId;
       
       this.gridView.setAdapter(adapter);
   }

   public final void showList(ArrayList<String> mobiles) {
       this.gridView.setVisibility(View.GONE);
       this.listView.setVisibility(View.VISIBLE);
       
       // Each call builds a new MemberListAdapter, which creates new member and department helpers
       // and an empty department cache.
       MemberListAdapter adapter = new MemberListAdapter(this.context, mobiles);
       this.listView.setAdapter(adapter);
   }
}
