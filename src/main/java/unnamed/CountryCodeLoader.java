/*
 * Loads the country_code string-array resource into the activity's countries array, appends each
 * entry to allCountries, and then sends message 3021 to the activity's handler.
 */
package unnamed;

import com.ralreno.oncon.activity.CountryCodeActivity;
import com.ralreno.yiwen_expert.R;

public final class CountryCodeLoader implements Runnable {

    private CountryCodeActivity activity;

    public CountryCodeLoader(CountryCodeActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.countries = activity.getResources().getStringArray(R.array.country_code);
        String[] acountry = activity.countries;
        int j = activity.countries.length;
        for (int i = 0; i < j; i++) {
            String s = acountry[i];
            activity.allCountries.add(s);
        }
        // The message is sent only after the loop, so the handler sees every entry already added.
        activity.handler.sendEmptyMessage(3021);
    }
}
