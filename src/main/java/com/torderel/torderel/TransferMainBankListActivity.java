/*
 * Loads the bank list with ApiClient.getBanks, passing a BankListCallback, and shows it in a
 * ListView. A progress dialog opens before the request. showBanks builds the adapter from the
 * banks field, so banks must be filled before it is called. The "param" and "hideOtherBank" intent
 * extras set the mode flags, and "qrpos" changes only the title here.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.torderel.torderel.model.BankCardModel;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

public class TransferMainBankListActivity extends BaseActivity {
  AQuery                  query;
  ListView                listView;
  ArrayList<BankCardModel> banks;
  /**
   * Comes from the "hideOtherBank" extra and is false when that extra is absent.
   */
  boolean                 hideOtherBank;


  boolean                 qrposMode;
  Handler                 bankListHandler;

  private AdapterView.OnItemClickListener itemClickListener = new BankListItemClickListener(this);

  private void initViews() {
    listView = (ListView) findViewById(R.id.list_banks);
  }

  private void bindListeners() {
    listView.setOnItemClickListener(itemClickListener);
  }

  private void initData() {
    bankListHandler = new BankListHandler(this);
    String param = getIntent().getStringExtra("param");
    hideOtherBank = getIntent().getBooleanExtra("hideOtherBank", false);
    // Checking the string first means equals is never called on a missing extra.
    if (CommonUtils.isValidString(param) && param.equals("qrpos")) {
      qrposMode = true;
    }
    query = new AQuery(this);
    if (qrposMode) {
      query.id(R.id.top_text_title).text(R.string.label_qrpos_banklist);
    } else {
      query.id(R.id.top_text_title).text(R.string.label_select_bank);
    }
    showLoading();
  }

  private void showLoading() {
    progressDialog = showProgress(getString(R.string.getting_favourites));
    progressDialog.show();
    requestBanks();
  }

  final void showBanks() {
    BankListAdapter adapter = new BankListAdapter(this, banks);
    listView.setAdapter(adapter);
    listView.setVisibility(View.VISIBLE);
  }

  private void requestBanks() {
    ApiClient.getBanks(this, new BankListCallback(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_transfer_qrpos_bankslist);
    initViews();
    initData();
    bindListeners();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
