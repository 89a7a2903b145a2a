/*
 * Sets up the messages tab screen in its empty state. It sets the title, shows both empty-state
 * texts and hides the list.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class MessagesActivity extends BaseActivity {

    private TextView titleText;
    private ListView messageList;

    private TextView emptyHintText;
    private TextView emptyActionText;

    private void handleBoxError() {
    }

    /**
     * Uses the views found by bindViews, so it would fail on null fields if called earlier.
     */
    private void showEmptyList() {
        titleText.setText(R.string.tab_friend_title);
        emptyHintText.setVisibility(View.VISIBLE);
        emptyActionText.setVisibility(View.VISIBLE);
        messageList.setVisibility(View.GONE);
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title);
        messageList = (ListView) findViewById(R.id.message_list);

        emptyHintText = (TextView) findViewById(R.id.empty_text_hint);
        emptyActionText = (TextView) findViewById(R.id.empty_text_action);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_layout);
        // bindViews looks up the views and must run before showEmptyList, which uses them.
        bindViews();
        showEmptyList();
        handleBoxError();
    }
}
