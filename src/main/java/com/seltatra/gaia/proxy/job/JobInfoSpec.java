/*
 * Declares reflective accessors for two fields of the public JobInfo class: service, the
 * ComponentName of the job's service, and jobId, an int read through IntFieldAccessor.
 */
package com.seltatra.gaia.proxy.job;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.os.Build;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;

/**
 * TargetApi LOLLIPOP only silences lint for JobInfo, which exists from API 21; nothing here checks
 * the running version.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class JobInfoSpec {

    @NativeProxyAnnotation
    @ClassArgsAnnotation(value = JobInfo.class)
    public interface JobInfoFields extends ClassSource {


        @FieldNameAnnotation(value = "service")
        FieldAccessor<ComponentName> getService();

        // int jobId
        @FieldNameAnnotation(value = "jobId")
        IntFieldAccessor getJobId();

    }
}
