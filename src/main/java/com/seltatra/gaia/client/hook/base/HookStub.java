/*
 * Builds a dynamic proxy over every interface implemented by the real object's class and its
 * superclasses. Each call on that proxy goes through invoke, which looks up a MethodHook by method
 * name and otherwise forwards the call to the real object. Hooks come from addHook or, when the
 * subclass carries InjectHooks, from the concrete MethodHook classes nested in the named class,
 * built during construction.
 */
package com.seltatra.gaia.client.hook.base;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A proxy of an interface: a call of a hooked method goes to its MethodHook, any other call to the
 * real object. The hooks of an @InjectHooks class are added when the stub is made.
 */
public class HookStub<T> implements InvocationHandler {

    private final T base;
    private final T proxy;
    private final Map<String, MethodHook> hooks = new HashMap<>();

    @SuppressWarnings("unchecked")
    public HookStub(T base) {
        this.base = base;
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        // Walks up the class chain because getInterfaces returns only the interfaces a class
        // itself declares; the linked set drops duplicates and keeps first-seen order.
        for (Class<?> type = base.getClass(); type != null; type = type.getSuperclass()) {
            for (Class<?> each : type.getInterfaces()) {
                interfaces.add(each);
            }
        }
        proxy = (T) Proxy.newProxyInstance(base.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]), this);
        InjectHooks inject = getClass().getAnnotation(InjectHooks.class);
        if (inject != null) {
            for (Class<?> type : inject.value().getDeclaredClasses()) {
                // Each nested hook class needs a no-argument constructor; if one cannot be built,
                // the whole stub fails with an IllegalStateException.
                if (MethodHook.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                    try {
                        Constructor<?> constructor = type.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        addHook((MethodHook) constructor.newInstance());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("hook " + type.getName(), e);
                    }
                }
            }
        }
    }

    public void addHook(MethodHook hook) {
        // Hooks are keyed by method name alone, so overloads share one hook, and a second hook for
        // the same name replaces the first.
        hooks.put(hook.getMethodName(), hook);
    }

    public T getProxyInterface() {
        return proxy;
    }

    /** The stub is no longer used. */
    protected void release() {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        MethodHook hook = hooks.get(method.getName());
        try {
            return hook != null ? hook.invoke(base, method, args) : method.invoke(base, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the caller sees the real method's own exception.
            throw e.getCause();
        }
    }
}
