/*
 * Holds one app entry's identity, status, position, icon resource and badge fields, and builds it
 * from server JSON. fromJson reads the top-level app into a new instance through its setters and
 * takes the icon from a caller-supplied map. As a side effect, it writes each sub-app in the
 * "subApps" array to SharedPreferences through saveSubAppInfo and saveToPreferences. The sub-apps
 * are stored only in those files and are never attached to the returned object, so callers must
 * read them back from preferences.
 */
package com.torderel.torderel.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.JsonUtil;

/*******************************************************************************
 * @ClassName: AppInfo
 * @Description: app模型
 ******************************************************************************/
public class AppInfo implements Serializable {
    /** app数据库ID */
    private int id;
    /** app的ID */
    private String appId;
    /** app的名称 */
    private String appName;
    /** app的状态 */
    private int appStatus;
    /** app的位置ID */
    private int positionId;
    /** app的图标资源ID */
    private int drawableId;
    /** App的角标ID */
    private int notificationId;
    /** App角标的标题 */
    private String notificationTitle;
    /** App角标的信息 */
    private String notificationMsg;
    /** App角标的状态 */
    private int notificationStatus;
    /* App描述 */
    private String appDetail;
    
    /**
     * Left empty for fromJson, which fills every parsed field afterwards through setters.
     */
    public AppInfo() {}

    /***************************************************************************
     * <br>方法描述: 有参构造函数
     ***************************************************************************/
    public AppInfo(String appId, String appName,
            int appStatus, int appPositionId, int drawableId) {
        // Copies the arguments straight into fields; id, appDetail and all notification fields
        // stay at their defaults (0 or null).
        this.appId = appId;
        this.appName = appName;
        this.appStatus = appStatus;
        this.positionId = appPositionId;
        this.drawableId = drawableId;
    }
    
    /**
     * Delegates to the five-argument constructor first so both share one assignment path, then
     * adds only appDetail.
     */
    public AppInfo(String appId, String appName,
            int appStatus, int appPositionId, int drawableId, String appDetail) {
        this(appId, appName, appStatus, appPositionId, drawableId);
        this.appDetail = appDetail;
    }
    
    /***************************************************************************
     * <br>功能简述: 为appInfo模型赋值，并存储子应用信息
     ***************************************************************************/
    public static AppInfo fromJson(JSONObject data, Context context, HashMap<String, Integer> drawables) {
        // A null JSON object gives a null result rather than an empty AppInfo, so callers must
        // check before use.
        if (null == data)
            return null;
        AppLog.debug("AppInfoModel", "获取到应用列表： " + data.toString());
        
        AppInfo appInfo = new AppInfo();
        // The server key is "appCode", but it is kept as appId; the same value is the lookup key
        // into drawables below.
        String appId = JsonUtil.optString(data, "appCode");
        AppLog.debug("AppInfoModel", "应用列表：AppId： " + appId);
        appInfo.setAppId(appId);
        appInfo.setAppName(JsonUtil.optString(data, "appName"));
        appInfo.setAppStatus(JsonUtil.optInt(data, "appStatus"));
        appInfo.setPositionId(JsonUtil.optInt(data, "appPositionId"));
        //角标ID
        appInfo.setNotificationId(JsonUtil.optInt(data, "notificationId"));
        //角标标题
        appInfo.setNotificationTitle(JsonUtil.optString(data, "notificationTitle"));
        appInfo.setNotificationMsg(JsonUtil.optString(data, "notificationMsg"));
        
        // Checking containsKey before get keeps an unknown appId from reaching the int setter;
        // such apps get drawableId 0, e.g. appId "x" missing from the map leaves drawableId at 0.
        if (drawables.containsKey(appId)) {
            Integer dResId = drawables.get(appId);
            appInfo.setDrawableId(dResId);
        } else {
            appInfo.setDrawableId(0);
        }
        
        // A missing or empty "subApps" array skips the loop, so context is only used when at least
        // one sub-app is present.
        JSONArray subApps = JsonUtil.optJSONArray(data, "subApps");
        if (null != subApps && subApps.length() > 0) {
            AppLog.debug("AppInfoModel", "获取到子应用列表： " + subApps.toString());
            for (int i = 0; i < subApps.length(); i++) {
                JSONObject subApp = JsonUtil.optJSONObjectAt(subApps, i);
                // Each element is handed to saveSubAppInfo with the same context; nothing from it
                // is copied into appInfo.
                saveSubAppInfo(subApp, context);
            }
        }
            
        return appInfo;
    }

    /***************************************************************************
     * <br>功能简述: 将数据存储到Preference中
     ***************************************************************************/
    private static void saveToPreferences(String appCode, String appName,
            String appStatus, String appPositionId, String appDetail, String notificationId,
            String notificationTitle, String notifyMsg, SharedPreferences sp) {
        // All eight values go in as strings under fixed key names, in one editor. commit() writes
        // synchronously, so the values are on disk before the caller continues; its boolean result
        // is not checked here.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("appCode", appCode)
              .putString("appName", appName)
              .putString("appStatus", appStatus)
              .putString("appPositionId", appPositionId)
              .putString("appDetail", appDetail)
              .putString("notificationId", notificationId)
              .putString("notificationTitle", notificationTitle)
              .putString("notificationMsg", notifyMsg)
              .commit();
    }
    
