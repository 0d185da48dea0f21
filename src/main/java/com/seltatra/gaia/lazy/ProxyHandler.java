/*
 * InvocationHandler that ProxyFactory attaches to each ClassSource proxy it creates; the
 * constructor keeps nothing from the interface it receives.
 */
package com.seltatra.gaia.lazy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ProxyHandler<T extends ClassSource> implements InvocationHandler {

    public <T extends ClassSource> ProxyHandler(Class<T> input) {
    }

    // Every call on the proxy answers null.
    @Override
    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
        return null;
    }
}
