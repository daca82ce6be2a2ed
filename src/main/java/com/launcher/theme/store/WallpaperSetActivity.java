/*
 * onCreate builds the preview, name and Set button in code from the WallpaperDataBeans extra. Set
 * disables itself and runs setWallpaper on a new thread, which reads, decodes and sets the image,
 * closes the stream and the connection, then returns to the UI thread to report a failure and
 * finish.
 */
package com.launcher.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.model.creative.launcher.R;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.launcher.theme.store.util.WallpaperUtil;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * One wallpaper of the store ("wallpaper_data"): its preview and name, and Set, which reads the image
 * through WallpaperUtil and makes it the wallpaper. With "back_to_store" the store's wallpaper tab
 * opens when the screen is done.
 */
public class WallpaperSetActivity extends Activity {
    WallpaperDataBeans mWallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWallpaper = (WallpaperDataBeans) getIntent().getSerializableExtra("wallpaper_data");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        // Picasso loads the thumbnail off the UI thread and fills the view once it arrives.
        Picasso.get().load(mWallpaper.WallpaperThumbUri).into(preview);
        TextView name = new TextView(this);
        name.setText(mWallpaper.WallpaperName);
        Button set = new Button(this);
        set.setText(R.string.wallpaper_set);
        set.setOnClickListener(v -> {
            // Disabling the button keeps a second tap from starting a second thread.
            v.setEnabled(false);
            new Thread(this::setWallpaper).start();
        });
        // A height of 0 with weight 1 gives the preview all the space the name and button leave.
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(name);
        root.addView(set);
        setContentView(root);
    }

    private void setWallpaper() {
        Pair<InputStream, HttpURLConnection> image = WallpaperUtil.readWallpaper(this, Uri.parse(mWallpaper.WallpaperUri));
        Bitmap bitmap = null;
        // Try-with-resources closes the stream when the block ends and skips the close when the
        // stream is null.
        try (InputStream in = image.first) {
            if (in != null) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap != null) {
                WallpaperManager.getInstance(this).setBitmap(bitmap);
            }
        } catch (Exception e) {
            // the wallpaper stays as it was
            bitmap = null;
        }
        // The connection is closed after the stream, whether or not the image was set.
        if (image.second != null) {
            image.second.disconnect();
        }
        // An image that can't be read or set leaves the wallpaper as it was, and says so.
        final boolean done = bitmap != null;
        // done holds a final copy of the result because bitmap is reassigned and the lambda can
        // capture only final values; the toast and finish run on the UI thread.
        runOnUiThread(() -> {
            if (!done) {
                Toast.makeText(this, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
            }
            finish();
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Both the worker's finish and a back press come through here, so the store's wallpaper
        // tab opens either way.
        if (getIntent().getBooleanExtra("back_to_store", false)) {
            startActivity(KKStoreTabHostActivity.createStartIntent(this, "WALLPAPER"));
        }
    }
}
