/*
 * Lists up to four bill-payment entries for water, electricity, gas and broadband, each read from
 * its own private SharedPreferences file. An AppListAdapter shows them, and its item clicks go to
 * a PayMergeClickListener. Each file stores appPositionId, appName, appCode and appStatus as
 * strings. An entry is added only when its appPositionId exists, and entries keep that fixed
 * order. onCreate must create appList before initTitle, since initTitle runs loadApps, which adds
 * to it.
 */
package com.torderel.torderel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.torderel.torderel.model.AppInfo;

import java.util.ArrayList;

public class PayMergeActivity extends BaseActivity {
	private ListView listView;
	
	private ArrayList<AppInfo> appList;
	private AQuery query;
	
	private void initViews() {
		listView = (ListView) findViewById(R.id.payment_merge_list);
	}
	
	private void initTitle() {
		query = new AQuery(this);
		query.id(R.id.text_view_title).text(R.string.payment_class);
		
		loadApps();
	}
	
	private void loadApps() {
		// Files are opened by name; a file that was never written reads back as all-null and adds
		// no entry.
		SharedPreferences waterPrefs =this.getSharedPreferences("waterMerge", Context.MODE_PRIVATE);
		SharedPreferences electricityPrefs =this.getSharedPreferences("electricityMerge", Context.MODE_PRIVATE);
		SharedPreferences gasPrefs =this.getSharedPreferences("gasMerge", Context.MODE_PRIVATE);
		SharedPreferences BroadbandPrefs =this.getSharedPreferences("broadbandShangHaiMerge", Context.MODE_PRIVATE);
		
		String waterPositionId=waterPrefs.getString("appPositionId", null);
		String waterAppName=waterPrefs.getString("appName", null);
		String waterAppCode=waterPrefs.getString("appCode", null);
		String waterAppStatus=waterPrefs.getString("appStatus", null);
		
		String electricityPositionId=electricityPrefs.getString("appPositionId", null);
		String electricityAppName=electricityPrefs.getString("appName", null);
		String electricityAppCode=electricityPrefs.getString("appCode", null);
		String electricityAppStatus=electricityPrefs.getString("appStatus", null);
		
		String gasPositionId=gasPrefs.getString("appPositionId", null);
		String gasAppName=gasPrefs.getString("appName", null);
		String gasAppCode=gasPrefs.getString("appCode", null);
		String gasAppStatus=gasPrefs.getString("appStatus", null);
		
		String BroadbandShangHaiPositionId=BroadbandPrefs.getString("appPositionId", null);
		String BroadbandShangHaiAppName=BroadbandPrefs.getString("appName", null);
		String BroadbandShangHaiAppCode=BroadbandPrefs.getString("appCode", null);
		String BroadbandShangHaiAppStatus=BroadbandPrefs.getString("appStatus", null);
		
		AppInfo water=new AppInfo();
		AppInfo electricity=new AppInfo();
		AppInfo gas =new AppInfo();
		AppInfo BroadbandShangHai=new AppInfo();
		// Position id and status are parsed from strings, e.g. "3" becomes 3; once a position id
		// exists, appStatus must also hold a decimal integer or parseInt throws.
		if (waterPositionId!=null) {
			water.setPositionId(Integer.parseInt(waterPositionId));
			water.setPositionId(Integer.parseInt(waterPositionId));
			water.setAppName(waterAppName);
			// The stored appCode becomes the entry's app id.
			water.setAppId(waterAppCode);
			water.setAppStatus(Integer.parseInt(waterAppStatus));
			appList.add(water);
		}
		if (electricityPositionId!=null) {
			electricity.setPositionId(Integer.parseInt(electricityPositionId));
			electricity.setPositionId(Integer.parseInt(electricityPositionId));
			electricity.setAppName(electricityAppName);
			electricity.setAppId(electricityAppCode);
			electricity.setAppStatus(Integer.parseInt(electricityAppStatus));
			appList.add(electricity);
		}
		if (gasPositionId!=null){
			gas.setPositionId(Integer.parseInt(gasPositionId));
			gas.setPositionId(Integer.parseInt(gasPositionId));
			gas.setAppName(gasAppName);
			gas.setAppId(gasAppCode);
			gas.setAppStatus(Integer.parseInt(gasAppStatus));
			appList.add(gas);
		}
		if (BroadbandShangHaiPositionId!=null) {
			BroadbandShangHai.setPositionId(Integer.parseInt(BroadbandShangHaiPositionId));
			BroadbandShangHai.setPositionId(Integer.parseInt(BroadbandShangHaiPositionId));
			BroadbandShangHai.setAppName(BroadbandShangHaiAppName);
			BroadbandShangHai.setAppId(BroadbandShangHaiAppCode);
			BroadbandShangHai.setAppStatus(Integer.parseInt(BroadbandShangHaiAppStatus));
			appList.add(BroadbandShangHai);
		}
		// appList is not sorted here, so it reaches the adapter in add order, and every row shares
		// the one click listener.
		AppListAdapter adapter = new AppListAdapter(this, appList,itemClickListener);
		listView.setAdapter(adapter);
	}
	
	/**
	 * A field initializer, so it exists before onCreate and is ready when loadApps passes it to
	 * the adapter.
	 */
	private View.OnClickListener itemClickListener = new PayMergeClickListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appList=new ArrayList<AppInfo>();
		setContentView(R.layout.activity_pay_merge);
		initViews();
		initTitle();

	}
}
