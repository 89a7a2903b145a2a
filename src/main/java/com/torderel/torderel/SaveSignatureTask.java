/*
 * Saves the drawn signature off the UI thread, then opens the next signing step. The constructor
 * shows a progress dialog. doInBackground writes the canvas to the activity's sign file while the
 * drawing thread is in idle mode. onPostExecute restores image mode, dismisses the dialog, and
 * either reports failure or passes the bitmap on to SignedBaseInfoActivity as Base64-encoded PNG.
 */
package com.torderel.torderel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.torderel.torderel.model.ProfileData;
import com.torderel.torderel.util.Base64Encoder;
import com.torderel.torderel.util.DialogHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

class SaveSignatureTask extends AsyncTask<Void, Void, Void> {

    final SignedNameActivity activity;
    private ProgressDialog progressDialog;
    /**
     * This flag is set on the background thread only when the file cannot be opened. It is read in
     * finishSaving, which AsyncTask runs on the UI thread after doInBackground returns.
     */
    private boolean saveFailed;

    protected Void saveSignature(Void... params) {
        activity.signCanvas.getThread().setIdleMode();
        try {
            activity.signCanvas.saveToFile(activity.signFile.getPath());
            // The canvas is marked unchanged only after the write succeeds. A
            // FileNotFoundException is recorded and reported in finishSaving.
            activity.signCanvas.setChanged(false);
        } catch (FileNotFoundException e) {
            saveFailed = true;
        }
        return null;
    }

    protected void finishSaving(Void result) {
        activity.signCanvas.getThread().setImageMode();
        progressDialog.dismiss();
        if (saveFailed) {
            activity.showMessage(R.string.msg_operation_failed);
            return;
        }

        // A successful file write does not guarantee this step: a null bitmap or empty PNG output
        // still ends in the failure message without starting the next screen.
        Intent intent = new Intent(activity, SignedBaseInfoActivity.class);
        Bitmap bitmap = activity.signCanvas.getBitmap();
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            byte[] bytes = out.toByteArray();
            if (bytes != null && bytes.length > 0) {
                ProfileData profile = new ProfileData();
                String data = Base64Encoder.encodeWithSpaces(bytes);
                // The encoded image travels in the ProfileData time field under the extra name
                // "signedForm".
                profile.setTime(data);
                intent.putExtra("signedForm", profile);
                activity.startActivity(intent);
            } else {
                activity.showMessage(R.string.msg_operation_failed);
            }
        } else {
            activity.showMessage(R.string.msg_operation_failed);
        }
    }


    SaveSignatureTask(SignedNameActivity activity) {
        this.activity = activity;
        this.progressDialog =
                DialogHelper.showProgressDialog(activity, activity.getString(R.string.msg_processing));

    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveSignature(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishSaving(result);
    }
}
