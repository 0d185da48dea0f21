/*
 * Mutable holder describing an app by package name and path, plus display data and a clone count.
 */
package com.seltatra.hide.bean;

import android.graphics.drawable.Drawable;

public class InstallAppInfo {
    public String packageName;

    public String path;

    public boolean fastOpen;

    public Drawable icon;

    public CharSequence name;

    public int cloneCount;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof InstallAppInfo)) {
            return false;
        }
        InstallAppInfo that = (InstallAppInfo) obj;
        // Equality uses only the path and the package name, both compared case-insensitively. For
        // example, paths "/a.apk" and "/A.APK" with the same package are equal. A null in either
        // field on either side makes the result false.
        return path != null
                && packageName != null
                && that.packageName != null
                && that.path != null
                && path.equalsIgnoreCase(that.path)
                && packageName.equalsIgnoreCase(that.packageName);
    }

    @Override
    public String toString() {
        return "InstallAppInfo{" +
                "packageName='" + packageName + '\'' +
                ", path='" + path + '\'' +
                ", fastOpen=" + fastOpen +
                ", icon=" + icon +
                ", name=" + name +
                ", cloneCount=" + cloneCount +
                '}';
    }
}
