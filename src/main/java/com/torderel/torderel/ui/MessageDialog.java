/*
 * A themed dialog built from the dialog1 layout. initViews looks up its title, message, list,
 * extra button, button bar and content container once, and the setters then fill or show them. A
 * section becomes visible only when a setter fills it (setMessage, setButtons, addContentView,
 * setListAdapter and the extra-button methods), while hideButtons and showDisabledExtraButton hide
 * the button bar. onCreate installs the view and sizes the window to widthRatio of the display
 * width, so setWidthRatio must be called before the dialog is first shown. A null accept listener
 * falls back to a listener that only dismisses.
 */
package com.torderel.torderel.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torderel.torderel.R;
import com.torderel.torderel.util.CommonUtils;

public class MessageDialog extends Dialog {
    public View contentView;
    public Context context;
    /**
     * Fraction of the display width used for the window; initViews sets it to 0.9.
     */
    private double widthRatio;
    public TextView titleView;
    public LinearLayout buttonBar;
    public Button positiveButton;
    public Button negativeButton;
    private ListView listView;
    private Button extraButton;
    private TextView messageView;
    public LinearLayout contentContainer;

    public MessageDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        initViews();
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    /**
     * Called from both constructors; findViewById returns null for any id dialog1 lacks, and the
     * setters use these fields without checks.
     */
    public void initViews() {
        this.widthRatio = 0.9D;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.contentView = inflater.inflate(R.layout.dialog1, null);
        this.titleView = (TextView) this.contentView.findViewById(R.id.dialog1_title);
        this.contentContainer = ((LinearLayout) this.contentView.findViewById(R.id.dialog1_contentContainer));
        this.positiveButton = ((Button) this.contentView.findViewById(R.id.dialog1_positive));
        this.negativeButton = ((Button) this.contentView.findViewById(R.id.dialog1_negative));
        this.messageView = ((TextView) this.contentView.findViewById(R.id.dialog1_message));
        this.extraButton = ((Button) this.contentView.findViewById(R.id.dialog1_extraButton));
        this.buttonBar = ((LinearLayout) this.contentView.findViewById(R.id.dialog1_buttonBar));
        this.listView = ((ListView) this.contentView.findViewById(R.id.dialog1_listView));
    }

    public void setWidthRatio(double widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setMessageGravity(int gravity) {
        this.messageView.setGravity(gravity);
    }

    public void setTitleResWithIcon(int textResId, int iconResId) {
        if (textResId != 0) {
            this.titleView.setText(this.context.getString(textResId));
        }
        // 0 keeps whatever icon the title already has and -1 removes it. Any other value is loaded
        // as a drawable resource and placed left of the text.
        switch (iconResId) {
            case 0:
                break;
            case -1:
                this.titleView.setCompoundDrawables(null, null, null, null);
                break;
            default:
                Drawable drawable = this.context.getResources().getDrawable(iconResId);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.titleView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setExtraButton(int textResId, View.OnClickListener listener) {
        this.extraButton.setVisibility(View.VISIBLE);
        this.extraButton.setText(this.context.getString(textResId));
        this.extraButton.setOnClickListener(listener);
    }

    public void setButtons(int acceptLabelResId, View.OnClickListener acceptListener,
                           int cancelLabelResId, View.OnClickListener cancelListener) {
        this.buttonBar.setVisibility(View.VISIBLE);
        if (acceptLabelResId != 0) {
            this.positiveButton.setText(this.context.getString(acceptLabelResId));
        }
        // Null means the positive button only dismisses the dialog.
        if (acceptListener == null) {
            this.positiveButton.setOnClickListener(new ConfirmDismissListener(this));
        } else {
            this.positiveButton.setOnClickListener(acceptListener);
        }
        if (cancelLabelResId != 0) {
            this.negativeButton.setText(this.context.getString(cancelLabelResId));
        }

        // The cancel listener is set as passed; null leaves the negative button with no click
        // action.
        this.negativeButton.setOnClickListener(cancelListener);
    }

    public void setExtraButtonListener(View.OnClickListener listener) {
        this.extraButton.setVisibility(View.VISIBLE);
        this.extraButton.setOnClickListener(listener);
    }

    /**
     * Like setButtons but leaves the labels as they are; a null accept listener also falls back to
     * a dismiss-only handler.
     */
    public void setButtonListeners(View.OnClickListener acceptListener, View.OnClickListener cancelListener) {
        this.buttonBar.setVisibility(View.VISIBLE);
        if (acceptListener == null) {
            this.positiveButton.setOnClickListener(new DialogDismissListener(this));
        } else {
            this.positiveButton.setOnClickListener(acceptListener);
        }
        this.negativeButton.setOnClickListener(cancelListener);
    }

    public void addContentView(View view) {
        this.contentContainer.addView(view);
        this.contentContainer.setVisibility(View.VISIBLE);
    }

    public void setListAdapter(ArrayAdapter<String> adapter, AdapterView.OnItemClickListener listener) {
        // List mode hides the veil background and shows the list's layout.
        this.contentView.findViewById(R.id.dialog1_veilBg).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.dialog_listview_layout).setVisibility(View.VISIBLE);

        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(listener);
        // 1 is ListView.CHOICE_MODE_SINGLE, so at most one row stays checked.
        this.listView.setChoiceMode(1);
    }

    public void setMessage(String msg) {
        this.messageView.setVisibility(View.VISIBLE);
        this.messageView.setText(msg);
    }

    public void setTitleWithIcon(String title, int iconResId) {
        // When CommonUtils.isValidString rejects the title, the current text is kept; icon
        // handling matches setTitleResWithIcon.
        if (CommonUtils.isValidString(title)) {
            this.titleView.setText(title);
        }
        switch (iconResId) {
            case 0:
                break;
            case -1:
                this.titleView.setCompoundDrawables(null, null, null, null);
                break;
            default:
                Drawable drawable = this.context.getResources().getDrawable(iconResId);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.titleView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void disablePositiveButton() {
        this.positiveButton.setEnabled(false);
    }

    /**
     * Overrides Dialog.setTitle to write only to the custom title view; 0 is ignored.
     */
    @Override
    public void setTitle(int messageId) {
        if (messageId != 0) {
            this.titleView.setText(this.context.getString(messageId));
        }
    }

    public void setMessageRes(int messageId) {
        this.messageView.setVisibility(View.VISIBLE);
        this.messageView.setText(messageId);
    }

    public void setExtraButtonText(String text) {
        this.extraButton.setText(text);
    }

    public void hideButtons() {
        this.buttonBar.setVisibility(View.GONE);
    }

    public void setExtraButtonTextRes(int labelResId) {
        this.extraButton.setText(labelResId);
    }

    /**
     * The extra button is shown but disabled, and the button bar is hidden.
     */
    public void showDisabledExtraButton() {
        hideButtons();
        this.extraButton.setVisibility(View.VISIBLE);
        this.extraButton.setEnabled(false);
    }

    /**
     * DialogManager.showDialog uses this to give the dialog a button that dismisses it.
     */
    public void showExtraButtonDismiss() {
        this.extraButton.setVisibility(View.VISIBLE);
        this.extraButton.setOnClickListener(new NeutralDismissListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.contentView);

        // Example: a 720 px wide display with the default ratio 0.9 gives a 648 px window.
        int w = (int) (((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * this.widthRatio);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the theme's other window settings when only width
        // and height change.
        lp.copyFrom(getWindow().getAttributes());
        lp.width = w;
        // -2 is WRAP_CONTENT, so the height follows the content.
        lp.height = -2;

        getWindow().setAttributes(lp);
    }
}
