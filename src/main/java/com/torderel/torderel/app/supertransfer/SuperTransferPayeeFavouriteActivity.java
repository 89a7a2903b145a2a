/*
 * Lists the user's saved payees and returns the chosen one to SuperTransferActivity. initData
 * creates favouriteHandler, passes it to the history request, then loads the list behind a
 * progress dialog; each adapter gets the same handler. showFavourites and showEmptyList switch
 * between the list and the empty placeholder. confirmSelection asks the user to confirm an entry
 * in a dialog, and returnSelected sends the entry back with result code 1 and closes the screen.
 */
package com.torderel.torderel.app.supertransfer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.torderel.torderel.ApiClient;
import com.torderel.torderel.BaseActivity;
import com.torderel.torderel.R;
import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.ui.MessageDialog;

import java.util.ArrayList;

public class SuperTransferPayeeFavouriteActivity extends BaseActivity {
    int pageFlag;
	PayeeFavouriteAdapter favouriteAdapter;
	private ListView favouriteList;
    private AQuery query;
    Handler favouriteHandler;

    /**
     * Set from the "fromhome" extra, which defaults to 0 when absent.
     */
    int fromHome = 0;

    private void bindViews() {
        favouriteList = (ListView) findViewById(R.id.fav_list);
    }

    private void initData() {
    	favouriteHandler = new SuperTransferPayeeFavouriteHandler(this);
    	query = new AQuery(this);
    	query.id(R.id.top_bar_title).text(R.string.page_title_favourite_payee);
    	fromHome = getIntent().getIntExtra("fromhome", 0);
        loadFavourites();
    }

    final void showEmptyList() {
        favouriteList.setVisibility(View.GONE);
        query.id(R.id.empty_list_image).visible();
        query.id(R.id.empty_list_label).visible();
    }

    /**
     * Builds a new adapter on every call, so a reload replaces the whole list.
     */
    void showFavourites(ArrayList<CcardHistoryModel> copy) {
        favouriteAdapter = new PayeeFavouriteAdapter(this, copy, favouriteHandler);
        favouriteList.setAdapter(favouriteAdapter);
        favouriteList.setVisibility(View.VISIBLE);
        query.id(R.id.empty_list_image).gone();
        query.id(R.id.empty_list_label).gone();
    }

    void confirmSelection(CcardHistoryModel selected) {
    	dismissProgress();
        // No dialog is shown when the selection or merchant is null, but the progress dialog has
        // already been dismissed.
        if (selected != null && merchant != null) {
                MessageDialog dialog = new MessageDialog(this,
                        R.style.ibox_message_dialog_theme);
                dialog.setCancelable(false);
                dialog.setMessageRes(R.string.favourite_confirm);
                // Only the confirm button gets a listener; PayeeFavouriteConfirmClickListener
                // receives both the dialog and the entry.
                dialog.setButtonListeners(null,
                        new PayeeFavouriteConfirmClickListener(this, dialog, selected));
                dialog.show();
        }
    }

    void returnSelected(CcardHistoryModel selected) {
        Intent i = new Intent(this, SuperTransferActivity.class);
        // Key "37" and result code 1 are what SuperTransferActivity.onActivityResult reads for a
        // payee.
        i.putExtra("37", selected);
        setResult(1, i);
        finish();
    }

    private void loadFavourites() {
        progressDialog = showProgress(getString(R.string.loading));
        progressDialog.show();
    	if (merchant != null) {
            // History type "4" is sent here and the payer screen sends "5". When merchant is null,
            // no request is made.
            ApiClient.getCardHistoryList(this, favouriteHandler, merchant.getSesskey(),
                    "4");
        }
    }

    final void showEmptyMessage() {
    	dismissProgress();
    	showMessage(R.string.favourite_empty);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Result 77001 from a child screen reloads the list; any other result closes this
            // screen as well.
            case 77001:
                loadFavourites();
                break;
            default:
                this.finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_transfer_favourite);
        bindViews();
        initData();
    }
}
