/*
 * Lists running apps with checkboxes, opens each checked app's system details page, and then
 * switches to a completion view. On each resume a background AppLoader rebuilds the app list and
 * posts it as message 1 to UpdateHandler. UpdateHandler swaps in the new apps and checked states
 * on the main thread and refreshes the adapter. Checkbox changes reach checkedStates, keyed by
 * list position, through onItemChecked. cleanSelectedApps sets pendingSettings before opening the
 * pages, and onActivityResult needs that flag together with REQUEST_CODE_2 to show the finished
 * state.
 */
package com.model.creative.deepclean;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.battery.adapter.CleanAppAdapter;
import com.battery.model.AppInfo;
import com.battery.util.ColorDividerDecoration;
import com.battery.view.CirCleView;
import com.launcher.sidebar.view.CleanupToolView;
import com.model.creative.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CleanFragment extends Fragment implements CleanAppAdapter.OnItemCheckedListener {
    private static final int REQUEST_CODE_1 = 1;
    private static final int REQUEST_CODE_2 = 2;

    Activity activity;

    UpdateHandler updateHandler;
    /**
     * This runnable reposts itself to animate circleView; it is created in onCreateView and keeps
     * rescheduling itself through circleView's queue once started.
     */
    ProgressRunnable progressRunnable;


    private final int stepValue = 1;
    /**
     * Counts the steps taken in the current progress cycle; ProgressRunnable sets it back to 0
     * after 51 steps.
     */
    int progress = 0;

    /**
     * The list is replaced rather than changed when an AppLoader result arrives, so positions in
     * checkedStates line up with it because both come from the same loader.
     */
    List<AppInfo> apps = new ArrayList<>();

    private View contentView;
    private View completeView;
    private CleanupToolView memorySizeView;
    private TextView appsNumberText;
    private RecyclerView appList;
    private CleanAppAdapter adapter;
    private Button cleanButton;
    CirCleView circleView;
    private View completeIcon;
    private TextView backHomeText;

    List<AppInfo> selectedApps = new ArrayList<>();
    List<AppInfo> unselectedApps = new ArrayList<>();
    /**
     * Keys are list positions 0 to apps.size() - 1, and AppLoader sets each one to true. A missing
     * key counts as neither selected nor unselected.
     */
    Map<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * Set just before the settings pages open and cleared when their result is handled, so a later
     * REQUEST_CODE_2 result without a new clean does not replay the completion animation.
     */
    boolean pendingSettings;

    // Opens the details settings page of every checked app; the last one reports back.
    void cleanSelectedApps() {
        // Both lists are rebuilt on each call so that apps chosen in an earlier run do not linger.
        selectedApps.clear();
        unselectedApps.clear();
        for (int i = 0; i < apps.size(); i++) {
            if (checkedStates.containsKey(i) && checkedStates.get(i)) {
                selectedApps.add(apps.get(i));
            }
        }
        for (int i = 0; i < apps.size(); i++) {
            if (checkedStates.containsKey(i) && !checkedStates.get(i)) {
                unselectedApps.add(apps.get(i));
            }
        }
        // With nothing checked, a toast asks the user to choose an app and no page opens.
        if (selectedApps.size() <= 0) {
            Toast.makeText(activity, getResources().getString(R.string.choose_app_clean), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            pendingSettings = true;
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The same Intent gets new package data on each pass. With three selected apps, the
            // first two start with startActivity and the third with REQUEST_CODE_2, whose result
            // drives the completion view.
            for (int i = 0; i < selectedApps.size(); i++) {
                intent.setData(Uri.fromParts("package", selectedApps.get(i).packageName, null));
                if (i == selectedApps.size() - 1) {
                    startActivityForResult(intent, REQUEST_CODE_2);
                } else {
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemChecked(int position, boolean checked) {
        // Only positions already present are updated, so a callback for a position the loader did
        // not create is ignored.
        if (checkedStates.containsKey(position)) {
            checkedStates.put(position, checked);
        }
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE_1 opens a bottom-anchored dialog whose enable-now and cancel areas both
        // just dismiss it.
        if (requestCode == REQUEST_CODE_1) {
            final Dialog  dialog = new Dialog(activity, R.style.mydialog);
            View view = View.inflate(activity, R.layout.assistance_unable_dialog, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = activity.getResources().
                    getDimensionPixelOffset(R.dimen.assist_feature_dialog_height);
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            dialog.show();
            FrameLayout frameLayout = view.findViewById(R.id.enable_now);
            RelativeLayout cancelLayout = view.findViewById(R.id.cancel);
            frameLayout.setOnClickListener(new DismissClickListener(this, dialog));
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (requestCode == REQUEST_CODE_2 && pendingSettings) {
            // 从设置界面返回到当前界面，切换页面
            pendingSettings = false;
            // 切换主页面
            contentView.setVisibility(View.GONE);
            // Hides the app list and shows the completion view in its place.
            completeView.setVisibility(View.VISIBLE);
            // 动画的方式展示完成图标
            completeIcon.setAlpha(0.0f);
            // Both views start transparent. The icon fades in to full opacity over 800 ms, and
            // CompleteAnimatorListener receives the animation's callbacks.
            circleView.setAlpha(0.0f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(completeIcon, View.ALPHA, completeIcon.getAlpha(), 1.0f);
            objectAnimator.setDuration(800);
            objectAnimator.start();
            objectAnimator.addListener(new CompleteAnimatorListener(this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached because the listeners, the loader and the dialogs all reach the host activity
        // through this field.
        activity = getActivity();
        final View v = inflater.inflate(R.layout.fragment_deep_clean, container, false);
        contentView = v.findViewById(R.id.deep_clean_content);
        completeView = v.findViewById(R.id.complete_clean_view);
        memorySizeView = v.findViewById(R.id.memory_size_view);
        appsNumberText = v.findViewById(R.id.tv_background_apps_number);
        appList = v.findViewById(R.id.background_app_list);
        cleanButton = v.findViewById(R.id.btn_deep_clean);
        circleView = v.findViewById(R.id.circle);
        completeIcon = v.findViewById(R.id.complete_icon);
        backHomeText = v.findViewById(R.id.back_home);
        backHomeText.setOnClickListener(new BackHomeClickListener(this));

        // Created here without being posted.
        progressRunnable = new ProgressRunnable();

        memorySizeView.getHeaderView().setVisibility(View.GONE);
        memorySizeView.setPrimaryColor(getResources().getColor(R.color.deep_clean_primary_color));
        memorySizeView.setSecondaryColor(getResources().getColor(android.R.color.white));
        memorySizeView.setProgressDrawable(getResources().getDrawable(R.drawable.memory_info_progress));
        cleanButton.setOnClickListener(new CleanClickListener(this));
        adapter = new CleanAppAdapter(activity);
        adapter.init();
        adapter.setOnItemCheckedListener(this);
        appList.setLayoutManager(new LinearLayoutManager(activity));
        appList.addItemDecoration(new ColorDividerDecoration(Color.parseColor("#cccccc")));

        appList.setAdapter(adapter);


        // Created on the main thread during onCreateView, so the no-argument Handler constructor
        // binds it to the main looper and handleMessage runs there.
        updateHandler = new UpdateHandler();
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing any pending message 1 and nulling the field keeps a late AppLoader result away
        // from a destroyed fragment, because AppLoader only sends while the field is non-null.
        if (updateHandler != null) {
            updateHandler.removeMessages(1);
            updateHandler = null;
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        // Each resume starts a new loader thread, so coming back from the settings pages reloads
        // the running-app list.
        new Thread(new AppLoader(this)).start();
        memorySizeView.updateMemoryInfo();
        memorySizeView.startProgressAnimation();
    }
    final class ProgressRunnable implements Runnable {
        @Override
        public final void run() {
            // While progress runs from 0 through 50, each call steps the circle and reposts at
            // once, 51 steps in all. At 51 it resets the circle and waits 1000 ms before starting
            // again.
            if (progress < 51) {
                circleView.stepForward();
                circleView.post(progressRunnable);
                progress += stepValue;
            } else {
                progress = 0;
                circleView.resetProgress();
                circleView.postDelayed(progressRunnable, 1000);
            }
        }
    }
    final class UpdateHandler extends Handler {
        @Override
        public final void handleMessage(Message message) {
            // Messages that arrive after the fragment is detached are dropped, because
            // getResources and the views need an attached fragment.
            if (!isAdded()) { // 防止androidx.fragment.app.Fragment not attached to
                // Activity，在Fragment没有完全显示的时候，没必要去更新数据
                return;
            }
            switch (message.what) {
                case 1:
                    // Message 1 comes from AppLoader once the list is rebuilt; its list and states
                    // replace the fragment's here, on the main thread.
                    AppLoader loader = (AppLoader) message.obj;
                    apps = loader.apps;
                    checkedStates = loader.checkedStates;
                    if (apps.size() > 0) {
                        // With 4 apps, the format string receives 4; an empty list shows the
                        // nothing-to-clean text instead.
                        appsNumberText.setText(String.format(getResources().getString(R.string.number_of_apps_taking_up_memory), apps.size()));
                    } else {
                        appsNumberText.setText(getResources().getString(R.string.nothing_to_clean));
                    }
                    adapter.setApps(apps);
                    adapter.notifyDataSetChanged();
                    break;

            }
            super.handleMessage(message);
        }
    }

}
