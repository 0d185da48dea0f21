package com.seltatra.gaia.launch;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.os.Parcelable;
import android.os.Bundle;
import android.os.IBinder;

import com.seltatra.gaia.client.ProcessClient;
import com.seltatra.gaia.client.service.NotificationSettings;
import com.seltatra.gaia.client.stub.StubActivity;
import com.seltatra.gaia.client.stub.StubService;

/**
 * The host's intents for the stub components that a guest's activity or service runs in: they
 * name the stub and carry the guest's intent, component, token and user.
 */
public class StubIntents {

    private static final String EXTRA_INTENT = "GaiaKey@_stub_intent_";
    private static final String EXTRA_INFO = "GaiaKey@_stub_info_";
    private static final String EXTRA_TOKEN = "GaiaKey@_stub_token_";
    private static final String EXTRA_USER = "GaiaKey@_stub_user_";

    public static Intent hostServiceIntent() {
        return new Intent().setComponent(new ComponentName(ProcessClient.get().getHostContext(), StubService.class));
    }

    /**
     * The stub activity's intent for a guest activity, in a task of its own; hidden from recents
     * when NotificationSettings' recents mode says so.
     */
    public static Intent activityIntent(Intent guest, ActivityInfo info, IBinder token, int userId) {
        Intent stub = new Intent().setComponent(new ComponentName(ProcessClient.get().getHostContext(), StubActivity.class));
        stub.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        if (NotificationSettings.getInstance().getRecentMode() == 1) {
            stub.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        putInfo(stub, guest, info, token, userId);
        return stub;
    }

    public static void putInfo(Intent stub, Intent guest, ComponentInfo info, IBinder token, int userId) {
        Bundle tokenBundle = new Bundle();
        tokenBundle.putBinder(EXTRA_TOKEN, token);
        stub.putExtra(EXTRA_INTENT, guest).putExtra(EXTRA_INFO, (Parcelable) info).putExtra(EXTRA_TOKEN, tokenBundle)
                .putExtra(EXTRA_USER, userId);
    }

    /** What the stub intent carries; null for any other intent. */
    public static StubIntentInfo parse(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_INTENT)) {
            return null;
        }
        intent.setExtrasClassLoader(StubIntents.class.getClassLoader());
        Bundle tokenBundle = intent.getBundleExtra(EXTRA_TOKEN);
        return new StubIntentInfo(intent.getParcelableExtra(EXTRA_INTENT), intent.getParcelableExtra(EXTRA_INFO),
                tokenBundle == null ? null : tokenBundle.getBinder(EXTRA_TOKEN), intent.getIntExtra(EXTRA_USER, 0));
    }
}
