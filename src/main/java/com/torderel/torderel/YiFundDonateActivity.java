/*
 * Shows one fund product from the "param" extra: its name, its amount through a template, and two
 * images fetched by AQuery from paths built from the product's image fields. It also holds an
 * amount field and two buttons. The activity adds itself to AppState.activityStack once the
 * product is shown.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.androidquery.AQuery;
import com.torderel.torderel.model.GoodsModel;
import com.torderel.torderel.util.CommonUtils;

public class YiFundDonateActivity extends BaseActivity {
    GoodsModel product;
    private Button confirmButton;
    private Button backButton;
    ClearTextEditView amountInput;
    private AQuery queryClient;
    private View.OnClickListener backClickListener = new YiFundDonateNextListener(
            this);
    private View.OnClickListener confirmClickListener = new YiFundDonateSelfListener(
            this);

    /**
     * Must run first: showProduct uses queryClient, the buttons and amountInput.
     */
    private void bindViews() {
        this.amountInput = (ClearTextEditView) this
                .findViewById(R.id.cash);
        this.backButton = (Button) this.findViewById(R.id.newButton);
        this.confirmButton = (Button) this.findViewById(R.id.confirmButton);
        this.queryClient = new AQuery(this);
    }

    private void showProduct() {
        this.queryClient.id(R.id.textTipTopic).text(R.string.selfdonateFundText38);
        this.confirmButton.setVisibility(View.VISIBLE);
        this.confirmButton.setText(R.string.selfdonateFundText41);
        this.product = (GoodsModel) this.getIntent().getSerializableExtra("param");
        this.queryClient.id(R.id.limitText).text(this.product.getGoodsName());
        this.queryClient.id(R.id.cardInfo).text(
                String.format(this.getString(R.string.selfdonateFundText45),
                        CommonUtils.formatAmount(this.product.getGoodsMoney())));
        // AQuery caches the image in memory and on file and scales it to a target width of 300
        // pixels. The Float.MAX_VALUE ratio keeps the image's own aspect ratio.
        this.queryClient.id(R.id.limitLogo).image(
                "http://www.fund-assets.example:80/files/" + this.product.getGoodsImg(),
                true, true, 300, 0, null, -1, Float.MAX_VALUE);
        // The info image uses the same settings. The imageCheck view is shown as a progress
        // indicator while it loads.
        this.queryClient.id(R.id.webInfo).progress(R.id.imageCheck)
                .image(
                        "http://www.fund-assets.example:80/files/"
                                + this.product.getGoodsInfoUrl(),
                        true, true, 300, 0, null, -1,
                        Float.MAX_VALUE);
        // The field must already hold at least one character, since setSelection throws for an
        // index past the end of the text.
        this.amountInput.setSelection(1);
        AppState.activityStack.add(this);
    }

    private void bindListeners() {
        this.confirmButton.setOnClickListener(this.confirmClickListener);
        this.backButton.setOnClickListener(this.backClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fund_donate);
        this.bindViews();
        this.showProduct();
        this.bindListeners();
    }
}
