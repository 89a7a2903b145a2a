/*
 * Finishes the guide activity when the progress listener reports step index -1; every other step
 * index is ignored.
 */
package com.torderel.torderel;

import com.torderel.torderel.ui.OnProgressListener;

class NoobGuideDialogListener implements OnProgressListener {
    final NoobGuideActivity activity;

    NoobGuideDialogListener(NoobGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStepChanged(int index) {
        if (index == -1) {
            activity.finish();
        }
    }
}
