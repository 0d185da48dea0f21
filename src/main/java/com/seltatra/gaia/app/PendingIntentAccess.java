/*
 * Gives typed access to one hidden method and one private field of PendingIntent, split into two
 * holders. Both name their target with a class literal rather than a string, since PendingIntent
 * is a public SDK class available at compile time.
 */
package com.seltatra.gaia.app;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.IInterface;

import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;

/**
 * access PendingIntent members
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class PendingIntentAccess {

    @ClassArgsAnnotation(PendingIntent.class)
    @NativeProxyAnnotation
    public interface PendingIntentIntentRef extends ClassSource {
        /**
         * This is an instance invoker, so it needs a PendingIntent receiver; it returns an Intent.
         */
        @MethodNameAnnotation("getIntent")
        InstanceMethodInvoker<Intent> getIntent();
    }

    @ClassArgsAnnotation(PendingIntent.class)
    @NativeProxyAnnotation
    public interface PendingIntentTargetRef extends ClassSource {
        /**
         * The target is typed only as IInterface, so callers that need a specific binder interface
         * must cast.
         */
        @FieldNameAnnotation("mTarget")
        FieldAccessor<IInterface> getTarget();
    }

}
