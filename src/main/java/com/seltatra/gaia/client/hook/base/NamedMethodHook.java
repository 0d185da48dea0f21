package com.seltatra.gaia.client.hook.base;

import java.lang.reflect.Method;

/**
 * Hooks a method by its name alone: its calling-package argument, the first one, is set to the
 * host's package, the one the framework knows this process by.
 */
public class NamedMethodHook extends MethodHook {

    private final String methodName;

    public NamedMethodHook(String methodName) {
        this.methodName = methodName;
    }

    @Override
    public String getMethodName() {
        return methodName;
    }

    /** Where the calling package stands in the method's arguments. */
    protected int getPackageIndex() {
        return 0;
    }

    @Override
    public Object invoke(Object who, Method method, Object... args) throws Throwable {
        int index = getPackageIndex();
        if (args != null && index < args.length && args[index] instanceof String) {
            args[index] = getHostPkg();
        }
        return super.invoke(who, method, args);
    }
}
