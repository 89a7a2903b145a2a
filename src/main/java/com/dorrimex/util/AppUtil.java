/*
 * Static helpers for the host app: reflective lookup of resource ids in a configurable R class, a
 * foreground-process check, and saving the session's city to shared preferences. setPackageName
 * rewrites the shared GEN_PACKAGE_NAME, which every resource getter reads. It must therefore run
 * before any lookup when the host package differs from the default.
 */
package com.dorrimex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorrimex.GewaraApp;

import java.util.Iterator;
import java.util.List;

public class AppUtil {
    /**
     * Fully qualified R class name; the resource type is appended to it as a nested class.
     */
    public static String GEN_PACKAGE_NAME = "com.torderel.torderel.R";

    public static int getResourceArrayId(String name) {
        return getResourceId(GEN_PACKAGE_NAME, "array", name);
    }

    public static int getResourceColorId(String name) {
        return getResourceId(GEN_PACKAGE_NAME, "color", name);
    }

    public static int getResourceDrawableId(String name) {
        return getResourceId(GEN_PACKAGE_NAME, "drawable", name);
    }

    public static int getResourceId(String name) {
        return getResourceId(GEN_PACKAGE_NAME, "id", name);
    }

    public static int getResourceId(String resType, String name) {
        return getResourceId(GEN_PACKAGE_NAME, resType, name);
    }

    // Reads the id reflectively from the generated R class of the host package
    public static int getResourceId(String packageName, String resType, String name) {
        // Returns -1 when any argument is null or when the class or field cannot be read. With
        // package "a.b.R" and type "string", the class loaded is "a.b.R$string".
        if (!(packageName == null || resType == null || name == null)) {
            try {
                Class<?> c = Class.forName(new StringBuilder(String.valueOf(packageName)).append("$").append(resType).toString());
                return Integer.parseInt(c.getField(name).get(c.newInstance()).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static int getResourceLayoutId(String name) {
        return getResourceId(GEN_PACKAGE_NAME, "layout", name);
    }

    public static int getResourceStringId(String name) {
        return getResourceId(GEN_PACKAGE_NAME, "string", name);
    }

    public static boolean isAppOnForeground(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        // A package counts only when a running process name equals it exactly and that process's
        // importance is 100, RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        Iterator iterator = appProcesses.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) iterator.next();
            if (appProcess.processName.equals(packageName) && appProcess.importance == 100) {
                return true;
            }
        }
        return false;
    }

    public static void log(String tag, String msg) {
    }

    public static void saveCityInfo(Context context, GewaraApp app) {
        // commit writes both keys together, synchronously on the calling thread.
        SharedPreferences.Editor editor = context.getSharedPreferences("Gewara", Context.MODE_PRIVATE).edit();
        editor.putString("city_code", (String) app.session.get("city_code"));
        editor.putString("city_name", (String) app.session.get("city_name"));
        editor.commit();
    }

    public static void setPackageName(String packageName) {
        // For example, setPackageName("a.b") yields "a.b.R".
        GEN_PACKAGE_NAME = new StringBuilder(String.valueOf(packageName)).append(".R").toString();
    }
}
