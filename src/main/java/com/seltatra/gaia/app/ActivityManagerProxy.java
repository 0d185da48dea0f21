/*
 * Declares reflection bindings for the hidden android.app.IActivityManager binder interface and
 * its nested ContentProviderHolder class. They are annotated interfaces whose methods return
 * invoker or field-accessor objects rather than doing any work themselves. Each nested interface
 * pairs a class, named by string in its annotation, with member names and, where given, exact
 * parameter type lists. The three finishActivity overloads sit in three separate interfaces, one
 * per signature, so a caller picks the overload by picking the interface. No state is held here;
 * the outer class only groups the declarations.
 */
package com.seltatra.gaia.app;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.IBinder;
import android.os.IInterface;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.BooleanFieldAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ActivityManagerProxy {


    /**
     * Groups the start and window calls. startActivity and startActivities carry no parameter-type
     * list, while the other three spell out the exact signature to match.
     */
    @ClassNameAnnotation("android.app.IActivityManager")
    @NativeProxyAnnotation
    public interface ActivityCallsProxy extends ClassSource {

        @MethodNameAnnotation("startActivity")
        InstanceMethodInvoker<Integer> startActivity();

        @MethodNameAnnotation("startActivities")
        InstanceMethodInvoker<Integer> startActivities();

        @ParamTypesAnnotation({IBinder.class, int.class})
        @MethodNameAnnotation("setRequestedOrientation")
        InstanceMethodInvoker<Void> setRequestedOrientation();

        @ParamTypesAnnotation({IBinder.class, String.class, int.class, int.class})
        @MethodNameAnnotation("overridePendingTransition")
        InstanceMethodInvoker<Void> overridePendingTransition();

        @ParamTypesAnnotation({IBinder.class, boolean.class})
        @MethodNameAnnotation("getTaskForActivity")
        InstanceMethodInvoker<Integer> getTaskForActivity();

    }

    @ClassNameAnnotation("android.app.IActivityManager")
    @NativeProxyAnnotation
    public interface FinishActivityProxy extends ClassSource {

        /**
         * This is the three-argument overload. The four-argument boolean and int variants share
         * the name finishActivity, so each has its own interface below.
         */
        @MethodNameAnnotation("finishActivity")
        @ParamTypesAnnotation({IBinder.class, int.class, Intent.class})
        InstanceMethodInvoker<Boolean> finishActivity();

    }

    @ClassNameAnnotation("android.app.IActivityManager")
    @NativeProxyAnnotation
    public interface FinishActivityBooleanProxy extends ClassSource {

        @MethodNameAnnotation("finishActivity")
        @ParamTypesAnnotation({IBinder.class, int.class, Intent.class, boolean.class})
        InstanceMethodInvoker<Boolean> finishActivityWithBoolean();

    }

    @ClassNameAnnotation("android.app.IActivityManager")
    @NativeProxyAnnotation
    public interface FinishActivityIntProxy extends ClassSource {

        /**
         * Differs from the boolean variant only in its trailing int parameter.
         */
        @MethodNameAnnotation("finishActivity")
        @ParamTypesAnnotation({IBinder.class, int.class, Intent.class, int.class})
        InstanceMethodInvoker<Boolean> finishActivityWithIntent();

    }

    @ClassNameAnnotation("android.app.IActivityManager")
    @NativeProxyAnnotation
    public interface AddPackageDependencyProxy extends ClassSource {
        @MethodNameAnnotation("addPackageDependency")
        @ParamTypesAnnotation(String.class)
        InstanceMethodInvoker<Void> addPackageDependency();

    }

    public interface ContentProviderHolders {
        /**
         * The dollar sign gives the binary name of the nested class, which is the form a by-name
         * class lookup expects instead of the dotted source form.
         */
        @ClassNameAnnotation("android.app.IActivityManager$ContentProviderHolder")
        @NativeProxyAnnotation
        interface ContentProviderHolderProxy extends ClassSource {

            /**
             * noReleaseNeeded is handled as a primitive boolean through BooleanFieldAccessor. The
             * three object fields below use the generic FieldAccessor, typed to ProviderInfo,
             * IBinder and IInterface.
             */
            @FieldNameAnnotation("noReleaseNeeded")
            BooleanFieldAccessor getNoReleaseNeeded();

            @FieldNameAnnotation("info")
            FieldAccessor<ProviderInfo> getInfo();

            @FieldNameAnnotation("connection")
            FieldAccessor<IBinder> getConnection();

            @FieldNameAnnotation("provider")
            FieldAccessor<IInterface> getProvider();
        }

    }
}
