/*
 * Lists the user's collected messages and manages them. The list is a MyCollAdapter over the
 * collections field, loaded through MyCollHelper for the current username. Deleting, searching and
 * resetting change that same list in place and notify the adapter. Adding an image or handling a
 * refresh instead replaces both the list and the adapter with a fresh query. Search filters in
 * memory, and searchState records whether a filtered view is shown, so Back restores the full list
 * instead of closing. MyCollectionsHandler handles a search key message (1000) and a refresh
 * message (1001) on the main thread.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.data.ThumbnailUtils;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.MyCollData;
import com.ralreno.oncon.data.db.MyCollHelper;
import com.ralreno.yiwen_expert.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.CameraLauncher;
import unnamed.CollectionMenuClickListener;
import unnamed.CollectionPopupMenu;
import unnamed.ContactNameResolver;
import unnamed.EvaluationPopup;
import unnamed.ImageUtils;
import unnamed.MyCollAdapter;
import unnamed.MyCollectionItemClickListener;
import unnamed.MyCollectionItemLongClickListener;
import unnamed.MyCollectionsRefreshTask;
import unnamed.SearchTextWatcher2;
import unnamed.StringUtils2;

/**
 * 我的收藏页面
 * 
 */
public class MyCollectionsActivity extends BaseActivity implements TextView.OnEditorActionListener{
    /**
     * The adapter's backing list. In-place edits rely on this being the same object the adapter
     * holds; reloads reassign both.
     */
    private ArrayList<MyCollData> collections;
    private MyCollAdapter adapter;
    /**
     * Filled with the strings "0" to "9" in onCreate.
     */
    private ArrayList<String> pageNumbers;
    private MyCollHelper collHelper;
    /** 搜索控件 */
    private EditText searchEdit;
    /** 搜索状态，0普通，1搜索进行中 */
    private int searchState = 0;

