package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' full-screen ad activity; the ironSource and Mintegral stand-ins
 * show their full-screen ads with it too. It shows a plain ad screen: tapping the ad reports a
 * click, "Close" ends it, a rewarded ad earns its reward once it has been shown for its length.
 */
public class AdActivity extends Activity {

    /** What a network reports while its ad is on screen. */
    public interface Events {
        void opened();

        void clicked();

        void rewarded();

        void closed();
    }

    private static final Map<Integer, Events> pending = new HashMap<>();
    private static int lastId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Events events;

    /**
     * Starts the ad screen. rewardAfterMs > 0 earns a reward after that long on screen;
     * closeAfterMs > 0 closes the ad by itself after that long.
     */
    public static void show(Context context, String label, long rewardAfterMs, long closeAfterMs, Events events) {
        pending.put(++lastId, events);
        Intent intent = new Intent(context, AdActivity.class).putExtra("id", lastId).putExtra("label", label)
                .putExtra("reward_after", rewardAfterMs).putExtra("close_after", closeAfterMs);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        events = pending.remove(getIntent().getIntExtra("id", 0));
        if (events == null) {
            finish();
            return;
        }
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setGravity(Gravity.CENTER);
        screen.setBackgroundColor(Color.rgb(255, 224, 130));
        TextView ad = new TextView(this);
        ad.setText("Ad\n" + getIntent().getStringExtra("label"));
        ad.setTextColor(Color.BLACK);
        ad.setTextSize(28);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> events.clicked());
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        screen.addView(ad);
        screen.addView(close);
        setContentView(screen);
        events.opened();
        long rewardAfter = getIntent().getLongExtra("reward_after", 0);
        if (rewardAfter > 0) {
            handler.postDelayed(() -> events.rewarded(), rewardAfter);
        }
        long closeAfter = getIntent().getLongExtra("close_after", 0);
        if (closeAfter > 0) {
            handler.postDelayed(this::finish, closeAfter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (events != null) {
            events.closed();
        }
    }
}
