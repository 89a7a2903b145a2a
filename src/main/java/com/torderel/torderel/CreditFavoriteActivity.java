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
     * "1" removes only the selected card after a delete; any other value clears the whole list.
     */
    String deleteMode;
    Handler uiHandler;
    int selectedIndex;
    private TextView emptyView, emptyTextView;
    private ListView listView;
    private TextView titleView;
    private CardListAdapter cardAdapter;
    private ImageButton backButton;
    private View.OnClickListener backClickListener = new FavoriteToRepaymentListener(this);

     final void handleBoxError() {
        dismissProgress();
        showMessage(R.string.msg_favorite_reload);
        showDisconnectedHint();
    }

    /**
     * This page is not finished, so back returns to the list.
     */
    void handleAuthResult(Message msg) {
        CcardHistoryModel result = (CcardHistoryModel) msg.obj;
        Intent intent = new Intent(CreditFavoriteActivity.this,
                CreditRepaymentActivity.class);
        intent.putExtra("credit_favorite_cardnum", result);
        startActivity(intent);
    }

    private void showCardList(ArrayList<CcardHistoryModel> cardInfos) {
        cardAdapter = new CardListAdapter(this, cardInfos, uiHandler);
        listView.setAdapter(cardAdapter);
        listView.setVisibility(View.VISIBLE);
    }

    final void verifyBoxAuth() {
        dismissProgress();
        showMessage(R.string.msg_favorite_query_failure);
    }

    void showBindError(Message msg) {
        backButton.setVisibility(View.VISIBLE);
        dismissProgress();
        ArrayList<CcardHistoryModel> cardInfos = ( ArrayList<CcardHistoryModel>) msg.obj;
        // 请求成功将cardnumbers显示在listview中
        AppState.gameCardInfos = cardInfos;
        showCardList(AppState.gameCardInfos);
    }

     final void showFailure() {
        dismissProgress();
        //为1:删除选中项，否则清空
        if (deleteMode.equals("1")) {
            //排除选中刷新数据
            AppState.gameCardInfos.remove(selectedIndex);
            //刷新数据
            cardAdapter.notifyDataSetChanged();
            // Removing the last card switches to the empty view.
            if (AppState.gameCardInfos.size() <= 0) {
                // 删除了全部数据
                handleLoginFailure();
            }
        } else {
            AppState.gameCardInfos.clear();
            cardAdapter.notifyDataSetChanged();
            handleLoginFailure();
        }
    }

    void setBoxRandom(Message msg) {
        dismissProgress();
        DialogHelper.showTextToast(this, (String) msg.obj);
    }

    void lastTwelveDigits(final String userCardNum) {
        dismissProgress();
        // 删除确认对话框
        MessageDialog dialog = new MessageDialog(CreditFavoriteActivity.this, R.style.NewDialog);

        dialog.setCancelable(false);
        dialog.setMessageRes(R.string.dialog_desc_credit_favorite_delete);
        dialog.setButtonListeners(null, new FavoriteConfirmListener(this, dialog, userCardNum));

        dialog.show();

    }


    final void showOpenDialog() {
        dismissProgress();
        goToLogin();
    }

    final void sendBindRequest() {
        dismissProgress();
        handleLoginFailure();
    }

    final void handleBoxDisconnect() {
        dismissProgress();
        DialogHelper.showToast(this, R.string.msg_favorite_card_delete_failure);
    }

    private void handleLoginFailure() {
        //隐藏listview显示文本
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.icon_error_empty));
        emptyTextView.setVisibility(View.VISIBLE);
        emptyTextView.setText(R.string.tv_text_no_favorite_card);
    }

    private void startBoxAuth() {
        backButton.setOnClickListener(backClickListener);
    }

    private void resetBoxState() {
        // Must run before showNotConnected, which uses titleView and backButton.
        titleView = (TextView) findViewById(R.id.title_text);
        listView = (ListView) findViewById(R.id.favorite_list);
        emptyView = (TextView) findViewById(R.id.empty_icon);
        emptyTextView = (TextView) findViewById(R.id.empty_text);
        backButton = (ImageButton) findViewById(R.id.action_back);
    }

    private void showNotConnected() {
        // The handler must exist before the card-list request is sent.
        uiHandler = new FavoriteHandler(this);
        titleView.setText(R.string.title_text_credit_favorite);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_back);
        showDisconnectedHint();
    }

    private void showDisconnectedHint() {
        // With no merchant there is no request and no progress dialog, so the list stays empty.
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
        // 77001 reloads the list; any other result code closes the page.
        switch (resultCode) {
            case 77001:
                showDisconnectedHint();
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
        resetBoxState();
        showNotConnected();
        startBoxAuth();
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
