package com.seltatra.hide.ui.floating;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.seltatra.gaia.client.core.GaiaCore;

/** The floating button over a running guest; the home grid stops it when it comes back. */
public class LjFloatButtonService extends Service {
    public static Intent getIntent() {
        return new Intent(GaiaCore.getInstance().getContext(), LjFloatButtonService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
