/*
 * Runs a camera scan loop. Once the activity is resumed and the preview surface exists, initCamera
 * opens the camera, starts the preview and posts requestFrame, which asks for a single preview
 * frame. onPreviewFrame hands that frame, its size and a crop rect to the decode thread, and the
 * decode result comes back to the main thread. A hit clears decoding and calls handleDecode; a
 * miss asks for another frame 100 ms later, but only while decoding is still true.
 */
package com.tallalix.zxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scans barcodes with the camera. The screen's layout (getContentView) holds a SurfaceView capture_preview, and may
 * hold a capture_crop_view (only that part of the frame is decoded) and a capture_scan_line (animated). Frames are
 * decoded one at a time off the main thread; a hit goes to handleDecode on the main thread and scanning waits until
 * restartPreviewAfterDelay.
 */
public abstract class ZXingCaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * requestFrame, the camera calls and the decode results all run on this handler, so camera and
     * decoding are only changed on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in every onResume and quit in onPause.
     */
    public HandlerThread decodeThread;
    public Handler decodeHandler;
    public Camera camera;
    public boolean hasSurface;
    /**
     * Set by each frame request and cleared by a hit or by closeCamera. A miss only schedules
     * another request while this is true, so clearing it ends the retry loop.
     */
    public boolean decoding;
    /**
     * One reader serves every decode; it is only used on the decode thread, which runs its posts
     * one at a time.
     */
    public final MultiFormatReader reader = new MultiFormatReader();
    public View cropView;

    /**
     * A one-shot callback delivers at most one frame per request, so frames can't pile up on the
     * decode thread while a decode is running.
     */
    private final Runnable requestFrame = new Runnable() {
        @Override
        public void run() {
            if (camera != null) {
                decoding = true;
                try {
                    camera.setOneShotPreviewCallback(ZXingCaptureActivity.this);
                } catch (RuntimeException ignored) {
                }
            }
        }
    };

    /** The screen's layout; the library's own is R.layout.capture. */
    public int getContentView() {
        return R.layout.capture;
    }

    /** Finds the screen's views once the layout is set. */
    public void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before initView and the findViewById calls below.
        setContentView(getContentView());
        initView();
        // Looked up after initView so a subclass layout can supply them; without a crop view the
        // whole frame is decoded.
        cropView = findViewById(R.id.capture_crop_view);
        View scanLine = findViewById(R.id.capture_scan_line);
        if (scanLine != null) {
            playAnimator(scanLine);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started before the camera opens, so decodeHandler is set by the time onPreviewFrame
        // runs.
        decodeThread = new HandlerThread("ZXingDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        if (surfaceView == null) {
            return;
        }
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens at once; otherwise surfaceCreated
        // opens it.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        // Removes a pending frame request before the camera is released.
        mainHandler.removeCallbacks(requestFrame);
        closeCamera();
        // A decode that already finished may still post its result; closeCamera has cleared
        // decoding, so a miss schedules nothing, but a hit still reaches handleDecode.
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        // The callback is removed only while no surface exists; with a surface it stays so
        // surfaceDestroyed can clear hasSurface.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
            if (surfaceView != null) {
                surfaceView.getHolder().removeCallback(this);
            }
        }
        super.onPause();
    }

    public void initCamera(SurfaceHolder holder) {
        // onResume and surfaceCreated can both reach here, so a second open is skipped.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
            // The preview is turned 90 degrees for portrait display; cropRect maps screen
            // positions using the same turn.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            mainHandler.post(requestFrame);
        } catch (Exception e) {
            closeCamera();
            // Any failure, including a missing camera, releases what was opened and ends the
            // screen through the dialog.
            displayFrameworkBugMessageAndExit();
        }
    }

    public void closeCamera() {
        if (camera != null) {
            try {
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            // Release runs even when clearing the callback or stopping the preview throws.
            camera.release();
            camera = null;
        }
        // Clearing decoding stops a pending miss from asking for another frame.
        decoding = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (data == null || cam == null || decodeHandler == null) {
            return;
        }
        Camera.Size size;
        try {
            size = cam.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        // The crop is worked out here rather than on the decode thread because it reads view
        // positions.
        final Rect crop = cropRect(width, height);
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    // Reads the luminance bytes at the start of data, cut to the crop rect; false
                    // means the image is not mirrored.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                            crop.left, crop.top, crop.width(), crop.height(), false);
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (Exception ignored) {
                } finally {
                    // reset runs after every attempt, whether it succeeded or failed, so the
                    // shared reader starts fresh on the next frame.
                    reader.reset();
                }
                final Result found = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (found != null) {
                            decoding = false;
                            handleDecode(found, null, 1f);
                        } else if (decoding) {
                            mainHandler.postDelayed(requestFrame, 100L);
                        }
                    }
                });
            }
        });
    }

    /** The part of the (landscape) camera frame under the crop view, or the whole frame. */
    private Rect cropRect(int frameWidth, int frameHeight) {
        View preview = findViewById(R.id.capture_preview);
        if (cropView == null || preview == null || preview.getWidth() == 0 || preview.getHeight() == 0) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        int[] p = new int[2];
        int[] c = new int[2];
        preview.getLocationInWindow(p);
        cropView.getLocationInWindow(c);
        // The preview is shown turned by 90 degrees: screen x runs along frame y, screen y along frame x.
        int left = (c[1] - p[1]) * frameWidth / preview.getHeight();
        int top = (c[0] - p[0]) * frameHeight / preview.getWidth();
        int w = cropView.getHeight() * frameWidth / preview.getHeight();
        int h = cropView.getWidth() * frameHeight / preview.getWidth();
        // Clamped to the frame; if nothing of the rect is left, the whole frame is decoded.
        Rect r = new Rect(Math.max(0, left), Math.max(0, top), Math.min(frameWidth, left + w), Math.min(frameHeight, top + h));
        return r.width() > 0 && r.height() > 0 ? r : new Rect(0, 0, frameWidth, frameHeight);
    }

    /** A code was read. Scanning stays paused until restartPreviewAfterDelay. */
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
    }

    public void restartPreviewAfterDelay(long delayMillis) {
        // Drops any pending request first so only one request loop runs; the request it posts sets
        // decoding again.
        mainHandler.removeCallbacks(requestFrame);
        mainHandler.postDelayed(requestFrame, delayMillis);
    }

    /** Sweeps the scan line up and down the frame. */
    public void playAnimator(View scanLine) {
        // Moves the line down from 0 to 0.9 of its parent's height, then jumps back to the top
        // every 2 seconds.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(2000L);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    /** The camera could not be opened: says so and closes the screen. */
    public void displayFrameworkBugMessageAndExit() {
        // OK and cancel both finish the screen, so the user can't stay on a screen without a
        // camera.
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_camera_framework_bug)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation opens the camera; later calls while the surface exists do
        // nothing.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for a new surface instead of opening the camera
        // at once.
        hasSurface = false;
    }
}
