package com.model.creative.slidingmenu.custom;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.util.AppUtil;
import com.model.creative.widget.BaseOsWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month card with today's date, a month grid, and up to three events starting within the next
 * seven days. Any tap asks for calendar access if it is missing, otherwise opens the calendar app.
 */
public final class CalendarWidget
        extends BaseOsWidget
        implements View.OnClickListener
{
    private TextView weekView;
    private TextView dayView;
    private TextView permissionView;

    private View calendarParent;
    private RecyclerView scheduleList;
    private RecyclerView dayGrid;
    private DayAdapter dayAdapter;
    private ScheduleAdapter scheduleAdapter;

    private int selectedDay = 0;

    private Typeface typeface;

    /**
     * Seven weekday headers, then one cell per grid slot; slots before day 1 and after the last
     * day hold "" so the grid stays aligned.
     */
    private ArrayList<String> dayLabels = new ArrayList();
    private ArrayList<ScheduleItem> scheduleItems = new ArrayList();
    int cellHeight = 0;
    int cellWidth = 0;
    int scheduleItemHeight = 0;

    public CalendarWidget(Context paramContext)
    {
        super(paramContext);
    }

    @Override
    protected final void setupViews()
    {
        super.setupViews();
        this.widgetContainer.setContentWidth(-1);
        this.widgetContainer.setContentHeight(-1);
        LayoutInflater.from(this.launcher).inflate(R.layout.widget_ios_calendar_layout4x2, this.widgetContainer);
        this.calendarParent = findViewById(R.id.calendar_parent);
        this.weekView = findViewById(R.id.calendar_week);
        this.dayView = findViewById(R.id.calendar_day);
        this.permissionView = findViewById(R.id.schedule_permission);
        this.typeface = Typeface.createFromAsset(this.launcher.getAssets(), "fonts/Aileron-Bold.ttf");
        if (this.dayView != null) {
            this.dayView.setTypeface(this.typeface);
        }
        this.scheduleList = findViewById(R.id.calendar_schedule);
        this.dayGrid = findViewById(R.id.calendar_day_rv);
        RecyclerView.LayoutManager localLayoutManager = new GridLayoutManager(getContext(), 7);
        this.dayAdapter = new DayAdapter();
        this.dayGrid.setLayoutManager(localLayoutManager);
        this.dayGrid.setAdapter(this.dayAdapter);
        this.calendarParent.setOnClickListener(this);
        this.scheduleAdapter = new ScheduleAdapter();
        this.scheduleList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.scheduleList.setAdapter(this.scheduleAdapter);
        this.bubbleIcon.setVisibility(View.GONE);
    }

    @Override
    public final String getTitle()
    {
        return getResources().getString(R.string.os_calendar);
    }

    @Override
    public final void refresh()
    {
        super.refresh();
        if (Utilities.ATLEAST_MARSHMALLOW) {
            // Without the permission the prompt is shown and no query runs, but the adapter is still
            // notified so current items redraw.
            if (getContext().checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)
            {
                if (this.permissionView != null) {
                    this.permissionView.setVisibility(View.VISIBLE);
                }
                // without the permission the events are not queried
                if (this.scheduleAdapter != null) {
                    this.scheduleAdapter.notifyDataSetChanged();
                }
                return;
            }
            else if (this.permissionView != null)
            {
                // Once access is granted the prompt is taken out of its parent and the field
                // nulled, so later refreshes skip this branch. If it has no parent it is kept.
                ViewGroup localViewGroup = (ViewGroup)this.permissionView.getParent();
                if (localViewGroup != null)
                {
                    localViewGroup.removeView(this.permissionView);
                    this.permissionView = null;
                }
            }
        }
        try
        {
            long l1 = System.currentTimeMillis();
            // Window of exactly seven days: 7 * 24 * 60 * 60 * 1000 = 604800000 ms.
            long l2 = 604800000L + l1;
            String[] arrayOfString = new String[2];
            arrayOfString[0] = String.valueOf(l1);
            StringBuilder localStringBuilder2 = new StringBuilder();
            localStringBuilder2.append(l2);
            arrayOfString[1] = localStringBuilder2.toString();
            // The instances in the window, a repeating event's occurrences among them. Only those
            // lying wholly inside it match, so one already running or ending after it is left out.
            // Sorted by start so the earliest come first; the column indexes 0..3 below follow
            // this projection order.
            Cursor localCursor = getContext().getContentResolver().query(CalendarContract.Instances.CONTENT_URI.buildUpon().appendPath(arrayOfString[0]).appendPath(arrayOfString[1]).build(), new String[]{"title", "calendar_color", "begin", "end" }, "begin >= ? and end <= ? ", arrayOfString, "begin");
            // Cleared only after the query returns, so a throwing query leaves the previous items
            // in place.
            this.scheduleItems.clear();
            if (localCursor != null)
            {
                // Locale.ENGLISH keeps "AM"/"PM" whatever the device language; times use the
                // default time zone.
                SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                while (localCursor.moveToNext())
                {
                    String str1 = localCursor.getString(0);
                    String str2 = localCursor.getString(1);
                    long l3 = localCursor.getLong(2);
                    long l4 = localCursor.getLong(3);
                    String str3;
                    // A zero-length or exactly 24 h (86400000 ms) event gets no time range, and a
                    // null duration hides that line when bound. Example: 9:00 to 10:30 gives "9:00
                    // AM - 10:30 AM".
                    if ((l3 != l4) && (l4 - l3 != 24 * (60 * (60 * 1000))))
                    {
                        StringBuilder localStringBuilder3 = new StringBuilder();
                        localStringBuilder3.append(localSimpleDateFormat.format(new Date(l3)));
                        localStringBuilder3.append(" - ");
                        localStringBuilder3.append(localSimpleDateFormat.format(new Date(l4)));
                        str3 = localStringBuilder3.toString();
                    }
                    else
                    {
                        str3 = null;
                    }
                    this.scheduleItems.add(new ScheduleItem(str1, str3, str2));
                    // At most three rows, matching scheduleItemHeight being a third of the usable
                    // height; the cursor is still closed after the break.
                    if (this.scheduleItems.size() >= 3) {
                        break;
                    }
                }
                localCursor.close();
            }
            // The placeholder has color 0 and no duration, so its dot and time line are hidden.
            // The return still runs the finally block.
            if (this.scheduleItems.size() == 0)
            {
                this.scheduleItems.add(new ScheduleItem(getResources().getString(R.string.calendar_no_events_this_week)));
                return;
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            return;
        }
        finally
        {
            // Runs on every path, including an exception or an empty result.
            if (this.scheduleAdapter != null) {
                this.scheduleAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onClick(View paramView)
    {
        if ((Utilities.ATLEAST_MARSHMALLOW) && (this.launcher.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED))
        {
            // 3002 is the request code for this permission request.
            this.launcher.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR }, 3002);
            this.launcher.mPermissionReqBaseView = this;
            return;
        }
        try
        {
            // Any failure to start the activity is swallowed, so the tap does nothing.
            this.launcher.startActivity(AppUtil.getCalenderIntent(this.launcher.getPackageManager()));
            return;
        }
        catch (Exception localException) {}
    }

    @Override
    protected final void onMeasure(int paramInt1, int paramInt2)
    {
        super.onMeasure(paramInt1, paramInt2);
        int i = getMeasuredHeight();
        int j = getMeasuredWidth();
        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)this.widgetContainer.getLayoutParams();
        localLayoutParams.height = i;
        localLayoutParams.width = j;
        localLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.widgetContainer.measure(View.MeasureSpec.makeMeasureSpec(localLayoutParams.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(localLayoutParams.height, View.MeasureSpec.EXACTLY));
        ViewGroup.LayoutParams localLayoutParams1 = this.widgetContainer.getLayoutParams();
        int k = localLayoutParams1.height;
        int m = localLayoutParams1.width;
        // Measured before cellHeight is computed, so weekView's measured height is current.
        this.calendarParent.measure(View.MeasureSpec.makeMeasureSpec(m, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(k, View.MeasureSpec.EXACTLY));
        int i1 = this.cellHeight;
        int i4 = this.cellWidth;
        // Width of one of seven columns in 90% of half the width. Example: width 700 gives 0.9 *
        // 350 / 7 = 45.
        int i2 = (int)(0.9D * (m / 2) / 7.0D);
        this.cellWidth = i2;
        // 88% of the height minus the month label, over six rows. Example: height 400, label 40
        // gives (352 - 40) / 6 = 52.
        this.cellHeight = ((int)((k * 0.88D - this.weekView.getMeasuredHeight()) / 6.0D));
        int i3 = this.scheduleItemHeight;
        // Three schedule rows share 88% of the height. Example: 400 gives 117.
        this.scheduleItemHeight = ((int)(k * 0.88D / 3.0D));
        // The binders copy these sizes into each item, so rebinding is needed only when they
        // change.
        if (((i1 != this.cellHeight) || (i4 != this.cellWidth)) && (this.dayAdapter != null)) {
            this.dayAdapter.notifyDataSetChanged();
        }
        if ((this.scheduleItemHeight != i3) && (this.scheduleAdapter != null)) {
            this.scheduleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int paramInt)
    {
        // The grid is rebuilt on every showing, so the date stays current across midnight.
        if (paramInt == View.VISIBLE)
        {
            Calendar localCalendar = Calendar.getInstance();
            // MONTH is 0-based and DAY_OF_WEEK is 1 for Sunday.
            this.selectedDay = localCalendar.get(Calendar.DAY_OF_MONTH);
            int i = localCalendar.get(Calendar.MONTH);
            int j = localCalendar.get(Calendar.DAY_OF_WEEK);
            if (this.dayView != null) {
                this.dayView.setText(this.selectedDay+"");
            }
            String[] arrayOfString = new String[12];
            arrayOfString[0] = "JANUARY";
            arrayOfString[1] = "FEBRUARY";
            arrayOfString[2] = "MARCH";
            arrayOfString[3] = "APRIL";
            arrayOfString[4] = "MAY";
            arrayOfString[5] = "JUNE";
            arrayOfString[6] = "JULY";
            arrayOfString[7] = "AUGUST";
            arrayOfString[8] = "SEPTEMBER";
            arrayOfString[9] = "OCTOBER";
            arrayOfString[10] = "NOVEMBER";
            arrayOfString[11] = "DECEMBER";
            // Keeps the index inside the twelve names.
            if (i < 12) {
                this.weekView.setText(arrayOfString[i]);
            }
            this.dayLabels.clear();
            this.dayLabels.add("S");
            this.dayLabels.add("M");
            this.dayLabels.add("T");
            this.dayLabels.add("W");
            this.dayLabels.add("T");
            this.dayLabels.add("F");
            this.dayLabels.add("S");
            // column (0 = Sunday) of the first day of the month
            int k = (7 + (j - this.selectedDay % 7)) % 7;
            int m = 1;
            int n = localCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int i1 = n + k;
            // header row plus enough whole weeks to hold every day
            int i2 = (i1 / 7 + (i1 % 7 > 0 ? 1 : 0)) * 7 + 7;
            for (int i3 = 7; i3 < i2; i3++) {
                if ((i3 < k + 7) || (m > n)) {
                    this.dayLabels.add("");
                } else {
                    this.dayLabels.add(String.valueOf(m++));
                }
            }
            this.dayAdapter.notifyDataSetChanged();
            // Also re-queries the events for the new day.
            refresh();
        }
        super.onWindowVisibilityChanged(paramInt);
    }

    private final class DayAdapter
            extends RecyclerView.Adapter
    {
        private DayAdapter() {}

        @Override
        public final int getItemCount()
        {
            return CalendarWidget.this.dayLabels.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder paramu, int paramInt)
        {
            CalendarWidget.DayHolder localDayHolder = (CalendarWidget.DayHolder)paramu;
            ViewGroup.LayoutParams localLayoutParams = localDayHolder.textView.getLayoutParams();
            // Day cells act like the rest of the widget.
            localDayHolder.itemView.setOnClickListener(CalendarWidget.this);
            localLayoutParams.width = CalendarWidget.this.cellWidth;
            localLayoutParams.height = CalendarWidget.this.cellHeight;
            localDayHolder.textView.setLayoutParams(localLayoutParams);
            localDayHolder.textView.setText(""+CalendarWidget.this.dayLabels.get(paramInt));
            // Columns 0 and 6 (Sunday, Saturday) use the plain face.
            if ((paramInt % 7 == 0) || (paramInt % 7 == 6)) {
                localDayHolder.textView.setTypeface(Typeface.DEFAULT);
            } else {
                localDayHolder.textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // Compared as text, so headers and "" slots never match; only today's cell is
            // highlighted.
            if (TextUtils.equals(CalendarWidget.this.selectedDay+"", CalendarWidget.this.dayLabels.get(paramInt)))
            {
                localDayHolder.textView.setTextColor(Color.WHITE);
                localDayHolder.textView.setBackgroundDrawable(CalendarWidget.this.getResources().getDrawable(R.drawable.os_calendar_day_selector));
                return;
            }
            // Holders are recycled, so every other cell resets the background and sets black text.
            localDayHolder.textView.setBackgroundDrawable(null);
            localDayHolder.textView.setTextColor(Color.BLACK);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
        {
            return new DayHolder(LayoutInflater.from(CalendarWidget.this.getContext()).inflate(R.layout.widget_ios_calendar_day_item, paramViewGroup, false));
        }
    }

    private final class DayHolder
            extends RecyclerView.ViewHolder
    {
        TextView textView;

        public DayHolder(View paramView)
        {
            super(paramView);
            this.textView = ((TextView)paramView);
        }
    }

    private final class ScheduleAdapter
            extends RecyclerView.Adapter
    {
        private ScheduleAdapter() {}

        @Override
        public final int getItemCount()
        {
            return CalendarWidget.this.scheduleItems.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder paramu, int paramInt)
        {
            CalendarWidget.ScheduleHolder localScheduleHolder = (CalendarWidget.ScheduleHolder)paramu;
            ViewGroup.LayoutParams localLayoutParams = localScheduleHolder.itemView.getLayoutParams();
            localLayoutParams.height = CalendarWidget.this.scheduleItemHeight;
            localScheduleHolder.itemView.setLayoutParams(localLayoutParams);
            localScheduleHolder.itemView.setOnClickListener(CalendarWidget.this);
            CalendarWidget.ScheduleItem localScheduleItem = CalendarWidget.this.scheduleItems.get(paramInt);
            localScheduleHolder.titleView.setText(localScheduleItem.title);
            localScheduleHolder.titleView.setTypeface(CalendarWidget.this.typeface);
            if (TextUtils.isEmpty(localScheduleItem.duration))
            {
                localScheduleHolder.durationView.setVisibility(View.GONE);
            }
            else
            {
                localScheduleHolder.durationView.setVisibility(View.VISIBLE);
                localScheduleHolder.durationView.setText(localScheduleItem.duration);
            }
            // Color 0 means no color, as in the placeholder, and hides the dot.
            if (localScheduleItem.color == 0)
            {
                localScheduleHolder.colorView.setVisibility(View.GONE);
                return;
            }
            localScheduleHolder.colorView.setColorFilter(localScheduleItem.color);
            localScheduleHolder.colorView.setVisibility(View.VISIBLE);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
        {
            return new CalendarWidget.ScheduleHolder(LayoutInflater.from(CalendarWidget.this.getContext()).inflate(R.layout.widget_ios_calendar_schedule_item, paramViewGroup, false));
        }
    }

    private final class ScheduleHolder
            extends RecyclerView.ViewHolder
    {
        ImageView colorView;
        TextView durationView;
        TextView titleView;

        public ScheduleHolder(View paramView)
        {
            super(paramView);
            this.titleView = paramView.findViewById(R.id.schedule_title);
            this.durationView = paramView.findViewById(R.id.schedule_duration);
            this.colorView = paramView.findViewById(R.id.schedule_color);
        }
    }

    private final class ScheduleItem
    {
        int color;
        String duration;
        String title;

        ScheduleItem(String paramString)
        {
            this.title = paramString;
        }

        ScheduleItem(String title, String duration, String sColor)
        {
            this.title = title;
            this.duration = duration;
            try
            {
                this.color = Integer.parseInt(sColor);
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
                // Fallback when the column is not an integer string, null included.
                this.color = -56798;
            }
        }
    }
}
