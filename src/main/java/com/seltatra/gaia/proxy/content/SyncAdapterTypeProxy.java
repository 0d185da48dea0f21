/*
 * Declares two constructor accessors for SyncAdapterType that differ only in arity: eight
 * parameters ending in two Strings, or seven ending in one. Each interface marks its
 * ConstructorAccessor method with StartMethodAnnotation and lists the exact parameter types,
 * because a constructor is picked by its signature rather than by name.
 */
package com.seltatra.gaia.proxy.content;

import android.content.SyncAdapterType;

import com.seltatra.gaia.annotation.ClassArgsAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.ProxyAnnotation;
import com.seltatra.gaia.annotation.StartMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.ConstructorAccessor;

@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class SyncAdapterTypeProxy {

    @ClassArgsAnnotation(SyncAdapterType.class)
    @ProxyAnnotation
    public interface SyncAdapterTypeCtorFull extends ClassSource {

        /**
         * Signature: two Strings, four booleans, then two Strings.
         */
        @StartMethodAnnotation
        @ParamTypesAnnotation({String.class, String.class,
                boolean.class, boolean.class, boolean.class, boolean.class,
                String.class, String.class
        })
        ConstructorAccessor<SyncAdapterType> newSyncAdapterType();

    }


    @ClassArgsAnnotation(SyncAdapterType.class)
    @ProxyAnnotation
    public interface SyncAdapterTypeCtorShort extends ClassSource {

        /**
         * Same as the full form without the last String, seven parameters in all.
         */
        @StartMethodAnnotation
        @ParamTypesAnnotation({String.class, String.class,
                boolean.class, boolean.class, boolean.class, boolean.class,
                String.class
        })
        ConstructorAccessor<SyncAdapterType> newSyncAdapterType();

    }

}
