/*
 * Checks that starting a guest process through ActivityManagerClient swaps the framework's service
 * binders for hooking proxies, and that calls through those proxies reach the service with the
 * host's package in place of the guest's. startGuestProcess installs the guest and launches it;
 * tearDown force-stops the guest after each test. cached reads ServiceManager's private binder
 * cache, which is where the tests look for the hooks.
 */
package com.seltatra.gaia.client.hook;

import static com.seltatra.gaia.server.am.GuestActivityManagerServiceTest.GUEST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.ServiceManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.internal.telephony.IMms;
import com.android.internal.view.IInputMethodManager;
import com.seltatra.gaia.client.service.ActivityManagerClient;
import com.seltatra.gaia.mirror.refs.internal.android.system.view.inputmethod.InputMethodManagerRef;
import com.seltatra.gaia.server.am.GuestActivityManagerService;
import com.seltatra.gaia.server.am.GuestActivityManagerServiceTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A guest's process start hooks the framework's services; calls go through the hooks to the service. */
@RunWith(RobolectricTestRunner.class)
public class HookInstallTest {

    private static void startGuestProcess() throws Exception {
        GuestActivityManagerServiceTest.installGuest();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(GUEST);
        // Expects 0, the framework's start-success code, for the guest's launch activity.
        assertEquals(0, ActivityManagerClient.getInstance().startActivityWithOptions(launch, null, null, -1, null, 0));
    }

    /** What ServiceManager answers on a device: its cache first (Robolectric's getService skips it). */
    private static IBinder cached(String name) throws Exception {
        // sCache is private, so it is read by reflection; the cast to a map is unchecked.
        Field cache = ServiceManager.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        return ((Map<String, IBinder>) cache.get(null)).get(name);
    }

    @After
    public void tearDown() {
        GuestActivityManagerService.getInstance().forceStopPackage(GUEST, 0);
    }

    @Test
    public void aGuestProcessHooksTheInputMethodServiceAndItsCallsGoThrough() throws Exception {
        startGuestProcess();
        Application app = RuntimeEnvironment.getApplication();

        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // InputMethodManagerRef reads the manager's service field; a proxy class there, and the
        // same object in ServiceManager's cache, show that the hook replaced both.
        Object service = InputMethodManagerRef.INSTANCE.service().get(imm);
        assertTrue(Proxy.isProxyClass(service.getClass()));
        assertSame(service, IInputMethodManager.Stub.asInterface(cached(Context.INPUT_METHOD_SERVICE)));

        // the EditorInfo a guest's window hands in names the host's package when it reaches the service
        EditorInfo info = new EditorInfo();
        info.packageName = GUEST;
        // The method is found by name and its arguments are built from the parameter types: the
        // EditorInfo goes in its slot, 0 for each int and null for the rest.
        for (Method method : IInputMethodManager.class.getMethods()) {
            if (method.getName().equals("startInputOrWindowGainedFocus")) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = types[i] == EditorInfo.class ? info : types[i] == int.class ? 0 : null;
                }
                method.invoke(service, args);
            }
        }
        // The hook rewrote the EditorInfo in place before the call reached the service.
        assertEquals(app.getPackageName(), info.packageName);
    }

    /** The MMS hooks hand the service the host's package, at the calling package's place in each call. */
    @Test
    public void mmsCallsNameTheHostPackageWhereTheCallingPackageStands() throws Exception {
        List<String> callers = new ArrayList<>();
        // A fake MMS service records each method's name with its calling-package argument, which
        // is at index 1 in sendMessage and index 0 in importTextMessage.
        IMms mms = (IMms) Proxy.newProxyInstance(IMms.class.getClassLoader(), new Class<?>[]{IMms.class}, (proxy, method, args) -> {
            callers.add(method.getName() + " " + args[method.getName().equals("sendMessage") ? 1 : 0]);
            return null;
        });
        // Registered before the guest starts, so the guest's hook wraps this fake.
        ShadowServiceManager.addBinderService("imms", IMms.class, mms);
        startGuestProcess();

        IMms hooked = IMms.Stub.asInterface(cached("imms"));
        // Both calls pass the guest's package; the record must show the host's package instead, in
        // call order.
        hooked.sendMessage(0, GUEST, null, null, null, null, 0, null);
        hooked.importTextMessage(GUEST, null, 0, null, 0, false, false);
        String host = RuntimeEnvironment.getApplication().getPackageName();
        assertEquals("[sendMessage " + host + ", importTextMessage " + host + "]", callers.toString());
    }
}
