/*
 * Lists the merchant's saved credit cards for repayment: loadCards asks ApiClient for the card
 * history, and FavoriteHandler messages then fill a CardListAdapter or show the empty view. The
 * list lives in the static AppState.gameCardInfos, which the adapter, deletion and onResume all
 * share. deleteMode and selectedIndex tell onCardDeleted whether to remove one entry or clear the
 * whole list. Choosing a card opens CreditRepaymentActivity with that record, leaving this screen
 * open.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.DialogHelper;

import java.util.ArrayList;

/**
 * 常用还款卡片选择页面
 *
 */
public class CreditFavoriteActivity extends BaseActivity {

    /**
     * Never set in this class; "1" makes onCardDeleted remove the entry at selectedIndex, and any
     * other value clears the list.
     */
    String deleteMode;
    Handler uiHandler;
    /**
     * Must be a valid index into AppState.gameCardInfos when deleteMode is "1", or the remove call
     * throws.
     */
    int selectedIndex;
    private TextView emptyView, emptyTextView;
    private ListView listView;
    private TextView titleView;
    private CardListAdapter cardAdapter;
    private ImageButton backButton;
    private View.OnClickListener backClickListener = new FavoriteToRepaymentListener(this);

     final void reloadCards() {
        dismissProgress();
        showMessage(R.string.msg_favorite_reload);
        loadCards();
    }

    void openRepayment(Message msg) {
        // msg.obj carries the chosen record, passed on under credit_favorite_cardnum; this screen
        // is not finished.
        CcardHistoryModel result = (CcardHistoryModel) msg.obj;
        Intent intent = new Intent(CreditFavoriteActivity.this,
                CreditRepaymentActivity.class);
        intent.putExtra("credit_favorite_cardnum", result);
        startActivity(intent);
    }

    private void showCardList(ArrayList<CcardHistoryModel> cardInfos) {
        // A new adapter is built for each load and given uiHandler.
        cardAdapter = new CardListAdapter(this, cardInfos, uiHandler);
        listView.setAdapter(cardAdapter);
        listView.setVisibility(View.VISIBLE);
    }

    final void showQueryFailure() {
        dismissProgress();
        showMessage(R.string.msg_favorite_query_failure);
    }

    void showLoadedCards(Message msg) {
        backButton.setVisibility(View.VISIBLE);
        dismissProgress();
        ArrayList<CcardHistoryModel> cardInfos = ( ArrayList<CcardHistoryModel>) msg.obj;
        // 请求成功将cardnumbers显示在listview中
        AppState.gameCardInfos = cardInfos;
        showCardList(AppState.gameCardInfos);
    }

     final void onCardDeleted() {
        dismissProgress();
        //为1:删除选中项，否则清空
        if (deleteMode.equals("1")) {
            //排除选中刷新数据
            AppState.gameCardInfos.remove(selectedIndex);
            //刷新数据
            cardAdapter.notifyDataSetChanged();
            if (AppState.gameCardInfos.size() <= 0) {
                // 删除了全部数据
                showEmptyView();
            }
        } else {
            AppState.gameCardInfos.clear();
            cardAdapter.notifyDataSetChanged();
            showEmptyView();
        }
    }

    void showErrorText(Message msg) {
        dismissProgress();
        DialogHelper.showTextToast(this, (String) msg.obj);
    }

    void showDeleteDialog(final String userCardNum) {
        dismissProgress();
        // 删除确认对话框
        MessageDialog dialog = new MessageDialog(CreditFavoriteActivity.this, R.style.NewDialog);

        // The dialog is not cancelable; the first listener is null and the confirm listener
        // receives the card number to delete.
        dialog.setCancelable(false);
        dialog.setMessageRes(R.string.dialog_desc_credit_favorite_delete);
        dialog.setButtonListeners(null, new FavoriteConfirmListener(this, dialog, userCardNum));

        dialog.show();

    }


    final void dismissAndLogin() {
        dismissProgress();
        goToLogin();
    }

    final void dismissAndShowEmpty() {
        dismissProgress();
        showEmptyView();
    }

    final void showDeleteFailure() {
        dismissProgress();
        DialogHelper.showToast(this, R.string.msg_favorite_card_delete_failure);
    }

    private void showEmptyView() {
        //隐藏listview显示文本
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.icon_error_empty));
        emptyTextView.setVisibility(View.VISIBLE);
        emptyTextView.setText(R.string.tv_text_no_favorite_card);
    }

    private void setListeners() {
        backButton.setOnClickListener(backClickListener);
    }

    private void findViews() {
        // Must run before initViews, which uses titleView and backButton.
        titleView = (TextView) findViewById(R.id.title_text);
        listView = (ListView) findViewById(R.id.favorite_list);
        emptyView = (TextView) findViewById(R.id.empty_icon);
        emptyTextView = (TextView) findViewById(R.id.empty_text);
        backButton = (ImageButton) findViewById(R.id.action_back);
    }

    private void initViews() {
        uiHandler = new FavoriteHandler(this);
        titleView.setText(R.string.title_text_credit_favorite);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_back);
        loadCards();
    }

    private void loadCards() {
        // With no merchant, nothing is requested and no dialog is shown.
        if (merchant != null) {
            progressDialog = showProgress(getString(R.string.msg_loading_data));
            progressDialog.show();
            // 请求服务器去获得商户绑定的信用卡账号
            ApiClient.getCardHistoryList(this, uiHandler, merchant.getSesskey(), "2");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 77001 reloads the list; any other result code closes this screen.
        switch (resultCode) {
            case 77001:
                loadCards();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_favorite);
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新列表
        if (AppState.gameCardInfos != null && AppState.gameCardInfos.size() > 0
                && cardAdapter != null) {
            cardAdapter.setItems(AppState.gameCardInfos);
        }
    }
}
