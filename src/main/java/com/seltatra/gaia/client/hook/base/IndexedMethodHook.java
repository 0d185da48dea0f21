package com.seltatra.gaia.client.hook.base;

/** A NamedMethodHook whose calling-package argument stands at the given index. */
public class IndexedMethodHook extends NamedMethodHook {

    private final int packageIndex;

    public IndexedMethodHook(String methodName, int packageIndex) {
        super(methodName);
        this.packageIndex = packageIndex;
    }

    @Override
    protected int getPackageIndex() {
        return packageIndex;
    }
}
