package com.torderel.torderel.data;

import android.provider.BaseColumns;

/**
 * Projection for AppInfoTable; names and order must match the columns created in DatabaseHelper,
 * since order fixes cursor indexes.
 */
public class AppInfoColumns implements BaseColumns {
    public static final String[] columns = new String[] {
        _ID,
        "appId",                    //应用ID
        "appName",                  //应用名称
        "appStatus",                //应用状态
        "positionId",
        "drawableId",               //图标ID
        "notificationId",           //通知ID
        "notificationTitle",        //通知标题
        "notificationMsg",          //通知内容
        "notificationStatus"        //通知状态
    };
}
