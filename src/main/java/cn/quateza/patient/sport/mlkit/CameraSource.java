/*
 * createCamera opens the first android.hardware.Camera with the chosen facing, asks for a 640x480
 * NV21 preview and installs a frame callback; start then attaches the preview to a hidden texture
 * or to a surface. Each frame goes, under processorLock, to the current PoseDetectorProcessor
 * together with the preview size and rotation, and the processor draws through the shared
 * GraphicOverlay. When a camera opens, the overlay is told the rotated image size and whether to
 * mirror. The instance monitor guards opening and closing, processorLock guards the processor
 * against frames in flight, and release takes processorLock before calling stop.
 */
package cn.quateza.patient.sport.mlkit;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import cn.quateza.patient.sport.mlkit.posedetector.PoseDetectorProcessor;

import java.io.IOException;

/**
 * Opens the camera facing the chosen way, shows its preview and hands every preview frame to the
 * frame processor, which draws on the graphic overlay.
 */
public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;
    // A texture that is never shown, for a preview started without a surface.
    private static final int DUMMY_TEXTURE_NAME = 100;

    private final Activity activity;
    private final GraphicOverlay graphicOverlay;
    /**
     * Shared by the frame callback, the processor setter and release, separate from the monitor
     * that start and stop hold.
     */
    private final Object processorLock = new Object();
    private Camera camera;
    private int facing = CAMERA_FACING_BACK;
    /**
     * Set by createCamera from the camera's mounting and the display rotation; every frame is
     * passed on with it.
     */
    private int rotationDegrees;
    /**
     * Zero until a camera has been opened; after that, the size the camera actually took, which
     * may differ from the request.
     */
    private int previewWidth;
    private int previewHeight;
    private SurfaceTexture dummySurfaceTexture;
    private PoseDetectorProcessor frameProcessor;

    public CameraSource(Activity activity, GraphicOverlay graphicOverlay) {
        this.activity = activity;
        this.graphicOverlay = graphicOverlay;
        // Graphics left from an earlier camera session are dropped when the source is created.
        graphicOverlay.clear();
    }

    /**
     * Only stored: it takes effect the next time a camera is created, after stop and start. Any
     * other value throws.
     */
    public synchronized void setFacing(int facing) {
        if (facing != CAMERA_FACING_BACK && facing != CAMERA_FACING_FRONT) {
            throw new IllegalArgumentException("Invalid camera: " + facing);
        }
        this.facing = facing;
    }

    public int getCameraFacing() {
        return facing;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * The old processor is stopped before the new one takes over. A null processor leaves frames
     * unprocessed, because the callback checks for null.
     */
    public void setMachineLearningFrameProcessor(PoseDetectorProcessor processor) {
        synchronized (processorLock) {
            if (frameProcessor != null) {
                frameProcessor.stop();
            }
            frameProcessor = processor;
        }
    }

    /**
     * Opens the camera and starts the preview on a texture nobody sees.
     */
    public synchronized CameraSource start() throws IOException {
        // An open camera makes this a no-op, so moving the preview from the hidden texture to a
        // surface needs stop first, as CameraSourcePreview does.
        if (camera != null) {
            return this;
        }
        camera = createCamera();
        // Kept in a field while the preview uses it, and cleared again in stop.
        dummySurfaceTexture = new SurfaceTexture(DUMMY_TEXTURE_NAME);
        camera.setPreviewTexture(dummySurfaceTexture);
        camera.startPreview();
        return this;
    }

    /**
     * Opens the camera and starts the preview on the given surface.
     */
    public synchronized CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (camera != null) {
            return this;
        }
        camera = createCamera();
        camera.setPreviewDisplay(surfaceHolder);
        camera.startPreview();
        return this;
    }

    public synchronized void stop() {
        if (camera != null) {
            camera.stopPreview();
            // The callback is removed before release, so no frame reaches the processor from a
            // camera being closed.
            camera.setPreviewCallback(null);
            // Both detach calls run in one try: a failure is printed and release still happens.
            try {
                camera.setPreviewTexture(null);
                camera.setPreviewDisplay(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
        // Cleared even when no camera was open, so stop can be called any number of times.
        dummySurfaceTexture = null;
    }

    /**
     * Unlike stop, this also stops and drops the processor, so a later start processes nothing
     * until a new processor is set.
     */
    public void release() {
        synchronized (processorLock) {
            stop();
            if (frameProcessor != null) {
                frameProcessor.stop();
                frameProcessor = null;
            }
        }
    }

    private Camera createCamera() throws IOException {
        int requestedCameraId = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // The break keeps cameraInfo holding the chosen camera's data, which rotation relies on
        // below. With no match, the id stays -1 and opening fails.
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                requestedCameraId = i;
                break;
            }
        }
        if (requestedCameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera camera = Camera.open(requestedCameraId);
        if (camera == null) {
            throw new IOException("Could not open the camera.");
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        // Read back because the camera may use a size other than the one requested; null falls
        // back to 640x480.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size == null ? PREVIEW_WIDTH : size.width;
        previewHeight = size == null ? PREVIEW_HEIGHT : size.height;
        rotationDegrees = rotation(cameraInfo);
        // The front preview is mirrored, so its display turn is reversed: r=270 gives 90, and r=0
        // gives 0 because %360 turns 360 into 0.
        camera.setDisplayOrientation(facing == CAMERA_FACING_FRONT ? (360 - rotationDegrees) % 360 : rotationDegrees);
        // At 90 or 270 the frame is seen sideways, so width and height swap: a 640x480 preview
        // makes the overlay expect a 480x640 image.
        boolean upright = rotationDegrees == 90 || rotationDegrees == 270;
        // post runs this on the overlay's UI thread, since createCamera can be called from any
        // thread that calls start.
        graphicOverlay.post(() -> graphicOverlay.setImageSourceInfo(upright ? previewHeight : previewWidth,
                upright ? previewWidth : previewHeight, facing == CAMERA_FACING_FRONT));
        camera.setPreviewCallback((data, cam) -> {
            synchronized (processorLock) {
                if (frameProcessor != null && data != null) {
                    // The raw, unrotated size is passed with the rotation, and the processor
                    // applies the turn.
                    frameProcessor.processByteArray(data, previewWidth, previewHeight, rotationDegrees, graphicOverlay);
                }
            }
        });
        return camera;
    }

    /**
     * The degrees a frame must turn to stand upright for the current display rotation.
     */
    private int rotation(Camera.CameraInfo cameraInfo) {
        // Examples: a back camera mounted at 90 gives 90 with the display at 0 and 0 with the
        // display at 90. A front camera at 270 with the display at 90 gives (270+90)%360 = 0.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (cameraInfo.facing == CAMERA_FACING_FRONT) {
            return (cameraInfo.orientation + degrees) % 360;
        }
        // Adding 360 keeps the value non-negative before the modulo: mounting 0 with the display
        // at 270 gives (0-270+360)%360 = 90.
        return (cameraInfo.orientation - degrees + 360) % 360;
    }
}
