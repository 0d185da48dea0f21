package com.seltatra.gaia.reflect;

/**
 * The accessor its callers use for long instance fields (longVersionCode, sizeBytes,
 * appIconLastModified): a LongFieldAccessor under the name they give it.
 */
public class ReferenceFieldAccessor extends LongFieldAccessor {

    public ReferenceFieldAccessor(Class<?> targetClass, String name) throws NoSuchFieldException {
        super(targetClass, name);
    }
}
