/*
 * Declares two alternative contracts for java.lang.ThreadGroup. Each names its target by class
 * literal and its fields through FieldNameAnnotation. ThreadGroupHolder implements both, and its
 * providers must return exactly the generic types declared here.
 */
package com.seltatra.gaia.reflect.mirror;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.lazy.ClassSource;

import java.util.List;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class ThreadGroupMirror {

    /**
     * Lite form: "groups" as a List plus "parent". A class whose "groups" is array-typed fits
     * ThreadGroupFullAccessor instead.
     */
    @ClassArgsAnnotation(ThreadGroup.class)
    @NativeProxyAnnotation
    public interface ThreadGroupLiteAccessor extends ClassSource {

        @FieldNameAnnotation("groups")
        FieldAccessor<List<ThreadGroup>> getGroups();

        @FieldNameAnnotation("parent")
        FieldAccessor<ThreadGroup> getParent();
    }

    /**
     * Full form: repeats "groups" and "parent", with "groups" as an array, and adds "ngroups" and
     * "threads". The two interfaces share no supertype other than ClassSource.
     */
    @ClassArgsAnnotation(ThreadGroup.class)
    @NativeProxyAnnotation
    public interface ThreadGroupFullAccessor extends ClassSource {

        @FieldNameAnnotation("groups")
        FieldAccessor<ThreadGroup[]> getGroups();

        @FieldNameAnnotation("parent")
        FieldAccessor<ThreadGroup> getParent();

        @FieldNameAnnotation("ngroups")
        FieldAccessor<Integer> getNgroups();

        @FieldNameAnnotation("threads")
        FieldAccessor<Thread[]> getThreads();
    }
}
