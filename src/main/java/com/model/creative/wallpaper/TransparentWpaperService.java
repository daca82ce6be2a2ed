/*
 * Live wallpaper service that shows the device camera's preview as the wallpaper. The service
 * holds one Camera that openCamera opens lazily and releaseCamera releases. The engine's surface
 * and visibility callbacks bind the preview to its surface holder, rotate it 90 degrees and start
 * it. They stop the preview and release the camera when the wallpaper is hidden, when the surface
 * is destroyed or when it is destroyed. Because openCamera reopens a released camera, any callback
 * that runs after a release opens it again.
 */
package com.model.creative.wallpaper;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class TransparentWpaperService extends WallpaperService {

    /**
     * Shared by the service and every engine it creates; null means no camera is open.
     */
    private Camera camera = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        return new PreviewEngine();
    }

    /**
     * Stops the preview and releases the camera. Exceptions, such as a failed open, are ignored so
     * that super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (openCamera() != null) {
                openCamera().stopPreview();
                releaseCamera();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Does nothing when the camera is already released. Clearing the field makes the next
     * openCamera call open a new camera.
     */
    private void releaseCamera() {
        if (camera == null)
            return;
        camera.release();
        camera = null;
    }

    /**
     * Camera.open() opens the first back-facing camera and returns null when there is none. It
     * throws when the camera is unavailable, and every caller catches that.
     */
    private Camera openCamera() {
        if (camera == null) {
            camera = android.hardware.Camera.open();
        }
        return camera;
    }

    private final class PreviewEngine extends Engine {

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            try {
                if (openCamera() != null) {
                    openCamera().stopPreview();
                    releaseCamera();
                }
            } catch (Exception e) {
            }
            super.onDestroy();
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                     int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);
            try {
                if (openCamera() != null) {
                    // Rotates the preview 90 degrees clockwise. The preview display has to be set
                    // before startPreview so that frames have a surface to draw on.
                    openCamera().setDisplayOrientation(90);
                    openCamera().setPreviewDisplay(getSurfaceHolder());
                }
                if (openCamera() != null) {
                    openCamera().startPreview();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {
            try {
                if (openCamera() != null) {
                    // Restarts the preview after a size change, using the display that
                    // onSurfaceCreated bound.
                    openCamera().startPreview();
                }
            } catch (Exception e) {
            }
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            try {
                // Binds the new surface to the camera. Any exception is ignored, and the preview
                // is then left unbound until a later callback binds it.
                openCamera().setDisplayOrientation(90);
                openCamera().setPreviewDisplay(holder);
            } catch (Exception e) {
            }
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            try {
                if (openCamera() != null) {
                    openCamera().stopPreview();
                    releaseCamera();
                }
            } catch (Exception e) {
                super.onSurfaceDestroyed(holder);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Becoming visible rebinds the holder and starts the preview. Becoming hidden stops
            // the preview and releases the camera, which frees it while the wallpaper is not
            // shown.
            if (visible) {
                try {
                    openCamera().setDisplayOrientation(90);
                    openCamera().setPreviewDisplay(getSurfaceHolder());
                    if (openCamera() != null) {
                        openCamera().startPreview();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (openCamera() != null) {
                        openCamera().stopPreview();
                        releaseCamera();

                    }

                } catch (Exception e) {
                }
            }
        }
    }
}
