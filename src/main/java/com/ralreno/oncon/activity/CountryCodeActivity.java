/*
 * Shows a list of country codes with a letter index sidebar, a search bar and a floating overlay
 * that shows the letter being touched. onCreate builds the views, adds the overlay straight to the
 * window, shows a loading dialog and posts a CountryCodeLoader on the handler 1000 ms later.
 * Searching rebuilds filteredCountries and sends message 3022, which CountryHandler answers by
 * giving that list to the adapter. Message 3021 gives allCountries to the adapter and dismisses
 * the loading dialog. The overlay added to the WindowManager in onCreate is removed in onDestroy,
 * so those two calls must stay paired.
 */
package com.ralreno.oncon.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.widget.MyLetterListView;
import com.ralreno.oncon.widget.SearchBar;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.CountryCodeAdapter;
import unnamed.CountryCodeLoader;
import unnamed.CountryCodeSearchListener;
import unnamed.LoadingDialog;

/**
 * choose country code.
 */
public class CountryCodeActivity extends Activity implements View.OnClickListener,
        com.ralreno.oncon.widget.MyLetterListView.OnTouchingLetterChangedListener {

    private MyLetterListView letterListView;
    /**
     * List shown after a search or showAllCountries; it is rebuilt in place and handed to the
     * adapter on message 3022.
     */
    ArrayList<String> filteredCountries = new ArrayList<String>();

    // source entries for filtering.
    public String[] countries;
    // all countries
    public ArrayList<String> allCountries = new ArrayList<String>();

    private ListView listView;
    CountryCodeAdapter adapter;
    TextView overlayView;
    private HideOverlayTask hideOverlayTask;

    private LoadingDialog loadingDialog;
    private SearchBar searchBar;

    /**
     * Created during field initialisation, so it uses the looper of the thread that builds the
     * activity, which is the main thread.
     */
    public CountryHandler handler = new CountryHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.country_code);

        hideOverlayTask = new HideOverlayTask();
        // Inflated with no parent because it is added directly to the window rather than to the
        // content layout.
        overlayView = (TextView) LayoutInflater.from(CountryCodeActivity.this).inflate(
                R.layout.overlay, null);
        overlayView.setVisibility(View.INVISIBLE);
        // The not-touchable and not-focusable flags let touches and focus pass through the letter
        // overlay to the list beneath it.
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_APPLICATION,
                LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayView, lp);

        listView = (ListView) findViewById(R.id.countryLV);
        letterListView = (MyLetterListView) findViewById(R.id.countryMLLV);
        searchBar = (SearchBar) findViewById(R.id.search_bar);
        searchBar.searchWord.setHint(R.string.search);

        // The adapter starts with allCountries, which stays empty until it is loaded.
        adapter = new CountryCodeAdapter(this, allCountries);
        listView.setAdapter(adapter);

        loadingDialog = new LoadingDialog(this, R.style.NormalProgressDialog);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.show();

        // Runs the loader on the main thread after 1000 ms, while the loading dialog is on screen.
        handler.postDelayed(new CountryCodeLoader(this), 1000);

        letterListView.setOnTouchingLetterChangedListener(this);

        searchBar.listener = new CountryCodeSearchListener(this);
    }

    /**
     * Filter countries by matching input text.
     */
    public static void filterCountries(CountryCodeActivity activity) {

        // Matching is a case-sensitive substring test, so an empty filter text matches every entry
        // in countries.
        String filterText = activity.searchBar.searchWord.getText().toString();
        if (filterText != null) {
            activity.filteredCountries.clear();
            // A null or empty countries array leaves the filtered list empty, but message 3022 is
            // still sent, so the list view empties.
            if (activity.countries != null && activity.countries.length > 0) {
                for (String c : activity.countries) {
                    if (c.contains(filterText)) {
                        activity.filteredCountries.add(c);
                    }
                }
            }
            activity.handler.sendEmptyMessage(3022);
        }
    }

    /**
     * display all countries.
     */
    public static void showAllCountries(CountryCodeActivity activity) {
        // Copies the entries instead of sharing the list, so a later clear of filteredCountries
        // does not also empty allCountries.
        activity.filteredCountries.clear();
        activity.filteredCountries.addAll(activity.allCountries);
        activity.handler.sendEmptyMessage(3022);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending loader and hide-overlay runnables so that neither runs after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        super.onDestroy();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Removes the overlay added in onCreate; without this, the window keeps a view tied to a
        // destroyed activity.
        windowManager.removeView(overlayView);
    }

    /**
     * The task to convert OVERLAY to invisible,after a specified time.
     *
     */
    final class HideOverlayTask implements Runnable {

        private CountryCodeActivity activity = CountryCodeActivity.this;

        @Override
        public final void run() {
            activity.overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.common_title_TV_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTouchingLetterChanged(String s) {
        // The index map gives the list position for a letter; a letter with no entry leaves the
        // list where it is but still shows the overlay.
        if (adapter.getIndexMap().get(s) != null) {
            int position = adapter.getIndexMap().get(s);
            listView.setSelection(position);
        }

        overlayView.setText(s);
        overlayView.setVisibility(View.VISIBLE);
        // Removing and then reposting restarts the timer, so the overlay stays up while letters
        // keep changing and hides 1500 ms after the last change.
        handler.removeCallbacks(hideOverlayTask);
        handler.postDelayed(hideOverlayTask, 1500);
    }

    /**
     * Static, and holds the activity only through a WeakReference, so queued messages do not keep
     * a finished activity alive.
     */
    public static final class CountryHandler extends Handler {

        private WeakReference<CountryCodeActivity> activityRef;

        CountryHandler(CountryCodeActivity a) {
            activityRef = new WeakReference<CountryCodeActivity>(a);
        }

        @Override
        public final void handleMessage(Message rspmsg) {

            CountryCodeActivity activity = activityRef.get();
            super.handleMessage(rspmsg);

            switch (rspmsg.what) {
                case 3021:
                    activity.adapter.setCountryCodes(activity.allCountries);
                    activity.adapter.notifyDataSetChanged();
                    if (activity.loadingDialog.isShowing()) activity.loadingDialog.dismiss();
                    break;

                case 3022:
                    activity.adapter.setCountryCodes(activity.filteredCountries);
                    activity.adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
