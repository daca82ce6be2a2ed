/*
 * RecyclerView adapter for the App Library's folder list. onCreateViewHolder builds each cell's
 * views in code, sized from the list's measured width, and keeps them in a Holder.
 * onBindViewHolder then fills the same views for each folder as cells are recycled. The adapter
 * shares mFolderMap with its caller: openFolder reads cached Folder views from it and adds any it
 * has to make, so views made here can be reused.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.drawable.BezierRoundCornerDrawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The App Library's folders, two to a row. A cell is a square of four places with the folder's
 * title below: the first three hold its first apps' big icons, the fourth a fourth big icon, or,
 * when the folder has more apps, a 2x2 mini grid of the next ones. A tap on a big icon starts the
 * app; a tap on the mini grid opens the folder.
 */
final class OSAppLibraryFolderListAdapter extends RecyclerView.Adapter<OSAppLibraryFolderListAdapter.Holder> {
    /**
     * Folder views keyed by their FolderInfo. openFolder fills it lazily when a folder has no view
     * yet.
     */
    private final HashMap<FolderInfo, Folder> mFolderMap;
    /**
     * One cell for each entry, in list order; getItemCount reads its size on every call.
     */
    private final ArrayList<FolderInfo> mFolderInfos;

    OSAppLibraryFolderListAdapter(HashMap<FolderInfo, Folder> folderMap, ArrayList<FolderInfo> folderInfos) {
        mFolderMap = folderMap;
        mFolderInfos = folderInfos;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        /**
         * Index 0 to 3 run left to right and then top to bottom over the cell's four places.
         */
        final ImageView[] big = new ImageView[4];
        final ImageView[] mini = new ImageView[4];
        LinearLayout miniGrid;
        TextView title;

        Holder(View cell) {
            super(cell);
        }
    }

    @Override
    public int getItemCount() {
        return mFolderInfos.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Two columns with a gap of 7.8% of the list's width between them (the layout's spacing).
        int place = (int) (parent.getMeasuredWidth() * (1 - 0.078f) / 4);
        int pad = place / 10;
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Holder holder = new Holder(cell);
        LinearLayout row = null;
        for (int i = 0; i < 4; i++) {
            // Even places start a new row, so big[0] and big[1] make the top row and big[2] and
            // big[3] the bottom row.
            if (i % 2 == 0) {
                row = new LinearLayout(context);
                cell.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, place));
            }
            FrameLayout frame = new FrameLayout(context);
            // Weight 1 with width 0 splits the row evenly between its two frames. The icon inside
            // is place px square and centred.
            row.addView(frame, new LinearLayout.LayoutParams(0, place, 1));
            holder.big[i] = new ImageView(context);
            holder.big[i].setPadding(pad, pad, pad, pad);
            frame.addView(holder.big[i], new FrameLayout.LayoutParams(place, place, Gravity.CENTER));
            // The mini grid shares the fourth frame with big[3] and is laid over it.
            // onBindViewHolder shows only one of the two for a folder.
            if (i == 3) {
                holder.miniGrid = miniGrid(context, holder.mini, place - 2 * pad);
                frame.addView(holder.miniGrid, new FrameLayout.LayoutParams(place - 2 * pad, place - 2 * pad,
                        Gravity.CENTER));
            }
        }
        holder.title = new TextView(context);
        holder.title.setGravity(Gravity.CENTER);
        holder.title.setSingleLine();
        holder.title.setEllipsize(TextUtils.TruncateAt.END);
        holder.title.setTextColor(0xFFFFFFFF);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        cell.addView(holder.title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    /** A rounded square of size px holding four small icons, two by two. */
    private static LinearLayout miniGrid(Context context, ImageView[] icons, int size) {
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        BezierRoundCornerDrawable bg = new BezierRoundCornerDrawable();
        bg.setRadius(size / 5f);
        bg.setColor(context.getResources().getColor(R.color.app_library_bg_color));
        grid.setBackground(bg);
        int pad = size / 12;
        grid.setPadding(pad, pad, pad, pad);
        for (int r = 0; r < 2; r++) {
            LinearLayout row = new LinearLayout(context);
            grid.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            for (int c = 0; c < 2; c++) {
                ImageView icon = new ImageView(context);
                icon.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
                // Fills the holder's array by row and column, so icons[0..1] are the top row and
                // icons[2..3] the bottom row.
                icons[r * 2 + c] = icon;
                row.addView(icon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        return grid;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FolderInfo info = mFolderInfos.get(position);
        ArrayList<ShortcutInfo> apps = info.contents;
        // For six apps: big[0..2] show apps 0 to 2, big[3] is hidden, and mini[0..2] show apps 3
        // to 5 while mini[3] is hidden. For four apps all four big places show and the grid is
        // gone. With nine apps the grid shows apps 3 to 6, and apps 7 and 8 are not drawn.
        boolean hasGrid = apps.size() > 4;
        for (int i = 0; i < 4; i++) {
            setIcon(holder.big[i], i < apps.size() && (i < 3 || !hasGrid) ? apps.get(i) : null, true);
            setIcon(holder.mini[i], hasGrid && 3 + i < apps.size() ? apps.get(3 + i) : null, false);
        }
        holder.miniGrid.setVisibility(hasGrid ? View.VISIBLE : View.GONE);
        // Set on every bind because a holder is reused for other folders. The view's context must
        // be the Launcher for the cast to work.
        holder.miniGrid.setOnClickListener(v -> openFolder((Launcher) v.getContext(), info));
        holder.title.setText(info.title);
    }

    private static void setIcon(ImageView view, ShortcutInfo app, boolean startsApp) {
        // INVISIBLE, not GONE, so an empty place still takes its room and the other icons keep
        // their positions.
        view.setVisibility(app != null ? View.VISIBLE : View.INVISIBLE);
        if (app == null) {
            return;
        }
        // The bitmap comes from app.getIcon through the shared icon cache.
        view.setImageBitmap(app.getIcon(LauncherAppState.getInstance().getIconCache()));
        view.setContentDescription(app.title);
        if (startsApp) {
            // Only the big icons start apps. The mini icons get no listener of their own, so their
            // taps are left to the grid's listener, which opens the folder.
            view.setOnClickListener(v -> ((Launcher) v.getContext()).startActivitySafely(v, app.intent, app));
        }
    }

    /**
     * Opens the folder over the drag layer, growing in the middle. Its view is made here when the
     * list was rebuilt (OSAppLibraryLayout.initUI) since the layout last made the views (refresh).
     */
    private void openFolder(Launcher launcher, FolderInfo info) {
        // Only one folder is open at a time. A tap while one is open does nothing.
        if (launcher.mOpenFolder != null) {
            return;
        }
        Folder folder = mFolderMap.get(info);
        if (folder == null) {
            // Made, marked as an App Library folder, given the drag controller and bound before it
            // is cached, so a later tap reuses the same view.
            folder = Folder.fromXml(launcher);
            folder.isOSAppLibraryFolder = true;
            folder.setDragController(launcher.getDragController());
            folder.bind(info);
            mFolderMap.put(info, folder);
        }
        // A view can have only one parent. Without this, adding a cached folder still attached
        // somewhere would throw.
        if (folder.getParent() != null) {
            ((ViewGroup) folder.getParent()).removeView(folder);
        }
        launcher.getDragLayer().addView(folder, new DragLayer.LayoutParams(DragLayer.LayoutParams.MATCH_PARENT,
                DragLayer.LayoutParams.MATCH_PARENT));
        // Set before the animation starts, so a second tap during the opening returns early at the
        // check above.
        launcher.mOpenFolder = folder;
        folder.animateOpen();
    }
}
