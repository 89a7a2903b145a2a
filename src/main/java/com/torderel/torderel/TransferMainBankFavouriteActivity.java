/*
 * Lists the merchant's saved bank-card favourites, list type "3", and works as a picker: choosing
 * one returns it to the caller with RESULT_OK. favouriteHandler is used both for the list request
 * and by BankCardAdapter, so list results and row actions arrive through the same handler. After
 * setup the screen either shows the list or the empty and info views.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.ui.MessageDialog;

import java.util.ArrayList;

public class TransferMainBankFavouriteActivity extends BaseActivity {
  private ListView      listView;
  BankCardAdapter       adapter;
  private AQuery        query;
  Handler               favouriteHandler;
  int                   fromHome;
  int                   position;

  private void initViews() {
    listView = (ListView) findViewById(R.id.list_data);
  }

  /**
   * The "bank" extra is the key TransferMainBanksActivity reads back in onActivityResult;
   * setResult delivers it to the caller, not to the class named in the Intent.
   */
  void returnFavourite(CcardHistoryModel model) {
    Intent intent = new Intent(this, TransferMainBanksActivity.class);
    intent.putExtra("bank", model);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  private void initData() {
    favouriteHandler = new FavouriteHandler(this);
    query = new AQuery(this);
    query.id(R.id.top_text_title).text(R.string.label_transfer_main_favourite);
    fromHome = getIntent().getIntExtra("fromhome", 0);
    loadFavourites();
  }

  final void showEmptyView() {
    listView.setVisibility(View.GONE);
    query.id(R.id.empty_view).visible();
    query.id(R.id.info_view).visible();
  }

  final void showLoadError() {
    dismissProgress();
    showMessage(R.string.data_load_fail);
  }

  void showBankList(ArrayList<CcardHistoryModel> favourites) {
    // A new adapter is built on every call, and it is the step that hides the empty and info
    // views.
    adapter = new BankCardAdapter(this, favourites, favouriteHandler);
    listView.setAdapter(adapter);
    listView.setVisibility(View.VISIBLE);
    query.id(R.id.empty_view).gone();
    query.id(R.id.info_view).gone();
  }

  void confirmDelete(CcardHistoryModel model) {
    dismissProgress();
    // With a null model or no merchant, only the progress dialog is dismissed.
    if (model != null && merchant != null) {
      MessageDialog dialog = new MessageDialog(this, R.style.HDialog);
      dialog.setCancelable(false);
      dialog.setMessageRes(R.string.dialog_delete_favourite);
      dialog.setButtonListeners(null, new FavouriteTransferClickListener(this, dialog, model));
      dialog.show();
    }
  }

  void loadFavourites() {
    // Without a merchant, neither a request nor a progress dialog is started, so the screen stays
    // empty.
    if (merchant != null) {
      progressDialog = showProgress(getString(R.string.getting_favourites));
      progressDialog.show();
      ApiClient.getCardHistoryList(this, favouriteHandler, merchant.getSesskey(), "3");
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // As in the other favourite screen, only result 77001 reloads the list; any other result
    // closes this picker.
    switch (resultCode) {
      case 77001:
        loadFavourites();
        break;
      default:
        finish();
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_transfer_main_favourite);
    initViews();
    initData();
  }

}
