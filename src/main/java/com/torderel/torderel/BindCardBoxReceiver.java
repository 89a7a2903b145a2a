package com.torderel.torderel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

public class BindCardBoxReceiver extends BroadcastReceiver 
{
	private final BindCardAddActivity activity;

	public BindCardBoxReceiver(BindCardAddActivity bindCardAddActivity) 
	{
		this.activity = bindCardAddActivity;
	}

	/**
	 * A "msg" extra of 0 posts 800 to the add screen's handler, and any other value posts 801.
	 * The action is matched ignoring case.
	 */
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if (intent.getAction().equalsIgnoreCase("com.torderel.torderel.authibox")) 
		{
			int result = intent.getIntExtra("msg", 0);
			if (result == 0) 
			{
				Message msg = activity.bindCardHandler.obtainMessage();
				msg.what = 800;
				activity.bindCardHandler.sendMessage(msg);
			}
			else
			{
				Message msg = activity.bindCardHandler.obtainMessage();
				msg.what = 801;
				activity.bindCardHandler.sendMessage(msg);
			}
		}
	}
}
