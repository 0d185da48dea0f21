package lib.core.guard.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import lib.shared.hide.core.GuardManager;

/**
 * The PIN screen: asks for the PIN and lets the app pass on the right one; with EXTRA_SET_PIN
 * it sets a new PIN, which turns protection on; with EXTRA_OLD_PIN_FIRST too, only once the old PIN
 * is given. Back leaves the app while it is locked.
 */
public class PinLockActivity extends Activity {
    public static final String EXTRA_SET_PIN = "set_pin";
    public static final String EXTRA_OLD_PIN_FIRST = "old_pin_first";

    private EditText pinView;
    private boolean setPin;
    private boolean oldPinFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPin = getIntent().getBooleanExtra(EXTRA_SET_PIN, false);
        oldPinFirst = getIntent().getBooleanExtra(EXTRA_OLD_PIN_FIRST, false);
        setTitle(setPin && !oldPinFirst ? "Set PIN" : "Enter PIN");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pinView = new EditText(this);
        pinView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> submit());
        layout.addView(pinView);
        layout.addView(ok);
        setContentView(layout);
    }

    void submit() {
        String pin = pinView.getText().toString();
        if (oldPinFirst) {
            pinView.setText("");
            if (GuardManager.get().getVault().isPin(pin)) {
                oldPinFirst = false;
                setTitle("Set PIN");
            } else {
                Toast.makeText(this, "Wrong PIN", Toast.LENGTH_SHORT).show();
            }
        } else if (setPin) {
            if (pin.length() < 4) {
                Toast.makeText(this, "A PIN has at least 4 digits", Toast.LENGTH_SHORT).show();
                return;
            }
            GuardManager.get().getVault().setPin(this, pin);
            GuardManager.get().unlock(this, pin);
            finish();
        } else if (GuardManager.get().unlock(this, pin)) {
            finish();
        } else {
            pinView.setText("");
            Toast.makeText(this, "Wrong PIN", Toast.LENGTH_SHORT).show();
        }
    }

    /** A PIN screen left under another one (each locked screen starts its own) goes once the app is unlocked. */
    @Override
    protected void onResume() {
        super.onResume();
        if (!setPin && GuardManager.get().silentPass(this)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (setPin) {
            super.onBackPressed();
        } else {
            moveTaskToBack(true);
        }
    }
}
