package com.seltatra.gaia.server.stub;

import com.seltatra.gaia.server.IActivityManager;

/** The binder side of the virtual space's activity manager, which GuestActivityManagerService implements. */
public abstract class ActivityManagerStub extends IActivityManager.Stub {
}
