/*
 * After a successful cancellation, the confirm button dismisses the dialog, resets offset to 0,
 * clears the shown orders and reloads the first page, which OrderListTask assigns instead of
 * appending.
 */
package com.dorrimex.more;

import android.content.DialogInterface;

final class ReloadOrdersListener implements
		android.content.DialogInterface.OnClickListener {
	private CancelOrderTask task;

	ReloadOrdersListener(CancelOrderTask cancelordertask) {
		task = cancelordertask;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.activity.offset = 0;
		task.activity.orders.clear();
		OrderListTask ordertask = new OrderListTask(task.activity);
		String result[] = new String[3];
		result[0] = task.activity.memberEncode;
		result[1] = task.activity.offset + "";
		result[2] = MoreOrderActivity.PAGE_SIZE + "";
		ordertask.execute(result);
	}
}
