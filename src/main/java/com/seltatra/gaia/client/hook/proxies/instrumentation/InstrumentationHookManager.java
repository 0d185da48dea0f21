/*
 * Replaces the main thread's Instrumentation with an InstrumentationProxy that wraps it. install
 * reads the current instrumentation from the ActivityThread through ActivityThreadRef, builds a
 * proxy around it, writes that proxy back into the field, activates it and keeps it in the static
 * proxy field. isEnvBad reads the field again and returns true when it no longer holds an
 * InstrumentationProxy.
 */
package com.seltatra.gaia.client.hook.proxies.instrumentation;

import android.app.Instrumentation;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.client.interfaces.Injectable;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.mirror.refs.android.app.ActivityThreadRef;

public final class InstrumentationHookManager implements Injectable {

	private static final String TAG = Logging.tagOf(InstrumentationHookManager.class);

	private static InstrumentationHookManager INSTANCE = new InstrumentationHookManager();
	/**
	 * volatile makes the proxy set by install visible to getProxy callers on other threads.
	 */
	private static volatile InstrumentationProxy proxy;

	private Instrumentation getBaseInstrumentation(){
		return (Instrumentation) ActivityThreadRef.INSTANCE.instrumentation().get(ProcessClient.get().getMainThread());
	}

	public static InstrumentationHookManager getInstance(){
		return INSTANCE;
	}

	public static InstrumentationProxy getProxy(){
		return proxy;
	}

	@Override
	public boolean isEnvBad() {
		Instrumentation baseInstrumentation = getBaseInstrumentation();
		// The result is true whenever the installed instrumentation is anything other than an
		// InstrumentationProxy, for example when install has not run or another object has
		// replaced the proxy.
		boolean isHooked = !(baseInstrumentation instanceof InstrumentationProxy);
		LogUtils.info(TAG, "isEnvBad: %s(%s)", isHooked, baseInstrumentation.getClass().getCanonicalName());
		return isHooked;
	}

	@Override
	public void install() throws Throwable {
		// The proxy wraps whatever is installed at this moment. If install runs a second time, the
		// first proxy becomes the base of the second, and activate leaves only the newer one
		// active.
		proxy = new InstrumentationProxy(getBaseInstrumentation());
		ActivityThreadRef.INSTANCE.instrumentation().set(ProcessClient.get().getMainThread(), proxy);
		// Activation happens after the field is written, so the new proxy is already in place when
		// it becomes the active one.
		proxy.activate();
	}

}
