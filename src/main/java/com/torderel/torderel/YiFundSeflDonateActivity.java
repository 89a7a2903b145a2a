/*
 * Screen with one input field and a next button, titled and captioned from string resources.
 * onCreate may call onBindSuccess before any view is bound, and then runs bindViews, showTexts and
 * bindListeners. onBindSuccess shows a notice dialog under the same terminal-id and busy
 * conditions as the fund confirm screen.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.ui.MessageDialog;

public class YiFundSeflDonateActivity extends BaseActivity {
    ClearTextEditView amountInput;
    private Button nextButton;
    private TextView titleView;
    private TextView hintView;
    private View.OnClickListener nextClickListener = new YiFundSelfDonateNextListener(
            this);

    /**
     * Looks up the views. Must run before showTexts and bindListeners.
     */
    private void bindViews() {
        this.titleView = (TextView) this.findViewById(R.id.textTipTopic);
        this.hintView = (TextView) this.findViewById(R.id.credText);
        this.amountInput = (ClearTextEditView) this
                .findViewById(R.id.security);
        this.nextButton = (Button) this.findViewById(R.id.newButton);
    }

    private void showTexts() {
        this.titleView.setText(R.string.selfdonateFundText41);
        // The caption is the statement template with selfdonateFundText40 inserted.
        this.hintView.setText(String.format(this.getString(R.string.statement),
                this.getString(R.string.selfdonateFundText40)));
        AppState.activityStack.add(this);
    }

    private void bindListeners() {
        this.nextButton.setOnClickListener(this.nextClickListener);
    }

    @Override
    public void onBindSuccess() {
        // The last nine characters of the terminal id are read as a number. With AppState.isBusy
        // true, an ending of 120117999 shows the dialog and 120118000 does not. An id shorter than
        // nine characters, or one that does not end in digits, makes substring or parseLong throw.
        super.onBindSuccess();
        String terminalId = DriverSession.getTerminalId();
        String snLast = terminalId.substring(terminalId.length() - 9,
                terminalId.length());
        Long sn = Long.parseLong(snLast);
        if (sn < 120118000 && AppState.isBusy) {
            MessageDialog dialog = new MessageDialog(this,
                    R.style.DefaultDialogTheme);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle(R.string.okText);
            dialog.setMessageRes(R.string.selfdonateFundText54);
            dialog.setExtraButtonListener(new YiFundSelfDonateCloseListener(
                    this));
            dialog.setOnCancelListener(new YiFundSelfDonateCancelListener(
                    this));
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fund_self_donate);
        // This may run before bindViews, which is possible because onBindSuccess touches no view
        // field of this class.
        if (AppState.isDebugMode && AppState.pageIndex == 1) {
            this.onBindSuccess();
        }
        this.bindViews();
        this.showTexts();
        this.bindListeners();
    }
}
