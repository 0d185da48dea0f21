package com.seltatra.gaia.reflect;

/**
 * The accessor its callers use for int instance fields (WifiInfo.mRssi, startId, flags, mode ...):
 * an IntFieldAccessor under the name they give it.
 */
public class ArrayFieldAccessor extends IntFieldAccessor {

    public ArrayFieldAccessor(Class<?> targetClass, String name) throws NoSuchFieldException {
        super(targetClass, name);
    }
}
