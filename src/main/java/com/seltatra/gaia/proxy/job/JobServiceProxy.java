/*
 * Binds two fields of android.app.job.JobService: mEngine, typed as a JobServiceEngine, and
 * mBinder, typed as a Binder. Each field gets its own interface even though both name the same
 * class. Neither interface is public, so only this package can use them.
 */
package com.seltatra.gaia.proxy.job;

import android.app.job.JobServiceEngine;
import android.os.Binder;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.FieldAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public class JobServiceProxy {

    @ClassNameAnnotation("android.app.job.JobService")
    @NativeProxyAnnotation
    interface JobServiceEngineInterface extends ClassSource {
        @FieldNameAnnotation("mEngine")
        FieldAccessor<JobServiceEngine> getEngine();
    }

    @ClassNameAnnotation("android.app.job.JobService")
    @NativeProxyAnnotation
    interface JobServiceBinderInterface extends ClassSource {
        @FieldNameAnnotation("mBinder")
        FieldAccessor<Binder> getBinder();
    }

}
