/*
 * A horizontal strip shows the names of the selected contacts, followed by an add image and an OK
 * button. The strip is kept in step with the SelectionManager singleton. addSelectedItem appends a
 * name TextView and moves the add image back to the end. It then posts a ContactMsgScrollRunnable
 * and records the entry in SelectionManager. removeSelectedItem deletes the child at the index
 * SelectionManager returns, so the child order in listLayout must match the manager's order. It
 * then notifies every adapter it holds. clearSelection empties both the manager and the layout.
 */
package com.ralreno.oncon.app.im.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import unnamed.ChooserSelectedClickListener;
import unnamed.ContactListAdapter;
import unnamed.ContactMsgScrollRunnable;
import unnamed.DeptMemberAdapter;
import unnamed.StringUtils2;
import unnamed.SelectionManager;

/**
 * 已选的列表
 */
public class ChooserSelectedListView extends LinearLayout implements View.OnClickListener {

    /**
     * Public so that other classes can scroll it after items are added.
     */
    public HorizontalScrollView scrollView;
    private LinearLayout listLayout;
    private TextView okButton;
    private ImageView addImage;
    private DeptMemberAdapter adapter;
    private ContactListAdapter listener;
    /**
     * A fixed view id that lets addSelectedItem find the add image inside listLayout.
     */
    public static int addButtonId = 3008;
    /**
     * Starts at 1. It goes up on each add, down on each removal, and back to 1 in clearSelection.
     */
    private int selectedCount = 1;

    private Context context;

    /**
     * Gives other classes access to the inner list container of a given view.
     */
    public static LinearLayout getListLayout(ChooserSelectedListView view) {
        return view.listLayout;
    }

    public ChooserSelectedListView(Context context) {
        super(context);
        new ChooserSelectedClickListener(this);
        this.context = context;
        initViews();
    }

    public ChooserSelectedListView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs);
        new ChooserSelectedClickListener(this);
        this.context = context;
        initViews();
    }

    public ChooserSelectedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ChooserSelectedClickListener(this);
        this.context = context;
        initViews();
    }

    public final void setListener(ContactListAdapter listener) {
        this.listener = listener;
    }

    public final void setAdapter(DeptMemberAdapter adapter) {
        this.adapter = adapter;
    }

    public final TextView getOkButton() {
        return okButton;
    }

    /**
     * listLayout must be assigned before addAddButton runs, because the add image is placed inside
     * it.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.app_im_contactchooser_selectedlist, this);
        this.okButton = (TextView) findViewById(R.id.selectedlist_Button_ok);
        this.okButton.setOnClickListener(this);
        this.listLayout = (LinearLayout) findViewById(R.id.selectedlist_Layout_list);

        scrollView = (HorizontalScrollView) findViewById(R.id.scrollLayout);
        addAddButton();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 增加添加按钮
     */
    private void addAddButton() {
        // Each call builds a fresh ImageView with the shared id and stores it in addImage. The
        // image is 40dp square with a 2px right margin.
        addImage = new ImageView(context);
        addImage.setId(ChooserSelectedListView.addButtonId);

        addImage.setImageResource(R.drawable.ic_blog_add_temp);
        int size = StringUtils2.dpToPx(context,40);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                size, size);
        param.rightMargin = 2;
        this.listLayout.addView(addImage, param);
    }

    /**
     * 增加已选项目
     *
     * @param memberObj 用户信息对象
     */
    public final void addSelectedItem(String id, String name, Object memberObj) {

        // Null or empty ids are ignored, as are ids already selected, so no contact gets a second
        // view.
        if (id != null && !id.equals("")) {
            if(!SelectionManager.getInstance().isSelected(id)){
            TextView l = new TextView(context);
            // A comma prefix is added to every name after the first. Selecting A and then B shows
            // "A" and ",B".
            if (SelectionManager.getInstance().count() > 0)
                l.setText("," + name);
            else
                l.setText(name);

            int s2 = 18;
            l.setTextSize(TypedValue.COMPLEX_UNIT_SP, s2);
            int w = StringUtils2.dpToPx(context,60);
            int h = StringUtils2.dpToPx(context,50);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    w, h);
            param.rightMargin = 2;
            // The add image is taken out before the name is appended and re-added after it, so the
            // add image always stays last.
            View addButton = this.listLayout.findViewById(ChooserSelectedListView.addButtonId);
            if (addButton != null) {
                this.listLayout.removeView(addImage);
            }

            this.listLayout.addView(l);

            addAddButton();
            selectedCount++;
            // The scroll is posted so that it runs later on the UI thread, after the new child has
            // been added.
            scrollView.post(new ContactMsgScrollRunnable(this));
            // The selection is recorded after the count check above, so that check counts only the
            // earlier entries.
            SelectionManager.getInstance().addSelection(id, memberObj);
        }

        }
    }

    /**
     * 删除已选项目
     */
    public final void removeSelectedItem(String id, BaseAdapter adapter) {

        try {
            if (id != null) {
                if (SelectionManager.getInstance().isSelected(id)) {
                    // The index from removeSelection is used directly as the child position in
                    // listLayout. A negative index skips view removal, but the adapters are still
                    // notified and the count still drops.
                    int index = SelectionManager.getInstance().removeSelection(id);
                    if (index >= 0) {
                        this.listLayout.removeViewAt(index);
                        // When the first name is removed, the new first TextView loses its leading
                        // comma: ",B" becomes "B". If only the add image is left, it is an
                        // ImageView and is skipped.
                        if (index == 0 && this.listLayout.getChildAt(0) instanceof TextView) {
                            CharSequence str = ((TextView) this.listLayout.getChildAt(0)).getText();

                            String tmp = str.toString();

                            ((TextView) this.listLayout.getChildAt(0)).setText(tmp.substring(1, tmp.length()));

                        }
                    }
                    // A null adapter argument throws here. The catch below then logs it, and the
                    // other notifications and the decrement are skipped.
                    adapter.notifyDataSetChanged();
                    if (listener != null) {
                        listener.notifyDataSetChanged();
                    }
                    if (this.adapter != null) {
                        this.adapter.notifyDataSetChanged();
                    }
                    selectedCount--;
                }
            }
        } catch (Exception e) {
            Log.e("com.ralreno.rhtx", e.getMessage(), e);
        }
    }

    /**
     * The layout is emptied completely, so the add image has to be rebuilt.
     */
    public final void clearSelection() {
        SelectionManager.getInstance().clearSelection();
        this.listLayout.removeAllViews();
        addAddButton();
        selectedCount = 1;
    }

}
