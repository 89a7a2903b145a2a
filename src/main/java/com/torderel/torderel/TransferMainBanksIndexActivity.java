/*
 * Entry screen for bank-card transfers: it sets the title, wires one button to
 * OpenSignedAgreementListener and the next button to OpenTransferBanksListener, and registers the
 * screen in the shared activity stack. While the "transferMainbankInfoReaded" preference is false,
 * the agreement dialog opens on start.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.torderel.util.AppPreferences;

public class TransferMainBanksIndexActivity extends BaseActivity {
  private TextView                       titleView;
  private Button                         agreeButton;
  private Button                         nextButton;
  LoadingWebDialog                        agreementDialog;

  private String                         agreementUrl          = "http://www.transfer-service.example/mobile/transfer.html";
  private View.OnClickListener           confirmListener       = new IndexDialogConfirmListener(this);
  private View.OnClickListener           cancelListener        = new IndexDialogCancelListener(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_open_transfer_bank_main);
    titleView = (TextView) findViewById(R.id.top_text_title);
    titleView.setText(R.string.label_transfer_main_card);

    agreeButton = (Button) findViewById(R.id.transfer_info_check);
    agreeButton.setOnClickListener(new OpenSignedAgreementListener(this));

    nextButton = (Button) findViewById(R.id.button_next);
    nextButton.setOnClickListener(new OpenTransferBanksListener(this));

    // Checked after the buttons are wired, so the screen behind the dialog is fully set up.
    showAgreementIfNeeded();
    AppState.activityStack.add(this);
  }

  private void showAgreementIfNeeded() {
    if (!isInfoRead()) {
      agreementDialog = new LoadingWebDialog(this, R.style.HDialog);
      agreementDialog.setTitleText(R.string.title_agreement);
      agreementDialog.setCancelable(true);
      agreementDialog.loadUrl(agreementUrl);
      agreementDialog.setCallback(new TransferBanksIndexCallback(this));
      agreementDialog.setOnKeyListener(new IndexDialogKeyListener(this));
      agreementDialog.setConfirmListener(confirmListener);
      agreementDialog.setCancelListener(cancelListener);
      agreementDialog.show();
    }
  }

  private boolean isInfoRead() {
    return AppPreferences.getPreferences(this).getBoolean("transferMainbankInfoReaded", false);
  }

  /**
   * Always writes true, unlike TransferMainBanksActivity.saveInfoRead, which writes the checkbox
   * state; both use the same key, so each screen changes what the other shows. commit writes
   * synchronously.
   */
  final void markInfoRead() {
    AppPreferences.getPreferences(this).edit().putBoolean("transferMainbankInfoReaded", true)
        .commit();
  }
}
