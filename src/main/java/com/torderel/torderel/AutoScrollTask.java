package com.torderel.torderel;

/**
 * Moves the gallery on by one item (wrapping to the first) and schedules the next move.
 */
class AutoScrollTask implements Runnable {
	final AdvGallery gallery;

	AutoScrollTask(AdvGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		int count = gallery.getCount();
		if (count > 0) {
			gallery.setSelection((gallery.getSelectedItemPosition() + 1) % count, true);
		}
		gallery.scheduleAutoScroll();
	}
}
