/*
 * List adapter that shows one row per BankCardModel, with the bank's logo and name. Each row is
 * inflated once and its views are cached in a BankViewHolder stored as the view tag. Reused rows
 * are only rebound.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.torderel.model.BankCardModel;

import java.util.ArrayList;

class BankListAdapter extends BaseAdapter
{
  /**
   * May be null; the adapter then reports zero items.
   */
  private ArrayList<BankCardModel> bankList;
  private final Context context;

  public BankListAdapter(Context paramContext, ArrayList<BankCardModel> paramArrayList)
  {
    this.context = paramContext;
    this.bankList = paramArrayList;
  }

  private View createView()
  {
    BankViewHolder localBankViewHolder = new BankViewHolder();
    LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    // Inflated without a parent, so the inflater does not apply the layout params of the row's
    // root.
    View localView = localLayoutInflater.inflate(R.layout.list_item_banks, null);
    localBankViewHolder.logoView = ((ImageView)localView.findViewById(R.id.photo_rediogroup1));
    localBankViewHolder.nameView = ((TextView)localView.findViewById(R.id.tvTitleName1));
    localView.setTag(localBankViewHolder);
    return localView;
  }

  private void bindView(BankCardModel bankCard, View view)
  {
    BankViewHolder localBankViewHolder = (BankViewHolder)view.getTag();
    // Looks up a drawable named bank_logo_ plus the bank id; for example, bank id 3 gives
    // bank_logo_3. getIdentifier returns 0 when no such resource exists, and that selects the
    // default logo.
    int resId = this.context.getResources().getIdentifier("bank_logo_" + bankCard.getBankId(), "drawable", "com.torderel.torderel");
      if(resId == 0){
        localBankViewHolder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.bank_logo_default));
      }else{
        localBankViewHolder.logoView.setImageResource(resId);
      }
      localBankViewHolder.nameView.setText(bankCard.getBankName());
  }

  public int getCount()
  {
    if (this.bankList == null)
      return 0;
    return this.bankList.size();
  }

  public Object getItem(int i)
  {
    if (this.bankList == null)
      return null;
    return this.bankList.get(i);
  }

  public long getItemId(int i)
  {
    if (this.bankList == null)
      return 0L;
    // The position itself serves as the id.
    return i;
  }

  public View getView(int i, View view, ViewGroup viewGroup)
  {
    // Recycled views already carry a holder in their tag, so only new rows are inflated.
    if (view == null)
      view = createView();
    View localView = view;
    bindView((BankCardModel)this.bankList.get(i), localView);
    return localView;
  }
}
