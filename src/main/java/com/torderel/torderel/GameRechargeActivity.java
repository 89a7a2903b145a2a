/*
 * Drives the game-card recharge screen. Card index entries come from GameCardDao and are refreshed
 * from the server through ApiClient when the cache is older than a week or empty. Response
 * handlers call back into saveIndexItems, handleRechargeMessage and showAmounts. The static mode
 * field records whether the last load fetched the card list or used the cache, and
 * onActivityResult uses it to repeat the matching request. The first index entry is selected by
 * default, and its card info is requested at once.
 */
package com.torderel.torderel;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.torderel.dao.GameCardDao;
import com.torderel.torderel.model.CardIndexItem;
import com.torderel.torderel.model.CardProduct;
import com.torderel.torderel.ui.MySpinner;
import com.torderel.torderel.ui.OnItemSelectListener;
import com.torderel.torderel.ui.RadioListAdapter;
import com.torderel.torderel.util.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;

public class GameRechargeActivity extends BaseActivity {
    /**
     * modeFetch and modeCached are the two values stored in mode.
     */
    private final int modeFetch = 0;
    private final int modeCached = 1;
    AQuery query;
    private Button confirmButton;
    Handler handler;
    Button gameButton;
    MySpinner gameSpinner;
    private ViewStub amountStub;
    private ViewStub cardStub;
    ViewStub gameStub;
    MySpinner amountSpinner;
    private Calendar calendar = Calendar.getInstance();
    private Dialog cardDialog;
    ArrayList<CardProduct> products;
    String[] amountValues;
    /**
     * gameIndex and amountIndex start at -1, which marks no selection; selectedIndex is the
     * position in indexItems shown in the card dialog.
     */
    int gameIndex = -1;
    int amountIndex = -1;
    int selectedIndex;
    int unitPrice;
    int totalAmount;
    /**
     * Static, so the value is shared by every instance of this activity and survives a new
     * instance.
     */
    private static int mode = 0;
    ArrayList<CardIndexItem> indexItems;
    /**
     * Seven days in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604,800,000.
     */
    private final Long cacheDuration = 7 * 24 * 60 * 60 * 1000L;
    private ListView cardListView;
    private RadioListAdapter cardAdapter;
    private ArrayAdapter<CardProduct> productAdapter;
    ArrayAdapter<String> stringAdapter;
    private View.OnClickListener gameClickListener = new GameRechargeClickListener(
            this);
    private View.OnClickListener confirmClickListener = new GameRechargeConfirmClickListener(
            this);
    private AdapterView.OnItemSelectedListener selectListener = new GameRechargeSelectListener(
            this);
    private AdapterView.OnItemSelectedListener amountListener = new GameRechargeAmountListener(
            this);
    private OnItemSelectListener cardClickListener = new GameRechargeCardClickListener(
            this);

    private void bindViews() {

        gameButton = (Button) findViewById(R.id.game_btn);
        confirmButton = (Button) findViewById(R.id.game_confirm_btn);
        gameSpinner = (MySpinner) findViewById(R.id.game_spinner);
        amountSpinner = (MySpinner) findViewById(R.id.amount_spinner);
        gameStub = (ViewStub) findViewById(R.id.game_stub);
        amountStub = (ViewStub) findViewById(R.id.amount_stub);
        cardStub = (ViewStub) findViewById(R.id.card_stub);
    }

    /**
     * Shows the message text, falls back to the first index entry as the selection and hides all
     * three stubs, leaving only the game button enabled.
     */
    void handleRechargeMessage(Message msg) {
        showMessageText((String) msg.obj);
        selectedIndex = 0;
        gameButton.setEnabled(true);
        if (indexItems != null && indexItems.size() > 0) {

            gameButton.setText(indexItems.get(0).getCardName());
        }
        gameStub.setVisibility(View.GONE);
        amountStub.setVisibility(View.GONE);
        cardStub.setVisibility(View.GONE);
    }

    /**
     * Replaces the whole local index: it clears the table, stamps the refresh time, inserts the
     * new items and reloads. The reload then finds a fresh, non-empty cache and goes through
     * loadFirstGame.
     */
    void saveIndexItems(ArrayList<CardIndexItem> items) {
        GameCardDao dao = GameCardDao.getInstance(this);

        dao.deleteAll();
        saveTimestamp("lastTimeMislls");
        for (CardIndexItem ci : items) {
            dao.insert(ci);
        }
        loadCards();
    }

    private void init() {
        handler = new GameRechargeMessageHandler(this);
        query = new AQuery(this);
        query.id(R.id.title_text).text(lookupString(1001022));

        gameStub.setVisibility(View.VISIBLE);
        amountStub.setVisibility(View.VISIBLE);
        cardStub.setVisibility(View.VISIBLE);

        // Controls stay disabled until showAmounts enables them after card info arrives.
        disableControls();

        gameSpinner.setTitle(R.string.game_select_game);
        amountSpinner.setTitle(R.string.game_select_amount);

        // setupCardDialog runs after loadCards, so the dialog and its adapter exist only once the
        // first load has been started.
        loadCards();
        setupCardDialog();
        AppState.activityStack.add(this);
    }

    private void saveTimestamp(String key) {
        SharedPreferences pref = AppPreferences.getPreferences(this);
        Long timeMills = Calendar.getInstance().getTimeInMillis();
        pref.edit().putLong(key, timeMills).commit();
    }

