/*
 * Caches a service interface that the provider builds from the binder ServiceRegistry returns for
 * a name, and rebuilds it once the cached binder has died.
 */
package com.seltatra.gaia.client.service;

import android.os.IBinder;

import com.seltatra.gaia.server.ServiceRegistry;

/** Fetches one of the engine's services by name and keeps its interface while the binder lives. */
public class ServiceFetcher<T> {

    public interface ServiceProvider<T> {
        T fetch(IBinder binder);
    }

    private final String name;
    private final ServiceProvider<T> provider;
    private IBinder binder;
    private T service;

    public ServiceFetcher(String name, Class<T> type, ServiceProvider<T> provider) {
        this.name = name;
        this.provider = provider;
    }

    public synchronized T get() {
        // The null check on service comes first, so binder is only asked whether it is alive after
        // a fetch has set it; get is synchronized, so concurrent callers share one fetch.
        if (service == null || !binder.isBinderAlive()) {
            binder = ServiceRegistry.getService(name);
            if (binder == null) {
                throw new IllegalStateException("engine service " + name + " is not running");
            }
            service = provider.fetch(binder);
        }
        return service;
    }
}
