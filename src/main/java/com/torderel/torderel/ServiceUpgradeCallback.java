/*
 * Handles ListenerUpgradeService's upgrade-check response. Unless CommonUtils.isSecondJsonPresent
 * flags the response, it stores the parsed UpdateInfo, saves the notification and deletes merge
 * files. Next it collects the appList entries, replaces the stored app table with them and
 * broadcasts a refresh. Finally it forwards the update result to the service's handler.
 */
package com.torderel.torderel;

import android.content.Intent;

import com.torderel.torderel.dao.AppInfoDao;
import com.torderel.torderel.model.AppInfo;
import com.torderel.torderel.model.UpdateInfo;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class ServiceUpgradeCallback extends JsonResponseHandler {

    final ListenerUpgradeService service;

    ServiceUpgradeCallback(ListenerUpgradeService service) {
        this.service = service;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject context, JSONObject jsonObject) {
        if (CommonUtils.isSecondJsonPresent(context, jsonObject)) {
            return;
        }

        service.upgradeInfo = UpdateInfo.parse(context);
        service.saveNotification(context);
        service.deleteMergeFiles();

        JSONArray apps = JsonUtil.optJSONArray(context, "appList");
        if (null != apps && apps.length() > 0) {
            for (int i = 0; i < apps.length(); i++) {
                // Entries for which AppInfo.fromJson returns null are skipped. The rest are
                // appended to notificationList, which this method does not clear first.
                AppInfo notifyObj = AppInfo.fromJson(JsonUtil.optJSONObjectAt(apps, i), service,
                        service.notifyIdMap);
                if (null != notifyObj) {
                    service.notificationList.add(notifyObj);
                }
            }
        }

        if (service.notificationList.size() > 0) {
            AppInfoDao appDao = AppInfoDao.getInstance(service.getApplicationContext());
            // All stored rows are deleted before saving, so the table then holds the list's
            // entries; an empty list leaves the table untouched.
            appDao.deleteAll();
            for (AppInfo app : service.notificationList) {
                appDao.save(app);
            }

            AppState.goodsCountB = 1;

            Intent intent = new Intent("com.torderel.torderel.refresh.app");
            service.sendBroadcast(intent);
        }

        if (null != service.upgradeInfo) {
            // Results 0, 1 and 2 are posted with the same what value; any other result sends
            // nothing.
            switch (service.upgradeInfo.getResult()) {
                case 0:
                    service.handler.obtainMessage(0).sendToTarget();
                    break;
                case 1:
                    service.handler.obtainMessage(1).sendToTarget();
                    break;
                case 2:
                    service.handler.obtainMessage(2).sendToTarget();
                    break;
                default:
                    break;
            }
        }
    }
}
