/*
 * Carries an app index into a deferred callback: accept ignores any names and calls
 * dispatchAppCode with the stored index.
 */
package com.torderel.torderel;

class HomeUpdateCallback implements StringsConsumer {

	final HomeActivity activity;

	final int index;

	HomeUpdateCallback(HomeActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void accept(String... names) {

		activity.dispatchAppCode(index);
	}
}
