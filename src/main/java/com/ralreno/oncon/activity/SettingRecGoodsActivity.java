/*
 * Lists the user's goods-receiving addresses, reloading them on a worker thread each time the
 * screen resumes and applying the results on the main thread through RecGoodsHandler. onResume and
 * loadGoods both show a progress dialog and start a runnable; loadGoods filters by owner. The
 * handler reads an ApiResult from each message and, by code, rebuilds the list, shows an error or
 * drops one row. Static getters expose the adapter, dialog builder, menu strings and handler to
 * the listeners and runnables, which are all given the activity itself.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.ralreno.oncon.data.AddressData;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AddressItemClickListener;
import unnamed.AddressItemLongClickListener;
import unnamed.ApiResult;
import unnamed.FetchDataByKeywordRunnable;
import unnamed.FetchDataRunnable;
import unnamed.GoodsAddressAdapter;

/***
 * 设置活动
 * 
 * SettingRecGoodsActivity
 */
public class SettingRecGoodsActivity extends BaseActivity {
    private AlertDialog.Builder dialogBuilder;

    private ListView listView;
    private GoodsAddressAdapter adapter;
    private String[] menuItems;
    private ArrayList<AddressData> addressList;
    /**
     * Created during field initialisation, so it binds to the looper of the thread that constructs
     * the activity.
     */
    private RecGoodsHandler handler38 = new RecGoodsHandler(this);

	  /**
	   * Static and holding only a WeakReference, so queued messages do not keep a finished
	   * activity reachable.
	   */
	  public static final class RecGoodsHandler extends Handler {
	    private WeakReference activityRef;
	    
	       private RecGoodsHandler(SettingRecGoodsActivity activity) {
	         this.activityRef = new WeakReference(activity);
	       }

	    public final void handleMessage(Message msg) {
	      super.handleMessage(msg);
	      SettingRecGoodsActivity activity = (SettingRecGoodsActivity)this.activityRef.get();
	      // Every code casts msg.obj to ApiResult, but only codes 1, 2 and 4 read it.
	      ApiResult rz = (ApiResult)msg.obj;
	      switch (msg.what) {
	      // Case 1 carries the loaded address list in rz. A null or empty list shows a toast and
	      // clears the rows of the previous adapter.
	      case 1:
	        activity.dismissProgress();
	        activity.addressList = ((ArrayList)rz.getData());
	        if ((activity.addressList != null) && (activity.addressList.size() > 0)) {
	          // Each successful load builds a new adapter over the new list rather than updating
	          // the old one.
	          activity.adapter = new GoodsAddressAdapter(activity, activity.addressList);
	          activity.listView.setAdapter(getAdapter(activity));
	        } else {
	          if (activity.adapter != null) {
	            // Emptying the old adapter keeps stale rows from staying on screen after a load
	            // returns nothing.
	            activity.adapter.setAddresses(new ArrayList<AddressData>());
	          }
	          activity.showToastText(activity.getResources().getString(R.string.no_data));
	        }
	        activity.dismissProgress();
	        break;
	      case 2:
	    	activity.dismissProgress();
	        // TextUtils.isEmpty is true for both null and "", so either falls back to the generic
	        // no-response text.
	        if (TextUtils.isEmpty(rz.desc))
	           activity.showToastText(activity.getResources().getString(R.string.enter_error_servernoresponse));
	        else
	          activity.showToastText(rz.desc);
	        break;
	      case 3:
	        // A null or empty list takes the toast branch, so remove only runs on a non-empty list.
	        if ((activity.addressList == null) || (activity.addressList.size() <= 0)) {
	          activity.showToastText(activity.getResources().getString(R.string.no_data));
	        } else {
	          // arg1 is a row position, and the int overload of remove deletes by index: arg1 = 2
	          // drops the third address.
	          activity.addressList.remove(msg.arg1);
	          getAdapter(activity).setAddresses(activity.addressList);
	        }
	        activity.dismissProgress();
	        break;
	      // Same error text rule as code 2; as the last case it needs no break.
	      case 4:
	    	 activity.dismissProgress();
	        if (TextUtils.isEmpty(rz.desc))
	           activity.showToastText(activity.getResources().getString(R.string.enter_error_servernoresponse));
	        else
	          activity.showToastText(rz.desc);
	      }
	    }
	  }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_recgoods);
      

        this.listView = ((ListView)findViewById(R.id.All_Rec_List));

        // The dialog builder and menu strings are built once here and reached from outside only
        // through the static getters below.
        this.dialogBuilder = new AlertDialog.Builder(this);

        this.menuItems = getResources().getStringArray(R.array.address_menu);

        this. listView.setOnItemClickListener(new AddressItemClickListener(this));

        this. listView.setOnItemLongClickListener(new AddressItemLongClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        showProgress(R.string.wait, false);

        // A reload on every resume means that returning from AddAddressActivity shows any new
        // entry.
        new Thread(new FetchDataRunnable(this)).start();
    }

    /**
     * Same flow as onResume, but the runnable gets owner_id and owner to narrow the query.
     */
    public static void loadGoods(SettingRecGoodsActivity activity, int owner, String owner_id) {
        activity.showProgress(R.string.wait, false);

        new Thread(new FetchDataByKeywordRunnable(activity, owner_id, owner)).start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        case R.id.common_title_TV_left:
            finish();
            break;
        case R.id.common_title_TV_right:
            // No result is requested; the onResume reload picks up changes when this screen
            // returns.
            startActivity(new Intent(this, AddAddressActivity.class));
        }
    }

    public static GoodsAddressAdapter getAdapter(SettingRecGoodsActivity activity) {
        return activity.adapter;
    }

    public static AlertDialog.Builder getDialogBuilder(SettingRecGoodsActivity activity) {
        return activity.dialogBuilder;
    }

    public static String[] getMenuItems(SettingRecGoodsActivity activity) {
        return activity.menuItems;
    }

    public static RecGoodsHandler getHandler(SettingRecGoodsActivity activity) {
        return activity.handler38;
    }
}
