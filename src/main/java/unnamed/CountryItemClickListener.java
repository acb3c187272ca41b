/*
 * Handles a tap on a country row using the position tagged by CountryCodeAdapter. It returns the
 * code from the '+' onward under "key_country_code" and the whole entry under "key_country_code2"
 * as a RESULT_OK result, then finishes the adapter's activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralreno.yiwen_expert.R;

/**
 * CountryCodeAdapter中的item的点击事件
 * 
 */
final class CountryItemClickListener implements View.OnClickListener {

	private CountryCodeAdapter adapter;

	CountryItemClickListener(CountryCodeAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		
		int position=(Integer)v.getTag(R.id.tag_position);
        String countryCodeStr = adapter.countryCodes.get(position);
        int pos = countryCodeStr.indexOf("+");
		
        Intent result = new Intent();
        result.putExtra("key_country_code", countryCodeStr.substring(pos, countryCodeStr.length()));
        result.putExtra("key_country_code2", countryCodeStr);
        adapter.activity.setResult(Activity.RESULT_OK, result);
		adapter.activity.finish();
	}
}
