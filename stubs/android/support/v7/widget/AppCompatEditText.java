package android.support.v7.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.EditText;

/** Stand-in for the Android Support Library's AppCompatEditText (for material-dialogs). */
public class AppCompatEditText extends EditText {
    public AppCompatEditText(Context context) {
        super(context);
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        setBackgroundTintList(tint);
    }
}
