/*
 * Runs the free-style and photo-frame widgets end to end under Robolectric with native graphics,
 * so bitmaps carry real pixels. The tests chain activities by hand: each start is read back with
 * open(), which asserts the activity class and builds it from the recorded intent, and results are
 * passed back with receiveResult. Widget creation and updates are checked through the
 * application's recorded broadcasts, read newest first by lastBroadcast. The crop test works on
 * the static CropEdge coordinates directly, so it sets all four edges before each drag.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.model.creative.cropper.cropwindow.edge.CropEdge;
import com.model.creative.cropper.cropwindow.handle.CropHandle;
import com.model.creative.widget.freestyle.FreeStyleSettingActivity;
import com.model.creative.widget.freestyle.FreeStyleWidgetHostView;
import com.model.creative.widget.freestyle.util.FreeStyleWidgetKeys;
import com.model.creative.widget.rahmen.RahmenWidgetView;
import com.model.creative.widget.rahmen.util.PhotoStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FreeStyleRahmenTest {
    Launcher launcher;

    @Before
    public void start() throws Exception {
        StartLauncher.installApps();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        StartLauncher.waitForLoader();
    }

    void idle() {
        // Runs every task waiting on the main looper, so posted work and delivered broadcasts
        // finish before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** builds the activity the last start asked for, from its own intent */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Activity from, Class<T> type) {
        // The recorded start is taken from the shadow, so each start can be read only once; the
        // assertion fails if the activity started is of another class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    Intent lastBroadcast(String action) {
        List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Scans from the end, so the newest broadcast with the action wins; returns null if there
        // is none.
        for (int i = all.size() - 1; i >= 0; i--) if (action.equals(all.get(i).getAction())) return all.get(i);
        return null;
    }

    /** opens the app list from a slot tap and picks the app with that label */
    void pick(Activity from, String label) {
        AppsSelectActivity apps = open(from, AppsSelectActivity.class);
        // The app list is taken to be the first child of the activity's content view.
        ListView list = (ListView) ((ViewGroup) apps.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is compared with the label as a string, and every item that
            // matches is clicked.
            if (label.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
        idle();
    }

    @Test
    public void freeStyleIsSetUpCreatedTappedAndEdited() {
        com.model.creative.widget.freestyle.FreeStyleSelectStyleActivity.start(launcher, 42, true, false);
        Activity select = open(launcher, com.model.creative.widget.freestyle.FreeStyleSelectStyleActivity.class);
        select.findViewById(R.id.heart_style).performClick();
        // Choosing the heart style starts the settings activity for a result under request code
        // 42, the widget id given to start.
        ShadowActivity.IntentForResult forResult = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(42, forResult.requestCode);
        FreeStyleSettingActivity setting = Robolectric.buildActivity(FreeStyleSettingActivity.class,
                forResult.intent).setup().get();
        ViewGroup preview = setting.findViewById(R.id.shape);
        // a new heart starts with its largest count; the count bar changes the live preview
        assertEquals(14, preview.getChildCount());
        ((SeekBar) setting.findViewById(R.id.application_count)).setProgress(0);
        assertEquals(6, preview.getChildCount());
        // Tapping a slot starts the app list from the settings activity, which is why pick reads
        // the start from setting.
        preview.getChildAt(0).performClick();
        pick(setting, "Camera");
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.MainActivity"),
                preview.getChildAt(0).getTag());
        assertEquals("Camera", ((TextView) preview.getChildAt(0)).getText().toString());
        setting.findViewById(R.id.show_applicationname).performClick();
        // The show-name toggle clears the slot's label text.
        assertEquals("", ((TextView) preview.getChildAt(0)).getText().toString());
        setting.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // Passing the OK result back to the style activity is what sends the create broadcast
        // checked next.
        shadowOf(select).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        Intent create = lastBroadcast("com.model.creative..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        assertEquals(42, create.getIntExtra("appWidgetId", -1));
        assertTrue(create.getBooleanExtra(FreeStyleWidgetKeys.EXTRA_IS_DROP_WIDGET, false));

        // the view the launcher's factory builds for id 8091
        FreeStyleWidgetHostView widget = new FreeStyleWidgetHostView(launcher, 42);
        ViewGroup shape = widget.findViewById(R.id.shape);
        assertEquals(6, shape.getChildCount());
        shape.getChildAt(0).performClick();
        assertEquals("com.example.camera", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        // Tapping an empty slot on the widget starts the app list from the launcher.
        shape.getChildAt(1).performClick();
        pick(launcher, "Mail");
        assertEquals("com.example.mail", ((ComponentName) shape.getChildAt(1).getTag()).getPackageName());

        // editing: a larger count reaches the widget through the change broadcast
        FreeStyleSettingActivity.start(launcher, 42);
        FreeStyleSettingActivity edit = open(launcher, FreeStyleSettingActivity.class);
        ((SeekBar) edit.findViewById(R.id.application_count)).setProgress(1);
        edit.findViewById(R.id.ok).performClick();
        idle();
        // The widget's shape must show 8 slots after the edit, without being rebuilt.
        assertEquals(8, ((ViewGroup) widget.findViewById(R.id.shape)).getChildCount());
    }

    /**
     * Builds one event with the current time as both its down time and its event time, and
     * dispatches it straight to the view, so x and y are in the view's own coordinates.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void photoFrameIsChosenCroppedAndShown() throws Exception {
        com.model.creative.widget.rahmen.SelectRahmenActivity.launch(launcher, 43, true, false);
        Activity grid = open(launcher, com.model.creative.widget.rahmen.SelectRahmenActivity.class);
        GridView gv = grid.findViewById(R.id.rahmen_grid);
        // The first grid entry is expected to be the frame named "Love".
        gv.performItemClick(gv.getChildAt(0), 0, 0);
        Intent selected = lastBroadcast(RahmenWidgetView.ACTION_WIDGET_CREATE);
        assertEquals(43, selected.getIntExtra(RahmenWidgetView.EXTRA_WIDGET_ID, -1));
        assertTrue(selected.getBooleanExtra(RahmenWidgetView.EXTRA_IS_DROP_WIDGET, false));
        assertEquals("Love", new PhotoStore(launcher).query(43).getFrameName());

        // the view the launcher's factory builds for id 8087, then the picker the receiver opens
        RahmenWidgetView widget = new RahmenWidgetView(launcher, 43);
        RahmenWidgetView.launchSelectPhoto(launcher, 43);
        Activity hide = open(launcher, com.model.creative.widget.rahmen.SelectPhotoHideActivity.class);
        // The hidden activity starts a chooser for a result, to pick the photo.
        ShadowActivity.IntentForResult picker = shadowOf(hide).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // the photo: left half red, right half blue
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Pixels with x below 200 are red and the rest blue, so a crop's position shows in its
        // colours.
        for (int x = 0; x < 400; x++) for (int y = 0; y < 300; y++) photo.setPixel(x, y, x < 200 ? Color.RED : Color.BLUE);
        File file = new File(launcher.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's URI is returned as the chooser result, after which the hidden activity starts
        // the crop activity.
        shadowOf(hide).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Activity crop = open(hide, com.model.creative.widget.rahmen.CropPhotoActivity.class);
        View panel = crop.findViewById(R.id.rahmen_panel);
        // dragging right brings the red half under the frame
        touch(panel, MotionEvent.ACTION_DOWN, 300, 300);
        touch(panel, MotionEvent.ACTION_MOVE, 700, 300);
        touch(panel, MotionEvent.ACTION_UP, 700, 300);
        crop.findViewById(R.id.action).performClick();
        idle();
        String saved = new PhotoStore(launcher).query(43).getPhotoPaths().get(0);
        assertTrue(launcher.getFileStreamPath(saved).exists());
        Bitmap shown = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.rahmen)).getDrawable()).getBitmap();
        // The saved crop is 200 pixels wide; its centre (100, 75) is red, while pixel (2, 2) is
        // not.
        assertEquals(200, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(100, 75));
        assertNotEquals(Color.RED, shown.getPixel(2, 2));

        // Tapping the frame starts the photo selection activity again.
        widget.findViewById(R.id.frame_view).performClick();
        assertEquals(com.model.creative.widget.rahmen.SelectPhotoHideActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhotoFrameMovedOnTheDesktopStillTakesNewPhotos() {
        // The photo data for widget 44 is saved before the view is built, so the view finds a
        // frame record.
        com.model.creative.widget.rahmen.util.PhotoData data = new com.model.creative.widget.rahmen.util.PhotoData();
        data.setWidgetId(44);
        data.setFrameName("Frame");
        new PhotoStore(launcher).save(data);
        RahmenWidgetView widget = new RahmenWidgetView(launcher, 44);
        ViewGroup content = (ViewGroup) launcher.findViewById(android.R.id.content);
        // Adding, removing and adding the view again stands for moving it on the desktop; it must
        // still react to updates afterwards.
        content.addView(widget);
        content.removeView(widget);
        content.addView(widget);
        // saveBitmap returns the stored path, which is added to the data and saved again before
        // the update broadcast.
        data.getPhotoPaths().add(com.model.creative.widget.rahmen.util.PhotoFileUtil.saveBitmap(launcher,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        new PhotoStore(launcher).save(data);
        launcher.sendBroadcast(new Intent(RahmenWidgetView.updateAction));
        idle();
        // The widget must show the new 8-pixel-wide photo after the broadcast and idle.
        assertEquals(8, ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.rahmen)).getDrawable())
                .getBitmap().getWidth());
    }

    static void edges(float l, float t, float r, float b) {
        // The edge coordinates are static, so each call overwrites the crop window shared by every
        // handle.
        CropEdge.LEFT.setCoordinate(l);
        CropEdge.TOP.setCoordinate(t);
        CropEdge.RIGHT.setCoordinate(r);
        CropEdge.BOTTOM.setCoordinate(b);
    }

    static float width() {
        return CropEdge.RIGHT.getCoordinate() - CropEdge.LEFT.getCoordinate();
    }

    static float height() {
        return CropEdge.BOTTOM.getCoordinate() - CropEdge.TOP.getCoordinate();
    }

    @Test
    public void cropHandlesMoveTheWindowKeepingTheRatio() {
        Rect view = new Rect(0, 0, 1000, 1000);
        edges(100, 100, 300, 300);
        // With ratio 1, dragging the top-left corner to (50, 80) gives a width of 300 - 50 = 250,
        // and the top is moved to 50, not 80, so the height is also 250.
        CropHandle.TOP_LEFT.drag(50, 80, 1f, view, 10);
        assertEquals(250f, width(), 0.01f);
        assertEquals(250f, height(), 0.01f);
        // With ratio 2, dragging the right edge must leave the width twice the height.
        CropHandle.RIGHT.drag(550, 200, 2f, view, 10);
        assertEquals(2f, width() / height(), 0.01f);
        // the centre keeps the size and stops at the view's edge
        edges(100, 100, 300, 300);
        // The 200 by 200 window centred at x 990 would span 890 to 1090, so it is stopped at the
        // view's right edge, from 800 to 1000; vertically it is centred at 500, from 400 to 600.
        CropHandle.CENTER.drag(990, 500, 1f, view, 10);
        assertEquals(800f, CropEdge.LEFT.getCoordinate(), 0.01f);
        assertEquals(1000f, CropEdge.RIGHT.getCoordinate(), 0.01f);
        assertEquals(400f, CropEdge.TOP.getCoordinate(), 0.01f);
        // free resize snaps near the view's edge and keeps a smallest side
        CropHandle.BOTTOM.resize(0, 995, view, 10);
        assertEquals(1000f, CropEdge.BOTTOM.getCoordinate(), 0.01f);
        // Moving the left edge far past the right edge leaves the width at MIN_CROP_LENGTH_PX.
        CropHandle.LEFT.resize(2000, 0, view, 10);
        assertEquals(CropEdge.MIN_CROP_LENGTH_PX, width(), 0.01f);
    }
}
