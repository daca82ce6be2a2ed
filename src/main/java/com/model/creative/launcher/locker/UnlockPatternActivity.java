/*
 * Builds a password field and an OK button in code. Each press of OK compares the typed text with
 * the guest-mode password kept in SettingData.
 */
package com.model.creative.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;

/**
 * Asks for the guest-mode password; the right one ends the screen with RESULT_OK, Back with
 * RESULT_CANCELED.
 */
public class UnlockPatternActivity extends Activity {

    /** Opens the screen for a result under the request code; the two strings are unused (null). */
    public static void startUnlockActivity(Activity activity, int requestCode, String pkg, String className) {
        // The result comes back to the caller's onActivityResult under requestCode. pkg and
        // className are never put into the intent.
        activity.startActivityForResult(new Intent(activity, UnlockPatternActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.unlock_title);
        EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // An exact, case-sensitive comparison with the saved value, read at the time of the
            // press, so a changed password counts at once.
            if (password.getText().toString().equals(SettingData.getCommonSetHiddenAppsForGuestMode(this))) {
                setResult(RESULT_OK);
                finish();
            } else {
                // A wrong entry clears the field and shows a short toast. The screen stays open,
                // and the code sets no limit on tries.
                password.setText("");
                Toast.makeText(this, R.string.unlock_wrong, Toast.LENGTH_SHORT).show();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(password);
        layout.addView(ok);
        setContentView(layout);
    }
}
