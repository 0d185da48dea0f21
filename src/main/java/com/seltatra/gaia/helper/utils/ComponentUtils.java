/*
 * Builds a ComponentName from a component's package name and class name.
 */
package com.seltatra.gaia.helper.utils;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;

/** Component helpers. */
public class ComponentUtils {

    public static ComponentName toComponentName(ComponentInfo info) {
        return new ComponentName(info.packageName, info.name);
    }
}
