/*
 * Launcher widget showing the current month as a day grid beside a short list of upcoming calendar
 * events. Each time its window becomes visible, it rebuilds dayLabels: seven weekday letters, then
 * blanks and day numbers laid out in Sunday-first columns. It then calls refresh, which reads up
 * to three event instances from the next seven days into scheduleItems. onMeasure derives cell and
 * row sizes from the container size, and both adapters read those size fields and the two lists
 * when binding. A tap on the widget, a cell or a row either requests the calendar read permission
 * or opens a calendar app.
 */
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

    /**
     * Today's day of month, set on each showing and 0 until then. It is compared as text with grid
     * labels to highlight today.
     */
    private int selectedDay = 0;

    private Typeface typeface;

    /**
     * Grid labels in row order, seven per row. The first seven are weekday letters; empty strings
     * fill the cells before day 1 and after the month's last day.
     */
    private ArrayList<String> dayLabels = new ArrayList();
    /**
     * Holds at most three event rows, or a single title-only placeholder when the week has none.
     */
    private ArrayList<ScheduleItem> scheduleItems = new ArrayList();
    /**
     * Pixel sizes computed in onMeasure and applied to each day cell and schedule row when it is
     * bound; they stay 0 until the first measure.
     */
    int cellHeight = 0;
    int cellWidth = 0;
    int scheduleItemHeight = 0;

    public CalendarWidget(Context context)
    {
        super(context);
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
        // The font is loaded once and shared by the big day number and every schedule title.
        this.typeface = Typeface.createFromAsset(this.launcher.getAssets(), "fonts/Aileron-Bold.ttf");
        if (this.dayView != null) {
            this.dayView.setTypeface(this.typeface);
        }
        this.scheduleList = findViewById(R.id.calendar_schedule);
        this.dayGrid = findViewById(R.id.calendar_day_rv);
        // Seven columns make each grid row one week, in the same Sunday-first order in which
        // dayLabels is filled.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        this.dayAdapter = new DayAdapter();
        this.dayGrid.setLayoutManager(layoutManager);
        this.dayGrid.setAdapter(this.dayAdapter);
        // The parent, every day cell and every schedule row all use this widget as their click
        // listener, so any tap goes to onClick.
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
        // Before Marshmallow, permissions are granted at install, so no runtime check is made.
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
                // Once the permission is granted, the prompt is detached and the field nulled, so
                // later refreshes skip this branch.
                ViewGroup parent = (ViewGroup)this.permissionView.getParent();
                if (parent != null)
                {
                    parent.removeView(this.permissionView);
                    this.permissionView = null;
                }
            }
        }
        try
        {
            long now = System.currentTimeMillis();
            // 604800000 ms is 7 × 24 × 60 × 60 × 1000, so the window runs from now to exactly one
            // week later.
            long weekLater = 604800000L + now;
            String[] range = new String[2];
            range[0] = String.valueOf(now);
            range[1] = String.valueOf(weekLater);
            // The instances in the window, a repeating event's occurrences among them. Only those
            // lying wholly inside it match, so one already running or ending after it is left out.
            // Sorted by start so the earliest come first; the column indexes 0..3 below follow
            // this projection order.
            Cursor cursor = getContext().getContentResolver().query(CalendarContract.Instances.CONTENT_URI.buildUpon().appendPath(range[0]).appendPath(range[1]).build(), new String[]{"title", "calendar_color", "begin", "end" }, "begin >= ? and end <= ? ", range, "begin");
            // The list is cleared only after the query returns, so a query that throws leaves the
            // previous items on screen.
            this.scheduleItems.clear();
            if (cursor != null)
            {
                SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                while (cursor.moveToNext())
                {
                    String title = cursor.getString(0);
                    String color = cursor.getString(1);
                    long begin = cursor.getLong(2);
                    long end = cursor.getLong(3);
                    String duration;
                    // A time range is shown only for timed events. An instance with zero length or
                    // exactly 24 hours gets a null duration, and its row hides the duration line.
                    // Example: 9:00 to 10:30 gives "9:00 AM - 10:30 AM".
                    if ((begin != end) && (end - begin != 24 * (60 * (60 * 1000))))
                    {
                        duration = timeFormat.format(new Date(begin)) + " - " + timeFormat.format(new Date(end));
                    }
                    else
                    {
                        duration = null;
                    }
                    this.scheduleItems.add(new ScheduleItem(title, duration, color));
                    // Reading stops at the third item, matching the three rows that
                    // scheduleItemHeight divides the height into.
                    if (this.scheduleItems.size() >= 3) {
                        break;
                    }
                }
                cursor.close();
            }
            // An empty week yields one title-only row whose color stays 0, so its color chip is
            // hidden.
            if (this.scheduleItems.size() == 0)
            {
                this.scheduleItems.add(new ScheduleItem(getResources().getString(R.string.calendar_no_events_this_week)));
                // This return, like the one in the catch, still runs the finally block, so the
                // adapter is notified on every path.
                return;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
        finally
        {
            if (this.scheduleAdapter != null) {
                this.scheduleAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onClick(View view)
    {
        // Without the permission, a tap only asks for it, using request code 3002, and stores this
        // widget in the launcher's mPermissionReqBaseView field.
        if ((Utilities.ATLEAST_MARSHMALLOW) && (this.launcher.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED))
        {
            this.launcher.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR }, 3002);
            this.launcher.mPermissionReqBaseView = this;
            return;
        }
        try
        {
            // With the permission, the tap starts the intent from AppUtil.getCalenderIntent. Any
            // failure to start it is swallowed, and the tap then does nothing.
            this.launcher.startActivity(AppUtil.getCalenderIntent(this.launcher.getPackageManager()));
            return;
        }
        catch (Exception e) {}
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.widgetContainer.getLayoutParams();
        params.height = height;
        params.width = width;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The container is forced to exactly the widget's measured size, and the calendar parent
        // is then measured to the container's stored size.
        this.widgetContainer.measure(View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY));
        ViewGroup.LayoutParams containerParams = this.widgetContainer.getLayoutParams();
        int containerHeight = containerParams.height;
        int containerWidth = containerParams.width;
        this.calendarParent.measure(View.MeasureSpec.makeMeasureSpec(containerWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(containerHeight, View.MeasureSpec.EXACTLY));
        int oldCellHeight = this.cellHeight;
        int oldCellWidth = this.cellWidth;
        // Cell width is 90% of half the container width, spread over seven columns. For a 1000 px
        // container: (int)(0.9 × 500 / 7) = 64.
        int newCellWidth = (int)(0.9D * (containerWidth / 2) / 7.0D);
        this.cellWidth = newCellWidth;
        // Cell height is 88% of the container height minus the month label's height, over six
        // rows. For 500 px with a 60 px label: (440 − 60) / 6 gives 63.
        this.cellHeight = ((int)((containerHeight * 0.88D - this.weekView.getMeasuredHeight()) / 6.0D));
        int oldScheduleItemHeight = this.scheduleItemHeight;
        // Each schedule row gets 88% of the height over three. For 500 px: 440 / 3 gives 146.
        this.scheduleItemHeight = ((int)(containerHeight * 0.88D / 3.0D));
        // The adapters are rebound only when a size actually changed, not on every measure pass.
        if (((oldCellHeight != this.cellHeight) || (oldCellWidth != this.cellWidth)) && (this.dayAdapter != null)) {
            this.dayAdapter.notifyDataSetChanged();
        }
        if ((this.scheduleItemHeight != oldScheduleItemHeight) && (this.scheduleAdapter != null)) {
            this.scheduleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility)
    {
        // The grid is rebuilt on every showing, so the date stays current across midnight.
        if (visibility == View.VISIBLE)
        {
            Calendar calendar = Calendar.getInstance();
            // MONTH is 0-based and DAY_OF_WEEK is 1 for Sunday.
            this.selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if (this.dayView != null) {
                this.dayView.setText(this.selectedDay+"");
            }
            String[] monthNames = new String[12];
            monthNames[0] = "JANUARY";
            monthNames[1] = "FEBRUARY";
            monthNames[2] = "MARCH";
            monthNames[3] = "APRIL";
            monthNames[4] = "MAY";
            monthNames[5] = "JUNE";
            monthNames[6] = "JULY";
            monthNames[7] = "AUGUST";
            monthNames[8] = "SEPTEMBER";
            monthNames[9] = "OCTOBER";
            monthNames[10] = "NOVEMBER";
            monthNames[11] = "DECEMBER";
            // Calendar.MONTH runs 0 to 11, so this index guard always passes for the default
            // calendar.
            if (month < 12) {
                this.weekView.setText(monthNames[month]);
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
            int firstColumn = (7 + (dayOfWeek - this.selectedDay % 7)) % 7;
            int nextDay = 1;
            int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int dayCells = daysInMonth + firstColumn;
            // header row plus enough whole weeks to hold every day
            int cellCount = (dayCells / 7 + (dayCells % 7 > 0 ? 1 : 0)) * 7 + 7;
            // The loop starts at 7 because the header fills indexes 0 to 6. Cells before index
            // firstColumn + 7, and those after the last day, are blank.
            for (int cell = 7; cell < cellCount; cell++) {
                if ((cell < firstColumn + 7) || (nextDay > daysInMonth)) {
                    this.dayLabels.add("");
                } else {
                    this.dayLabels.add(String.valueOf(nextDay++));
                }
            }
            this.dayAdapter.notifyDataSetChanged();
            // Events are reloaded on each showing, after the grid is rebuilt.
            refresh();
        }
        super.onWindowVisibilityChanged(visibility);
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
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            CalendarWidget.DayHolder dayHolder = (CalendarWidget.DayHolder)holder;
            ViewGroup.LayoutParams params = dayHolder.textView.getLayoutParams();
            // Each day cell forwards its taps to the widget's onClick.
            dayHolder.itemView.setOnClickListener(CalendarWidget.this);
            params.width = CalendarWidget.this.cellWidth;
            params.height = CalendarWidget.this.cellHeight;
            dayHolder.textView.setLayoutParams(params);
            dayHolder.textView.setText(""+CalendarWidget.this.dayLabels.get(position));
            // Columns 0 and 6 (Sunday and Saturday) use regular weight; the other columns are
            // bold.
            if ((position % 7 == 0) || (position % 7 == 6)) {
                dayHolder.textView.setTypeface(Typeface.DEFAULT);
            } else {
                dayHolder.textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // Today is matched as text. Letters and blanks never equal a day number, and a
            // selectedDay of 0 matches no label. Both branches set the color and background, so a
            // recycled cell never keeps the highlight.
            if (TextUtils.equals(CalendarWidget.this.selectedDay+"", CalendarWidget.this.dayLabels.get(position)))
            {
                dayHolder.textView.setTextColor(Color.WHITE);
                dayHolder.textView.setBackgroundDrawable(CalendarWidget.this.getResources().getDrawable(R.drawable.os_calendar_day_selector));
                return;
            }
            dayHolder.textView.setBackgroundDrawable(null);
            dayHolder.textView.setTextColor(Color.BLACK);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new DayHolder(LayoutInflater.from(CalendarWidget.this.getContext()).inflate(R.layout.widget_ios_calendar_day_item, parent, false));
        }
    }

    private final class DayHolder
            extends RecyclerView.ViewHolder
    {
        TextView textView;

        public DayHolder(View view)
        {
            super(view);
            // The item layout's root must itself be a TextView, since it is cast directly.
            this.textView = ((TextView)view);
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
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            CalendarWidget.ScheduleHolder scheduleHolder = (CalendarWidget.ScheduleHolder)holder;
            ViewGroup.LayoutParams params = scheduleHolder.itemView.getLayoutParams();
            // Every row gets the same height from onMeasure, so three rows fill the list area.
            params.height = CalendarWidget.this.scheduleItemHeight;
            scheduleHolder.itemView.setLayoutParams(params);
            scheduleHolder.itemView.setOnClickListener(CalendarWidget.this);
            CalendarWidget.ScheduleItem item = CalendarWidget.this.scheduleItems.get(position);
            scheduleHolder.titleView.setText(item.title);
            scheduleHolder.titleView.setTypeface(CalendarWidget.this.typeface);
            // A null duration, set for all-day or zero-length instances and for the placeholder,
            // hides the time line.
            if (TextUtils.isEmpty(item.duration))
            {
                scheduleHolder.durationView.setVisibility(View.GONE);
            }
            else
            {
                scheduleHolder.durationView.setVisibility(View.VISIBLE);
                scheduleHolder.durationView.setText(item.duration);
            }
            // A color of 0 hides the chip. This covers the placeholder and any provider color
            // whose text parses to 0.
            if (item.color == 0)
            {
                scheduleHolder.colorView.setVisibility(View.GONE);
                return;
            }
            scheduleHolder.colorView.setColorFilter(item.color);
            scheduleHolder.colorView.setVisibility(View.VISIBLE);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new CalendarWidget.ScheduleHolder(LayoutInflater.from(CalendarWidget.this.getContext()).inflate(R.layout.widget_ios_calendar_schedule_item, parent, false));
        }
    }

    private final class ScheduleHolder
            extends RecyclerView.ViewHolder
    {
        ImageView colorView;
        TextView durationView;
        TextView titleView;

        public ScheduleHolder(View view)
        {
            super(view);
            this.titleView = view.findViewById(R.id.schedule_title);
            this.durationView = view.findViewById(R.id.schedule_duration);
            this.colorView = view.findViewById(R.id.schedule_color);
        }
    }

    /**
     * One schedule row. color holds the provider's calendar color parsed from its decimal text,
     * and stays 0 for the placeholder.
     */
    private final class ScheduleItem
    {
        int color;
        String duration;
        String title;

        ScheduleItem(String title)
        {
            this.title = title;
        }

        ScheduleItem(String title, String duration, String sColor)
        {
            this.title = title;
            this.duration = duration;
            try
            {
                // Text that is not a number, null included, throws here, and the color falls back
                // to -56798.
                this.color = Integer.parseInt(sColor);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                this.color = -56798;
            }
        }
    }
}
