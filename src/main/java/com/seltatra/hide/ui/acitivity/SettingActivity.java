package com.seltatra.hide.ui.acitivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mmm.R;

/** The settings screen: it shows the app's name. */
public class SettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }
}
