/*
 * Builds the list of transfer modes from three private SharedPreferences files, one for each mode,
 * and adds each stored entry that is present and not marked with status 3. When none qualifies,
 * three built-in entries are used. The result goes to EntryListAdapter with TransferMergeCallback
 * as the click handler. items must exist before loadEntries appends to it.
 */
package com.torderel.torderel;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.torderel.torderel.model.AppInfo;

import java.util.ArrayList;

public class TransferMergeActivity extends BaseActivity {
  private ListView               listView;
  private AQuery                 query;
  private EntryClickListener     clickListener = new TransferMergeCallback(this);
  private ArrayList<AppInfo>     items;

  private void initViews() {
    listView = (ListView) findViewById(R.id.list_transfer_modes);
  }

  private void initData() {
    query = new AQuery(this);
    query.id(R.id.top_text_title).text(R.string.label_transfer_all);
    loadEntries();
  }

  private void loadEntries() {
    SharedPreferences superPreferences = getSharedPreferences("superTransferMerge", MODE_PRIVATE);
    SharedPreferences transferPreferences = getSharedPreferences("transferMerge", MODE_PRIVATE);
    SharedPreferences transferMainBankPreferences = getSharedPreferences("transferMainBankMerge", MODE_PRIVATE);
    String superAppPositionId = superPreferences.getString("appPositionId", null);
    String superAppName = superPreferences.getString("appName", null);
    String superAppCode = superPreferences.getString("appCode", null);
    String superAppStatus = superPreferences.getString("appStatus", null);
    String superAppDetail = superPreferences.getString("appDetail", null);
    String transferAppPositionId = transferPreferences.getString("appPositionId", null);
    String transferAppName = transferPreferences.getString("appName", null);
    String transferAppCode = transferPreferences.getString("appCode", null);
    String transferAppStatus = transferPreferences.getString("appStatus", null);
    String transferAppDetail = transferPreferences.getString("appDetail", null);
    String mainBankAppPositionId = transferMainBankPreferences.getString("appPositionId", null);
    String mainBankAppName = transferMainBankPreferences.getString("appName", null);
    String mainBankAppCode = transferMainBankPreferences.getString("appCode", null);
    String mainBankAppStatus = transferMainBankPreferences.getString("appStatus", null);
    String mainBankAppDetail = transferMainBankPreferences.getString("appDetail", null);

    AppInfo superEntry = new AppInfo();
    AppInfo transferEntry = new AppInfo();
    AppInfo mainBankEntry = new AppInfo();

    // An entry is added only when its position id is stored and its status is not 3; status is
    // parsed as an int once the position id exists. For example, position id "4" with status "1"
    // adds an entry with id and position 4, while status "3" skips it.
    if (superAppPositionId != null && Integer.parseInt(superAppStatus) != 3) {
      // Both the id and the position come from the stored position id.
      superEntry.setId(Integer.parseInt(superAppPositionId));
      superEntry.setPositionId(Integer.parseInt(superAppPositionId));
      superEntry.setAppName(superAppName);
      superEntry.setAppId(superAppCode);
      superEntry.setAppStatus(Integer.parseInt(superAppStatus));
      superEntry.setAppDetail(superAppDetail);
      items.add(superEntry);
    }
    if (transferAppPositionId != null && Integer.parseInt(transferAppStatus) != 3) {
      transferEntry.setId(Integer.parseInt(transferAppPositionId));
      transferEntry.setPositionId(Integer.parseInt(transferAppPositionId));
      transferEntry.setAppName(transferAppName);
      transferEntry.setAppId(transferAppCode);
      transferEntry.setAppStatus(Integer.parseInt(transferAppStatus));
      transferEntry.setAppDetail(transferAppDetail);
      items.add(transferEntry);
    }
    if (mainBankAppPositionId != null && Integer.parseInt(mainBankAppStatus) != 3) {
      mainBankEntry.setId(Integer.parseInt(mainBankAppPositionId));
      mainBankEntry.setPositionId(Integer.parseInt(mainBankAppPositionId));
      mainBankEntry.setAppName(mainBankAppName);
      mainBankEntry.setAppId(mainBankAppCode);
      mainBankEntry.setAppStatus(Integer.parseInt(mainBankAppStatus));
      mainBankEntry.setAppDetail(mainBankAppDetail);
      items.add(mainBankEntry);
    }
    // Defaults are used only when all three stored entries are skipped, so stored and default
    // entries are never mixed.
    if (items.size() <= 0) {
      addDefaultEntries();
    }

    EntryListAdapter adapter = new EntryListAdapter(this, items, clickListener);
    listView.setAdapter(adapter);
  }

  private void addDefaultEntries() {
    // The defaults are appended in a fixed order, with 0, 1 and 2 as the fourth constructor
    // argument.
    items.add(new AppInfo("1001055", getString(R.string.title_super_transfer), 1, 0,
        R.drawable.ic_transfer_super, getString(R.string.label_transfer_super_detail)));
    items.add(new AppInfo("1001004", getString(R.string.label_merge_transfer), 1, 1,
        R.drawable.ic_transfer_merge, getString(R.string.label_merge_transfer_detail)));
    items.add(new AppInfo("1001023", getString(R.string.label_transfer_main_card), 1, 2,
        R.drawable.ic_transfer_card, getString(R.string.label_transfer_card_detail)));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created before initData because loadEntries appends to it.
    items = new ArrayList<AppInfo>();
    setContentView(R.layout.activity_transfer_merge);
    initViews();
    initData();
  }
}
