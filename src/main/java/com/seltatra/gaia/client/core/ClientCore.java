package com.seltatra.gaia.client.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.manager.AppProcessManager;
import com.seltatra.gaia.remote.GuestAppInfo;

/** The engine's core for the guests: their icons and whether the host has them too. */
public class ClientCore {

    private static final ClientCore INSTANCE = new ClientCore();

    private ActivityLifecycleCallback lifecycleCallback;

    /** Changes how a guest's name and icon are shown. */
    public interface IconProcessor {
        String processName(String name);

        Bitmap processIcon(Bitmap icon, boolean badge);
    }

    /** Hears each guest activity's lifecycle around the framework's own calls. */
    public interface ActivityLifecycleCallback {
        void beforeActivityCreate(Activity activity);

        void afterActivityCreate(Activity activity);

        void beforeActivityResume(Activity activity);

        void afterActivityResume(Activity activity);

        void beforeActivityPause(Activity activity);

        void afterActivityPause(Activity activity);

        void beforeActivityDestroy(Activity activity);

        void afterActivityDestroy(Activity activity);
    }

    public static ClientCore get() {
        return INSTANCE;
    }

    public ActivityLifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }

    /** A guest that the host has installed too (a second copy), rather than one hidden from it. */
    public boolean isCloned(String pkg) {
        try {
            ProcessClient.get().getPackageManager().getApplicationInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The guest's icon; with badge, marked with a dot in its top right corner. Null for no guest. */
    public Bitmap loadIcon(String pkg, boolean badge) {
        GuestAppInfo guest = AppProcessManager.getInstance().getGuestAppInfo(pkg);
        if (guest == null) {
            return null;
        }
        Bitmap icon = guest.getApkInfo().getIcon();
        if (!badge) {
            return icon;
        }
        Bitmap marked = icon.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        float r = marked.getWidth() / 8f;
        new Canvas(marked).drawCircle(marked.getWidth() - r, r, r, paint);
        return marked;
    }
}
