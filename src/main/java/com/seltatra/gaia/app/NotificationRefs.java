/*
 * Declares handles onto android.app.Notification and Notification.Builder, naming each class with
 * a Class literal through ClassArgsAnnotation rather than with a name string. The icon and channel
 * interfaces read fields of a Notification, the legacy interface invokes setLatestEventInfo on
 * one, and the builder interface invokes the static rebuild method.
 */
package com.seltatra.gaia.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.MethodInvoker;
import com.seltatra.gaia.lazy.ClassSource;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class NotificationRefs {
    @ClassArgsAnnotation(android.app.Notification.class)
    @NativeProxyAnnotation
    public interface NotificationIconRef extends ClassSource {
        @FieldNameAnnotation("mSmallIcon")
        FieldAccessor<Icon> getSmallIcon();

        @FieldNameAnnotation("mLargeIcon")
        FieldAccessor<Icon> getLargeIcon();
    }

    @ClassArgsAnnotation(android.app.Notification.class)
    @NativeProxyAnnotation
    interface NotificationChannelRef extends ClassSource {
        @FieldNameAnnotation("mChannelId")
        FieldAccessor<String> getChannelId();
    }

    @ClassArgsAnnotation(android.app.Notification.class)
    @NativeProxyAnnotation
    public interface LegacyNotificationRef extends ClassSource {
        /**
         * Four parameter types, in order: a Context, two CharSequence values and a PendingIntent.
         */
        @ParamTypesAnnotation({
                Context.class, CharSequence.class, CharSequence.class, PendingIntent.class
        })
        @MethodNameAnnotation("setLatestEventInfo")
        InstanceMethodInvoker<Void> setLatestEventInfo();
    }

    @ClassArgsAnnotation(android.app.Notification.class)
    @NativeProxyAnnotation
    public interface NotificationBuilderHolder extends ClassSource {
        @ClassArgsAnnotation(android.app.Notification.Builder.class)
        @NativeProxyAnnotation
        interface NotificationBuilderRef extends ClassSource {
            /**
             * rebuild is static, so it is a MethodInvoker. It takes a Context and a Notification,
             * in that order, and returns a Notification.
             */
            @ParamTypesAnnotation({Context.class, Notification.class})
            @StaticMethodAnnotation("rebuild")
            MethodInvoker<Notification> rebuild();
        }
    }
}
