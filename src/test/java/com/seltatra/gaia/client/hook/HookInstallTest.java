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

import com.android.internal.view.IInputMethodManager;
import com.seltatra.gaia.client.service.ActivityManagerClient;
import com.seltatra.gaia.mirror.refs.internal.android.system.view.inputmethod.InputMethodManagerRef;
import com.seltatra.gaia.server.am.GuestActivityManagerService;
import com.seltatra.gaia.server.am.GuestActivityManagerServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/** A guest's process start hooks the framework's services; calls go through the hooks to the service. */
@RunWith(RobolectricTestRunner.class)
public class HookInstallTest {

    @Test
    public void aGuestProcessHooksTheInputMethodServiceAndItsCallsGoThrough() throws Exception {
        GuestActivityManagerServiceTest.installGuest();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(GUEST);
        assertEquals(0, ActivityManagerClient.getInstance().startActivityWithOptions(launch, null, null, -1, null, 0));

        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        Object service = InputMethodManagerRef.INSTANCE.service().get(imm);
        assertTrue(Proxy.isProxyClass(service.getClass()));
        Field cache = ServiceManager.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        IBinder cached = ((Map<String, IBinder>) cache.get(null)).get(Context.INPUT_METHOD_SERVICE);
        assertSame(service, IInputMethodManager.Stub.asInterface(cached));

        // the EditorInfo a guest's window hands in names the host's package when it reaches the service
        EditorInfo info = new EditorInfo();
        info.packageName = GUEST;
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
        assertEquals(app.getPackageName(), info.packageName);
        GuestActivityManagerService.getInstance().forceStopPackage(GUEST, 0);
    }
}
