package com.plugin;

import android.app.Activity;
import android.content.Intent;

import com.a.PluginPayActivity;

/**
 * Stand-in for the payment plug-in's installer, a billing service that can't be had. The plug-in
 * stand-in comes with the app, so there is nothing to install: launch opens it without an order,
 * and it answers "cancel" (nothing paid).
 */
public class PluginLauncher {

	public static void launch(Activity activity) {
		activity.startActivityForResult(new Intent(activity, PluginPayActivity.class), 10);
	}
}
