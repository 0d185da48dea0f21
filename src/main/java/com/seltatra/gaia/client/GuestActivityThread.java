package com.seltatra.gaia.client;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.seltatra.gaia.Logging;
import com.seltatra.gaia.client.hook.proxies.graphics.GraphicsStatsHook;
import com.seltatra.gaia.client.hook.proxies.input.InputMethodHook;
import com.seltatra.gaia.client.hook.proxies.instrumentation.InstrumentationHookManager;
import com.seltatra.gaia.client.hook.proxies.instrumentation.InstrumentationProxy;
import com.seltatra.gaia.client.hook.proxies.mms.MessagingHook;
import com.seltatra.gaia.client.interfaces.Injectable;
import com.seltatra.gaia.client.service.ActivityManagerClient;
import com.seltatra.gaia.helper.utils.LogUtils;
import com.seltatra.gaia.launch.StubIntents;
import com.seltatra.gaia.mirror.framework.android.app.ActivityThreadMirror;
import com.seltatra.gaia.remote.PendingResultData;
import com.seltatra.gaia.server.am.ProcessRecordG;

import java.util.HashMap;
import java.util.Map;

/**
 * The guest side of a guest process: binds to the process record with its app thread (the
 * calls the activity manager service makes into the guest) after installing the framework hooks,
 * runs the guest's services through the framework's ActivityThread, and handles the operations
 * sent to the process.
 */
public class GuestActivityThread {

    private static final String TAG = Logging.tagOf(GuestActivityThread.class);
    private static final GuestActivityThread INSTANCE = new GuestActivityThread();

    private final AppThread appThread = new AppThread();

    public static GuestActivityThread getInstance() {
        return INSTANCE;
    }

    public GuestAppThread getAppThread() {
        return appThread;
    }

    /** The framework hooks of a guest process; each goes in where it is not in place yet. */
    private final Injectable[] hooks = {InstrumentationHookManager.getInstance(), new InputMethodHook(),
            new GraphicsStatsHook(), new MessagingHook()};

    /** The process starts: the hooks go in once, then the record gets this thread. */
    public void bindApplication(ProcessRecordG record) {
        for (Injectable hook : hooks) {
            if (hook.isEnvBad()) {
                try {
                    hook.install();
                } catch (Throwable t) {
                    LogUtils.error(TAG, hook.getClass().getSimpleName() + " install failed", t);
                }
            }
        }
        record.attach(appThread);
    }

    /** An operation for this process; opType 1 shows its message. */
    public void handleOperation(Intent intent) {
        if (intent.getIntExtra("opType", 0) == 1) {
            Toast.makeText(ProcessClient.get().getContext(), intent.getStringExtra("msg"), Toast.LENGTH_LONG).show();
        }
    }

    private static Service service(IBinder token) {
        return ActivityThreadMirror.Services.getService(ProcessClient.get().getActivityThread(), token);
    }

    /** Like the framework's application thread, each call runs later on the main thread. */
    private static class AppThread extends GuestAppThread.Stub {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Map<String, ContentProvider> providers = new HashMap<>();

        /** The guest activity in front gets the new intent. */
        @Override
        public void scheduleNewIntent(Intent intent) {
            handler.post(() -> {
                InstrumentationProxy proxy = InstrumentationHookManager.getProxy();
                Activity current = proxy == null ? null : proxy.getCurrentActivity();
                if (current != null && !current.isFinishing()) {
                    proxy.callActivityOnNewIntent(current, intent);
                }
            });
        }

        /**
         * The host's stub service keeps the process while the guest's service runs in it. The
         * guest's code is loaded with the host's package in this process, so the framework makes
         * the service under the host's application.
         */
        @Override
        public void scheduleCreateService(IBinder token, ServiceInfo info) {
            handler.post(() -> {
                ProcessClient.get().getHostContext().startService(StubIntents.hostServiceIntent());
                ServiceInfo hosted = new ServiceInfo(info);
                hosted.applicationInfo = ProcessClient.get().getContext().getApplicationInfo();
                ActivityManagerClient.getInstance().createService(token, hosted);
            });
        }

        @Override
        public void scheduleServiceArgs(IBinder token, ServiceInfo info, int startId, int flags, Intent args) {
            handler.post(() -> {
                ActivityManagerClient.getInstance().handleServiceArgs(token, info, startId, flags, args);
            });
        }

        /** The service's binder goes to the activity manager service, which connects the clients. */
        @Override
        public void scheduleBindService(IBinder token, Intent intent, boolean rebind) {
            handler.post(() -> {
                Service service = service(token);
                if (service == null) {
                    return;
                }
                if (rebind) {
                    service.onRebind(intent);
                } else {
                    ActivityManagerClient.getInstance().setServiceResult(token, intent, service.onBind(intent));
                }
            });
        }

        @Override
        public void scheduleUnbindService(IBinder token, Intent intent) {
            handler.post(() -> {
                Service service = service(token);
                if (service == null) {
                    return;
                }
                ActivityManagerClient.getInstance().bindService(token, intent, service.onUnbind(intent));
            });
        }

        @Override
        public void scheduleStopService(IBinder token) {
            handler.post(() -> {
                ActivityManagerClient.getInstance().handleStopService(token);
            });
        }

        /** The guest's provider, made and attached once per authority; its binder answers the caller. */
        @Override
        public synchronized IBinder acquireProviderClient(ProviderInfo info) {
            ContentProvider provider = providers.get(info.authority);
            if (provider == null) {
                try {
                    provider = (ContentProvider) Class.forName(info.name).newInstance();
                } catch (ReflectiveOperationException e) {
                    LogUtils.error(TAG, "provider " + info.name, e);
                    return null;
                }
                provider.attachInfo(ProcessClient.get().getContext(), info);
                providers.put(info.authority, provider);
            }
            return provider.getIContentProvider().asBinder();
        }

        @Override
        public void scheduleReceiver(String processName, ComponentName component, Intent intent, PendingResultData result) {
            handler.post(() -> {
                try {
                    BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(component.getClassName()).newInstance();
                    receiver.onReceive(ProcessClient.get().getContext(), intent);
                } catch (ReflectiveOperationException e) {
                    LogUtils.error(TAG, "receiver " + component, e);
                } finally {
                    if (result != null) result.finish();
                }
            });
        }
    }
}
