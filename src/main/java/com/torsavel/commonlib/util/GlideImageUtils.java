/*
 * Loads images into ImageViews with Glide. Each overload builds RequestOptions with a placeholder
 * and a crop, circle or rounded-corner transform, then loads from the given model object. The
 * shorter displayImage overloads fill in a default placeholder drawable. getImageUrlThumb turns a
 * relative image path into a full thumbnail URL on a fixed host and leaves http and https URLs
 * untouched.
 */
package com.torsavel.commonlib.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.commonlib.R;

/**
 * Glide加载图片工具类
 */
public class GlideImageUtils {


    /**
     * 压缩过得图片 实际 300*300的尺寸
     */
    private static final String THUMB_PICTURE = "@300w_300h_1e_1c_0i_100q_1x_1o.jpg";


    private static final String IMAGE_HOST = "https://image1.media-host.example/";

    public static void displayImage(Context context, Object item, ImageView mImageView) {
        displayImage(context, item, mImageView, R.mipmap.common_default_bg);
    }

    public static void displayImage(Context context, Object item, ImageView mImageView, int defaultID) {
        // The later centerCrop replaces the centerInside transform, so the image fills the view
        // and is cropped rather than letterboxed.
        RequestOptions options = RequestOptions.centerInsideTransform().centerCrop().placeholder(defaultID);
        Glide.with(context).load(item).apply(options).into(mImageView);
    }

    public static void displayImage(Context context, Object path, ImageView mImageView, RequestOptions
            requestOptions) {
        displayImage(context, path, mImageView, R.mipmap.common_default_bg, requestOptions);
    }

    public static void displayImage(Context context, Object path, ImageView mImageView, int defaultID,
                                    RequestOptions requestOptions) {
        // This mutates the caller's RequestOptions, so the placeholder stays set on that object if
        // it is reused.
        requestOptions.placeholder(defaultID);
        Glide.with(context).load(path).apply(requestOptions).into(mImageView);
    }

    /**
     * 加载圆图
     */
    public static void displayCircleImage(Context context, Object path, ImageView mImageView, int defaultID) {
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(defaultID);
        Glide.with(context).load(path).apply(options).into(mImageView);

    }


    /**
     * 加载圆角图
     */
    public static void displayCircleAngleImage(Context context, Object path, ImageView mImageView, int radius,
                                               int defaultID) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius)).placeholder(defaultID);
        // Replaces the single rounded-corners transform with CenterCrop followed by
        // RoundedCorners, so corners are rounded after cropping to the view; radius is in pixels.
        options.transform(new CenterCrop(), new RoundedCorners(radius));
        Glide.with(context).load(path).apply(options).into(mImageView);
    }


    /**
     * 获取缩略图的图片地址
     */
    public static String getImageUrlThumb(String path) {
        // Null or empty input yields an empty string rather than a URL built from nothing.
        if (TextUtils.isEmpty(path)){
            return "";
        }

        // Any path starting with "http" is treated as a full URL, which also covers https. Other
        // paths get the host prefix and the thumbnail suffix, e.g. "a/b" becomes host + "a/b" +
        // suffix.
        if (path.startsWith("http")) {
            return path;
        } else {
            return IMAGE_HOST + path + THUMB_PICTURE;
        }
    }


}
