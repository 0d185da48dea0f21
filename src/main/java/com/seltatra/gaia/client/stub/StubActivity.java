package com.seltatra.gaia.client.stub;

import android.app.Activity;
import android.os.Bundle;

/**
 * The host's activity that a guest's activity runs in: the instrumentation hook creates the
 * guest's activity in its place. Reached itself, no guest was found for it, and it closes.
 */
public class StubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
