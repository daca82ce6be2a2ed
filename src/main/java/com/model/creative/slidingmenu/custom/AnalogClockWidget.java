/*
 * Draws four analog clocks, each set to a fixed GMT offset, and keeps their hands moving while the
 * widget is attached and shown. ClockTicker reads the time for each zone, rotates the hour, minute
 * and second views and labels the zone's whole-hour difference from local time. The code here
 * always posts it through handler, so it runs on the looper of the thread that built the widget.
 * With seconds shown, a VisibilityPoller thread posts it about once a second while the widget's
 * corner is on screen; with seconds hidden, a time broadcast receiver is registered instead.
 * Attach and window-visible start ticking, detach and window-gone stop it, and the ticking flag
 * keeps repeated starts from doubling up.
 */
package com.model.creative.slidingmenu.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.databinding.ClockWidgetIos4x2Binding;
import com.model.creative.widget.BaseOsWidget;
import com.model.creative.widget.clock.ClockIntentFactory;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Widget showing four analog clocks for different time zones
 */
public final class AnalogClockWidget
        extends BaseOsWidget {

    /**
     * Registered for the time tick, time-set and time-zone broadcasts only when hideSeconds is
     * set.
     */
    private final BroadcastReceiver timeReceiver = new TimeTickReceiver(this);
    /**
     * Registered for screen on and off while attached; receiverRegistered tracks whether it
     * currently is.
     */
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    /**
     * Display size read once in the constructor; the poller treats it as the on-screen bounds.
     */
    private int screenWidth, screenHeight;
    /**
     * Chooses the update path: false polls every second and moves the second hand, true relies on
     * the time broadcasts and leaves the second hand where it is.
     */
    private boolean hideSeconds = false;
    ClockWidgetIos4x2Binding binding;
    /**
     * 6 dp in pixels, the gap unit in the onMeasure padding formula.
     */
    private int padding;
    /**
     * Created on the constructing thread, so every post of tickRunnable, including those from the
     * poll thread, runs on that thread's looper.
     */
    Handler handler;
    Runnable tickRunnable;
    /**
     * May be null, in which case launchClockApp does nothing.
     */
    private Intent clockIntent;
    /**
     * The current VisibilityPoller; replaced by each startPolling and interrupted by stopTicking.
     */
    private Thread pollThread;
    /**
     * Guards start/stop so the receiver is registered, or the thread started, at most once per
     * cycle. The poll thread reads it too, so a stop reaches its loop.
     */
    private volatile boolean ticking;
    /**
     * Keeps screenReceiver from being registered twice or unregistered while not registered.
     */
    private boolean receiverRegistered;

    public AnalogClockWidget(Context context) {
        super(context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Inflates with attach set to true, so the binding's views are already children of
        // widgetContainer when the colours and listeners below are set.
        binding = ClockWidgetIos4x2Binding.inflate(LayoutInflater.from(launcher),
                widgetContainer, true);
        widgetContainer.setPrimaryColor(-14935011);
        widgetContainer.setSecondaryColor(-14935011);
        padding = Utilities.pxFromDp(6F, getResources().getDisplayMetrics());
        tickRunnable = new ClockTicker();
        handler = new Handler();
        clockIntent = ClockIntentFactory.getClockIntent(context);
        // A tap anywhere on the widget goes to launchClockApp.
        setOnClickListener(new ClockClickListener(this));
        // A single listener instance is shared by all four second hands.
        OnClickListener clockSecondListener = new SecondHandClickListener(this);
        binding.clockSecond1.setOnClickListener(clockSecondListener);
        binding.clockSecond2.setOnClickListener(clockSecondListener);
        binding.clockSecond3.setOnClickListener(clockSecondListener);
        binding.clockSecond4.setOnClickListener(clockSecondListener);
        bubbleIcon.setVisibility(View.GONE);
    }

    /**
     * Starts exactly one update source per cycle: the time receiver when seconds are hidden, a new
     * poll thread otherwise. Calls made while ticking is already set do nothing.
     */
    final void startTicking() {
        if (!ticking) {
            // Set before the polling thread starts, which runs only while it is set.
            ticking = true;
            if (hideSeconds) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_TIME_TICK);
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                // Broadcasts are delivered on this view's handler.
                getContext().registerReceiver(timeReceiver, filter, null, getHandler());
            } else {
                startPolling();
            }
        }
    }

    /**
     * Undoes startTicking on the same hideSeconds path. The interrupt only cuts the poller's sleep
     * short; its loop ends when it next reads ticking as false.
     */
    final void stopTicking() {
        if (ticking) {
            if (hideSeconds) {
                try {
                    getContext().unregisterReceiver(timeReceiver);
                } catch (Exception exc) {
                    if (pollThread != null && pollThread.isAlive()) {
                        pollThread.interrupt();
                    }
                }
            } else {
                if (pollThread != null && pollThread.isAlive()) {
                    pollThread.interrupt();
                }
            }
            // Cleared last, so a poller woken by the interrupt before this line can still post one
            // more tick.
            ticking = false;
        }
    }

    /**
     * Starts a thread that refreshes the clocks once a second while they are on screen
     */
    private void startPolling() {
        pollThread = new VisibilityPoller();
        pollThread.start();
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.analog_clock_widget);
    }

    /**
     * Any exception from starting the activity is swallowed, so a failed launch leaves the tap
     * with no effect.
     */
    protected final void launchClockApp() {
        if (clockIntent != null) {
            try {
                getContext().startActivity(clockIntent);
            } catch (Exception exc) {
            }
        }
    }

    /**
     * After the base update, clocks 1 and 3 get the dark dial and hands and clocks 2 and 4 the
     * light ones. This method makes the same choice each time it runs.
     */
    @Override
    public final void updateNightMode() {
        super.updateNightMode();
        binding.clockDial1.setImageResource(R.drawable.clock_ios_background_dark);
        binding.clockDial3.setImageResource(R.drawable.clock_ios_background_dark);
        binding.clockHour1.setImageResource(R.drawable.clock_ios_hour_dark);
        binding.clockHour3.setImageResource(R.drawable.clock_ios_hour_dark);
        binding.clockMinute1.setImageResource(R.drawable.clock_ios_minute_dark);
        binding.clockMinute3.setImageResource(R.drawable.clock_ios_minute_dark);
        binding.clockSecond1.setImageResource(R.drawable.clock_ios_second_dark);
        binding.clockSecond3.setImageResource(R.drawable.clock_ios_second_dark);
        binding.clockDial2.setImageResource(R.drawable.clock_ios_background_light);
        binding.clockDial4.setImageResource(R.drawable.clock_ios_background_light);
        binding.clockHour2.setImageResource(R.drawable.clock_ios_hour_light);
        binding.clockHour4.setImageResource(R.drawable.clock_ios_hour_light);
        binding.clockMinute2.setImageResource(R.drawable.clock_ios_minute_light);
        binding.clockMinute4.setImageResource(R.drawable.clock_ios_minute_light);
        binding.clockSecond2.setImageResource(R.drawable.clock_ios_second_light);
        binding.clockSecond4.setImageResource(R.drawable.clock_ios_second_light);
    }

    /**
     * Posts one immediate tick so the hands are correct before the first poll or broadcast. It
     * then starts ticking and registers the screen receiver once.
     */
    @Override
    protected final void onAttachedToWindow() {
        if (handler != null && tickRunnable != null) {
            handler.post(tickRunnable);
        }
        startTicking();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        if (!receiverRegistered) {
            getContext().registerReceiver(screenReceiver, filter);
            receiverRegistered = true;
        }
        super.onAttachedToWindow();
    }

    /**
     * Reverses attach: stops the update source, unregisters the screen receiver if it is
     * registered, and removes any queued tick so none runs after detach.
     */
    @Override
    protected final void onDetachedFromWindow() {
        stopTicking();
        if (receiverRegistered) {
            getContext().unregisterReceiver(screenReceiver);
            receiverRegistered = false;
        }
        if (handler != null && tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Sizes widgetContainer exactly to this view's measured size, pinned top-centre. The cast
     * requires its layout params to be FrameLayout params.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) widgetContainer.getLayoutParams();
        params.height = height;
        params.width = width;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        widgetContainer.measure(
                MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
        if (binding != null) {
            ViewGroup.LayoutParams widgetParams = widgetContainer.getLayoutParams();
            int containerHeight = widgetParams.height;
            int containerWidth = widgetParams.width;
            int edgeSize = Math.min(containerHeight, containerWidth);
            ViewGroup.LayoutParams clockParams = binding.iosClockParent.getLayoutParams();
            clockParams.width = containerWidth;
            clockParams.height = containerHeight;
            binding.iosClockParent.measure(
                    MeasureSpec.makeMeasureSpec(containerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(containerHeight, MeasureSpec.EXACTLY));
            // Takes four squares of (edgeSize - 3*padding)/2 out of the width and divides the rest
            // into five gaps using integer division. Example: width 800, height 400, padding 18
            // gives (400-54)/2=173, then 800-4*173=108, then 108/5=21.
            int clockPadding = (containerWidth - ((edgeSize - padding * 3) / 2) * 4) / 5;
            int paddingBottom = binding.iosClockContainer1.getPaddingBottom();
            // Outer clocks get a full gap on their outer side, and the inner sides share gaps in
            // quarters. With clockPadding 21 the gaps between clocks are 5+15, 10+10 and 15+5, or
            // 20 px each. All four keep container 1's bottom padding.
            binding.iosClockContainer1.setPadding(
                    clockPadding,
                    clockPadding,
                    clockPadding / 4,
                    paddingBottom);
            binding.iosClockContainer2.setPadding(
                    3 * (clockPadding / 4),
                    clockPadding,
                    clockPadding / 2,
                    paddingBottom);
            binding.iosClockContainer3.setPadding(
                    clockPadding / 2,
                    clockPadding,
                    3 * (clockPadding / 4),
                    paddingBottom);
            binding.iosClockContainer4.setPadding(
                    clockPadding / 4,
                    clockPadding,
                    clockPadding,
                    paddingBottom);
        }
    }

    /**
     * Only VISIBLE and GONE act; INVISIBLE leaves ticking as it was. Repeated events do not stack
     * sources, because startTicking and stopTicking both check ticking.
     */
    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        if (View.VISIBLE == visibility) {
            if (tickRunnable != null && handler != null) {
                handler.post(tickRunnable);
                startTicking();
            }
        } else if (View.GONE == visibility) {
            if (tickRunnable != null && handler != null) {
                stopTicking();
                handler.removeCallbacks(tickRunnable);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Loops until ticking turns false. About once a second it checks whether the widget's top-left
     * corner, in window coordinates, lies within the stored screen size, and posts a tick only
     * then.
     */
    private final class VisibilityPoller
            extends Thread {

        @Override
        public final void run() {
            while (ticking) {
                if (tickRunnable != null && handler != null) {
                    int[] locationArray = new int[2];
                    getLocationInWindow(locationArray);
                    if (locationArray[0] >= 0 && locationArray[0] <= screenWidth && locationArray[1] >= 0 && locationArray[1] <= screenHeight) {
                        handler.post(tickRunnable);
                    }
                }
                // An interrupt from stopTicking is caught here and only ends this sleep early.
                try {
                    Thread.sleep(1000);
                } catch (Exception exc) {
                }
            }
        }
    }

    /**
     * now and offsetHours are set at the start of run and read by updateClockFace, so run has to
     * set them before the four updates.
     */
    final class ClockTicker
            implements Runnable {

        long now;
        long offsetHours;

        /**
         * An empty zone means local time with a zero offset. Calendar.HOUR runs 0–11, so the hour
         * hand turns 30 degrees per hour plus half a degree per minute. At 3:30:30 the hour hand
         * is at 90+15+0.25=105.25, the minute hand at 180+3=183 and the second hand at 180
         * degrees.
         */
        private void updateClockFace(String timezone, View hour, View minute, View second, TextView offset) {
            int hours, minutes, seconds;
            long clockOffset;
            if (TextUtils.isEmpty(timezone)) {
                hours = Calendar.getInstance().get(Calendar.HOUR);
                minutes = Calendar.getInstance().get(Calendar.MINUTE);
                seconds = Calendar.getInstance().get(Calendar.SECOND);
                clockOffset = 0L;
            } else {
                TimeZone zone = TimeZone.getTimeZone(timezone);
                Calendar cal = Calendar.getInstance(zone);
                hours = cal.get(Calendar.HOUR);
                minutes = cal.get(Calendar.MINUTE);
                seconds = cal.get(Calendar.SECOND);
                // Whole-hour difference from local time, with both offsets truncated by integer
                // division. With local GMT+1, GMT+9 gives 8 and GMT-7 gives -8.
                clockOffset = zone.getOffset(now) / 3600000L - offsetHours;
            }
            // With seconds hidden, the second hand is not rotated and the other hands move in
            // whole-minute steps.
            if (hideSeconds) {
                hour.setRotation(hours * 30 + minutes / 2F);
                minute.setRotation(minutes * 6);
            } else {
                hour.setRotation(hours * 30 + minutes / 2F + seconds / 120F);
                minute.setRotation(minutes * 6 + seconds / 10F);
                second.setRotation(seconds * 6);
            }
            // Only positive values get a plus sign. A negative value carries its own minus sign,
            // and zero shows as 0Hour.
            offset.setText((clockOffset > 0 ? "+" : "") + clockOffset + "Hour");
        }

        @Override
        public void run() {
            // Sampled once so all four offsets are taken at the same instant.
            now = System.currentTimeMillis();
            offsetHours = Calendar.getInstance()
                    .getTimeZone()
                    .getOffset(now) / 3600000L;

            // One clock per fixed GMT offset
            updateClockFace(
                    "GMT-7:00",
                    binding.clockHour1,
                    binding.clockMinute1,
                    binding.clockSecond1,
                    binding.iosClockOffsetTv1);

            updateClockFace(
                    "GMT+9:00",
                    binding.clockHour2,
                    binding.clockMinute2,
                    binding.clockSecond2,
                    binding.iosClockOffsetTv2);

            updateClockFace(
                    "GMT+10:00",
                    binding.clockHour3,
                    binding.clockMinute3,
                    binding.clockSecond3,
                    binding.iosClockOffsetTv3);

            updateClockFace(
                    "GMT+2:00",
                    binding.clockHour4,
                    binding.clockMinute4,
                    binding.clockSecond4,
                    binding.iosClockOffsetTv4);
        }
    }
}
