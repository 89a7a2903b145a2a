/*
 * Shows a confirmation summary for the fund product passed as a GoodsModel in the "param" extra,
 * computes its total, and wires an agreement checkbox and a pay button. onCreate must run
 * showOrder before bindListeners, because showOrder is where the checkbox and button are looked
 * up. onBindSuccess may put up a notice dialog that depends on the terminal id and
 * AppState.isBusy.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.torderel.torderel.model.GoodsModel;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.CommonUtils;

public class YiFundConfirmActivity extends BaseActivity {
    AQuery queryClient;
    GoodsModel product;
    /**
     * Decimal string of the integer total computed in showOrder.
     */
    String totalAmount;
    CheckBox agreeCheckBox;
    LinearLayout agreementLayout;
    private CompoundButton.OnCheckedChangeListener agreeCheckedListener = new ConfirmCheckedListener(
            this);
    private View.OnClickListener payClickListener = new YiFundConfirmSubmitListener(
            this);
    private Button payButton;

    private void bindListeners() {
        this.agreeCheckBox.setOnCheckedChangeListener(this.agreeCheckedListener);
        this.payButton.setOnClickListener(this.payClickListener);
    }

    private void showOrder() {
        this.queryClient = new AQuery(this);
        this.queryClient.id(R.id.textTipTopic).text(R.string.selfdonateFundText42);
        this.product = (GoodsModel) this.getIntent().getSerializableExtra("param");
        this.queryClient.id(R.id.proName).text(this.product.getGoodsName());
        this.queryClient.id(R.id.proPrice).text(this.product.getGoodsPrice());
        this.queryClient.id(R.id.proAmount).text(
                String.format(this.getString(R.string.amountText),
                        CommonUtils.formatAmount(this.product.getGoodsMoney())));

        // Both values must parse as int, or parseInt throws. The multiplication uses int
        // arithmetic, so money "100" and price "3" give "300", and a product above
        // Integer.MAX_VALUE wraps around.
        int total = Integer.parseInt(this.product.getGoodsMoney())
                * Integer.parseInt(this.product.getGoodsPrice());
        this.totalAmount = total + "";
        this.queryClient.id(R.id.proTotal).text(
                String.format(this.getString(R.string.amountText),
                        CommonUtils.formatAmount(this.totalAmount)));

        this.agreementLayout = (LinearLayout) this.findViewById(R.id.agreeLayout);
        this.agreeCheckBox = (CheckBox) this.findViewById(R.id.agreeCheckbox);
        this.payButton = (Button) this.findViewById(R.id.confirmPayButton);
        AppState.activityStack.add(this);
    }

    /**
     * Reads the last nine characters of the terminal id as a number. With AppState.isBusy true, an
     * id ending in 120117999 shows the dialog, while any ending of 120118000 or more never does.
     * The id must be at least nine characters long and end in digits, otherwise substring or
     * parseLong throws. The dialog ignores touches outside it and closes only through its extra
     * button or its cancel listener.
     */
    @Override
    public void onBindSuccess() {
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
            dialog.setExtraButtonListener(new YiFundConfirmCloseListener(
                    this));
            dialog.setOnCancelListener(new YiFundConfirmCancelListener(
                    this));
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fund_confirm);
        // In debug mode with pageIndex 1, the bind callback runs directly and before showOrder, so
        // its dialog can appear before the order views are filled.
        if (AppState.isDebugMode && AppState.pageIndex == 1) {
            this.onBindSuccess();
        }
        this.showOrder();
        this.bindListeners();
    }
}