    private boolean isCacheExpired() {
        // calendar is read as it stood when this instance was created, not the current time.
        Long newTime = calendar.getTimeInMillis();
        Long lastTime = readTimestamp("lastTimeMislls");
        // A missing stamp reads as 0, so diff equals the full epoch time and the cache counts as
        // expired.
        Long diff = newTime - lastTime;
        return diff >= cacheDuration;
    }

    private Long readTimestamp(String key) {
        SharedPreferences pref = AppPreferences.getPreferences(this);
        return pref.getLong(key, 0);
    }

    final void fetchGameCardInfo(String gameIndex) {
        // Without a logged-in merchant no request is sent and the screen is left as it is.
        if (merchant != null) {
            ApiClient.getGameCardInfoList(this,
                    new GameCardInfoListResponseHandler(this),
                    merchant.getSesskey(), gameIndex);
        }

    }

    private void enableControls() {
        query.id(R.id.game_btn).enabled(true);
        query.id(R.id.game_spinner).enabled(true);
        query.id(R.id.amount_spinner).enabled(true);
        query.id(R.id.game_confirm_btn).enabled(true);
    }

    private void disableControls() {
        query.id(R.id.game_btn).enabled(false);
        query.id(R.id.game_spinner).enabled(false);
        query.id(R.id.amount_spinner).enabled(false);
        query.id(R.id.game_confirm_btn).enabled(false);
    }

    private void bindListeners() {
        gameButton.setOnClickListener(gameClickListener);
        gameSpinner.setOnItemSelectedListener(selectListener);
        amountSpinner.setOnItemSelectedListener(amountListener);
        confirmButton.setOnClickListener(confirmClickListener);
    }

    final void resetSpinners() {
        amountStub.setVisibility(View.GONE);
        cardStub.setVisibility(View.GONE);
        gameSpinner.setEnabled(false);
        amountSpinner.setEnabled(false);
        confirmButton.setEnabled(false);
        // One empty adapter is shared by both spinners to clear their items.
        ArrayList<String> emptyList = new ArrayList<String>();
        ArrayAdapter<String> emptyAdapter = new ArrayAdapter<String>(this,
                R.layout.dropdown_item, emptyList);
        gameSpinner.setAdapter(emptyAdapter);
        amountSpinner.setAdapter(emptyAdapter);
        query.id(R.id.tv_actualpay).text("");
    }

    private void loadCards() {
        indexItems = new ArrayList<CardIndexItem>();
        GameCardDao dao = GameCardDao.getInstance(this);
        ArrayList<CardIndexItem> popIndex = dao
                .listByIndexFlg(Consts.HOT_CH);
        if (popIndex != null && popIndex.size() > 0) {
            indexItems.addAll(popIndex);
        }
        ArrayList<CardIndexItem> list = dao.listAll();
        if (list != null && list.size() > 0) {
            indexItems.addAll(list);
        }
        // The cache is refreshed when it is older than cacheDuration or when it holds no entries.
        if (isCacheExpired() || indexItems == null || indexItems.size() <= 0) {
            mode = modeFetch;
            fetchGameCards();
        } else {
            loadFirstGame();
        }

    }

    final void loadFirstGame() {
        selectedIndex = 0;
        // Assumes indexItems is non-empty; loadCards only calls this on that branch.
        gameButton.setText(indexItems.get(0).getCardName());
        gameStub.setVisibility(View.GONE);
        mode = modeCached;
        fetchGameCardInfo(indexItems.get(0).getCardId());
    }

    final void showAmounts() {

        productAdapter = new ArrayAdapter<CardProduct>(this,
                R.layout.dropdown_item, products);
        productAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The product list is set on gameSpinner. Both stubs are hidden and the controls are
        // enabled once the data is in place.
        gameSpinner.setAdapter(productAdapter);
        enableControls();
        amountStub.setVisibility(View.GONE);
        cardStub.setVisibility(View.GONE);
        gameSpinner.setSelection(0);
    }

    private void setupCardDialog() {
        cardDialog = new Dialog(this, R.style.cusdom_dialog);
        View cardLayout = View.inflate(this, R.layout.game_list_dialog, null);
        ((TextView) cardLayout.findViewById(R.id.card_dialog_title))
                .setText(R.string.record_title_game_card);
        cardListView = (ListView) cardLayout
                .findViewById(R.id.card_list_view);
        cardAdapter = new RadioListAdapter(this);
        cardListView.setAdapter(cardAdapter);
        cardDialog.setContentView(cardLayout);
    }

    final void showCardDialog() {
        // With no entries the dialog is not shown.
        if (indexItems == null || indexItems.size() == 0) {
            return;
        }
        cardAdapter.setData(indexItems, selectedIndex, cardDialog,
                cardClickListener);
        cardDialog.show();
        cardListView.setSelection(selectedIndex);
    }

    private void fetchGameCards() {
        if (merchant != null) {
            ApiClient.getGameCardList(this,
                    new GameCardListResponseHandler(this), merchant.getSesskey());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
        // Result code 77001 repeats the request matching mode: a full list fetch, or card info for
        // the first index entry. Any other result code closes the activity.
        case 77001:
            switch (mode) {
            case modeFetch:
                fetchGameCards();
                break;
            case modeCached:
                // get(0) on an empty list throws, so this branch relies on indexItems holding at
                // least one entry.
                if (indexItems != null && indexItems.get(0) != null) {
                    fetchGameCardInfo(indexItems.get(0).getCardId());
                }
                break;
            default:
                break;
            }
            break;
        default:
            finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_recharge);
        bindViews();
        // bindViews must run first because init changes stub visibility and loads data into those
        // views.
        init();
        bindListeners();
    }
}