    /***************************************************************************
     * <br>功能简述: 存储子应用信息
     ***************************************************************************/
    private static void saveSubAppInfo(JSONObject subApp, Context context) {
        // An empty appCode means the element cannot be routed to any preferences file, so it is
        // dropped before any other field is read.
        String appCode = JsonUtil.optString(subApp, "appCode");
        if (TextUtils.isEmpty(appCode))
            return;
        
        AppLog.debug("AppInfoModel", "应用列表：appCode： " + appCode);
        String appName = JsonUtil.optString(subApp, "appName");
        // Status and position are read as strings here, unlike the int reads in fromJson, because
        // saveToPreferences only stores strings.
        String appStatus = JsonUtil.optString(subApp, "appStatus");
        String appPositionId = JsonUtil.optString(subApp, "appPositionId");
        String appDetail = JsonUtil.optString(subApp, "appDetail");
        String notificationId = JsonUtil.optString(subApp, "notificationId");
        String notificationTitle = JsonUtil.optString(subApp, "notificationTitle");
        String notificationMsg = JsonUtil.optString(subApp, "notificationMsg");
        
        //父应用：超级转账
        if (TextUtils.equals(appCode, "1001055")) {
            saveToPreferences(appCode, appName, appStatus, appPositionId, appDetail,
                    notificationId, notificationTitle, notificationMsg,
                    context.getSharedPreferences("superTransferMerge", Context.MODE_PRIVATE));
        } else if (TextUtils.equals(appCode, "1001004")) { //父应用：转账
            saveToPreferences(appCode, appName, appStatus, appPositionId, appDetail,
                    notificationId, notificationTitle, notificationMsg,
                    context.getSharedPreferences("transferMerge", Context.MODE_PRIVATE));
        } else if (TextUtils.equals(appCode, "1001023")) { //父应用：具体到银行
            saveToPreferences(appCode, appName, appStatus, appPositionId, appDetail,
                    notificationId, notificationTitle, notificationMsg,
                    context.getSharedPreferences("transferMainBankMerge", Context.MODE_PRIVATE));
        } else if (TextUtils.equals(appCode, "1001011")) { //父应用：     水费
            saveToPreferences(appCode, appName, appStatus, appPositionId, appDetail,
                    notificationId, notificationTitle, notificationMsg,
                    context.getSharedPreferences("waterMerge", Context.MODE_PRIVATE));
        } else if (TextUtils.equals(appCode, "1001014")) { //父应用：     电费
            saveToPreferences(appCode, appName, appStatus, appPositionId, appDetail,
                    notificationId, notificationTitle, notificationMsg,
                    context.getSharedPreferences("electricityMerge", Context.MODE_PRIVATE));
        } else if (TextUtils.equals(appCode, "1001017")) { //父应用：     气费
            saveToPreferences(appCode, appName, appStatus, appPositionId, appDetail,
                    notificationId, notificationTitle, notificationMsg,
                    context.getSharedPreferences("gasMerge", Context.MODE_PRIVATE));
        } else if (TextUtils.equals(appCode, "1001029")) { //父应用：     上海宽带
            saveToPreferences(appCode, appName, appStatus, appPositionId, appDetail,
                    notificationId, notificationTitle, notificationMsg,
                    context.getSharedPreferences("broadbandShangHaiMerge", Context.MODE_PRIVATE));
        }
    }
    
    /***************************************************************************
     * <br>功能简述: 提供app实体类的set，get方法
     ***************************************************************************/
    public String getAppId() {
        // Plain accessors follow; none of them validates or copies its argument.
        return appId;
    }

    /**
     * No parser in this class sets id, so it stays 0 unless a caller assigns it; it has no getter
     * and only shows up in toString.
     */
    public void setId(int id) {
        this.id = id;
    }
    
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setNotificationMsg(String notificationMsg) {
        this.notificationMsg = notificationMsg;
    }

    public int getDrawableId() {
        return drawableId;
    }
    
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
    
    public void setAppDetail(String appDetail) {
        this.appDetail = appDetail;
    }
    
    public int getNotificationId() {
        return notificationId;
    }
    
    /**
     * fromJson never sets notificationStatus, so it stays 0 unless set here.
     */
    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationMsg() {
        return notificationMsg;
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public String getAppDetail() {
        return appDetail;
    }
    
    @Override
    public String toString() {
        // Prints every field, id and notificationStatus included, under the label AppInfoModel for
        // log output.
        return "AppInfoModel [id=" + id + ", appId=" + appId + ", appName="
                + appName + ", appStatus=" + appStatus + ", positionId="
                + positionId + ", drawableId=" + drawableId
                + ", notificationId=" + notificationId + ", notificationTitle="
                + notificationTitle + ", notificationMsg=" + notificationMsg
                + ", notificationStatus=" + notificationStatus 
                + ", appDetail=" + appDetail + "]";
    }
}
