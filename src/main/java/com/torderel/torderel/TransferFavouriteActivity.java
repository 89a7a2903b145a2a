/*
 * Shows the logged-in merchant's saved card numbers as a list, loaded with
 * ApiClient.getCardHistoryList using list type "1" and the merchant's session key, behind a
 * progress dialog. The handler and listener objects are built with a reference to this activity,
 * and its non-private methods are the entry points they can call to fill the list, show an empty
 * or error state, delete entries or close the screen. operationType and selectedPosition are
 * shared state that must be set before removeDeletedFavourites runs. Setup in onCreate runs in a
 * fixed order: views, then data, then listeners.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class TransferFavouriteActivity extends BaseActivity {
  private TextView              titleView;
  ListView                      listView;
  private TextView              emptyView;
  private TextView              emptyHint;
  private ArrayList<String>     favourites;
  TransferFavouriteAdapter      adapter;
  Handler                       messageHandler;
  /**
   * Read by removeDeletedFavourites: "1" removes the single entry at selectedPosition, and any
   * other value clears the whole list.
   */
  String                        operationType;
  int                           selectedPosition;

  private AdapterView.OnItemLongClickListener itemLongClickListener =
      new TransferFavouriteItemLongClickListener(this);



  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // networkReady is false only while the base class handles the result, and is set back to true
    // before this screen reacts to it.
    AppState.networkReady = false;
    super.onActivityResult(requestCode, resultCode, data);
    AppState.networkReady = true;
    // Only requestCode is ignored here; result 77001 reloads the list, and every other result
    // code, including a cancel, closes this screen.
    switch (resultCode) {
      case 77001:
        loadFavourites();
        break;
      default:
        finish();
        break;
    }
  }

  private void initData() {
    messageHandler = new TransferFavouriteHandler(this);
    titleView.setText(R.string.title_transfer_payto);
    favourites = new ArrayList<String>();
    // Without a login nothing is fetched, so favourites stays empty and no adapter is created.
    if (ensureLoggedIn()) {
      loadFavourites();
    }
  }

  private void loadFavourites() {
    progressDialog = showProgress(getString(R.string.getting_favourites));
    progressDialog.show();
    // List type "1" selects this screen's card list; the bank-card favourite screen asks for type
    // "3".
    ApiClient.getCardHistoryList(this, messageHandler, merchant.getSesskey(), "1");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_transfer_favourite);
    // initViews must come first because initData writes to titleView.
    initViews();
    initData();
    bindListeners();
  }

  private void initViews() {
    titleView = (TextView) findViewById(R.id.top_text_title);
    listView = (ListView) findViewById(R.id.list_favourites);
    emptyView = (TextView) findViewById(R.id.empty_view);
    emptyHint = (TextView) findViewById(R.id.info_view);
  }

  /**
   * Created when the activity object is built, so it already exists when bindListeners attaches
   * it.
   */
  private AdapterView.OnItemClickListener itemClickListener =
      new TransferFavouriteItemClickListener(this);

  private void bindListeners() {
    listView.setOnItemClickListener(itemClickListener);
    listView.setOnItemLongClickListener(itemLongClickListener);
  }

  final void dismissAndLogin() {
    dismissProgress();
    goToLogin();
  }

  final void closeWithBindFailure() {
    dismissProgress();
    DialogHelper.showToast(this, R.string.bind_box_fail);
    finish();
  }

  /**
   * For example, with three entries, operationType "1" and selectedPosition 1, the middle entry is
   * removed and two remain visible; removing the last remaining entry switches to the empty view.
   */
  final void removeDeletedFavourites() {
    dismissProgress();
    if (operationType.equals("1")) {
      favourites.remove(selectedPosition);
      adapter.notifyDataSetChanged();
      if (favourites.size() <= 0) {
        showEmptyView();
      }
    } else {
      favourites.clear();
      adapter.notifyDataSetChanged();
      showEmptyView();
    }
  }

  private void showEmptyView() {
    listView.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
    emptyHint.setVisibility(View.VISIBLE);
  }

  final void showLoadError() {
    dismissProgress();
    showMessage(R.string.data_load_fail);
  }

  final void showNoFavourites() {
    dismissProgress();
    emptyView.setVisibility(View.VISIBLE);
    emptyHint.setVisibility(View.VISIBLE);
    listView.setVisibility(View.GONE);
  }


  /**
   * Each card number is formatted with dashes and appended to favourites, and a new adapter is
   * built over that list on every call.
   */
  private void showFavourites(List<CcardHistoryModel> list) {
    for (CcardHistoryModel card : list) {
      favourites.add(CommonUtils.formatWithDashes(card.getCardNum()));
    }
    adapter = new TransferFavouriteAdapter(this, this, favourites);
    listView.setAdapter(adapter);
    listView.setVisibility(View.VISIBLE);
  }

  void handleFavouriteList(Message msg) {
    dismissProgress();
    // Unchecked cast: the message object must be an ArrayList of CcardHistoryModel or this throws
    // ClassCastException.
    ArrayList<CcardHistoryModel> list = (ArrayList<CcardHistoryModel>) msg.obj;
    showFavourites(list);
  }

  final void showDeleteDialog(final int position) {
    dismissProgress();
    // With no merchant the progress dialog is still dismissed but no dialog appears.
    if (merchant != null) {
      MessageDialog dialog = new MessageDialog(this, R.style.HDialog);
      dialog.setCancelable(false);
      dialog.setMessageRes(R.string.dialog_delete_favourite);
      // The first button has no listener; the second gets the listener that is told which list
      // position to delete.
      dialog.setButtonListeners(null, new TransferFavouriteSelectClickListener(this, dialog,
          position));
      dialog.show();
    }
  }

  void closeWithError(Message msg) {
    dismissProgress();
    DialogHelper.showTextToast(this, (String) msg.obj);
    finish();
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    menu.setHeaderTitle(R.string.menu_title);
    // Items 1, 2 and 3 in group 0 are the ids the menu selection code has to match.
    menu.add(0, 1, 0, getString(R.string.menu_bind_box));
    menu.add(0, 2, 0, getString(R.string.menu_disconnect_box));
    menu.add(0, 3, 0, getString(R.string.menu_show_favourite));
  }
}
