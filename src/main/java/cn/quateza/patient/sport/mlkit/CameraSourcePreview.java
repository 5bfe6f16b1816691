/*
 * start records the source and asks for a start; the camera moves onto the surface in
 * startIfReady, which needs both a pending request and a created surface, whichever comes last.
 * surfaceCreated calls it, and start calls it directly when the surface already exists. stop
 * closes the camera but keeps the source for a later start; release gives the source up and stops
 * its processor.
 */
package cn.quateza.patient.sport.mlkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows a camera source's preview in a surface and starts the camera once the surface exists.
 */
public class CameraSourcePreview extends ViewGroup {

    private final SurfaceView surfaceView;
    /**
     * True from start until the preview has moved onto the surface. It stays true if that move
     * throws, so the next surfaceCreated tries again.
     */
    private boolean startRequested;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    // A failed start on the surface is only printed; the request remains pending.
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Losing the surface only clears the flag; the camera keeps running until stop or
                // release.
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    /**
     * Opens the camera now, so that a camera that cannot be had fails here; the preview moves onto
     * the surface when it is ready.
     */
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.overlay = overlay;
        // A null source first stops the current one, while it is still referenced, then clears it.
        if (cameraSource == null) {
            stop();
        }
        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            startRequested = true;
            if (surfaceAvailable) {
                startIfReady();
            } else {
                // Without a surface yet, the camera opens on CameraSource's hidden texture. If it
                // is already open, CameraSource.start does nothing.
                this.cameraSource.start();
            }
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable && cameraSource != null) {
            // stop comes first because CameraSource.start returns early while a camera is open;
            // this is what moves the preview from the hidden texture to the surface.
            cameraSource.stop();
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                // Graphics drawn for the earlier preview are dropped once the surface preview
                // runs.
                overlay.clear();
            }
            startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every child, the surface included, fills the whole view with no aspect fitting, so the
        // preview is stretched to the view's shape.
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(0, 0, width, height);
        }
    }
}
