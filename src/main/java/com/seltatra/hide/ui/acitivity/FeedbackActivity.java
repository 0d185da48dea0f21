package com.seltatra.hide.ui.acitivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mmm.R;

/**
 * Feedback: "send" offers the user's text to an e-mail app (a chooser), the app's name as its
 * subject and no address filled in, then closes.
 */
public class FeedbackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        EditText text = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_send_feedback).setOnClickListener(v -> {
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    .putExtra(Intent.EXTRA_TEXT, text.getText().toString()), null));
            finish();
        });
    }
}
