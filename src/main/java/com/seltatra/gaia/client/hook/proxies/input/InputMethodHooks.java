/*
 * Method hooks for the input method service that set the packageName of the first EditorInfo
 * argument to the host package and then call the original method with the same arguments. The base
 * hook handles startInputOrWindowGainedFocus. Two subclasses reuse its invoke and change only the
 * method name, to windowGainedFocus and to startInput.
 */
package com.seltatra.gaia.client.hook.proxies.input;

import android.view.inputmethod.EditorInfo;

import com.seltatra.gaia.client.hook.base.MethodHook;
import com.seltatra.gaia.helper.utils.ArgumentUtils;

import java.lang.reflect.Method;

class InputMethodHooks {

    /**
     * Sets the package name of the EditorInfo argument to the host package.
     */
    static class StartInputOrWindowFocusHook extends MethodHook {

        @Override
        public String getMethodName() {
            return "startInputOrWindowGainedFocus";
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            // The code treats -1 as "no EditorInfo among the arguments". In that case the call
            // goes through with nothing changed.
            int index = ArgumentUtils.indexOfFirst(args, EditorInfo.class);
            if (index != -1) {
                EditorInfo info = (EditorInfo) args[index];
                // The EditorInfo is changed in place, so the original method receives the same
                // object with the host package set.
                info.packageName = getHostPkg();
            }
            return method.invoke(who, args);
        }
    }

    static class WindowGainedFocusHook extends StartInputOrWindowFocusHook {
        @Override
        public String getMethodName() {
            return "windowGainedFocus";
        }
    }

    static class StartInputHook extends StartInputOrWindowFocusHook {
        @Override
        public String getMethodName() {
            return "startInput";
        }
    }
}
