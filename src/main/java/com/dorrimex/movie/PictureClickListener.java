package com.dorrimex.movie;

import android.content.Intent;
import android.view.View;

/**
 * Opens ShowImage2Activity with the tapped still's index in "picid". The picture itself is not
 * passed.
 */
final class PictureClickListener implements View.OnClickListener {
	private StillsAdapter adapter;
	private final int position;

	PictureClickListener(StillsAdapter stillsAdapter, int position) {
		adapter = stillsAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, ShowImage2Activity.class);
		intent.putExtra("picid", position);// 图片的位置
		adapter.activity.startActivity(intent);
	}
}
