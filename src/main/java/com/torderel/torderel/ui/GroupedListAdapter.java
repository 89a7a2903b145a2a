/*
 * Feeds a two-level expandable list in which each ProductCategory is a group and the items of its
 * list are the children. Both levels inflate spinner_item, whose root must be a TextView since the
 * views are cast to one, and reuse convertView when given. Groups get even padding and an expanded
 * or collapsed icon on the right. Children show a NameModel name with double left padding and no
 * right padding, so they sit indented under their group. Ids are the plain positions.
 */
package com.torderel.torderel.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torderel.torderel.R;
import com.torderel.torderel.model.NameModel;
import com.torderel.torderel.model.ProductCategory;

import java.util.ArrayList;

public class GroupedListAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;

    private ArrayList<ProductCategory> groups;
    private Drawable expandedIcon;
    private Drawable collapsedIcon;
    private int padding;

    public GroupedListAdapter(Context context, ArrayList<ProductCategory> groups) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        // 10 dp converted to pixels for the current screen density, e.g. 15 px at density 1.5.
        this.padding = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F,
                context.getResources().getDisplayMetrics()));
        this.expandedIcon = context.getResources().getDrawable(R.drawable.icon_btn_90);
        this.collapsedIcon = context.getResources().getDrawable(R.drawable.icon_btn_90_o);
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Returns the raw list element, without the NameModel cast that getChildView applies.
        return ((ProductCategory) this.groups.get(groupPosition)).getItems().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View itemView = null;
        if (convertView == null) {
            itemView = this.inflater.inflate(R.layout.spinner_item, null);
        } else {
            itemView = convertView;
        }

        // Children are cast to NameModel, so every item in a category's list must be one.
        NameModel child = (NameModel) groups.get(groupPosition).getItems().get(childPosition);

        TextView itemText = (TextView) itemView;
        itemText.setText(child.getName());
        // A left padding of 2 * padding (30 px at density 1.5) indents children past the group's
        // 15 px.
        itemText.setPadding(2 * this.padding, this.padding, 0, this.padding);

        return itemView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View itemView = null;
        if (convertView == null) {
            itemView = this.inflater.inflate(R.layout.spinner_item, null);
        } else {
            itemView = convertView;
        }

        ProductCategory group = groups.get(groupPosition);

        TextView itemText = (TextView) itemView;
        itemText.setText(group.getName());
        itemText.setPadding(this.padding, this.padding, this.padding, this.padding);

        // The icon is set on every bind, because a recycled view may still carry the other state's
        // icon.
        if (isExpanded) {
            itemText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.expandedIcon, null);
        } else {
            itemText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.collapsedIcon, null);
        }

        return itemView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
