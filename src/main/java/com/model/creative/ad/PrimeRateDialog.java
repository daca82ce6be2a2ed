/*
 * Rate prompt dialog built from a layout, with a rate button and a later button whose clicks go to
 * listeners the caller supplies. The button handlers read the listener fields at click time, so
 * listeners can be set or replaced any time before a click. Rate only forwards the click, while
 * later forwards it and then closes the dialog.
 */
package com.model.creative.ad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.creative.launcher.R;

public final class PrimeRateDialog extends Dialog {
    private TextView rateButton;
    private TextView laterButton;
    View.OnClickListener rateListener;
    View.OnClickListener laterListener;
    private TextView rateTitleView;
    private TextView rateMessageView;
    private LinearLayout rateBackground;

    public PrimeRateDialog(Context context) {
        super(context, R.style.HoloLightAlert);
        setContentView(R.layout.prime_rate_dialog);
        rateBackground = findViewById(R.id.rate_background);
        rateButton = findViewById(R.id.rate);
        laterButton = findViewById(R.id.latter);
        rateTitleView = findViewById(R.id.rate_title);
        rateMessageView = findViewById(R.id.rate_msg);
        // The later handler is attached to this lookup, which uses the same id as laterButton.
        TextView later = findViewById(R.id.latter);
        rateButton.setOnClickListener(new RateClickListener(PrimeRateDialog.this));
        later.setOnClickListener(new LaterClickListener(PrimeRateDialog.this));
    }

    public final void setRateListener(View.OnClickListener rateListener) {
        this.rateListener = rateListener;
    }

    public final void setRateTitle(String title) {
        // Does nothing when the layout has no title view; setRateMessage behaves the same way.
        if (rateTitleView != null) {
            rateTitleView.setText(title);
        }
    }

    public final void setLaterListener(View.OnClickListener laterListener) {
        this.laterListener = laterListener;
    }

    public final void setRateMessage(String message) {
        if (rateMessageView != null) {
            rateMessageView.setText(message);
        }
    }
}
