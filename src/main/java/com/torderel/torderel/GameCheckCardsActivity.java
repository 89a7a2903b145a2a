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
     * One card block holds three rows (number, serial, expiry), with separators only between rows,
     * not after the last.
     */
    private LinearLayout buildCardLayout(String cardNumber, String serial,
            String expiry) {
        LinearLayout wrapper = new LinearLayout(this);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        wrapper.setLayoutParams(lp);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        Drawable shape = getResources().getDrawable(
                2130838011);
        wrapper.setBackgroundDrawable(shape);

        RecordInfoRow row = new RecordInfoRow(this,
                getString(2131100610), cardNumber,
                1);
        wrapper.addView(row);

        wrapper.addView(createSeparator());

        row = new RecordInfoRow(this, getString(2131099818), serial,
                1);
        wrapper.addView(row);

        wrapper.addView(createSeparator());

        row = new RecordInfoRow(this, getString(2131100611), expiry,
                1);
        wrapper.addView(row);

        return wrapper;
    }

    private void bindViews() {
        cardListLayout = (LinearLayout) findViewById(R.id.authed_cards_list);
    }

    /**
     * A missing "gameCards" extra leaves the list empty instead of failing.
     */
    private void loadCards() {
        query = new AQuery(this);
        Intent intent = getIntent();
        @SuppressWarnings("unchecked")
        ArrayList<CardInfo> cards = (ArrayList<CardInfo>) intent
                .getSerializableExtra("gameCards");
        String gameName = intent.getStringExtra("gameName");
        query.id(R.id.title_text).text(2131100609);

        query.id(2131427593).text(gameName);

        if (cards != null) {
            for (CardInfo card : cards) {
                cardListLayout.addView(buildCardLayout(card.getCardNo(), card.getCardPws(),
                        card.getExpireTime()));
                // A spacer follows every card, including the last one.
                cardListLayout.addView(createSpacer());
            }
        }
    }

    /**
     * The view has no content, so with WRAP_CONTENT its height comes from the background
     * drawable's minimum height.
     */
    private View createSeparator() {
        View line = new View(this);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        line.setLayoutParams(lp);
        line.setBackgroundResource(2130838013);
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
        setContentView(2130903094);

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
