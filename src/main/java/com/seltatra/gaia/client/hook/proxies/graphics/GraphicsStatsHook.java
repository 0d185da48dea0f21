/*
 * Wraps the binder service named "graphicsstats" so that its requestBufferForProcess method passes
 * through a NamedMethodHook. getServiceName supplies the fixed name, asInterface turns a binder
 * into an interface through the stub helper held by GraphicsStatsHooks, and registerHooks adds the
 * single hook.
 */
package com.seltatra.gaia.client.hook.proxies.graphics;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltatra.gaia.client.hook.base.BinderServiceHook;
import com.seltatra.gaia.client.hook.base.HookStub;
import com.seltatra.gaia.client.hook.base.NamedMethodHook;
import com.seltatra.gaia.hook.view.GraphicsStatsHooks;

/**
 * Hooks requestBufferForProcess of the graphicsstats service.
 */
public class GraphicsStatsHook extends BinderServiceHook {

    private static final String SERVICE_NAME = "graphicsstats";

    @Override
    protected void registerHooks(@NonNull HookStub<IInterface> mHookManager) {
        // Only this one method is hooked by name; every other method of the service has no hook
        // registered here.
        mHookManager.addHook(new NamedMethodHook("requestBufferForProcess"));
    }

    @Override
    @Nullable
    protected IInterface asInterface(@Nullable IBinder mBase) {
        // A null binder gives null straight away, so the reflective asInterface call is never
        // invoked with null.
        if (mBase == null) {
            return null;
        }
        return (IInterface) GraphicsStatsHooks.instance.stubHook.getAsInterface().invoke(mBase);
    }

    @Override
    protected String getServiceName() {
        return SERVICE_NAME;
    }
}
