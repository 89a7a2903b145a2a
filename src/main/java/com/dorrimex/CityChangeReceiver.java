/*
 * Each BaseActivity registers one of these for notice_change, so a single broadcast reaches every
 * registered activity. Each copy builds and shows the city-change dialog only when its own
 * activity is the last entry in app.activityManager. The dialog names the GPS city from
 * app.session and offers ChangeCityListener or CancelDialogListener.
 */
package com.dorrimex;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrimex.util.AppUtil;

final class CityChangeReceiver extends BroadcastReceiver {

    CityChangeReceiver(BaseActivity act) {
        super();
        base_act = act;
    }

    public final void onReceive(Context arg0, Intent intent)
    {
		
		String cityName = (String)base_act.app.session.get("gps_cityname");
		// The newest entry is taken as the top activity, since BaseActivity appends in onCreate
		// and removes in onDestroy.
		Context curContext = (Context)base_act.app.activityManager.get(base_act.app.activityManager.size() - 1);
		// only the activity on top shows the dialog
		if(curContext == base_act)
		{
	        // The builder and dialog are stored on the activity, replacing any earlier ones.
	        base_act.changeCityDialogBuilder = new AlertDialog.Builder(curContext);
	        base_act.changeCityDialogBuilder.setTitle(base_act.getString(AppUtil.getResourceStringId("gewara_change_city_title")));
	        base_act.changeCityDialogBuilder.setMessage((new StringBuilder("GPS定位到您当前的城市是 ")).append(cityName).append(" ,是否进行切换?").toString()).setCancelable(false).setPositiveButton("切换城市", new ChangeCityListener(base_act, curContext)).setNegativeButton(base_act.getString(AppUtil.getResourceStringId("gewara_cancel")), new CancelDialogListener(base_act));
	        base_act.changeCityDialog = base_act.changeCityDialogBuilder.create();
	        base_act.changeCityDialog.show();
		}
    }

    private BaseActivity base_act;
}
