/*
 * Shows a dialog for picking a colour and stores the pick as this preference's int. The setters
 * only set flags and the start colour, so they must run before showPicker to take effect.
 * showPicker builds a fresh dialog each time: a 5-column swatch grid, an optional alpha slider and
 * the hex text. Swatch taps and slider moves write straight into the shared mColor, and
 * updateViews then redraws every swatch ring and the hex text from it. Only OK passes mColor to
 * the change listener and persists it.
 */
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.model.creative.launcher.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A colour setting whose picker is a grid of swatches, with an alpha slider and the hex value
 * when asked for. OK hands the colour to the change listener and persists it.
 */
public class ColorPickerPreference extends Preference {
    /**
     * Grid width; palette() also uses it to size the generated colours, which is 5 rows of 5.
     */
    private static final int COLUMNS = 5;

    private boolean mAlphaSliderShown;
    private boolean mHexValueShown;
    private boolean mPresetPalette;
    /**
     * The working ARGB colour, which the dialog edits in place.
     */
    private int mColor = Color.WHITE;

    /**
     * The swatches of the dialog that is open now; updateViews walks this list to ring the chosen
     * one.
     */
    private final ArrayList<View> mSwatches = new ArrayList<>();
    private TextView mHexView;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    /** Shows the alpha slider. */
    public void setAlphaSliderShown(boolean shown) {
        mAlphaSliderShown = shown;
    }

    /** Shows the hex value. */
    public void setHexValueShown(boolean shown) {
        mHexValueShown = shown;
    }

    /** Offers the preset palette instead of the hue spectrum. */
    public void usePresetPalette() {
        mPresetPalette = true;
    }

    /** The colour the picker starts from. */
    public void setColor(int color) {
        mColor = color;
    }

    /** Shows the picker. */
    public void showPicker() {
        Context context = getContext();
        // 16dp in pixels: the dialog padding, with a quarter of it as the swatch margin and a half
        // of it above the hex text.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, 0);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        int size = context.getResources().getDimensionPixelSize(R.dimen.color_picker_swatch_size);
        // Drops the views of an earlier dialog so updateViews only touches the swatches that are
        // showing.
        mSwatches.clear();
        for (int color : palette(context)) {
            View swatch = new View(context);
            swatch.setTag(color);
            swatch.setOnClickListener(v -> {
                // Keeps the current alpha and takes only the RGB of the tapped swatch: with mColor
                // 0x80FFFFFF and a tap on 0xFFFF0000, mColor becomes 0x80FF0000.
                mColor = (mColor & 0xFF000000) | ((Integer) v.getTag() & 0x00FFFFFF);
                updateViews();
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(pad / 4, pad / 4, pad / 4, pad / 4);
            grid.addView(swatch, lp);
            mSwatches.add(swatch);
        }
        LinearLayout.LayoutParams gridLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridLp.gravity = Gravity.CENTER_HORIZONTAL;
        content.addView(grid, gridLp);

        if (mAlphaSliderShown) {
            SeekBar alpha = new SeekBar(context);
            // The slider maps one to one onto the 8-bit alpha channel, from 0 to 255.
            alpha.setMax(255);
            alpha.setProgress(Color.alpha(mColor));
            alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Puts the progress into the top byte and keeps the RGB: progress 128 on
                    // 0xFFFF0000 gives 0x80FF0000.
                    mColor = (progress << 24) | (mColor & 0x00FFFFFF);
                    updateViews();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            content.addView(alpha);
        }
        mHexView = new TextView(context);
        mHexView.setGravity(Gravity.CENTER);
        mHexView.setPadding(0, pad / 2, 0, 0);
        // The hex view is always created because updateViews writes to it, and it is only hidden
        // when not wanted.
        mHexView.setVisibility(mHexValueShown ? View.VISIBLE : View.GONE);
        content.addView(mHexView);
        // Sets the first ring and hex text before the dialog appears, using the start colour.
        updateViews();

        new AlertDialog.Builder(context)
                .setTitle(R.string.color_picker_title)
                .setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A change listener that returns false vetoes the pick, and then nothing is
                    // persisted.
                    if (callChangeListener(mColor)) {
                        persistInt(mColor);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private int[] palette(Context context) {
        if (mPresetPalette) {
            // Colours come from a resource array; an entry that is not a colour reads as white.
            TypedArray presets = context.getResources().obtainTypedArray(R.array.color_picker_presets);
            int[] colors = new int[presets.length()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = presets.getColor(i, Color.WHITE);
            }
            // The TypedArray is recycled as soon as its colours are copied out, before the array
            // is returned.
            presets.recycle();
            return colors;
        }
        // Two rows of light and two of deep hues, then white, greys and black.
        int[] colors = new int[4 * COLUMNS + COLUMNS];
        // The first 20 entries are two passes over 10 hues, 0, 36, 72 and so on up to 324 degrees,
        // so each pass fills two grid rows.
        for (int i = 0; i < 4 * COLUMNS; i++) {
            float hue = (i % (2 * COLUMNS)) * 360f / (2 * COLUMNS);
            // Entries 0 to 9 get saturation 0.45 (light) and entries 10 to 19 get 0.9 (deep); the
            // brightness is 0.95 for all of them.
            colors[i] = Color.HSVToColor(new float[] {hue, i < 2 * COLUMNS ? 0.45f : 0.9f, 0.95f});
        }
        for (int i = 0; i < COLUMNS; i++) {
            // Integer steps from 255 down to 0: i = 0..4 gives 255, 192, 128, 64, 0.
            int v = 255 - i * 255 / (COLUMNS - 1);
            colors[4 * COLUMNS + i] = Color.rgb(v, v, v);
        }
        return colors;
    }

    /** Rings the swatch of the current colour and shows its value. */
    private void updateViews() {
        // A 3dp ring for the chosen swatch; the others get a 1px faint outline.
        int stroke = (int) (3 * getContext().getResources().getDisplayMetrics().density);
        for (View swatch : mSwatches) {
            int color = (Integer) swatch.getTag();
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            // Only RGB is compared, so the ring stays on the same swatch when the alpha slider
            // moves.
            boolean chosen = (color & 0x00FFFFFF) == (mColor & 0x00FFFFFF);
            circle.setStroke(chosen ? stroke : 1, chosen ? 0xFF212121 : 0x33000000);
            swatch.setBackground(circle);
        }
        // Eight hex digits including alpha, for example #80FF0000; Locale.US keeps the digits
        // ASCII.
        mHexView.setText(String.format(Locale.US, "#%08X", mColor));
    }
}
