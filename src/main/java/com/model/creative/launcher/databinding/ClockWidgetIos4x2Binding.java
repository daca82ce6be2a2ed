/*
 * Inflates clock_widget_ios_4x2 and resolves each of its views once into public final fields.
 * These are four numbered sets, each of a dial, an hour, a minute and a second image, an offset
 * text and a container, plus the shared parent. inflate is the only way to build one.
 */
package com.model.creative.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.creative.launcher.R;

/**
 * The views of layout clock_widget_ios_4x2, looked up once.
 */
public final class ClockWidgetIos4x2Binding {
    /**
     * The inflated layout's own root, returned whether or not it was attached to a parent.
     */
    public final View root;
    public final ImageView clockDial1;
    public final ImageView clockDial2;
    public final ImageView clockDial3;
    public final ImageView clockDial4;
    public final ImageView clockHour1;
    public final ImageView clockHour2;
    public final ImageView clockHour3;
    public final ImageView clockHour4;
    public final ImageView clockMinute1;
    public final ImageView clockMinute2;
    public final ImageView clockMinute3;
    public final ImageView clockMinute4;
    public final ImageView clockSecond1;
    public final ImageView clockSecond2;
    public final ImageView clockSecond3;
    public final ImageView clockSecond4;
    public final TextView iosClockOffsetTv1;
    public final TextView iosClockOffsetTv2;
    public final TextView iosClockOffsetTv3;
    public final TextView iosClockOffsetTv4;
    public final View iosClockParent;
    public final View iosClockContainer1;
    public final View iosClockContainer2;
    public final View iosClockContainer3;
    public final View iosClockContainer4;

    /**
     * Private, so inflate builds every binding; each field is resolved from root by id and cast to
     * the view's class.
     */
    private ClockWidgetIos4x2Binding(View root) {
        this.root = root;
        // findViewById returns null for an id the layout lacks, and the cast lets null through, so
        // a missing view shows up only where the field is used.
        clockDial1 = (ImageView) root.findViewById(R.id.clock_dial1);
        clockDial2 = (ImageView) root.findViewById(R.id.clock_dial2);
        clockDial3 = (ImageView) root.findViewById(R.id.clock_dial3);
        clockDial4 = (ImageView) root.findViewById(R.id.clock_dial4);
        clockHour1 = (ImageView) root.findViewById(R.id.clock_hour1);
        clockHour2 = (ImageView) root.findViewById(R.id.clock_hour2);
        clockHour3 = (ImageView) root.findViewById(R.id.clock_hour3);
        clockHour4 = (ImageView) root.findViewById(R.id.clock_hour4);
        clockMinute1 = (ImageView) root.findViewById(R.id.clock_minute1);
        clockMinute2 = (ImageView) root.findViewById(R.id.clock_minute2);
        clockMinute3 = (ImageView) root.findViewById(R.id.clock_minute3);
        clockMinute4 = (ImageView) root.findViewById(R.id.clock_minute4);
        clockSecond1 = (ImageView) root.findViewById(R.id.clock_second1);
        clockSecond2 = (ImageView) root.findViewById(R.id.clock_second2);
        clockSecond3 = (ImageView) root.findViewById(R.id.clock_second3);
        clockSecond4 = (ImageView) root.findViewById(R.id.clock_second4);
        iosClockOffsetTv1 = (TextView) root.findViewById(R.id.ios_clock_offset_tv1);
        iosClockOffsetTv2 = (TextView) root.findViewById(R.id.ios_clock_offset_tv2);
        iosClockOffsetTv3 = (TextView) root.findViewById(R.id.ios_clock_offset_tv3);
        iosClockOffsetTv4 = (TextView) root.findViewById(R.id.ios_clock_offset_tv4);
        iosClockParent = root.findViewById(R.id.ios_clock_parent);
        iosClockContainer1 = root.findViewById(R.id.ios_clock_container1);
        iosClockContainer2 = root.findViewById(R.id.ios_clock_container2);
        iosClockContainer3 = root.findViewById(R.id.ios_clock_container3);
        iosClockContainer4 = root.findViewById(R.id.ios_clock_container4);
    }

    public static ClockWidgetIos4x2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with the parent so that the root's layout parameters are built from it, but not
        // attached there, so the call returns the root itself rather than the parent.
        View root = inflater.inflate(R.layout.clock_widget_ios_4x2, parent, false);
        // Attached by hand instead, which needs a non-null parent; a null parent is allowed only
        // when attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        // The fields are looked up under root, which is the inflated layout either way.
        return new ClockWidgetIos4x2Binding(root);
    }
}
