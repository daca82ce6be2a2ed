/*
 * Builds its screen in code, a text field and an OK button. A valid entry is stored in the default
 * shared preferences under KEY_PATTERN when OK is pressed.
 */
package com.model.creative.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Sets the lock pattern, entered as the sequence of its dots (1-9, at least four); OK saves it and
 * answers RESULT_OK to the request code the caller gave.
 */
public class ChooseLockPattern extends Activity {
    public static final String KEY_PATTERN = "pref_lock_pattern";

    public static void startChooseLockActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, ChooseLockPattern.class);
        // From an activity, the result reaches the caller's onActivityResult. Any other context
        // has no caller to answer, so the screen starts in a new task and the request code goes
        // unused.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText dots = new EditText(this);
        root.addView(dots);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            String pattern = dots.getText().toString();
            // Four to nine characters, each a digit from 1 to 9. Entries such as "123" or "1230"
            // leave the screen open with nothing saved.
            if (pattern.matches("[1-9]{4,9}")) {
                // apply writes in the background, so the result is sent without waiting for the
                // disk.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString(KEY_PATTERN, pattern).apply();
                setResult(RESULT_OK);
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
