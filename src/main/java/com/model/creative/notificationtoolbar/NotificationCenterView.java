/*
 * Pull-down notification panel that lists status bar notifications in a swipeable RecyclerView and
 * slides in from the top. It lives either in its own overlay window or inside a shared root view
 * held by OverlayHolder, depending on OverlayHolder.isFloatingWindow, and reattachToWindow and
 * release move it into and out of that host. setExpanded animates translationY between 0 and minus
 * the height, and drags follow the finger upward before collapsing on release. A worker
 * HandlerThread takes notification updates from postUpdate, and a phone state listener tracks
 * signal strength; both start at construction and on attach, and release ends them on detach.
 */
package com.model.creative.notificationtoolbar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.blur.BlurWallpaperProvider;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.SystemUIUtils;
import com.model.creative.net.EventReporter;

import java.util.ArrayList;

public class NotificationCenterView extends RelativeLayout {
    public static final String CLASS_NAME = NotificationCenterView.class.getName();
    /**
     * Starts true; this class only clears it, on a drag move and when collapsing.
     */
    public boolean isExpanded = true;
    public BroadcastReceiver broadcastReceiver = new EmptyReceiver(this);
    int signalLevel;
    NotificationAdapter adapter = null;
    View bottomView;
    BitmapDrawable blurredWallpaper;
    ImageView closeButton;
    /**
     * Both lists are handed to the adapter when it is built.
     */
    ArrayList<NotificationGroup> notificationItems = new ArrayList<>();
    ArrayList<StatusBarNotification> notifications = new ArrayList<>();
    View permissionView;
    RecyclerView recyclerView;
    protected BlurWallpaperProvider blurProvider;
    private LinearLayoutManager layoutManager;
    private WindowManager windowManager;
    /**
     * Raw screen Y of the last down event, used as the origin for drag offsets.
     */
    private float touchStartY;
    /**
     * Added on attach and removed on detach.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new BlurPreDrawListener(this);
    private HandlerThread workerThread;
    /**
     * True only while onDetachedFromWindow runs release.
     */
    private boolean detaching;
    Handler workerHandler;
    private PhoneStateListener phoneStateListener = new SignalStrengthListener(this);

    public NotificationCenterView(Context context) {
        super(context);
        initViews();
    }

