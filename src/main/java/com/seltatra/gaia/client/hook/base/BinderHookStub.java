package com.seltatra.gaia.client.hook.base;

import android.os.IInterface;

/** The HookStub of a binder service's interface. */
public class BinderHookStub<T extends IInterface> extends HookStub<T> {

    public BinderHookStub(T base) {
        super(base);
    }
}
