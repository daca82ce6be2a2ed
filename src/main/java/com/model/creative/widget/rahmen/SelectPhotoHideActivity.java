/*
 * Opens the system chooser for any image without a visible screen of its own. When an image comes
 * back, it starts CropPhotoActivity with that image and with the widget id this activity was
 * started with, then closes itself whatever the outcome.
 */
package com.model.creative.widget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Invisible: opens the image picker and hands the picked image to the crop screen.
 */
public class SelectPhotoHideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start: after a recreation the chooser is already open and its result
        // still comes back here.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(Intent.createChooser(pick, null), RahmenWidgetView.selectRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RahmenWidgetView.selectRequestCode && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Intent crop = new Intent(this, CropPhotoActivity.class);
            crop.setData(data.getData());
            crop.putExtra(RahmenWidgetView.extraWidgetId,
                    getIntent().getIntExtra(RahmenWidgetView.extraWidgetId, RahmenWidgetView.noWidgetId));
            startActivity(crop);
        }
        finish();
    }
}
