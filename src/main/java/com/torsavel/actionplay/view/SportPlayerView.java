/*
 * Builds its two full-size children in code: a TextureView added first, and an ImageView added
 * after it so that it draws on top. The black background shows wherever the resized video leaves
 * space. A player uses the TextureView for output and the ImageView for a still, and calls
 * setVideoSize once it knows the video's size.
 */
package com.torsavel.actionplay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Where a CustomExoPlayer draws: a video surface with a preview image over it.
 */
public class SportPlayerView extends FrameLayout {

    private final TextureView textureView;
    private final ImageView previewView;

    public SportPlayerView(Context context) {
        this(context, null);
    }

    public SportPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        previewView = new ImageView(context);
        // CENTER_CROP fills the view with the still and cuts off whichever sides overflow.
        previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(previewView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public ImageView getPreviewView() {
        return previewView;
    }

    /**
     * Sizes the video surface to the video's aspect ratio, inside the view (fit) or covering it
     * (crop).
     */
    public void setVideoSize(int videoWidth, int videoHeight, boolean crop) {
        int width = getWidth();
        int height = getHeight();
        // Before layout the view measures 0 by 0, so the call returns and leaves the surface as it
        // was; the size must be set again after layout.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // Example: view 1080x1920, video 1920x1080. Fit takes min(0.5625, 1.778), giving 1080x608
        // with bars above and below. Crop takes the max, giving 3413x1920 centred, so the sides
        // overflow the view.
        float scale = crop ? Math.max((float) width / videoWidth, (float) height / videoHeight)
                : Math.min((float) width / videoWidth, (float) height / videoHeight);
        LayoutParams params = (LayoutParams) textureView.getLayoutParams();
        params.width = Math.round(videoWidth * scale);
        params.height = Math.round(videoHeight * scale);
        params.gravity = Gravity.CENTER;
        textureView.setLayoutParams(params);
    }
}