    public NotificationCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NotificationCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Sorts a notification into a kind code. It returns 1 when there is neither title nor text, 2
     * when the title contains this app's name, 3 when on API 21 and up the extras carry a media
     * session token, and 0 otherwise. The checks run in that order, so a media notification with
     * no title or text gets 1.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int classify(Context context, StatusBarNotification statusBarNotification) {
        Notification notification = statusBarNotification.getNotification();
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        // An empty title falls back to the big title, and empty text falls back to the big text,
        // before any check.
        if (TextUtils.isEmpty(title)) {
            title = extras.getCharSequence(Notification.EXTRA_TITLE_BIG);
        }
        CharSequence text = (CharSequence) extras.get(Notification.EXTRA_TEXT);
        if (TextUtils.isEmpty(text) && Utilities.ATLEAST_KITKAT) {
            text = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
        }
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            return 1;
        } else if (!TextUtils.isEmpty(title) && title.toString().contains(context.getResources().getString(R.string.app_name))) {
            return 2;
        } else if (Utilities.ATLEAST_LOLLIPOP) {
            try {
                // Any exception while reading the extra falls through to 0.
                Object object = notification.extras.get(Notification.EXTRA_MEDIA_SESSION);
                if (object instanceof MediaSession.Token) {
                    return 3;
                }
            } catch (Exception e) {
            }
        }
        return 0;
    }

    boolean handleTouch(MotionEvent event) {
        int action = event.getAction();
        // Drag distance is measured from the raw Y at the down event.
        if (action == MotionEvent.ACTION_DOWN) {
            this.touchStartY = event.getRawY();
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float rawY = event.getRawY() - this.touchStartY;
            // Downward drags are clamped to 0 so the panel never moves below its open position.
            // For example, a down at 500 and a move to 420 gives -80, while a move to 560 gives 0.
            if (rawY > 0.0f) {
                rawY = 0.0f;
            }
            setTranslationY(rawY);
            this.isExpanded = false;
            return true;
        } else if (action != MotionEvent.ACTION_UP) {
            // Cancel is consumed without collapsing, leaving the panel at its dragged offset; any
            // other action is not handled.
            return action != MotionEvent.ACTION_CANCEL ? false : true;
        } else {
            // Any release, even after a tiny drag, collapses the panel fully.
            setExpanded(false);
            return true;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // The worker thread starts first, so workerHandler exists before any later setup step or
        // postUpdate can use it.
        startWorkerThread();
        this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        addView(inflate(getContext(), R.layout.notification_center, null),
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.recyclerView = findViewById(R.id.view_notification_center_rcView);
        this.permissionView = findViewById(R.id.view_notification_permission);
        this.closeButton = findViewById(R.id.view_notification_permission_ivClose);
        this.bottomView = findViewById(R.id.view_notification_center_viewBottom);
        this.blurProvider = BlurWallpaperProvider.getInstance(getContext());
        this.blurProvider.updateAsync();
        this.adapter = new NotificationAdapter(this.getContext(),
                this.notifications,
                this.notificationItems,
                new NotificationCenterActions(this));
        this.layoutManager = new LinearLayoutManager(this.getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new ScrollHeightListener(this));
        (new ItemTouchHelper(new SwipeCallback(this.adapter))).attachToRecyclerView(this.recyclerView);
        this.recyclerView.addItemDecoration(new ItemSpacingDecoration(
                this.getResources().getDimensionPixelOffset(R.dimen.padding_rcView)
        ));
        this.setupDragListener();
        // Loading existing notifications needs the KitKat notification APIs; older releases start
        // with an empty list.
        if (Utilities.ATLEAST_KITKAT) {
            this.startBackgroundLoad();
        }

        this.permissionView.setOnClickListener(new SettingsClickListener(this));
        // Closing the prompt only hides it; setExpanded shows it again on the next open while
        // notification access is still missing.
        this.closeButton.setOnClickListener(v -> this.permissionView.setVisibility(View.GONE));

        ViewGroup.LayoutParams layoutParams;
        // Floating mode uses a window: TYPE_APPLICATION_OVERLAY from API 26, TYPE_PHONE below.
        if (OverlayHolder.isFloatingWindow) {
            WindowManager.LayoutParams windowParams;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            } else {
                windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            }
            layoutParams = windowParams;

            if (Utilities.ATLEAST_P) {
                // SHORT_EDGES lets the panel draw into the display cutout area.
                windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } else {
            // In embedded mode the panel gets FrameLayout params that fill its parent.
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }

        // reattachToWindow reuses these params for both of its addView paths.
        this.setLayoutParams(layoutParams);
        this.listenPhoneState();
    }

    private void startWorkerThread() {
        // Each call makes a new looper thread; release quits it and onAttachedToWindow calls this
        // again.
        this.workerThread = new HandlerThread("NotificationCenter-Thread");
        this.workerThread.start();
        this.workerHandler = new Handler(this.workerThread.getLooper());
    }

    private void setupDragListener() {
        this.bottomView.setOnTouchListener(new CenterTouchListener(this));
    }

    /**
     * Subscribes to signal strength changes; release unsubscribes with LISTEN_NONE, and
     * registering the same listener again replaces the earlier subscription.
     */
    private void listenPhoneState() {
        ((TelephonyManager) this.getContext().getSystemService(Context.TELEPHONY_SERVICE))
                .listen(this.phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Removes the panel from its host and adds it back, ignoring failures so the call works
     * whether or not the panel was attached, then posts ViewShowRunnable to run once the view is
     * attached.
     */
    public final void reattachToWindow() {
        if (OverlayHolder.isFloatingWindow) {
            try {
                this.windowManager.removeView(this);
            } catch (Exception ignored) {
            }

            // Only the floating path hides the panel before adding it again; the embedded path
            // keeps its current visibility.
            this.setVisibility(View.INVISIBLE);

            try {
                this.windowManager.addView(this, this.getLayoutParams());
            } catch (Exception ignored) {
            }
        } else {
            try {
                OverlayHolder.instance.rootView.removeView(this);
            } catch (Exception ignored) {
            }

            try {
                OverlayHolder.instance.rootView.addView(this, this.getLayoutParams());
            } catch (Exception ignored) {
            }
        }

        this.post(new ViewShowRunnable(this));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final void postUpdate(Object object) {
        // After release quits the worker looper, posts here are dropped until an attach starts a
        // new thread.
        this.workerHandler.post(new NotificationPostRunnable(this, object));
    }

    /**
     * Opening animates translationY to 0 and collapsing animates it to minus the height; for
     * example, a panel 1920 pixels tall slides to -1920, just above the top of the screen.
     */
    public final void setExpanded(boolean isExpanded) {
        if (isExpanded) {
            // Opening happens only if the setting is enabled and the screen is in portrait;
            // otherwise the call does nothing.
            if (SettingData.isEnableNotificationCenter(this.getContext()) &&
                    this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // From API 21 the permission prompt appears when notification listener access is
                // not granted; below API 21 it is always hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !SystemUIUtils.isNotificationListenerServiceEnabled(this.getContext())) {
                    this.permissionView.setVisibility(View.VISIBLE);
                } else {
                    this.permissionView.setVisibility(View.GONE);
                }

                EventReporter.reportEvent(this.getContext(), "open_notify_center_from_status_left");
                this.animate().translationY(0.0F).setListener(new ToolbarAnimatorListener(this)).start();
            }
        } else {
            this.isExpanded = false;
            // An already invisible panel is not animated, so collapsing it only clears isExpanded.
            if (this.getVisibility() != View.INVISIBLE) {
                this.animate().translationY(-this.getHeight())
                        .setListener(new HideAnimatorListener(this)).start();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void startBackgroundLoad() {
        // The catch covers only creating and starting the thread; errors thrown inside its run are
        // not caught here.
        try {
            (new NotificationLoadThread(this)).start();
        } catch (Throwable ignored) {
        }
    }

    public final void release() {
        try {
            if (OverlayHolder.isFloatingWindow) {
                if (this.windowManager == null) {
                    // An earlier release cleared the window manager, so it is fetched again before
                    // removal.
                    this.windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
                }

                this.windowManager.removeView(this);
                this.windowManager = null;
            } else if (OverlayHolder.instance != null && !this.detaching) {
                OverlayHolder.instance.rootView.removeView(this);
            }
        } catch (Exception ignored) {
        }

        if (this.workerThread != null) {
            try {
                // quitSafely lets messages that are already due finish before the looper stops.
                this.workerThread.quitSafely();
                this.workerThread = null;
            } catch (Exception ignored) {
            }
        }

        try {
            ((TelephonyManager) this.getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(
                    this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception ignored) {
        }

    }

    public final NotificationAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back collapses the panel on key down, and the event still goes through normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.setExpanded(false);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered once per attach and removed on detach, so only one registration is active at
        // a time.
        this.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        // release() ends the worker thread and the signal listener on every detach, so a panel
        // attached again starts them again.
        if (this.workerThread == null) {
            startWorkerThread();
        }
        this.listenPhoneState();
        this.postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        this.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        super.onDetachedFromWindow();
        // The panel is already leaving its parent here; removing it again from the root view would
        // detach it again, without end.
        this.detaching = true;
        this.release();
        // Reset so that a later release called outside detach removes the panel from the root view
        // again.
        this.detaching = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the panel go through handleTouch, so down, move, up and cancel are
        // all consumed.
        return this.handleTouch(event);
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
    }
}
