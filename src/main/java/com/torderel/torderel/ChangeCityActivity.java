/*
 * Lists regions in an expandable list, with ProductCategory groups holding NameModel children, and
 * returns the tapped child to the caller. onCreate creates ChangeCityHandler, binds the views and
 * attaches an adapter over the empty categories list. It then starts CityListLoadThread.
 * loadCities parses the raw regions XML into a new local list and returns it without touching the
 * field. onChildClick reads from the categories field, so that field must hold the same groups the
 * adapter shows. A tap finishes the screen with result code 2 and the chosen NameModel under
 * "city".
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.torderel.model.NameModel;
import com.torderel.torderel.model.ProductCategory;
import com.torderel.torderel.ui.GroupedListAdapter;
import com.torderel.torderel.util.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * @ClassName: ChangeCityActivity
 * @Description: 切换城区（管理中心）
 */
public class ChangeCityActivity extends BaseActivity implements
        ExpandableListView.OnChildClickListener {
    private Button confirmButton;
    private ExpandableListView cityList;
    private LinearLayout emptyView;
    Handler handler;
    GroupedListAdapter adapter;
    ArrayList<ProductCategory> categories;

    /**
     * @Title: showEmpty
     * @Description: 隐藏加载框，显示空页面
     */
    final void showEmpty() {
        // The first child of the empty view is hidden, and the second is cast to TextView and set
        // to the empty-list message; the layout must keep that child order.
        emptyView.getChildAt(0).setVisibility(View.GONE);
        ((TextView) emptyView.getChildAt(1)).setText(R.string.empty_list);
    }

    private void initViews() {
        confirmButton = (Button) this.findViewById(R.id.tv_confirm);
        confirmButton.setVisibility(View.VISIBLE);
        cityList = (ExpandableListView) this.findViewById(R.id.city_list);
        emptyView = (LinearLayout) this.findViewById(R.id.empty);
        // The list shows emptyView whenever the adapter has no groups, which holds until
        // categories gets entries.
        cityList.setEmptyView(emptyView);
    }

    /**
     * @Title: initAdapter
     * @Description: 装载适配器
     */
    private void initAdapter() {
        // The adapter is given this same list object, so entries added to it later appear once the
        // adapter is notified.
        categories = new ArrayList<ProductCategory>();

        adapter = new GroupedListAdapter(this, categories);
        cityList.setAdapter(adapter);
        cityList.setOnChildClickListener(this);
    }

    /**
     * @Title: loadCities
     * @Description: 加载城市列表XML
     */
    final ArrayList<ProductCategory> loadCities() {
        // Stays null if parsing fails before START_DOCUMENT, so callers may receive null, an empty
        // list or a partial list.
        ArrayList<ProductCategory> categories = null;
        InputStream input = null;
        try {
            input = this.getResources().openRawResource(
                    R.raw.regions);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            int eventType = parser.getEventType();
            ProductCategory category = null;
            NameModel nameModel = null;
            ArrayList<NameModel> items = null;
            // For
            // <element><name>A</name><value>1</value><children><child><name>B</name><value>2</value></child></children></element>
            // the result is one group A/1 holding one child B/2.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        categories = new ArrayList<ProductCategory>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // Each element tag opens a group; name and value tags seen while nameModel
                        // is null set the group's own name and code.
                        if (name.equalsIgnoreCase("element")) {
                            category = new ProductCategory();
                        } else if (category != null) {
                            if (name.equalsIgnoreCase("name") && null == nameModel) {
                                category.setName(parser.nextText());
                            } else if (name.equalsIgnoreCase("value") && null == nameModel) {
                                category.setCode(parser.nextText());
                            } else if (name.equalsIgnoreCase("children")) {
                                items = new ArrayList<NameModel>();
                            } else if (name.equalsIgnoreCase("child")) {
                                // A child tag opens a NameModel; the name and value tags that
                                // follow fill it until its closing tag adds it to items and resets
                                // nameModel to null.
                                nameModel = new NameModel();
                            } else if (nameModel != null) {
                                if (name.equalsIgnoreCase("name")) {
                                    nameModel.setName(parser.nextText());
                                } else if (name.equalsIgnoreCase("value")) {
                                    nameModel.setCode(parser.nextText());
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equalsIgnoreCase("element")
                                && category != null) {
                            // A group is stored only when its element closes, so a document that
                            // breaks off mid-element loses that group.
                            categories.add(category);
                            category = null;
                        } else if (parser.getName().equalsIgnoreCase("child")
                                && category != null) {
                            items.add(nameModel);
                            nameModel = null;
                        } else if (parser.getName().equalsIgnoreCase("children")) {
                            // Items are attached when children closes; a group without a children
                            // tag gets no list from this parser.
                            category.setItems(items);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception ex) {
            AppLog.error("ChangeCityActivity", ex.toString());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
        return categories;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_city_list);
        this.handler = new ChangeCityHandler(this);
        this.initViews();
        this.initAdapter();
        new CityListLoadThread(this).start();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        ProductCategory category = categories.get(groupPosition);
        NameModel nameModel = (NameModel) category.getItems().get(childPosition);
        Intent intent = new Intent();
        intent.putExtra("city", nameModel);
        // Uses result code 2 rather than RESULT_OK, so the caller must check for 2.
        this.setResult(2, intent);
        this.finish();
        return false;
    }
}