    /**
     * Reused for every collected image. Id, sender, time, paths and file id are overwritten each
     * time.
     */
    private SIXmppMessage draftMessage;
    private ListView listView;
    private ImageView searchCancel;
    private CollectionPopupMenu popupMenu;
    private ContactNameResolver contactResolver;
    /**
     * Holds the first two names of msg_media_item_menu and is public, so it is readable outside
     * this class.
     */
    public String[] menuItems;
    private String[] menuNames;
    public AlertDialog.Builder dialogBuilder;
    /**
     * Receives clicks from the CollectionPopupMenu built in onClick.
     */
    private View.OnClickListener popupClickListener = new CollectionMenuClickListener(
            this);
    private EvaluationPopup sharePopup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_collections);
        // Collections
        collHelper = new MyCollHelper(AccountData.getInstance().getUsername());
        this.pageNumbers = new ArrayList<String>();

        for (int i = 0; i < 10; i++) {
            this.pageNumbers.add(Integer.toString(i));
        }

        this.listView = (ListView) findViewById(R.id.mycoll_lv);
        draftMessage = new SIXmppMessage();

        // 弹出框
        this.dialogBuilder = new AlertDialog.Builder(this);
        this.menuNames = this.getResources().getStringArray(
                R.array.msg_media_item_menu);
        menuItems = new String[] { menuNames[0], menuNames[1] };

        // listview
        this.collections = collHelper.queryAllMessageOfThread();
        if (this.collections != null) {
            this.adapter = new MyCollAdapter(this, this.collections);
            this.listView.setAdapter(this.adapter);
        }
        contactResolver = new ContactNameResolver(this);
        // 搜索
        searchEdit = ((EditText) findViewById(R.id.search_word));
        searchEdit.setHint(R.string.search);
        this.searchCancel = (ImageView) findViewById(R.id.search_bar_cancel);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Text changes go to SearchTextWatcher2, and the keyboard's action key reaches
        // onEditorAction, which runs the search.
        searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
        searchEdit.setOnEditorActionListener(this);
        this.listView.setOnItemClickListener(new MyCollectionItemClickListener(
                this));
        this.listView
                .setOnItemLongClickListener(new MyCollectionItemLongClickListener(
                        this));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A refresh happens only when AppConstants.debugMode is set. The list is emptied at once,
        // then MyCollectionsRefreshTask runs on a new thread, and the handler's 1001 case reloads
        // the list and clears the flag.
        if (AppConstants.debugMode) {
            // removeAll of the list itself empties it in place, so the adapter still holds this
            // same list.
            this.collections.removeAll(collections);
            this.adapter.notifyDataSetChanged();
            new Thread(new MyCollectionsRefreshTask(this)).start();
        }
    }

    /**
     * Only stores the share popup; the paired getter returns it.
     */
    public static void setSharePopup(MyCollectionsActivity myCollectionsActivity, EvaluationPopup sharePopup) {
        myCollectionsActivity.sharePopup = sharePopup;
    }
    public static EvaluationPopup getSharePopup(MyCollectionsActivity myCollectionsActivity) {
        return myCollectionsActivity.sharePopup;
    }

    /**
     * MENU动作处理
     * 
     * @param which
     */
    public static void handleMenuAction(
            MyCollectionsActivity myCollectionsActivity, int which,
            int position, int responseCode) {

        // position indexes the list as shown, so after a search it points into the filtered
        // results.
        MyCollData data = myCollectionsActivity.collections.get(position);

        switch (which) {
            // which 0 deletes one item from both the database and the list. which 1 deletes every
            // stored item and empties the list, even while a search is shown.
            case 0:
                // 删除指定的消息
                myCollectionsActivity.collHelper.deleteMessage(data.getId());
                myCollectionsActivity.collections.remove(position);
                myCollectionsActivity.adapter.notifyDataSetChanged();
                break;
            case 1:
                myCollectionsActivity.collHelper.deleteAllMessage();
                myCollectionsActivity.collections
                        .removeAll(myCollectionsActivity.collections);
                myCollectionsActivity.adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 页面总监听方法
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.common_title_TV_left:
                this.finish();
                break;
            case R.id.common_title_TV_right:
                // A new popup is built on each press, and getPopup returns the latest one.
                popupMenu = new CollectionPopupMenu(this, popupClickListener);
                popupMenu.showAtLocation((View) findViewById(R.id.common_title_TV_right), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.search_button:
                this.search();
                break;
            case R.id.search_bar_cancel:
                // Cancel restores the full list, hides the cancel icon and closes the soft
                // keyboard for the search box.
                this.resetSearch();
                searchCancel.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2、1002：相册；1、1001：拍照
        if (requestCode == 2
                || requestCode == 1002) {
            // resultCode is not checked; a pick that returns no intent does nothing here.
            if (data != null) {

                String picturePath = null; // 绝对路径
                // From KITKAT on, ImageUtils turns the URI into a file path. Older systems handle
                // a few URI forms by hand below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    picturePath = ImageUtils.getPathFromUri(this, data.getData());
                } else {
                    Uri imageUri = data.getData();
                    if (imageUri.toString().startsWith("file:///")) {
                        picturePath = imageUri.toString().substring(7);
                    } else if (imageUri.toString().startsWith("content://com.alensw.PicFolder")) {
                        picturePath = imageUri.toString().substring(43);
                    } else {
                        if (imageUri != null) {
                            Cursor cursor = getContentResolver().query(imageUri,
                                    null, null, null, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) { // 查询到了
                                    // Column 1 of the query result is taken as the file path, so
                                    // the result depends on the provider's column order.
                                    picturePath = cursor.getString(1);// 获取对应的真实图片路径
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                }
                // A path that could not be resolved and a file that does not exist both show the
                // same failure toast and return without calling super.
                if (picturePath == null) {
                    this.showToastText("获取图片失败");
                    return;
                }

                File file = new File(picturePath);
                if (!file.exists()) {
                    this.showToastText("获取图片失败");
                    return;
                }

                // The collected copy goes to a path derived from the source. A ".png" ending
                // becomes ".jpg", for example "/x/y.png" gives "/x/y.jpg", since length minus 4
                // removes ".png".
                String imageId = CameraLauncher.getTargetPath(picturePath); // 目标jpg文件

                if (file.exists()) {
                    if (imageId.endsWith(".png")) {
                        imageId = imageId.substring(0, imageId.length() - 4)
                                + ".jpg";
                    }
                    // Writes to imageId from picturePath. imageId is then used as both the
                    // thumbnail path and the image path.
                    ThumbnailUtils.createImageThumbnail(imageId, picturePath, 1,
                            true);
                    draftMessage
                            .setId(java.util.UUID.randomUUID().toString());
                    draftMessage.setFrom(AccountData.getInstance()
                            .getBindphonenumber());
                    draftMessage.setTime(System.currentTimeMillis());
                    draftMessage.setContentType(SIXmppMessage.ContentType.TYPE_IMAGE);
                    draftMessage
                            .setThumbnailPath(imageId);
                    draftMessage.setImagePath(imageId);
                    // The file id is the extension with its dot, for example ".jpg" for
                    // "/x/y.jpg".
                    String extension = imageId.substring(imageId
                            .lastIndexOf("."));
                    draftMessage.setImageFileId(extension);
                    collHelper.insertMessage("", false, draftMessage);
                    // After the insert, the list and the adapter are rebuilt from a fresh query,
                    // so the view shows every item.
                    this.collections.removeAll(collections);
                    this.collections = collHelper.queryAllMessageOfThread();
                    this.adapter = new MyCollAdapter(this, this.collections);
                    this.listView.setAdapter(adapter);
                    this.showToast(R.string.coll_success);
                }
            }
        } else if (requestCode == 1
                || requestCode == 1001) {
            // The camera result is read from CameraLauncher's output path. The thumbnail is
            // created from that file onto the same path.
            String cameraOutputPath = CameraLauncher.getOutputPath();
            File file = new File(cameraOutputPath);
            if (file.exists()) {
                ThumbnailUtils.createImageThumbnail(cameraOutputPath,
                        cameraOutputPath, 1, true);
                draftMessage.setId(java.util.UUID.randomUUID().toString());
                draftMessage.setFrom(AccountData.getInstance()
                        .getBindphonenumber());
                draftMessage.setTime(System.currentTimeMillis());
                draftMessage.setContentType(SIXmppMessage.ContentType.TYPE_IMAGE);
                draftMessage.setThumbnailPath(cameraOutputPath);
                draftMessage.setImagePath(cameraOutputPath);
                String extension = cameraOutputPath.substring(cameraOutputPath
                        .lastIndexOf("."));
                draftMessage.setImageFileId(extension);
                collHelper.insertMessage("", false, draftMessage);
                this.collections.removeAll(collections);
                this.collections = collHelper.queryAllMessageOfThread();
                this.adapter = new MyCollAdapter(this, this.collections);
                this.listView.setAdapter(adapter);
                this.showToast(R.string.coll_success);
            } else {
                // No file at the output path means no photo was taken. It returns before super is
                // called.
                this.showToastText("您未拍照");
                return;
            }

        }
        // Reached by every path except the early returns above, including request codes this class
        // does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // Any editor action from the search box runs the search, whatever actionId is. Returning
        // true marks it handled.
        if (v.getId() == R.id.search_word) {

            this.search();
            result = true;
        }
        return result;

    }

    /**
     * Runs the search: it filters the list by the typed keyword.
     */
    private void search() {

        // Whitespace is removed before matching, so typing "a b" searches for "ab".
        String keyword = StringUtils2.removeWhitespace(searchEdit.getText()
                .toString());

        if (!StringUtils2.isNullOrEmpty(keyword)) {

            // Filters into the same list object the adapter holds. The database is queried again,
            // so a second search starts from all items.
            this.collections.clear();
            ArrayList<MyCollData> datas = this.collHelper
                    .queryAllMessageOfThread();

            if (datas != null && datas.size() > 0) {
                for (MyCollData data : datas) {

                    String from = data.getFrom();
                    String displayName = contactResolver.getDisplayName(data.getFrom());
                    // An item is kept when its sender or the sender's display name contains the
                    // keyword. Otherwise it is kept only if its content type equals TYPE_TEXT's
                    // ordinal as a string and its text contains the keyword.
                    if (from.indexOf(keyword) < 0
                            && (displayName.indexOf(keyword) < 0)) {

                        if (!String.valueOf(SIXmppMessage.ContentType.TYPE_TEXT.ordinal())
                                .equals(data.getContentType())
                                || (data.getTextContent().indexOf(keyword) < 0)) {

                            continue;

                        }

                    }

                    this.collections.add(data);
                }
            }
            // Set even when nothing matches, so the next Back restores the full list.
            this.searchState = 1;
            this.adapter.notifyDataSetChanged();
            // 结果为空
            if (this.collections.size() <= 0) {
                this.showToast(R.string.no_search_data);
            }

        } else {
            this.showToast(R.string.no_search_word);
        }

    }

    /**
     * Leaves search mode by clearing the box and refilling the same list from the database, then
     * notifying the adapter.
     */
    private void resetSearch() {
        this.searchState = 0;
        this.searchEdit.setText("");
        this.collections.clear();
        this.collections.addAll(this.collHelper.queryAllMessageOfThread());
        this.adapter.notifyDataSetChanged();
    }
    /**
     * Returns false in every case, so the key is never reported as consumed. In search mode Back
     * resets the list; otherwise Back finishes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen while no search is active.
        switch (this.searchState) {
            case 0:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }

                break;

            case 1:
                // 搜索模式下
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 恢复非搜索模式
                    this.resetSearch();
                }
                break;
        }
        return false;
    }

    /**
     * Returns the live adapter; the getters below likewise return the live fields.
     */
    public static MyCollAdapter getAdapter(MyCollectionsActivity acti) {
        return acti.adapter;
    }

    public static ArrayList<MyCollData> getCollections(MyCollectionsActivity acti) {
        return acti.collections;
    }

    public static CollectionPopupMenu getPopup(MyCollectionsActivity acti) {
        return acti.popupMenu;
    }

    public static ImageView getSearchCancel(MyCollectionsActivity acti) {
        return acti.searchCancel;
    }
    /**
     * Built when the activity object is constructed, with a weak link back to it.
     */
    private MyCollectionsHandler handler26 = new MyCollectionsHandler(this);
    public static MyCollectionsHandler getHandler(MyCollectionsActivity activity) {
        return activity.handler26;
    }

    public static final class MyCollectionsHandler extends Handler {
        private WeakReference<MyCollectionsActivity> activityRef;

        MyCollectionsHandler(MyCollectionsActivity app) {
            activityRef = new WeakReference<MyCollectionsActivity>(app);
        }

        @Override
        public final void handleMessage(Message msg) {
            MyCollectionsActivity activity = activityRef.get();

            switch (msg.what) {
                // Clears the box before setting the key, so the text changes even when the key
                // equals the current text.
                case 1000:
                    if (activity.searchEdit != null) {
                        String key = (String) msg.obj;
                        activity.searchEdit.setText("");
                        activity.searchEdit.setText(key);
                        }
                    break;
                // Replaces the list and adapter with a fresh query, shows the success toast and
                // clears AppConstants.debugMode, so onResume does not refresh again.
                case 1001:
                    // 刷新列表
                    activity.collections = activity.collHelper.queryAllMessageOfThread();
                    activity.adapter = new MyCollAdapter(activity, MyCollectionsActivity.getCollections(activity));
                    activity.listView.setAdapter(MyCollectionsActivity.getAdapter(activity));
                    activity.showToast(R.string.coll_success);
                    AppConstants.debugMode = false;
            }
        }
    }

}
