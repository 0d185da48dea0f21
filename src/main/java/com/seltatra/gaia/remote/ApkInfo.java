/*
 * Holds a guest package's name, apk path and label, and loads its icon on demand. getName falls
 * back to the package name when no label was given. getIcon builds the bitmap once under the
 * object's lock and keeps it. releaseCached drops it, so the next getIcon loads it again.
 * getIconDrawable wraps whatever bitmap getIcon returns in a new drawable on every call.
 */
package com.seltatra.gaia.remote;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.seltatra.gaia.client.ProcessClient;

/**
 * What the virtual space keeps of a package's apk: its name, path, label and icon. The icon is
 * read on first use and cached until releaseCached.
 */
public class ApkInfo {
    public String pkgName;
    public String apkPath;
    private String name;
    private Bitmap icon;

    public ApkInfo(String pkgName, String apkPath, String name) {
        this.pkgName = pkgName;
        this.apkPath = apkPath;
        this.name = name;
    }

    public String getName() {
        return name != null ? name : pkgName;
    }

    public synchronized Bitmap getIcon() {
        if (icon == null) {
            icon = toBitmap(loadIcon(ProcessClient.get().getPackageManager()));
        }
        return icon;
    }

    public Drawable getIconDrawable(Context context) {
        return new BitmapDrawable(context.getResources(), getIcon());
    }

    public synchronized void releaseCached() {
        icon = null;
    }

    /** From the host's package, else (a package hidden from the host) from the apk kept here. */
    private Drawable loadIcon(PackageManager pm) {
        try {
            return pm.getApplicationIcon(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
            // The host does not know the package, so the apk kept here is parsed instead. A null
            // path skips parsing.
            PackageInfo archive = apkPath != null ? pm.getPackageArchiveInfo(apkPath, 0) : null;
            if (archive == null) {
                return pm.getDefaultActivityIcon();
            }
            // An ApplicationInfo from an archive has no source path of its own. Without these two
            // settings, loadIcon could not open the apk's resources.
            archive.applicationInfo.sourceDir = apkPath;
            archive.applicationInfo.publicSourceDir = apkPath;
            return archive.applicationInfo.loadIcon(pm);
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, and createBitmap refuses sizes below 1.
        // Such a drawable is drawn into a 1x1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
