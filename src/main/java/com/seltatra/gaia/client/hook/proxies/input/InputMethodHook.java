/*
 * Puts a hooked proxy of the input method service into the process's InputMethodManager, whose
 * private service field is read and written through InputMethodManagerRef. asInterface reads the
 * current interface from that field rather than from the binder. createProxy wraps it in
 * InputMethodProxy, whose method hooks come from InputMethodHooks. install runs the base install
 * and then writes the stub's proxy interface into the same field. injectService also writes a
 * given interface into that field before handing over to the base class.
 */
package com.seltatra.gaia.client.hook.proxies.input;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.client.hook.base.BinderHookStub;
import com.seltatra.gaia.client.hook.base.BinderServiceHook;
import com.seltatra.gaia.client.hook.base.HookStub;
import com.seltatra.gaia.client.hook.base.InjectHooks;
import com.seltatra.gaia.mirror.refs.internal.android.system.view.inputmethod.InputMethodManagerRef;

/**
 * Replaces the service held by InputMethodManager with the hooked proxy.
 */
public class InputMethodHook extends BinderServiceHook {

    private static final String SERVICE_NAME = Context.INPUT_METHOD_SERVICE;

    @Override
    public void install() throws Throwable {
        // The base install runs before the field is overwritten, and the value written is whatever
        // getHookStub returns at that point.
        super.install();
        Object inputMethodManager = ProcessClient.get().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManagerRef.INSTANCE.service().set(inputMethodManager, getHookStub().getProxyInterface());
    }

    @Override
    protected boolean injectService(IInterface service, IBinder token) {
        // A null service or a missing manager returns false at once, and in that case the base
        // injectService is not called.
        if (service == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) (ProcessClient.get().getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm == null) {
            return false;
        }
        // The manager's field is updated first, so the manager already holds the new service when
        // the base class handles the injection.
        InputMethodManagerRef.INSTANCE.service().set(imm, service);
        return super.injectService(service, token);
    }

    @Nullable
    @Override
    protected IInterface asInterface(@Nullable IBinder token) {
        // The token argument is not used: the interface always comes from the manager's field.
        // With no manager this returns null, and createProxy then also returns null.
        InputMethodManager imm = (InputMethodManager) (ProcessClient.get().getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm == null) {
            return null;
        }
        return (IInterface) InputMethodManagerRef.INSTANCE.service().get(imm);
    }

    @Nullable
    @Override
    protected HookStub<IInterface> createProxy(@Nullable IInterface oldObj) {
        if (oldObj == null) {
            return null;
        }
        return new InputMethodProxy(oldObj);
    }

    @Override
    protected String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * InjectHooks names InputMethodHooks as the class whose nested hooks are attached to this
     * proxy.
     */
    @InjectHooks(InputMethodHooks.class)
    private static class InputMethodProxy extends BinderHookStub<IInterface> {

        public InputMethodProxy(IInterface mBase) {
            super(mBase);
        }

        /**
         * release is overridden with an empty body.
         */
        @Override
        protected void release() {
        }
    }
}
