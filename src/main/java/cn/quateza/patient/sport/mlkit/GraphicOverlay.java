/*
 * Frame processing adds Graphic objects, and onDraw draws them in the order added, holding the
 * same lock that add and clear use. The image-to-view transform is computed lazily in onDraw, and
 * only after a layout change or new image info has set needUpdateTransformation. add does not
 * redraw; clear and setImageSourceInfo post a redraw, and a graphic can ask for one through
 * Graphic.postInvalidate.
 */
package cn.quateza.patient.sport.mlkit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view over the camera preview that draws graphics in image coordinates. The image is scaled to
 * fill the view (centre crop); scaleFactor and the post-scale offsets map image pixels to view
 * pixels, mirrored when the image comes from the front camera.
 */
public class GraphicOverlay extends View {

    private final Object lock = new Object();
    private final List<Graphic> graphics = new ArrayList<>();
    private int imageWidth;
    private int imageHeight;
    /**
     * Public and read by graphics without the lock; it stays 1.0 until the first transform is
     * computed.
     */
    public float scaleFactor = 1.0f;
    public float postScaleWidthOffset;
    public float postScaleHeightOffset;
    public boolean isImageFlipped;
    /**
     * Starts true so that the first draw with known sizes computes the transform.
     */
    private boolean needUpdateTransformation = true;

    /**
     * One thing drawn on the overlay; translateX/Y map an image point to the view.
     */
    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * Scales only and adds no offset, so it fits lengths such as radii rather than positions.
         */
        public float scale(float imagePixel) {
            return imagePixel * overlay.scaleFactor;
        }

        public Context getApplicationContext() {
            return overlay.getContext().getApplicationContext();
        }

        public float translateX(float x) {
            if (overlay.isImageFlipped) {
                // Mirrors about the view's right edge: in a 1080-wide view with scale 3 and offset
                // 180, x=0 maps to 1080-(0-180) = 1260.
                return overlay.getWidth() - (scale(x) - overlay.postScaleWidthOffset);
            }
            // With scale 3 and offset 180, image x=100 maps to 300-180 = 120 in the view.
            return scale(x) - overlay.postScaleWidthOffset;
        }

        public float translateY(float y) {
            // There is no vertical flip; only the height offset from cropping is subtracted.
            return scale(y) - overlay.postScaleHeightOffset;
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any change in size or position marks the transform stale; it is recomputed at the next
        // draw.
        addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                needUpdateTransformation = true);
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    /**
     * Does not redraw; the new graphic appears at the next invalidate.
     */
    public void add(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
    }

    /**
     * The size of the frames drawn over, as the detector sees them (rotation applied).
     */
    public void setImageSourceInfo(int imageWidth, int imageHeight, boolean isFlipped) {
        synchronized (lock) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.isImageFlipped = isFlipped;
            needUpdateTransformation = true;
        }
        postInvalidate();
    }

    private void updateTransformationIfNeeded() {
        // Until image and view both have a size, the old transform stays: scale 1.0 and zero
        // offsets at first.
        if (!needUpdateTransformation || imageWidth <= 0 || imageHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float viewAspectRatio = (float) getWidth() / getHeight();
        float imageAspectRatio = (float) imageWidth / imageHeight;
        postScaleWidthOffset = 0;
        postScaleHeightOffset = 0;
        // A 1080x1080 view (1.0) over a 480x640 image (0.75) takes this branch: scale 1080/480 =
        // 2.25, and the height offset is (1080/0.75-1080)/2 = 180.
        if (viewAspectRatio > imageAspectRatio) {
            // The image needs to be vertically cropped to be displayed in this view.
            scaleFactor = (float) getWidth() / imageWidth;
            postScaleHeightOffset = ((float) getWidth() / imageAspectRatio - getHeight()) / 2;
        } else {
            // The image needs to be horizontally cropped to be displayed in this view.
            scaleFactor = (float) getHeight() / imageHeight;
            // A 1080x1920 view (0.5625) over a 480x640 image: scale 1920/640 = 3, and the width
            // offset is (1920*0.75-1080)/2 = 180, so 180 pixels are cut from each side.
            postScaleWidthOffset = ((float) getHeight() * imageAspectRatio - getWidth()) / 2;
        }
        needUpdateTransformation = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The transform is updated and the graphics drawn under the lock, so no add or clear
        // changes the list mid-draw.
        synchronized (lock) {
            updateTransformationIfNeeded();
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
