/*
 * Starts loading the next order page when scrolling stops with the last row visible.
 */
package com.dorrimex.more;

import android.widget.AbsListView;

final class MoreOrderScrollListener implements AbsListView.OnScrollListener {
	private MoreOrderActivity activity;

	MoreOrderScrollListener(MoreOrderActivity activity) {
		this.activity = activity;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.activity.totalCount = totalItemCount;
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动且已到列表底部时加载下一页
		if (scrollState == 0
				&& view.getLastVisiblePosition() == -1 + view.getCount()) {
			// Loads only if the last page was full: offset 10 with 20 items moves offset to 20,
			// while 17 items loads nothing more.
			if ((this.activity.offset + MoreOrderActivity.PAGE_SIZE) == this.activity.totalCount) {
				this.activity.offset = this.activity.totalCount;
				new OrderListTask(activity)
						.execute(new String[] { activity.memberEncode, activity.offset + "",
								MoreOrderActivity.PAGE_SIZE + "" });
			}

			// Saved so OrderListTask can restore the list position afterwards.
			this.activity.listCount = view.getCount();
		}
	}
}
