/*
 * Opens the map screen for the cinema shown in the detail activity when its address is tapped. It
 * copies the name, booking, address, coordinates and logo from the loaded detail feed into the
 * intent extras.
 */
package com.dorrimex.cinema;

import android.content.Intent;
import android.view.View;

import com.dorrimex.xml.model.CinemaDetail;

final class CinemaAddressClickListener implements View.OnClickListener {

	private CinemaDetailActivity activity;

	CinemaAddressClickListener(CinemaDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Class.forName throws when the maps library class cannot be loaded, so devices without it
		// get a toast and the map activity is never started.
		try {
			Class.forName("com.google.android.maps.MapActivity");
		} catch (Exception e) {
			activity.showToast("抱歉，您的手机没有谷歌地图服务!");
			return;
		}
		Intent intent = new Intent(activity, CinemaMapsActivity.class);
		// Nothing is launched until the detail request has filled detailFeed, so a tap before then
		// is silently ignored.
		if (activity.detailFeed != null) {
			CinemaDetail detail = activity.detailFeed.getCinemaDetail();
			intent.putExtra("cinemaName", detail.cinemaName);
			intent.putExtra("booking", detail.booking);
			intent.putExtra("address", detail.address);
			intent.putExtra("pointX", detail.pointX);
			intent.putExtra("pointY", detail.pointY);
			intent.putExtra("logo", detail.logo);
			activity.startActivity(intent);
		}
	}
}
