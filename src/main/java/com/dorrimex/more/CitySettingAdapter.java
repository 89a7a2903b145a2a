/*
 * Adapter for the expandable province list. Groups are province names, read once from the database
 * at construction; children are the cities of each province. Child lookups and counts call
 * databaseHelper.getCityList on every call, so they follow the database as it is at that moment.
 * Row views are reused through view tags: a child row tags its TextView, and a group row tags a
 * ProvinceViewHolder.
 */
package com.dorrimex.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.City;

final class CitySettingAdapter extends BaseExpandableListAdapter {

	private CitySettingActivity activity;
	private String provinces[];
	private TextView childText;
	private ProvinceViewHolder groupHolder;
	private LayoutInflater inflater;

	CitySettingAdapter(CitySettingActivity activity, Context context) {
		super();
		this.activity = activity;
		// provinces stays fixed after construction; every group position indexes into this array.
		provinces = activity.databaseHelper.getProvinces();
		inflater = (LayoutInflater) activity
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
	}

	public final Object getChild(int groupPosition, int childPosition) {
		// Returns a City object, which getChildView and the child-click listener cast back.
		return activity.databaseHelper.getCityList(provinces[groupPosition]).get(childPosition);
	}

	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A recycled view carries the TextView stored in its tag below, which avoids another
		// findViewById.
		if (convertView != null)
			childText = (TextView) convertView.getTag();
		else {
			convertView = inflater.inflate(AppUtil.getResourceLayoutId("gewara_city_item"), null);
			childText = (TextView) convertView.findViewById(AppUtil
					.getResourceId("cityText"));
			convertView.setTag(childText);
		}
		
		City city = (City) getChild(groupPosition, childPosition);
		childText.setText(city.cityname);
		return convertView;
	}

	public final int getChildrenCount(int groupPosition) {
		return activity.databaseHelper.getCityList(provinces[groupPosition]).size();
	}

	public final Object getGroup(int groupPosition) {
		return provinces[groupPosition];
	}

	public final int getGroupCount() {
		return provinces.length;
	}

	/**
	 * Group and child ids are simply their positions, matching the hasStableIds answer while the
	 * data is unchanged.
	 */
	public final long getGroupId(int childPosition) {
		return childPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView != null) {
			groupHolder = (ProvinceViewHolder) convertView.getTag();
		} else {

			convertView = inflater.inflate(AppUtil.getResourceLayoutId("gewara_province_item"), null);
			groupHolder = new ProvinceViewHolder(this);
			groupHolder.nameText = (TextView) convertView.findViewById(AppUtil
					.getResourceId("nameText"));
			groupHolder.arrowImage = (ImageView) convertView
					.findViewById(AppUtil.getResourceId("arrowsImg"));

			convertView.setTag(groupHolder);
		}
		groupHolder.nameText.setText(provinces[groupPosition]);
		// Image level 1 marks an expanded group and 0 a collapsed one, so the arrow drawable
		// switches on its level.
		if (isExpanded)
			groupHolder.arrowImage.setImageLevel(1);
		else
			groupHolder.arrowImage.setImageLevel(0);
		return convertView;
	}

	public final boolean hasStableIds() {
		return true;
	}

	public final boolean isChildSelectable(int groupPosition,
			int childPosition) {
		return true;
	}
}
