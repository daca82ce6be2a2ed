/*
 * Exercises the notification centre panel, its media row, the toolbar settings screen and the
 * cleaned toast under Robolectric. Each test starts from a launcher whose loader has finished and
 * a ShowBadgeListenerService that is set up; post puts a notification both into
 * NotificationManager and into that service's active list and callback. The panel is opened
 * through its toggle and then driven by clicks, key events, touches and direct listener calls. The
 * main looper is advanced by hand, and settle also sleeps for real time so the panel's background
 * loading can finish between looper runs.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.notificationtoolbar.CleanToastView;
import com.model.creative.notificationtoolbar.NotificationCenterView;
import com.model.creative.notificationtoolbar.NotificationToolbarMoreActivity;
import com.model.creative.notificationtoolbar.OverlayHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTransportControls;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class NotificationCenterTest {
    private Launcher launcher;
    /**
     * Created fresh in start and destroyed in stop, so no notification listener lasts past a test.
     */
    private ShowBadgeListenerService service;
    private android.app.Application app;

    @Before
    public void start() throws Exception {
        StartLauncher.installApps();
        app = RuntimeEnvironment.getApplication();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The loader is waited on only after the activity is set up, so the workspace is loaded
        // before any panel opens.
        StartLauncher.waitForLoader();
        service = Robolectric.setupService(ShowBadgeListenerService.class);
    }

    @After
    public void stop() {
        service.onDestroy();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Posts through NotificationManager and hands it to the listener; a styled title comes without text. */
    private StatusBarNotification post(String pkg, int id, CharSequence title, long ageMs) {
        // The id goes into the intent's extras and is also the PendingIntent's request code, so
        // every notification gets its own PendingIntent and a started activity can be traced back
        // to it by its "id" extra.
        Intent open = new Intent(Intent.ACTION_VIEW).setPackage(pkg).putExtra("id", id);
        // Content text is set only for a plain String title. A null title or a styled Spanned
        // title gets no text, e.g. id 7's bold HTML title has no body.
        Notification n = new Notification.Builder(app, "test").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(title instanceof String ? "text " + id : null)
                .setContentIntent(PendingIntent.getActivity(app, id, open, PendingIntent.FLAG_IMMUTABLE)).build();
        app.getSystemService(NotificationManager.class).notify(pkg, id, n);
        // The post time is now minus ageMs: an ageMs of 3_600_000 puts a notification an hour
        // back, which the first test counts as earlier rather than recent.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis() - ageMs);
        // The notification is added to the shadow's active list before the callback runs, so
        // getActiveNotifications already includes it when the service reacts.
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        return sbn;
    }

    private NotificationCenterView open() throws Exception {
        launcher.findViewById(R.id.notification_center_toggle).performClick();
        settle();
        // The panel comes from OverlayHolder, not from the launcher's views. The first test keeps
        // its first reference across a later open, so the same view is expected back each time.
        return OverlayHolder.getCenterView();
    }

    /** Lets the panel's loader thread and the UI run. */
    private static void settle() throws Exception {
        // 30 rounds of 300 ms looper time plus a 20 ms real sleep: 9 s of simulated time and about
        // 600 ms of wall time, so the background thread runs while the UI work it posts is carried
        // out.
        for (int i = 0; i < 30; i++) {
            idle(300);
            Thread.sleep(20);
        }
    }

    private RecyclerView list(NotificationCenterView center) {
        return center.findViewById(R.id.view_notification_center_rcView);
    }

    private View row(NotificationCenterView center, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // row only works for rows on screen.
        return list(center).findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the list's ItemTouchHelper does once a row is swiped away. */
    private static void swipe(RecyclerView list, RecyclerView.ViewHolder holder) throws Exception {
        // Finds the ItemTouchHelper among the list's item decorations and calls its callback's
        // onSwiped with LEFT directly, skipping the drag and its animation. If no helper is
        // attached, nothing happens.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // mCallback is private in ItemTouchHelper, so it can only be reached through
                // reflection.
                java.lang.reflect.Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                ((ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(i))).onSwiped(holder, ItemTouchHelper.LEFT);
            }
        }
    }

    private Intent toolbarService() {
        Intent intent;
        // The loop body is empty because the condition itself consumes each started service. It
        // stops at the first toolbar action or at null when the queue runs dry. Skipped intents
        // are gone, so the next call only sees services started later.
        while ((intent = shadowOf(app).getNextStartedService()) != null
                && !LauncherService.ACTION_NOTIFICATION_TOOLBAR.equals(intent.getAction())) {
        }
        return intent;
    }

    private void grantAccess() {
        // Listing the service's flattened component in this secure setting is what counts as
        // listener access being granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, ShowBadgeListenerService.class).flattenToString());
    }

    @Test
    public void theCenterListsNotificationsAsksForAccessAndCollapses() throws Exception {
        // An empty list of listeners means no access, so the permission prompt is expected in the
        // panel.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        post("com.example.mail", 1, "Mail one", 0);
        post("com.example.notes", 2, "Note", 60_000);
        post("com.example.maps", 3, "Old route", 3_600_000);
        post("com.example.maps", 4, "Older route", 7_200_000);
        post("com.example.camera", 5, null, 0);                                   // empty: dropped
        post("com.example.camera", 6, "Creative Launcher is on", 0);              // own name: dropped
        post("com.example.chat", 7, android.text.Html.fromHtml("<b>Styled</b>", 0), 0);
        NotificationCenterView center = open();
        assertEquals(View.VISIBLE, center.getVisibility());
        assertTrue(center.isExpanded);
        assertEquals(0f, center.getTranslationY(), 0.5f);
        assertEquals(View.VISIBLE, center.findViewById(R.id.view_notification_permission).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.notification_center_toggle).getVisibility());
        // Media placeholder, 3 recent (the styled one too), the "earlier" header, 1 group of maps.
        assertEquals(6, list(center).getAdapter().getItemCount());
        // The prompt's x closes it.
        center.findViewById(R.id.view_notification_permission_ivClose).performClick();
        assertEquals(View.GONE, center.findViewById(R.id.view_notification_permission).getVisibility());

        // Back collapses, and the toggle comes back.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Two seconds lets the collapse animation finish before the panel's visibility and state
        // are checked.
        idle(2000);
        assertFalse(center.isExpanded);
        assertEquals(View.INVISIBLE, center.getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.notification_center_toggle).getVisibility());

        // With access the prompt is gone; a drag on the bottom bar collapses.
        grantAccess();
        open();
        assertEquals(View.GONE, center.findViewById(R.id.view_notification_permission).getVisibility());
        View bottom = center.findViewById(R.id.view_notification_center_viewBottom);
        // One gesture with a single down time: down at y=1500, then a move and an up at y=1200, an
        // upward drag of 300 px on the bottom bar.
        long t = SystemClock.uptimeMillis();
        bottom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1500, 0));
        bottom.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1200, 0));
        bottom.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 1200, 0));
        idle(2000);
        assertEquals(View.INVISIBLE, center.getVisibility());
    }

    @Test
    public void tappingOpensAndRemovesClearingAGroupAndSwipingDismiss() throws Exception {
        grantAccess();
        StatusBarNotification mail = post("com.example.mail", 1, "Mail one", 0);
        post("com.example.notes", 2, "Note", 0);
        post("com.example.maps", 3, "Old route", 3_600_000);
        post("com.example.maps", 4, "Older route", 7_200_000);
        NotificationCenterView center = open();
        // Both recent notifications have age 0, so their order is not assumed and positions 1 and
        // 2 are searched for the mail title. If neither matches, mailRow stays -1 and row finds no
        // holder.
        int mailRow = -1;
        for (int p = 1; p <= 2; p++) {
            CharSequence title = ((android.widget.TextView) row(center, p).findViewById(R.id.notification_title)).getText();
            if ("Mail one".contentEquals(title)) mailRow = p;
        }
        // The tap launches the row's PendingIntent, collapses the panel and cancels only that
        // notification: three of four remain active, none with mail's key.
        row(center, mailRow).performClick();
        idle(2000);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("id", 0));
        assertFalse(center.isExpanded);
        assertEquals(3, service.getActiveNotifications().length);
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            assertFalse(sbn.getKey().equals(mail.getKey()));
        }
        // The removal is delivered to the listener by hand, then settle lets the panel reload
        // before it is opened again.
        service.onNotificationRemoved(mail);
        settle();

        // The group's count opens its list; Clear cancels every notification of that group.
        center = open();
        // With mail gone: the media row, notes as the one recent row, the earlier header and the
        // collapsed maps group make 4.
        assertEquals(4, list(center).getAdapter().getItemCount());
        row(center, 3).findViewById(R.id.notification_count).performClick();
        idle(500);
        // Expanding the group adds its two maps notifications as rows, so 4 becomes 6.
        assertEquals(6, list(center).getAdapter().getItemCount());
        // A tap on the open group's own row opens its first notification.
        row(center, 3).performClick();
        idle(2000);
        assertEquals("com.example.maps", shadowOf(app).getNextStartedActivity().getPackage());
        // Clearing cancels both maps notifications, leaving notes as the only active one, and the
        // list shrinks to the media row plus notes.
        row(center, 2).findViewById(R.id.notification_clear_group).performClick();
        idle(500);
        assertEquals(1, service.getActiveNotifications().length);
        assertEquals(2, list(center).getAdapter().getItemCount());

        // A swipe dismisses the last one without opening it.
        RecyclerView.ViewHolder holder = list(center).findViewHolderForAdapterPosition(1);
        // Position 1 is the notes row. Swiping it cancels it, leaving no active notification, and
        // no activity is started.
        swipe(list(center), holder);
        idle(500);
        assertEquals(0, service.getActiveNotifications().length);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNotificationWithOnlyABigTitleAndTextShowsThem() throws Exception {
        grantAccess();
        // Only BigTextStyle's title and text are set, with no plain content title or text, yet the
        // row is expected to show both.
        Notification n = new Notification.Builder(app, "test").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setStyle(new Notification.BigTextStyle().setBigContentTitle("Night bus N3").bigText("Leaves at 00:40"))
                .build();
        StatusBarNotification sbn = new StatusBarNotification("com.example.maps", "com.example.maps", 8, null, 0, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis());
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        // Position 0 is always the media row, so the first notification sits at position 1.
        View row = row(open(), 1);
        assertEquals("Night bus N3", ((TextView) row.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Leaves at 00:40", ((TextView) row.findViewById(R.id.notification_text)).getText().toString());
    }

    @Test
    public void aReattachedPanelFollowsTheSignalAndAThemeRefreshLetsItGo() throws Exception {
        NotificationCenterView center = open();
        // The panel is attached again before the signal change, and settle lets the new signal
        // strength reach it.
        center.reattachToWindow();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSignalStrength(new SignalStrength());
        settle();
        // signalLevel is private in NotificationCenterView, so it is read through reflection.
        java.lang.reflect.Field level = NotificationCenterView.class.getDeclaredField("signalLevel");
        level.setAccessible(true);
        // An unknown level is kept as 2.
        assertEquals(2, level.getInt(center));
        // The refresh recreates the Launcher: the panel leaves with the old window.
        launcher.sendBroadcast(new Intent("com.model.creative.launcher.themerefresh"));
        idle(2000);
        assertFalse(center.isAttachedToWindow());
    }

    @Test
    public void theMediaRowControlsThePlayingSession() throws Exception {
        grantAccess();
        NotificationCenterView center = open();
        // With no media session yet, row 0 is a placeholder without a seek bar.
        assertNull(row(center, 0).findViewById(R.id.media_seek));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(2000);
        // A player started after the panel was built shows when it opens again.
        MediaSession session = new MediaSession(app, "player");
        MediaController controller = session.getController();
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 10_000, 1f).build());
        // Registering the controller with the session manager's shadow makes it one of the active
        // sessions the panel sees when it opens again.
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        center = open();
        View media = row(center, 0);
        assertNotNull(media.findViewById(R.id.media_seek));
        ShadowTransportControls controls = Shadow.extract(controller.getTransportControls());
        // The play button toggles on the current playback state read at each click: while PLAYING
        // it sends pause, and after the state is set to PAUSED the same button sends play.
        media.findViewById(R.id.media_play).performClick();
        assertEquals(PlaybackState.ACTION_PAUSE, controls.getLastPerformedAction());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PAUSED, 10_000, 1f).build());
        media.findViewById(R.id.media_play).performClick();
        assertEquals(PlaybackState.ACTION_PLAY, controls.getLastPerformedAction());
        media.findViewById(R.id.media_next).performClick();
        assertEquals(PlaybackState.ACTION_SKIP_TO_NEXT, controls.getLastPerformedAction());
        media.findViewById(R.id.media_previous).performClick();
        assertEquals(PlaybackState.ACTION_SKIP_TO_PREVIOUS, controls.getLastPerformedAction());
        media.findViewById(R.id.media_stop).performClick();
        assertEquals(PlaybackState.ACTION_STOP, controls.getLastPerformedAction());
        idle(2000);
        SeekBar seek = media.findViewById(R.id.media_seek);
        // The listener is called directly with fromUser true, as a drag would call it; progress 75
        // asks the controller to seek to 75 000 ms.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 75, true);
        assertEquals(75_000, controls.getSeekToPositionMs());

        // With a session too, the volume bar sets the music volume.
        SeekBar volume = media.findViewById(R.id.media_volume);
        volume.setProgress(4);
        // setProgress alone is not relied on; the listener is called as if the user moved the bar
        // to 4.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 4, true);
        assertEquals(4, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        // Without the listener service a drag does nothing.
        service.onDestroy();
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 20, true);
        assertEquals(75_000, controls.getSeekToPositionMs());
    }

    @Test
    public void theToolbarSettingsSwitchSaveAndCancel() {
        ActivityController<NotificationToolbarMoreActivity> ac = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup();
        NotificationToolbarMoreActivity screen = ac.get();
        ((CompoundButton) screen.findViewById(R.id.toolbar_switch)).setChecked(true);
        Intent start = toolbarService();
        assertEquals(100, start.getIntExtra(LauncherService.EXTRA_OPERATION, 0));
        assertTrue(SettingData.getCommonEnableNotificationToolbar(screen));
        // The captured intent is fed to a fresh LauncherService, because Robolectric only records
        // started services; running its command posts the toolbar notification.
        Robolectric.buildService(LauncherService.class, start).create().startCommand(0, 1);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(nm).getNotification(LauncherService.NOTIFICATION_TOOLBAR_ID));

        // Pick the fourth app in the second tab; Save keeps five tools and refreshes the toolbar.
        ListView second = screen.findViewById(R.id.toolbar_list_2);
        // A null view with position and id 3 picks the fourth app in the second tab's list.
        second.performItemClick(null, 3, 3);
        screen.findViewById(R.id.toolbar_save).performClick();
        assertEquals(100, toolbarService().getIntExtra(LauncherService.EXTRA_OPERATION, 0));
        // The saved value is a ';'-separated list of flattened components: five entries, with
        // entry 1 holding the app picked at index 3 of getLaunchableApps.
        String[] tools = SettingData.getNotificationToolbarMore(screen).split(";");
        assertEquals(5, tools.length);
        assertEquals(LauncherService.getLaunchableApps(screen).get(3).activityInfo.name,
                ComponentName.unflattenFromString(tools[1]).getClassName());
        assertTrue(screen.isFinishing());

        // Cancel leaves them; switching off removes the toolbar.
        NotificationToolbarMoreActivity again = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup().get();
        ((ListView) again.findViewById(R.id.toolbar_list_1)).performItemClick(null, 4, 4);
        again.findViewById(R.id.toolbar_cancel).performClick();
        assertTrue(again.isFinishing());
        // The stored string ends in ';', which split dropped, so the join plus ';' rebuilds it
        // exactly; Cancel has left it unchanged.
        assertEquals(String.join(";", tools) + ";", SettingData.getNotificationToolbarMore(screen));
        ((CompoundButton) again.findViewById(R.id.toolbar_switch)).setChecked(false);
        Intent off = toolbarService();
        assertEquals(101, off.getIntExtra(LauncherService.EXTRA_OPERATION, 0));
        // The stop intent carries 101 and, once run as the service's second command, removes the
        // toolbar notification.
        Robolectric.buildService(LauncherService.class, off).create().startCommand(0, 2);
        assertNull(shadowOf(nm).getNotification(LauncherService.NOTIFICATION_TOOLBAR_ID));
    }

    @Test
    public void theCleanedToastShowsItsMessageAndLeaves() {
        CleanToastView toast = new CleanToastView(launcher);
        toast.setMessage("Cleaned 120 MB");
        // The message is visible and the toast attached after 1.2 s, and gone 5 s later with no
        // further call.
        toast.attachToWindow();
        idle(1200);
        android.widget.TextView message = toast.findViewById(R.id.message_textview);
        assertEquals("Cleaned 120 MB", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(toast.isAttachedToWindow());
        idle(5000);
        assertFalse(toast.isAttachedToWindow());
        // Without the overlay right the window refuses the toast: it is neither shown nor removed.
        WindowManager refusing = (WindowManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WindowManager.class},
                (proxy, method, args) -> { throw new WindowManager.BadTokenException(method.getName()); });
        // The wrapper hands out the throwing proxy only for WINDOW_SERVICE; every call on that
        // proxy throws BadTokenException.
        Context noOverlay = new ContextWrapper(app) {
            @Override public Object getSystemService(String name) {
                return Context.WINDOW_SERVICE.equals(name) ? refusing : super.getSystemService(name);
            }
        };
        // The toast's context returns noOverlay as its application context, so attachToWindow
        // reaches the throwing WindowManager. The test passes only if no exception escapes and the
        // message stays GONE.
        CleanToastView refused = new CleanToastView(new ContextWrapper(launcher) {
            @Override public Context getApplicationContext() {
                return noOverlay;
            }
        });
        refused.attachToWindow();
        idle(5000);
        assertEquals(View.GONE, refused.findViewById(R.id.message_textview).getVisibility());
    }
}
