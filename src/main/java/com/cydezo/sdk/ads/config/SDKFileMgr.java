/*
 * Saves and reads one strategy string as UTF-8 in a file under the app's private files directory,
 * with the path fixed at construction. Neither call throws: a missing or unreadable file reads as
 * "", and a failed write is only printed.
 */
package com.cydezo.sdk.ads.config;

import android.app.Activity;
import android.content.Context;

import com.cydezo.sdk.ads.ADConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the strategy received from the server in the app's file ADConstant.LOCALSTRATEGY_FILE.
 */
public class SDKFileMgr {

    private final File file;

    public SDKFileMgr(Activity activity) {
        file = new File(activity.getFilesDir(), ADConstant.LOCALSTRATEGY_FILE);
    }

    /** Returns "" when nothing has been saved. */
    public String getLocalStrategy() {
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so the loop keeps going until the buffer is
            // full or the stream ends early, and only the bytes read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public void saveLocalStrategy(String strategy) {
        // Opening without append empties the file first, so each save replaces the previous
        // strategy.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(strategy.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
