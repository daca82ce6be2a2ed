/*
 * Settings screen where the user picks which cards the sidebar shows and in what order. onCreate
 * reads the saved semicolon-separated key list into selectedItems and derives unselectedItems as
 * the fixed catalogue minus those keys. Each list is shown in its own RecyclerView. The selected
 * list supports long-press drag, reported to ItemMoveListener. Each row's operation button carries
 * its key as a tag, for RemoveItemClickListener or AddItemClickListener. Both adapters read the
 * activity's lists directly, so any edit to those lists must be followed by an adapter notify call
 * for the rows to update.
 */
package com.model.creative.slidingmenu.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liblauncher.prefs.LauncherPrefs;
import com.model.creative.launcher.R;
import com.model.creative.launcher.SwipeMenuRecyclerViewMostUsed;
import com.model.creative.launcher.Utilities;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class SidebarEditActivity extends Activity {

    public static final String activityClassName = SidebarEditActivity.class.getName();

    Toolbar toolbar;
    /**
     * Read once in onCreate from the launching intent and false when the extra is absent; it picks
     * the theme, bar colors, divider drawables and row colors.
     */
    private boolean isDark = false;
    /**
     * Fixed catalogue of keys that can be added, in the order the unselected list shows them.
     */
    ArrayList<String> allItems = new ArrayList<>();
    /**
     * Keys in the order the sidebar shows them; it can hold saved keys outside allItems, such as
     * "recent" or "theme", which the adapters still bind.
     */
    ArrayList<String> selectedItems = new ArrayList<>();
    /**
     * Catalogue keys not in selectedItems, kept in catalogue order.
     */
    ArrayList<String> unselectedItems = new ArrayList<>();
    RecyclerView unselectedRecyclerView;
    SwipeMenuRecyclerViewMostUsed selectedRecyclerView;
    SelectedAdapter selectedAdapter;
    UnselectedAdapter unselectedAdapter;
    private com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener itemMoveListener = new ItemMoveListener(this);

    /**
     * Always sends isDark as false, so screens opened this way use the light theme and colors.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SidebarEditActivity.class);
        intent.putExtra("isDark", false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme and the title feature must be set before setContentView; otherwise the theme
        // does not reach the inflated views and requestWindowFeature throws.
        isDark = getIntent().getBooleanExtra("isDark", false);
        setTheme(isDark ? R.style.controlCenterSettingThemeNight : R.style.controlCenterSettingTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Window.setStatusBarColor exists from API 21, and it only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(isDark ? Color.parseColor("#ff222222") : Color.parseColor("#ff42a5f5"));
        }

        setContentView(R.layout.sidebar_list_cfg_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(isDark ? Color.parseColor("#ff222222") : Color.parseColor("#ff42a5f5"));

        // These keys must match the switch cases in both adapters and the widgets every model's
        // side menu builds (SidebarLayoutCustom.addWidgets). The OS14 build uses a different
        // weather key.
        allItems.add(Utilities.IS_OS14_LAUNCHER ? "weather_os14" : "weather");
        allItems.add("calendar");
        allItems.add("clock");
        allItems.add("wallpaper");
        // Example: a stored "clock;weather" gives ["clock", "weather"]. An empty stored string
        // splits into [""], which the next line removes, and split already drops trailing empty
        // parts.
        String[] saved = LauncherPrefs.getInstance(this).getString("sidebar_pref_name", "sidebar_list_cfg").split(";");
        selectedItems.addAll(Arrays.asList(saved));
        selectedItems.remove("");

        // Example: with selectedItems ["clock", "weather"], this loop leaves unselectedItems as
        // ["calendar", "wallpaper"].
        for (int i = 0; i < allItems.size(); i++) {
            if (!selectedItems.contains(allItems.get(i))) {
                unselectedItems.add(allItems.get(i));
            }
        }

        selectedRecyclerView = findViewById(R.id.selected_recyclerview);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip a full layout pass on item changes.
        selectedRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass scroll deltas to a nested-scrolling
        // parent.
        selectedRecyclerView.setNestedScrollingEnabled(false);
        selectedRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The decoration first loads the theme's listDivider, then the next line replaces it with
        // the light or dark divider.
        DividerDecoration divider = new DividerDecoration(getApplicationContext());
        divider.setDrawable(getResources().getDrawable(isDark ? R.drawable.select_used_apps_divider_dark : R.drawable.select_used_apps_divider));
        selectedRecyclerView.addItemDecoration(divider);
        // Long-press drag comes from the swipe-menu RecyclerView, and each move is reported to
        // itemMoveListener.
        selectedRecyclerView.setLongPressDragEnabled(true);
        selectedRecyclerView.setOnItemMoveListener(itemMoveListener);

        unselectedRecyclerView = findViewById(R.id.unselected_recyclerview);
        unselectedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        unselectedRecyclerView.setHasFixedSize(true);
        unselectedRecyclerView.setNestedScrollingEnabled(false);
        unselectedRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerDecoration mDivider2 = new DividerDecoration(getApplicationContext());
        mDivider2.setDrawable(getResources().getDrawable(isDark ? R.drawable.select_used_apps_divider_dark : R.drawable.select_used_apps_divider));
        // This list has no drag or move listener; its rows only offer the add button.
        unselectedRecyclerView.addItemDecoration(mDivider2);

        selectedAdapter = new SelectedAdapter();
        selectedRecyclerView.setAdapter(selectedAdapter);
        unselectedAdapter = new UnselectedAdapter();
        unselectedRecyclerView.setAdapter(unselectedAdapter);

        // Cancel and done each get a listener that holds this activity.
        View done = findViewById(R.id.select_used_done);
        findViewById(R.id.select_used_cancel).setOnClickListener(new FinishClickListener(this));
        done.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Reserves space below every row except the last, equal to the divider drawable's intrinsic
     * height. Example: with three rows, positions 0 and 1 get that bottom inset and position 2
     * gets none.
     */
    public final class DividerDecoration extends DividerItemDecoration {
        private final int[] attrs;
        private Drawable drawable;
        private int orientation;

        public DividerDecoration(Context context) {
            super(context, VERTICAL);
            // android.R.attr.listDivider resolves to the current theme's default list divider
            // drawable.
            this.attrs = new int[]{android.R.attr.listDivider};
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(this.attrs);
            this.drawable = obtainStyledAttributes.getDrawable(0);
            // A TypedArray must be recycled after use so the framework can reuse it.
            obtainStyledAttributes.recycle();
            // Nothing here changes it, so only the bottom-inset branch runs.
            this.orientation = VERTICAL;
        }

        @Override
        public final void setDrawable(Drawable drawable) {
            // Keeps a local copy so the offsets measure the same drawable that the parent class
            // draws.
            super.setDrawable(drawable);
            this.drawable = drawable;
        }

        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            if (this.drawable != null) {
                if (this.orientation == VERTICAL) {
                    // getChildAdapterPosition returns -1 (NO_POSITION) for a view being removed,
                    // which is below the last index, so such a view still gets the inset.
                    if (recyclerView.getChildAdapterPosition(view) < state.getItemCount() - 1) {
                        rect.set(0, 0, 0, this.drawable.getIntrinsicHeight());
                        return;
                    }
                    rect.set(0, 0, 0, 0);
                    return;
                } else if (recyclerView.getChildAdapterPosition(view) < state.getItemCount() - 1) {
                    rect.set(0, 0, this.drawable.getIntrinsicWidth(), 0);
                    return;
                }
            }
            rect.set(0, 0, 0, 0);
        }
    }

    /**
     * Static, so it holds no reference to the activity.
     */
    public static final class SelectItemViewHolder extends RecyclerView.ViewHolder  {
        TextView title;
        View operation;
        ImageView picture;
        public ImageView drag;
        public RelativeLayout content;
        public Context context;

        public SelectItemViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.controls_title);
            this.operation = view.findViewById(R.id.controls_operation);
            this.picture = view.findViewById(R.id.controls_picture);
            this.drag = view.findViewById(R.id.controls_drag);
            this.content = view.findViewById(R.id.view_content);
            this.context = view.getContext();
        }
    }

    /**
     * SwipeMenuAdapter splits holder creation: onCreateContentView inflates the row, and
     * onCompatCreateViewHolder builds the holder around the content view it is given.
     */
    final class SelectedAdapter extends SwipeMenuAdapter {
        final SidebarEditActivity activity = SidebarEditActivity.this;
        @Override
        public final int getItemCount() {
            return selectedItems.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
            return new SelectItemViewHolder(realContentView);
        }

        @Override
        public final View onCreateContentView(ViewGroup viewGroup, int viewType) {
            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.controls_select_item, viewGroup, false);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
            SelectItemViewHolder holder = (SelectItemViewHolder) baseViewHolder;
            // isDark never changes while the activity runs, so every recycled holder gets the same
            // colors and none need resetting.
            if (isDark) {
                holder.content.setBackgroundColor(-15263977);
                holder.title.setTextColor(Color.WHITE);
            }
            // Keys with no case here leave the title and picture as this bind found them.
            switch (selectedItems.get(position)) {
                case "weather_os14":
                case "weather":
                    holder.title.setText(R.string.weather_widget);
                    holder.picture.setImageResource(R.drawable.weather_icon);
                    break;
                case "recent":
                    holder.title.setText(R.string.recent_apps);
                    holder.picture.setImageResource(R.drawable.siri_icon);
                    break;
                case "clock":
                    holder.title.setText(R.string.analog_clock_widget);
                    holder.picture.setImageResource(R.drawable.ios_theme_clock);
                    break;
                case "calendar":
                    holder.title.setText(R.string.os_calendar);
                    holder.picture.setImageResource(R.drawable.ios_theme_calendar);
                    break;
                case "theme":
                    holder.title.setText(R.string.theme);
                    holder.picture.setImageResource(R.drawable.desktop_theme);
                    break;
                case "wallpaper":
                    holder.title.setText(R.string.desktop_wallpaper);
                    holder.picture.setImageResource(R.drawable.desktop_wallpaper);
                    break;
            }
            // The tag carries the item's key to the remove listener.
            holder.operation.setTag(selectedItems.get(position));
            // A new listener is created on each bind, and it holds this adapter.
            holder.operation.setOnClickListener(new RemoveItemClickListener(this));
        }
    }

    /**
     * Holder for an unselected row; unlike the selected row it has no drag view.
     */
    final class MoreItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView operation;
        public ImageView picture;
        public RelativeLayout content;
        public Context context;

        public MoreItemViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.controls_title);
            this.operation = view.findViewById(R.id.controls_operation);
            this.picture = view.findViewById(R.id.controls_picture);
            this.content = view.findViewById(R.id.view_content);
            this.context = view.getContext();
        }
    }

    /**
     * Plain RecyclerView adapter, with no swipe menu, for the keys the user can still add.
     */
    final class UnselectedAdapter extends RecyclerView.Adapter {
        final SidebarEditActivity activity = SidebarEditActivity.this;
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MoreItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.controls_more_item, viewGroup, false));
        }

        @Override
        public final int getItemCount() {
            return unselectedItems.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
            final MoreItemViewHolder holder = (MoreItemViewHolder) baseViewHolder;
            if (isDark) {
                holder.content.setBackgroundColor(-15263977);
                holder.title.setTextColor(Color.WHITE);
            }
            // Same key-to-title and icon mapping as SelectedAdapter; a key added to one switch
            // needs to be added to the other.
            switch (unselectedItems.get(position)) {
                case "weather_os14":
                case "weather":
                    holder.title.setText(R.string.weather_widget);
                    holder.picture.setImageResource(R.drawable.weather_icon);
                    break;
                case "recent":
                    holder.title.setText(R.string.recent_apps);
                    holder.picture.setImageResource(R.drawable.siri_icon);
                    break;
                case "clock":
                    holder.title.setText(R.string.analog_clock_widget);
                    holder.picture.setImageResource(R.drawable.ios_theme_clock);
                    break;
                case "calendar":
                    holder.title.setText(R.string.os_calendar);
                    holder.picture.setImageResource(R.drawable.ios_theme_calendar);
                    break;
                case "theme":
                    holder.title.setText(R.string.theme);
                    holder.picture.setImageResource(R.drawable.desktop_theme);
                    break;
                case "wallpaper":
                    holder.title.setText(R.string.desktop_wallpaper);
                    holder.picture.setImageResource(R.drawable.desktop_wallpaper);
                    break;
            }
            holder.operation.setTag(unselectedItems.get(position));
            // The add listener also receives the holder, unlike the remove listener.
            holder.operation.setOnClickListener(new AddItemClickListener(this, holder));
        }
    }
}
