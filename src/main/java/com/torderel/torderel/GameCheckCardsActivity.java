/*
 * Lists the game cards passed in the launching Intent. loadCards reads the "gameCards" list and
 * the "gameName" title, then adds one bordered vertical block per card to the authed_cards_list
 * container. Each block holds three label/value rows (card number, password, expiry) separated by
 * gray divider lines, and an 8 dp spacer follows each block. a_2 calls are made in onCreate,
 * onPause and onResume.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.androidquery.AQuery;
import com.torderel.torderel.model.CardInfo;
import com.torderel.torderel.util.CommonUtils;
import com.umeng.a.a_2;

import java.util.ArrayList;

public class GameCheckCardsActivity extends Activity {
    private AQuery query;
    private LinearLayout cardListLayout;

    /**
     * The serial argument is shown under the card-password label. Rows appear in the order number,
     * password, expiry, with a divider after the first two.
     */
    private LinearLayout buildCardLayout(String cardNumber, String serial,
            String expiry) {
        LinearLayout wrapper = new LinearLayout(this);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        wrapper.setLayoutParams(lp);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        Drawable shape = getResources().getDrawable(
                R.drawable.card_block_bg);
        // Each block gets its own card_block_bg background.
        wrapper.setBackgroundDrawable(shape);

        RecordInfoRow row = new RecordInfoRow(this,
                getString(R.string.game_card_number), cardNumber,
                1);
        wrapper.addView(row);

        wrapper.addView(createSeparator());

        row = new RecordInfoRow(this, getString(R.string.game_card_password), serial,
                1);
        wrapper.addView(row);

        wrapper.addView(createSeparator());

        row = new RecordInfoRow(this, getString(R.string.game_card_expiry), expiry,
                1);
        wrapper.addView(row);

        return wrapper;
    }

    private void bindViews() {
        cardListLayout = (LinearLayout) findViewById(R.id.authed_cards_list);
    }

    private void loadCards() {
        query = new AQuery(this);
        Intent intent = getIntent();
        @SuppressWarnings("unchecked")
        ArrayList<CardInfo> cards = (ArrayList<CardInfo>) intent
                .getSerializableExtra("gameCards");
        String gameName = intent.getStringExtra("gameName");
        query.id(R.id.title_text).text(R.string.game_cards_title);

        query.id(R.id.tv_game_name).text(gameName);

        // A missing "gameCards" extra leaves the list empty. Each card adds two children, its
        // block and then a spacer, so a spacer also follows the last card.
        if (cards != null) {
            for (CardInfo card : cards) {
                cardListLayout.addView(buildCardLayout(card.getCardNo(), card.getCardPws(),
                        card.getExpireTime()));
                cardListLayout.addView(createSpacer());
            }
        }
    }

    private View createSeparator() {
        View line = new View(this);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        line.setLayoutParams(lp);
        line.setBackgroundResource(R.drawable.divide_line_gray_bg);
        return line;
    }

    private View createSpacer() {
        View spacer = new View(this);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                CommonUtils.dpToPx(this, 8));
        spacer.setLayoutParams(lp);
        return spacer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_2.c(this);
        // Runs after the first a_2 call and before the views are looked up.
        setContentView(R.layout.game_checkcards_layout);

        bindViews();
        loadCards();
    }

    @Override
    protected void onPause() {
        super.onPause();
        a_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        a_2.b(this);
    }
}
