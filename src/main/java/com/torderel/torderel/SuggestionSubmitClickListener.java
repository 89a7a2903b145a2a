package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.DialogHelper;

class SuggestionSubmitClickListener implements View.OnClickListener {
	final SuggestionActivity activity;

	SuggestionSubmitClickListener(SuggestionActivity activity) {
		this.activity = activity;
	}

	/**
	 * Blank text is refused with a toast; otherwise submit is disabled until a reply is shown.
	 */
	@Override
	public void onClick(View v) {
		if (activity.suggestionInput.getText().toString().trim().length() == 0) {
			DialogHelper.showToast(activity, R.string.suggestion_empty);
			return;
		}
		activity.submitButton.setEnabled(false);
		activity.progressDialog = activity.showProgress(activity.getString(R.string.lb_progress_prompt));
		activity.submitSuggestion();
	}
}
