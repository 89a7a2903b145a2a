package com.dorrimex.movie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Opens ShowImage2Activity with the tapped still's index in "picid", from the detail stills or the
 * grid of all stills. The picture itself is not passed.
 */
final class PictureClickListener implements View.OnClickListener {
	private Context context;
	private Activity activity;
	private final int position;

	PictureClickListener(StillsAdapter stillsAdapter, int position) {
		context = stillsAdapter.context;
		activity = stillsAdapter.activity;
		this.position = position;
	}

	PictureClickListener(PictureGridAdapter adapter, int position) {
		context = adapter.context;
		activity = adapter.activity;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(context, ShowImage2Activity.class);
		// The "picid" extra carries the position, not a picture id.
		intent.putExtra("picid", position);// 图片的位置
		activity.startActivity(intent);
	}
}
