package com.seltatra.hide.ui.acitivity;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mmm.R;

import lib.core.guard.manager.GuardManager;

/** Sets protection up: explains it, and its button sets the PIN that turns it on. */
public class GuideActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        Button setPin = findViewById(R.id.btn_set_pin);
        setPin.setOnClickListener(v -> {
            GuardManager.getInstance().resetPin(this, true);
            finish();
        });
    }
}
