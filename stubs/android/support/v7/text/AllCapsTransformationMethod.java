package android.support.v7.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/** Stand-in for the Android Support Library's AllCapsTransformationMethod (for material-dialogs). */
public class AllCapsTransformationMethod implements TransformationMethod {
    private final Context mContext;

    public AllCapsTransformationMethod(Context context) {
        mContext = context;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Reads the locale on each call; the support library fixes it at construction.
        return source != null ? source.toString().toUpperCase(mContext.getResources().getConfiguration().getLocales().get(0)) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
