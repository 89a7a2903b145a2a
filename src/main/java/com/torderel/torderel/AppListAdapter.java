/*
 * Binds a list of AppInfo records to card rows, reusing each inflated row through a CardViewHolder
 * kept in the row's tag. getView picks each row's icon from the app id and status, and its title
 * from the app name. It puts the AppInfo on the row container as a tag and attaches the one shared
 * click listener, so that listener learns which item was tapped by reading the tag of the view it
 * receives.
 */
package com.torderel.torderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderel.torderel.model.AppInfo;

import java.util.ArrayList;

class AppListAdapter extends BaseAdapter {
  /**
   * The caller's list is stored, not copied, so getCount and getItem see later changes to it on
   * the next refresh.
   */
  private ArrayList<AppInfo> items;
  private final Context context;
  /**
   * One listener serves every row; rows are told apart only by the AppInfo tagged on their
   * container.
   */
  private View.OnClickListener clickListener;
  public AppListAdapter(Context context, ArrayList<AppInfo> items, View.OnClickListener clickListener) {
    this.context = context;
    this.items = items;
    this.clickListener = clickListener;
  }

  @Override public int getCount() {
    return items.size();
  }

  @Override public Object getItem(int position) {
    return items.get(position);
  }

  @Override public long getItemId(int position) {
    // The position doubles as the id, so an id follows a row's place in the list, not its item.
    return position;
  }

  @Override public View getView(int i, View view, ViewGroup viewgroup) {
    CardViewHolder holder;
    // A null view means there is no recycled row, so list_card_item is inflated and its children
    // are cached in a new holder. A recycled row brings back the holder set on it earlier, which
    // avoids repeating findViewById.
    if (view == null) {
      LayoutInflater factory = LayoutInflater.from(context);
      view = factory.inflate(R.layout.list_card_item, null);
      holder = new CardViewHolder();
      holder.container = (RelativeLayout) view.findViewById(R.id.card_item_container);
      holder.icon = (ImageView) view.findViewById(R.id.card_item_icon);
      holder.title = (TextView) view.findViewById(R.id.card_item_title);
      holder.arrow = (ImageView) view.findViewById(R.id.card_item_arrow);
      holder.divider = view.findViewById(R.id.card_item_divider);
      view.setTag(holder);
    } else {
      holder = (CardViewHolder) view.getTag();
    }

    // Icons exist for four codes: status 1 picks the coloured drawable, anything else the grey
    // one. A null code or any other code clears the icon.
    if(items.size()>0){
      if(items.get(i).getAppId()!=null&&items.get(i).getAppId().equals("1001011")){
        if(items.get(i).getAppStatus()==1){
          holder.icon.setImageResource(R.drawable.telephone);
        }else{
          holder.icon.setImageResource(R.drawable.telephone_grey);
        }
      }else if(items.get(i).getAppId()!=null&&items.get(i).getAppId().equals("1001014")){
        if(items.get(i).getAppStatus()==1){
          holder.icon.setImageResource(R.drawable.electricity);
        }else{
          holder.icon.setImageResource(R.drawable.electricity_grey);
        }
      }else if(items.get(i).getAppId()!=null&&items.get(i).getAppId().equals("1001017")){
        if(items.get(i).getAppStatus()==1){
          holder.icon.setImageResource(R.drawable.watter);
        }else{
          holder.icon.setImageResource(R.drawable.watter_grey);
        }
      }else if(items.get(i).getAppId()!=null&&items.get(i).getAppId().equals("1001029")){
        if(items.get(i).getAppStatus()==1){
          holder.icon.setImageResource(R.drawable.game);
        }else{
          holder.icon.setImageResource(R.drawable.game_grey);
        }
      }else{
        holder.icon.setImageDrawable(null);
      }
      // A null name clears the title.
      if(items.get(i).getAppName()!=null){
        holder.title.setText(items.get(i).getAppName());
      }else{
        holder.title.setText("");
      }
    }

    // Without this tag the shared listener could not tell which AppInfo belongs to the tapped
    // card.
    holder.container.setTag(items.get(i));
    holder.container.setOnClickListener(clickListener);

    return view;
  }
}
