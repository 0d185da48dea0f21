package com.seltatra.gaia.client.hook.base;

import com.seltatra.gaia.client.ProcessClient;

import java.lang.reflect.Method;

/** A hook on one method, by name, of a hooked interface; HookStub calls it in place of the method. */
public abstract class MethodHook {

    public abstract String getMethodName();

    /** Calls the method on the real interface; a hook changes the arguments or the answer. */
    public Object invoke(Object who, Method method, Object... args) throws Throwable {
        return method.invoke(who, args);
    }

    /** The package the framework knows this process by. */
    public String getHostPkg() {
        return ProcessClient.get().getHostContext().getPackageName();
    }
}
