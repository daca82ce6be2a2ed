/*
 * Sends touch events into the launcher's window for tests, and reads an item's placement from the
 * favorites table. centerOf gives a view's centre in the drag layer's frame, and send adds the
 * drag layer's offset in the window before dispatching to the decor view, so the two fit together.
 * send remembers the time of the last ACTION_DOWN and stamps later events with it, so every
 * gesture must start with a down.
 */
package com.model.creative.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/** A finger on the launcher's window, for the tests; and where the database says an item is. */
final class LauncherTouch {
    private final Launcher launcher;
    private long downTime;

    LauncherTouch(Launcher launcher) {
        this.launcher = launcher;
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due in that span, so the
        // launcher's timers fire between events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    int[] centerOf(View v) {
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(v, r);
        return new int[] {r.centerX(), r.centerY()};
    }

    void send(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            // All moves and the up of a gesture share this down time, as MotionEvent expects
            // within one gesture.
            downTime = SystemClock.uptimeMillis();
        }
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInWindow(loc);
        launcher.getWindow().getDecorView().dispatchTouchEvent(
                MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x + loc[0], y + loc[1], 0));
    }

    /** Long-presses at from, then moves to to in steps and lets go. */
    void drag(int[] from, int[] to) {
        send(MotionEvent.ACTION_DOWN, from[0], from[1]);
        // A full second held still at the start point is what turns the press into a long-press.
        idle(1000);
        for (int i = 1; i <= 10; i++) {
            // Step i lies i/10 of the way along the line, so step 10 lands exactly on to; e.g.
            // from (100,200) to (300,200), step 5 is at (200,200).
            send(MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 10f, from[1] + (to[1] - from[1]) * i / 10f);
            idle(100);
        }
        send(MotionEvent.ACTION_UP, to[0], to[1]);
        idle(2000);
    }

    /** The item's container, screen, cellX and cellY in the database, or null when it has no row. */
    long[] dbPlace(long id) {
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "_id=?",
                new String[] {String.valueOf(id)}, null)) {
            // An id with no row gives an empty cursor, so moveToFirst fails and null comes back.
            if (!c.moveToFirst()) {
                return null;
            }
            return new long[] {c.getLong(c.getColumnIndexOrThrow("container")),
                    c.getLong(c.getColumnIndexOrThrow("screen")), c.getLong(c.getColumnIndexOrThrow("cellX")),
                    c.getLong(c.getColumnIndexOrThrow("cellY"))};
        }
    }
}
