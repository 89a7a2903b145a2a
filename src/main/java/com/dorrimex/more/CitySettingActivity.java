/*
 * Screen for choosing the current city from a province-grouped expandable list, a second list, or
 * the city detected by GPS. It reads the GPS city name from the app session and shows either that
 * name or a no-GPS message. Three listeners handle the choices. Each one stores the chosen city
 * code and name in the session and in preferences, sets result 10, broadcasts a setting change and
 * finishes the tracked activities.
 */
package com.dorrimex.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrimex.BaseActivity;
import com.dorrimex.db.DatabaseHelper;
import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.City;

public class CitySettingActivity extends BaseActivity {

	private ExpandableListView provinceList;
	private ListView hotCityList;
	private TextView gpsCityText;
	CitySettingAdapter cityAdapter;
	DatabaseHelper databaseHelper;
	City selectedCity;
	String gpsCityName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppUtil.getResourceLayoutId("gewara_city_view"));
		// databaseHelper must be set before the adapters are built, because CitySettingAdapter
		// reads the provinces from it in its constructor.
		databaseHelper = DatabaseHelper.GetInstance(this);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		gpsCityText = (TextView) findViewById(AppUtil.getResourceId("city_gpscity"));
		provinceList = (ExpandableListView) findViewById(AppUtil.getResourceId("city_list1"));
		hotCityList = (ListView) findViewById(AppUtil.getResourceId("city_list2"));

		gpsCityName = (String) app.session.get("gps_cityname");
		if (TextUtils.isEmpty(gpsCityName)) {
			gpsCityText.setText(AppUtil
					.getResourceStringId("gewara_no_gps_message"));
			// With no GPS city the label is not clickable, and CitySettingGpsListener also returns
			// early on an empty name.
			gpsCityText.setClickable(false);
		} else {
			gpsCityText.setText(gpsCityName);
			gpsCityText.setClickable(true);
		}
		gpsCityText.setOnClickListener(new CitySettingGpsListener(this));

		// cityAdapter is the instance the child-click listener asks for the clicked City; the list
		// gets a separate instance built from the same database data.
		this.cityAdapter = new CitySettingAdapter(this, this);
		provinceList.setAdapter(new CitySettingAdapter(this, this));

		hotCityList.setOnItemClickListener(new CitySettingItemClickListener(
				this));
		provinceList.setOnChildClickListener(new CitySettingChildClickListener(
				this));
	}
}
