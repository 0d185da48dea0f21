package com.seltatra.gaia.lazy;

import androidx.annotation.NonNull;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This is the factory class you can used to generate the proxy of {@link ClassSource}.
 */
public class ProxyFactory {

    private static final ProxyFactory INSTANCE = new ProxyFactory();
    /**
     * Keyed by the interface passed to createProxy. It is a concurrent map so the first lookup in
     * createProxy needs no lock.
     */
    private Map<Class, ClassSource> proxies;

    private ProxyFactory() {
        proxies = new ConcurrentHashMap<>();
    }

    public static ProxyFactory getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T extends ClassSource> T createProxy(@NonNull final Class<T> input) {
        // A later call with the same interface gets the stored proxy back.
        ClassSource proxy = proxies.get(input);

        if (proxy == null) {
            synchronized (this) {
                proxy = proxies.get(input);
                if (proxy == null) {
                    // The proxy implements only the given interface and uses that interface's class
                    // loader.
                    proxy = (ClassSource) Proxy.newProxyInstance(
                            input.getClassLoader(), new Class[] { input },
                            new ProxyHandler<>(input));
                    proxies.put(input, proxy);
                }
            }
        }

        return (T) proxy;
    }
}
