/*
 * Wraps the binder service named "imms" and registers hooks on twelve of its methods. sendMessage,
 * downloadMessage and sendStoredMessage use IndexedMethodHook with the argument 1. The other nine
 * use NamedMethodHook with the name alone. asInterface turns a non-null binder into an interface
 * through the IMmsHolder proxy's stub holder, and a null binder gives null.
 */
package com.seltatra.gaia.client.hook.proxies.mms;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltatra.gaia.client.hook.base.BinderServiceHook;
import com.seltatra.gaia.client.hook.base.HookStub;
import com.seltatra.gaia.client.hook.base.IndexedMethodHook;
import com.seltatra.gaia.client.hook.base.NamedMethodHook;
import com.seltatra.gaia.ipc.telephony.IMmsHolder;

public class MessagingHook extends BinderServiceHook {
    private static final String SERVICE_NAME = "imms";

    @Override
    protected void registerHooks(@NonNull HookStub<IInterface> mHookManager) {
        // The two sending calls and the download call all pass the same constructor argument 1 to
        // IndexedMethodHook.
        mHookManager.addHook(new IndexedMethodHook("sendMessage", 1));
        mHookManager.addHook(new IndexedMethodHook("downloadMessage", 1));
        // The import, delete, status, archive, draft and auto-persist methods get plain name-based
        // hooks.
        mHookManager.addHook(new NamedMethodHook("importTextMessage"));
        mHookManager.addHook(new NamedMethodHook("importMultimediaMessage"));
        mHookManager.addHook(new NamedMethodHook("deleteStoredMessage"));
        mHookManager.addHook(new NamedMethodHook("deleteStoredConversation"));
        mHookManager.addHook(new NamedMethodHook("updateStoredMessageStatus"));
        mHookManager.addHook(new NamedMethodHook("archiveStoredConversation"));
        mHookManager.addHook(new NamedMethodHook("addTextMessageDraft"));
        mHookManager.addHook(new NamedMethodHook("addMultimediaMessageDraft"));
        mHookManager.addHook(new IndexedMethodHook("sendStoredMessage", 1));
        mHookManager.addHook(new NamedMethodHook("setAutoPersisting"));
    }

    @Override
    @Nullable
    protected IInterface asInterface(@Nullable IBinder mBase) {
        // A null binder returns null, so the reflective invoke below is never called with null.
        if (mBase == null) {
            return null;
        }
        // The result of the reflective call is cast to IInterface, so a result of another type
        // would throw ClassCastException here.
        return (IInterface) IMmsHolder.proxy.stubHolder.getBinderInterface().invoke(mBase);
    }

    @Override
    protected String getServiceName() {
        // The fixed name "imms" is the only name this class supplies for the service.
        return SERVICE_NAME;
    }
}
