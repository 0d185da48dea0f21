/*
 * Static helpers for the current process: checking whether a package's code path marks it as a
 * game resource, reading and caching the process name, rate-limiting repeated calls, converting
 * string lists to and from JSON, small list clean-ups, package lookups, and showing or dismissing
 * dialogs without letting exceptions escape. The cached process name and the throttle timestamp
 * are static fields shared by every caller.
 */
package old.com.addgame;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import old.com.google.gson.Gson;
import old.com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

public class CommonUtil {
    /*判断是否是游戏资源*/
    public static boolean isGameResource(String sourceDir) {
        // Null or empty paths count as not a game resource; otherwise this is a plain substring
        // test, so the marker may appear anywhere in the path.
        if (TextUtils.isEmpty(sourceDir)) return false;
        if (sourceDir.contains("game_res/3rd/jar/")) {
            return true;
        }
        return false;
    }
    
    public static boolean hasGameJar(int callingUserId, String pkg) {
        PackageInfo piMainProcess;
        // A failed lookup counts the same as a null result, so the answer is false.
        try {
            piMainProcess = BroadcastSender.getInstance().getPackageInfo(callingUserId,pkg, 0);
        } catch (Exception e) {
            e.printStackTrace();
            piMainProcess = null;
        }
        if (piMainProcess == null) return false;
        
        String sourceDir = piMainProcess.applicationInfo.sourceDir; 
        return isGameResource(sourceDir);
    }
    
    public static String formatDate(String formatModel, long time) {
        return new SimpleDateFormat(formatModel, Locale.getDefault()).format(new Date(time));
    }

    private static String sProcName;
    public static String getProcessName() {
        // The cache fills only after a successful read; after a failure null is kept, and the next
        // call reads the file again.
        if (TextUtils.isEmpty(sProcName)) {
            sProcName = getPrivateProcessName();
        }
        return sProcName;
    }

    private static String getPrivateProcessName() {
        String procName = null;
        try {
            File statusFile = new File("/proc/" + Process.myPid() + "/cmdline");
            BufferedReader br = new BufferedReader(new FileReader(statusFile));
            // The cmdline file holds NUL-separated arguments, and trim drops the trailing NUL
            // bytes because they sort below the space character.
            procName = br.readLine().trim();
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return procName;
    }

    private static long sLastCheckTime = 0;

    public static boolean isThrottled() {
        return isThrottledWithin(300); // default 300ms
    }

    /**
     * Returns true if called more often than given millis.
     */
    public static boolean isThrottledWithin(int millis) {
        long now = System.currentTimeMillis();
        // Math.abs keeps a clock that moved back by less than the window counting as throttled.
        // With 300 ms and the last accepted call at 1000, a call at 1200 gives 200, so it is
        // throttled and the stamp stays at 1000; a call at 1350 gives 350, so it is accepted and
        // the stamp becomes 1350.
        long ret = Math.abs(now - sLastCheckTime);
        if (ret < millis) {
            return true;
        } else {
            sLastCheckTime = now;
            return false;
        }
    }

    public static String toJsonArray(List<String> list) {
        // Null or empty input gives an empty string, not "[]", so callers must treat "" as no
        // entries.
        if (list == null || list.size() == 0) {
            return "";
        }
        JSONArray jsonArray = new JSONArray(list);
        return jsonArray.toString();
    }

    public static List<String> fromJsonList(String data) {
        // Empty input and any parse error both give an immutable empty list.
        if (TextUtils.isEmpty(data)) {
            return Collections.emptyList();
        }

        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>(){}.getType();
            List<String> list = gson.fromJson(data, type);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public static String[] toStringArray(List<String> list) {
        if (list == null || list.size() == 0) {
            return new String[0];
        }
        return list.toArray(new String[]{});
    }

    public static <T> List<T> distinct(List<T> list) {
        // A HashSet drops the duplicates, so the original order is not kept.
        return new ArrayList<>(new HashSet<>(list));
    }

    public static <T> List<T> removeNulls(List<T> list) {
        // The list is changed in place and must support iterator removal; the same instance is
        // returned.
        if (list == null || list.size() == 0) {
            return list;
        }
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            if (item == null) {
                iterator.remove();
            }
        }

        return list;
    }

    public static List<String> sortedCopy(List<String> list) {
        if (list == null || list.size() == 0) {
            return list;
        }
        // The input is left untouched because a copied array is sorted, and the result is a
        // fixed-size list over that array; null or empty input is returned as it is.
        String[] array = list.toArray(new String[]{});
        Arrays.sort(array);
        return Arrays.asList(array);
    }

    public static PackageInfo getPackageInfo2(Context context, String pkgname) {
        PackageInfo pi = null;
        try {
            // The result is null when the package is not installed.
            pi = context.getPackageManager().getPackageInfo(pkgname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static void showDialog3(Dialog dialog) {
        try {
            // Only a non-null dialog that is not yet showing is shown, and an exception is logged
            // instead of thrown.
            if (dialog!=null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Log.e("CommonUtil", "showDialog()", e);
        }
    }

    public static void dismissDialog3(Dialog dialog) {
        try {
            // Only a non-null showing dialog is dismissed, so repeated calls do nothing.
            if (dialog!=null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("CommonUtil", "dismissDialog()", e);
        }
    }
}
