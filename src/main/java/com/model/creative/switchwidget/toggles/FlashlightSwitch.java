/*
 * Turns the camera flash on as a torch and off again, and shows an icon for it. Its position comes
 * from the base class's stored value. toggle either opens the camera, sets torch mode and starts a
 * preview on a bare texture, or stops and releases the camera. It then records the resulting state
 * through setPosition, which also repaints the icon. The open Camera stays in a field between
 * calls and is freed by release. When the hardware steps throw, requestCameraPermission offers a
 * MaterialDialog whose allow button runs CameraPermissionClickListener.
 */
package com.model.creative.switchwidget.toggles;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.model.creative.launcher.R;
import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.switchwidget.SwitchAction;

public final class FlashlightSwitch extends SwitchAction {
    private final int stateOn = 1;
    private final int stateOff = 0;
    private Camera camera;
    private int[] iconIds = {R.drawable.switch_flash_light_state_off, R.drawable.switch_flash_light_state_on};
    private ImageView icon;
    private Activity hostActivity;
    /**
     * Shared with CameraPermissionClickListener, which requests exactly these permissions.
     */
    static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * Constructor.
     * @param act Activity.
     */
    public FlashlightSwitch(Activity act) {
        super(act);
        this.hostActivity = act;
        title = act.getResources().getString(R.string.switch_flashlightswitch);
    }

    /**
     * Returns without a dialog below API 23, or when the camera permission is already granted.
     */
    public static void requestCameraPermission(final Activity context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Only the allow button gets a listener; deny passes none.
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessage(R.string.camera_permission_request)
            .setPositiveButton(R.string.allow, new CameraPermissionClickListener(context, dialog))
            .setNegativeButton(R.string.deny, null)
            .show();
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setPosition(int pos) {
        // The from index is just the other state, and position 1 shows the on icon.
        if(pos == 1) {
            onItemMoved(0, pos);
        } else {
            onItemMoved(1, pos);
        }
        super.setPosition(pos);
    }

    @Override
    public final void onItemMoved(int from, int to) {
        icon.setImageResource(iconIds[to]);
        super.onItemMoved(from, to);
    }

    @Override
    public final void bind(ImageView im) {
        icon = im;
        int state = getPosition();
        im.setImageResource(iconIds[state]);
    }

    @Override
    public final void toggle() {
        int cur = getPosition();
        boolean isOn = cur == 1 ? true : false;
        boolean turnOn = !isOn;
        // Without flash hardware, turnOn is reset to the current state, so setPosition keeps the
        // switch where it was.
        if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                if (turnOn) {
                    // An already open camera is reused.
                    if (camera == null) {
                        camera = Camera.open();
                    }

                    Camera.Parameters param = camera.getParameters();
                    param.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(param);
                    // A preview needs a target surface, and a new SurfaceTexture supplies one
                    // without any view.
                    camera.setPreviewTexture(new SurfaceTexture(0));
                    camera.startPreview();
                } else {
                    // Turning off expects camera to hold the instance opened by an earlier call.
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } catch (Exception ex) {
                // If a camera was open when the failure happened, it is released and the switch
                // goes off. If opening itself failed, the switch keeps its previous state.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    turnOn = false;
                } else {
                    turnOn = isOn;
                }

                if (hostActivity instanceof Activity) {
                    requestCameraPermission(hostActivity);
                } else {
                    Toast.makeText(hostActivity, R.string.unsupport, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            turnOn = isOn;
        }

        // Records the result of the steps above, not simply the opposite of the old state.
        setPosition(turnOn ? 1 : 0);
    }

    @Override
    public final void release() {
        // The null check lets release run when the torch was never turned on or is already off.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

}
