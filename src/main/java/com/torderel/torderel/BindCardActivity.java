/*
 * Shows the merchant's bank cards and lets the user unbind one or go on to add one. Each onResume
 * opens a progress dialog and calls ApiClient.viewCardList with the merchant session key through
 * CardListCallback. Results come back into package-private methods such as showCards,
 * showFetchError, showLoadFailed and handleSessionExpired, and each of these dismisses the
 * progress dialog. showCards splits the cards by status into two groups of rows and keeps the add
 * button under a cap of ten cards. An unbind asks the user first through the dialog built in
 * confirmUnbind.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.torderel.model.CardModel;
import com.torderel.torderel.model.RecordInfo;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

import java.util.ArrayList;

public class BindCardActivity extends BaseActivity
{
	private TextView titleView;
	private LinearLayout boundLayout;
	private ImageView emptyIcon;
	private TextView emptyText;

	private LinearLayout cardListLayout;
	private TextView countView; // 绑定卡数量占位符。
	private Button addButton;

	Handler handler;

	private TextView tipView;

	/**
	 * Both listeners are built during field initialisation with a reference to this activity,
	 * before onCreate runs.
	 */
	private View.OnClickListener rowListener = new BindCardClickListener(BindCardActivity.this);

	private View.OnClickListener addListener = new BindCardAddClickListener(BindCardActivity.this);

	/**
	 * 分割线。
	 */
	private View newDivider()
	{
		View divider = new View(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		divider.setLayoutParams(params);
		divider.setBackgroundResource(R.drawable.list_divider);
		return divider;
	}

	/**
	 * Status "2" cards get a row built with the bind title string and no click listener.
	 */
	private View newCardRow(String cardNo)
	{
		return new RecordInfoRow(this, cardNo, getString(R.string.card_bind_title));
	}

	/**
	 * Status "1" cards pass finalCardNo as true, which puts the row's button in its disabled
	 * state; every row shares rowListener.
	 */
	private View newRecordRow(String cardNo, boolean finalCardNo)
	{
		RecordInfoRow row = new RecordInfoRow(this, cardNo, rowListener);
		if (finalCardNo)
		{
			row.setbuttonDisable(true);
		}
		else
		{
			row.setbuttonDisable(false);
		}
		return row;
	}

	/**
	 * Cards with status "1" fill the first group and cards with status "2" the second; a card with
	 * any other status gets no row but still counts toward the total. Dividers go between rows
	 * and, when both groups are non-empty, once between the groups: two status "1" cards and one
	 * status "2" card give row, divider, row, divider, row.
	 */
	void showCards(ArrayList<CardModel> cardsList)
	{
		dismissProgress();

		if (cardsList != null && cardsList.size() > 0)
		{
			ArrayList<String> finalCards = new ArrayList<String>();
			ArrayList<String> bindCards = new ArrayList<String>();

			for (int i = 0; i < cardsList.size(); i++)
			{
				if (cardsList.get(i).getStatus().equals("1"))
				{
					finalCards.add(cardsList.get(i).getCardNo());
				}
				else if (cardsList.get(i).getStatus().equals("2"))
				{
					bindCards.add(cardsList.get(i).getCardNo());
				}
			}

			if (finalCards.size() > 0)
			{
				// The list is cleared only here, before the first group is rebuilt.
				cardListLayout.removeAllViews();
				boundLayout.setVisibility(View.VISIBLE);
				emptyIcon.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);

				for (int i = 0; i < finalCards.size(); i++)
				{
					View row = newRecordRow(finalCards.get(i), true);
					cardListLayout.addView(row);
					if (i < finalCards.size() - 1)
					{
						View divider = newDivider();
						cardListLayout.addView(divider);
					}
				}
			}
			else
			{
				boundLayout.setVisibility(View.GONE);
				emptyIcon.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.VISIBLE);
			}

			if (bindCards.size() > 0)
			{
				if (finalCards.size() > 0)
				{
					View divider = newDivider();
					cardListLayout.addView(divider);
				}

				for (int i = 0; i < bindCards.size(); i++)
				{
					View row = newCardRow(bindCards.get(i));
					cardListLayout.addView(row);
					if (i < bindCards.size() - 1)
					{
						View divider = newDivider();
						cardListLayout.addView(divider);
					}
				}
			}

			// The count is the size of the whole list, so with 3 cards the hint gets "3" and "7",
			// the number left under the cap of 10.
			int cardsCount = cardsList.size();
			countView.setText(String.format(getString(R.string.card_bind_title_format), ""
					+ cardsCount, "" + (10 - cardsCount)));
			// The button is enabled again whenever the reloaded list drops below the cap.
			if (cardsCount >= 10)
			{
				addButton.setEnabled(false);
			}
			else
			{
				addButton.setEnabled(true);
			}
		}
		else
		{
			boundLayout.setVisibility(View.GONE);
			emptyIcon.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	void showFetchError(Message msg)
	{
		dismissProgress();
		// msg.obj is cast to the server's message text, which goes to the toast helper along with
		// a fallback string resource.
		String message = (String) msg.obj;
		DialogHelper.showToastWithFallback(this, message, R.string.fetch_card_list_error);
	}

	void showUnbindError(Message msg)
	{
		dismissProgress();
		String message = (String) msg.obj;
		DialogHelper.showToastWithFallback(this, message, R.string.unbound_error);
	}

	/**
	 * Starts the login flow once and closes this screen, so the exit animation in the finish
	 * override plays.
	 */
	final void handleSessionExpired()
	{
		dismissProgress();
		loginOnce();
		finish();
	}

	/**
	 * Shows the login prompt and then requests the list again; the request goes out only if
	 * merchant is set.
	 */
	final void reloadWithMessage()
	{
		dismissProgress();
		showMessage(R.string.please_login);
		loadCards();
	}

	/**
	 * An empty id shows nothing; otherwise the dialog title is the unbind label, a space and the
	 * id, and the confirm listener receives the same id.
	 */
	final void confirmUnbind(String banksignid)
	{
		if (!TextUtils.isEmpty(banksignid))
		{
			CustomAlertDialog dialog = new CustomAlertDialog(BindCardActivity.this, R.style.dialog_style);
			dialog.setTitleText(getResources().getString(R.string.unbound) + " " + banksignid);
			dialog.showMessage(R.string.confirm_unbound);
			dialog.setPositiveButton(R.string.unbound, new UnbindConfirmListener(this, dialog, banksignid));
			dialog.setNegativeButton(R.string.cancel, new UnbindCancelListener(this, dialog));
			dialog.show();
		}
	}

	final void showLoadFailed()
	{
		dismissProgress();
		showMessage(R.string.check_network);
	}

	/**
	 * A detail that is not a valid string hides both the hint container and the tip text; a valid
	 * one shows both and makes the tip clickable with the RecordInfo.
	 */
	private void showCardInfo(Message msg)
	{
		RecordInfo info = (RecordInfo) msg.obj;
		if (!CommonUtils.isValidString(info.getDetail()))
		{
			findViewById(R.id.rl_hint_info).setVisibility(View.GONE);
			tipView.setVisibility(View.GONE);
		}
		else
		{
			tipView.setVisibility(View.VISIBLE);
			findViewById(R.id.rl_hint_info).setVisibility(View.VISIBLE);
			tipView.setText(info.getDetail());
			tipView.setOnClickListener(new CardTipClickListener(this, info));
		}
	}

	/**
	 * Every finish of this screen plays the push-right-out transition.
	 */
	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(R.anim.hold, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		setContentView(R.layout.activity_bind_card);

		// findViews must run first because initHandler writes the title into titleView and
		// bindListeners uses addButton.
		findViews();
		initHandler();
		bindListeners();
		checkMerchant();
		AppState.activityStack.add(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The list is reloaded on every resume, so it refreshes when the user returns from another
		// screen; the result methods dismiss this dialog.
		progressDialog = showProgress(getString(R.string.loading));
		progressDialog.show();
		loadCards();
	}

	private void initHandler()
	{
		handler = new BindCardHandler(this);
		titleView.setText(R.string.card_management_hint);
	}

	private void findViews()
	{
		titleView = (TextView) findViewById(R.id.tv_at_title);
		boundLayout = (LinearLayout) findViewById(R.id.ll_cm_bounded);
		emptyIcon = (ImageView) findViewById(R.id.iv_cm_empty_icon);
		emptyText = (TextView) findViewById(R.id.tv_cm_empty_hint);
		cardListLayout = (LinearLayout) findViewById(R.id.ll_cm_bound_list);
		countView = (TextView) findViewById(R.id.tv_cm_count_hint);
		addButton = (Button) findViewById(R.id.bt_cm_bindable_add);
		tipView = (TextView) findViewById(R.id.tv_bank_card_tip);
	}

	private void checkMerchant()
	{
		if (merchant == null)
		{

		}
	}

	private void bindListeners()
	{
		addButton.setOnClickListener(addListener);
	}

	/**
	 * With no merchant, nothing is requested.
	 */
	private void loadCards()
	{
		if (merchant != null)
		{
			ApiClient.viewCardList(BindCardActivity.this, new CardListCallback(this),
					merchant.getSesskey());
		}
	}
}
