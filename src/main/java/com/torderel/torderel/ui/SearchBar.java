/*
 * Search input that inflates its own layout with a text field, a clear button and a search button.
 * It starts locked with both buttons hidden, and the first touch on the field unlocks it and
 * slides the search button in. Text changes switch the button label between done and cancel, and
 * the clear button shows only when there is text. The search button's wrapper either cancels back
 * to the locked state or forwards the click to the caller's listener.
 */
package com.torderel.torderel.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.torderel.torderel.R;

public class SearchBar extends RelativeLayout implements TextWatcher, View.OnTouchListener {
    private OnClickListener clearClickListener = new ClearTextClickListener(this);

    Button clearButton;
    Button searchButton;
    EditText editText;
    InputMethodManager inputMethodManager;

    public SearchBar(Context context) {
        super(context);
        init(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * true slides the view from deltaWidth pixels to the right into place, and false slides it out
     * by deltaWidth. Either animation lasts 300 ms and keeps its end position.
     */
    private TranslateAnimation createSlideAnimation(boolean longEnough, int deltaWidth) {
        TranslateAnimation animation = null;

        if (longEnough) {
            animation = new TranslateAnimation(deltaWidth, 0, 0, 0);
        } else {
            animation = new TranslateAnimation(0, deltaWidth, 0, 0);
        }
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Every constructor calls this, so the views exist before any public method runs.
     */
    private void init(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.searchbar, null);
        editText = (EditText) view.findViewById(R.id.search_et_input);
        clearButton = (Button) view.findViewById(R.id.search_iv_reset_btn);
        searchButton = (Button) view.findViewById(R.id.search_btn);

        clearButton.setOnClickListener(clearClickListener);
        clearButton.setVisibility(View.GONE);
        editText.addTextChangedListener(this);
        searchButton.setVisibility(View.GONE);
        editText.setOnTouchListener(this);
        // The field starts unfocusable and has no focus until a touch switches the bar to state 2.
        setTextEditable(false);
        addView(view);
    }

    /**
     * @param state 1 hides the search button and locks the input, 2 shows it and enables editing.
     */
    final void setSearchBarState(int state) {
        switch (state) {
        case 1:
            searchButton.startAnimation(createSlideAnimation(false, 50));
            setTextEditable(false);
            searchButton.setVisibility(View.GONE);
            break;
        case 2:
            searchButton.startAnimation(createSlideAnimation(true, 50));
            setTextEditable(true);
            searchButton.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    /**
     * setFocusable(false) also turns off focusability in touch mode, so enabling sets both again
     * before requesting focus. When disabling, focus is cleared before the field becomes
     * unfocusable.
     */
    private void setTextEditable(boolean enable) {
        if (enable) {
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.requestFocus();
        } else {
            editText.clearFocus();
            editText.setFocusable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any text gives the done label and shows the clear button; empty text gives the cancel
        // label and hides the clear button.
        if (!TextUtils.isEmpty(s)) {
            searchButton.setText(R.string.searchbtn_done);
            clearButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setText(R.string.cancel);
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch while the search button is hidden opens editing, and the button reads cancel if
        // there is no text yet.
        if (searchButton.getVisibility() != VISIBLE) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                searchButton.setText(R.string.cancel);
            }

            setSearchBarState(2);
        }
        // Returning false lets the field still process the touch itself.
        return false;
    }

    public void setHint(int resId) {
        setHint(getContext().getResources().getString(resId));
    }

    public void setHint(CharSequence charSequence) {
        editText.setHint(charSequence);
    }

    /**
     * A null listener throws NullPointerException. The given listener is wrapped, so a click with
     * empty text cancels instead of reaching it.
     */
    public void setOnSearchButtonClickListener(OnClickListener l) {
        if (l == null) {
            throw new NullPointerException("search button click listener null!");
        }
        searchButton.setOnClickListener(new SearchClickListener(this, l));
    }
}
