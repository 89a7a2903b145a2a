/*
 * Builds a CardIndexItem from the selected card product, the game at selectedIndex and the chosen
 * quantity. It checks the item, then opens GameRechargeConfirmActivity with the item in the
 * "cards" extra.
 */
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

  @Override public void onClick(View v) {
    CardIndexItem item = new CardIndexItem();
    CardProduct product = (CardProduct) activity.gameSpinner.getSelectedItem();
    item.setProductId(product.getCardId());
    item.setProductName(product.getCardName());
    item.setPrice(product.getPervalue());
    // Joining with "" turns the unit price into a String, whatever its numeric type.
    item.setUnitAmount("" + product.getUnitPrice());
    // selectedIndex must be a valid index into indexItems, or get throws.
    item.setGameName(activity.indexItems.get(activity.selectedIndex).getCardName());
    item.setQuantity(activity.amountSpinner.getSelectedItem().toString());
    // Checks run in order: product name, quantity. The first empty one shows its hint and
    // stops the click.
    if (!CommonUtils.isValidString(item.getProductName())) {
      activity.showToast(String.format(activity.getString(R.string.input_number_hint), activity.getString(R.string.item_hint)
          ));
      return;
    }
    if (!CommonUtils.isValidString(item.getQuantity())) {
      activity.showToast(String.format(activity.getString(R.string.input_number_hint),
          activity.getString(R.string.quantity_hint)));
      return;
    }
    com.umeng.a.a_2.a(activity, "game", activity.getString(R.string.game_recharge_hint));
    Intent intent = new Intent(activity, GameRechargeConfirmActivity.class);
    // Because the item is passed as an extra, CardIndexItem must be Serializable or Parcelable.
    intent.putExtra("cards", item);
    activity.startActivity(intent);
  }
}
