/*
 * Connects the search bar to CountryCodeActivity. A search calls the activity's filterCountries,
 * and clearing the search calls showAllCountries.
 */
package unnamed;

import com.ralreno.oncon.activity.CountryCodeActivity;
import com.ralreno.oncon.widget.SearchBar;

public final class CountryCodeSearchListener implements SearchBar.SearchCallback {

    private CountryCodeActivity activity;

    public CountryCodeSearchListener(CountryCodeActivity a) {
        activity = a;
    }

    @Override
    public void onSearch() {
        CountryCodeActivity.filterCountries(activity);
    }

    @Override
    public void onSearchCleared() {
        CountryCodeActivity.showAllCountries(activity);
    }
}
