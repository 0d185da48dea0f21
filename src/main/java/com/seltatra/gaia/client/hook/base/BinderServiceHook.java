package com.seltatra.gaia.client.hook.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.ServiceManager;

import com.seltatra.gaia.client.interfaces.Injectable;
import com.seltatra.gaia.reflect.StaticFieldAccessor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * Hooks a framework service: its interface is replaced with a HookStub's proxy, and the binder in
 * ServiceManager's cache answers that proxy to whoever asks for the service.
 */
public abstract class BinderServiceHook implements Injectable {

    private HookStub<IInterface> hookStub;

    protected abstract String getServiceName();

    protected abstract IInterface asInterface(IBinder token);

    /** Adds the service's MethodHooks to its stub. */
    protected void registerHooks(HookStub<IInterface> stub) {
    }

    protected HookStub<IInterface> createProxy(IInterface base) {
        return base == null ? null : new BinderHookStub<>(base);
    }

    /** The cached binder of the service now answers the given interface to queryLocalInterface. */
    protected boolean injectService(IInterface service, IBinder token) {
        if (token == null) {
            return false;
        }
        IBinder binder = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[]{IBinder.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("queryLocalInterface")) {
                        return service;
                    }
                    try {
                        return method.invoke(token, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        try {
            new StaticFieldAccessor<Map<String, IBinder>>(ServiceManager.class, "sCache").get().put(getServiceName(), binder);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    public HookStub<IInterface> getHookStub() {
        return hookStub;
    }

    /** The service's interface is not the hooked one. */
    @Override
    public boolean isEnvBad() {
        return hookStub == null || asInterface(ServiceManager.getService(getServiceName())) != hookStub.getProxyInterface();
    }

    /** Nothing is hooked where the platform has no such service. */
    @Override
    public void install() throws Throwable {
        IBinder token = ServiceManager.getService(getServiceName());
        HookStub<IInterface> stub = createProxy(asInterface(token));
        if (stub == null) {
            return;
        }
        registerHooks(stub);
        hookStub = stub;
        injectService(stub.getProxyInterface(), token);
    }
}
