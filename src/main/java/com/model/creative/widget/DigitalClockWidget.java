/*
 * Shows the current time as four digit images plus a date line. ClockTicker redraws everything
 * from the calendar when it is posted to the widget's handler. TimeTickReceiver posts it on each
 * minute tick and on time or timezone changes, and ScreenReceiver turns that receiver off and on
 * with the screen. Attach, detach and window visibility start and stop the receivers and the
 * ticker, and two flags prevent registering or unregistering twice.
 */
package com.model.creative.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.creative.launcher.LauncherKKWidgetHostView;
import com.model.creative.launcher.R;
import com.model.creative.widget.clock.ClockIntentFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DigitalClockWidget extends LauncherKKWidgetHostView {
    // Digit images, indexed by the digit they show
    private static final int[] digitDrawables = {
            R.drawable.number_0, R.drawable.number_1, R.drawable.number_2,
            R.drawable.number_3, R.drawable.number_4, R.drawable.number_5,
            R.drawable.number_6, R.drawable.number_7, R.drawable.number_8,
            R.drawable.number_9
    };

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * each register and unregister path checks its flag first.
     */
    private boolean clockReceiverRegistered;

    private boolean screenReceiverRegistered;

    private final BroadcastReceiver screenReceiver;

    private final BroadcastReceiver timeTickReceiver;

    private View digitalParent;
    private ImageView hourTens, hourDigit,minuteTens, minuteDigit;
    private TextView dateText;

    ClockTicker ticker;

    /**
     * A Handler built with no arguments binds to the constructing thread's Looper, so the widget
     * must be created on a thread that has one, normally the main thread.
     */
    Handler handler;

    Intent clickIntent;

    public DigitalClockWidget(Context context) {
        super(context);
        this.timeTickReceiver = new TimeTickReceiver(this);
        this.screenReceiver = new ScreenReceiver(this);

        LayoutInflater.from(context).inflate(R.layout.text_clock_widget, this);

        digitalParent = findViewById(R.id.digital_parent);
        hourTens = (ImageView) findViewById(R.id.hour_tens);
        hourDigit = (ImageView) findViewById(R.id.hour_digit);
        minuteTens= (ImageView) findViewById(R.id.minute_tens);
        minuteDigit= (ImageView) findViewById(R.id.minute_digit);
        dateText = (TextView) findViewById(R.id.digital_date);

        ticker = new ClockTicker();

        handler = new Handler();

        // This may be null; ClockClickListener checks for that before launching.
        clickIntent = ClockIntentFactory.createIntent(context);

        digitalParent.setOnClickListener(new ClockClickListener(this));
    }

    final void registerTimeReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        if (!clockReceiverRegistered) {
            // Ticks are delivered on the view's handler; when the view is not attached,
            // getHandler() is null and they go to the main thread.
            getContext().registerReceiver(timeTickReceiver, intentFilter, null, getHandler());
            clockReceiverRegistered = true;
        }
    }

    final void unregisterTimeReceiver() {
        if (clockReceiverRegistered) {
            getContext().unregisterReceiver(timeTickReceiver);
            clockReceiverRegistered = false;
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        if (handler != null && ticker != null) {
            // The first draw happens right away, so the digits are correct before the next minute
            // tick arrives.
            handler.post(ticker);
        }
        registerTimeReceiver();

        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // The screen receiver is registered only here and dropped only on detach, so it stays
        // active for the whole time the view is attached.
        if (!screenReceiverRegistered) {
            getContext().registerReceiver(screenReceiver, filter);
            screenReceiverRegistered = true;
        }
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        unregisterTimeReceiver();
        if (screenReceiverRegistered) {
            getContext().unregisterReceiver(screenReceiver);
            screenReceiverRegistered = false;
        }

        if (handler != null && ticker != null) {
            handler.removeCallbacks(ticker);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        if (visibility == VISIBLE) {
            if (ticker != null && handler != null) {
                handler.post(ticker);
                registerTimeReceiver();
            }
        } else if (android.view.View.GONE == visibility) {
            if (ticker != null && handler != null) {
                unregisterTimeReceiver();
                handler.removeCallbacks(ticker);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    final class ClockTicker implements Runnable {
        ClockTicker() {
        }

        public final void run() {
            final Calendar todayCalendar = Calendar.getInstance();
            int minute = todayCalendar.get(Calendar.MINUTE);
            // In 12-hour mode Calendar.HOUR gives 0 at twelve o'clock, so the default of 12
            // stands; 3 pm reads 3. In 24-hour mode midnight shows 0.
            int hour = 12;
            if (DateFormat.is24HourFormat(getContext())) {
                hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            } else {
                final int calendarHour = Calendar.getInstance().get(Calendar.HOUR);
                if (calendarHour != 0) {
                    hour = calendarHour;
                }
            }
            // Single-digit hours leave the tens image empty, while minutes always show two digits,
            // so 9:05 is drawn as 9 0 5.
            if(hour >= 10){
                hourTens.setImageDrawable(getResources().getDrawable(digitDrawables[hour / 10]));
            }else{
                hourTens.setImageDrawable(null);
            }

            hourDigit.setImageDrawable(getResources().getDrawable(digitDrawables[hour % 10]));
            minuteTens.setImageDrawable(getResources().getDrawable(digitDrawables[minute / 10]));
            minuteDigit.setImageDrawable(getResources().getDrawable(digitDrawables[minute % 10]));

            String lang = getResources().getConfiguration().locale.getLanguage().toLowerCase();

            String formatDate = "";
            SimpleDateFormat format = null;
            // Chinese locales get a month, day and weekday pattern; every other locale gets an
            // English short weekday, two-digit day and short month name.
            if (lang.equals("zh") || lang.equals("zh_CN")) {
                format = new SimpleDateFormat("M月dd日 EEEE", Locale.CHINA);
                formatDate = format.format(new Date(System.currentTimeMillis()));
            } else {
                format = new SimpleDateFormat("E, dd MMM", Locale.ENGLISH);
                formatDate = format.format(new Date(System.currentTimeMillis()));
            }

            dateText.setText(formatDate);
        }
    }
}
