package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.model.CardIndexItem;
import com.torderel.torderel.model.CardProduct;
import com.torderel.torderel.util.CommonUtils;

class GameRechargeConfirmClickListener implements View.OnClickListener {
  final GameRechargeActivity activity;

  GameRechargeConfirmClickListener(GameRechargeActivity activity) {
    this.activity = activity;
  }

  /**
   * Builds an order item from the form and opens the confirm screen with it under the "cards"
   * extra.
   */
  @Override public void onClick(View v) {
    CardIndexItem item = new CardIndexItem();
    // The product spinner must have a selection, because the item is filled before any check runs.
    CardProduct product = (CardProduct) activity.productSpinner.getSelectedItem();
    item.setAccount(activity.accountInput.getText().toString());
    item.setProductId(product.getId());
    item.setProductName(product.getName());
    // Price is turned into text by concatenating it with an empty string.
    item.setPrice("" + product.getPrice());
    item.setQuantity(activity.quantitySpinner.getSelectedItem().toString());
    // Checks run in order: account, product name, quantity. The first empty one shows its hint and
    // stops the click.
    if (!CommonUtils.isNotEmpty(item.getAccount())) {
      activity.showToast(String.format(activity.getString(R.string.input_number_hint),
          activity.getString(R.string.game_account)));
      return;
    }
    if (!CommonUtils.isNotEmpty(item.getProductName())) {
      activity.showToast(String.format(activity.getString(R.string.input_number_hint), activity.getString(R.string.item_hint)
          ));
      return;
    }
    if (!CommonUtils.isNotEmpty(item.getQuantity())) {
      activity.showToast(String.format(activity.getString(R.string.input_number_hint),
          activity.getString(R.string.quantity_hint)));
      return;
    }
    com.umeng.a.a_2.a(activity, "game", activity.getString(R.string.game_recharge_hint));
    Intent intent = new Intent(activity, GameRechargeConfirmActivity.class);
    intent.putExtra("cards", item);
    activity.startActivity(intent);
  }
}
