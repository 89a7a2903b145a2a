package com.torderel.torderel;

import android.content.Context;

final class ApkInstallRunnable implements Runnable {
    final Context context;

    ApkInstallRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ApkUpdateHelper.openInstaller(context);
    }
}
