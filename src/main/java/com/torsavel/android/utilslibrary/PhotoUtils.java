/*
 * Starts camera, album and crop activities and keeps the files between steps, so the same instance
 * must handle the activity result that follows. initPhotoRoute must run first, because every file
 * is made under the static photoRoute. The camera path is doCamers, then photoClip once
 * REQUEST_CAMERA returns, then getCropFile after REQUEST_CROP; an album pick goes to
 * photoClipFromGallery with the picked Uri instead.
 */
package com.torsavel.android.utilslibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * Camera, album and crop for one photo. The results come back to the activity under
 * REQUEST_CAMERA (1001), REQUEST_ALBUM (1002) and REQUEST_CROP (1003).
 */
public class PhotoUtils {

    public static final int REQUEST_CAMERA = 1001;
    public static final int REQUEST_ALBUM = 1002;
    public static final int REQUEST_CROP = 1003;

    /**
     * Folder of the photos taken and of their crops, ending with a separator.
     */
    public static String photoRoute;
    /**
     * The photo being worked on: the camera's output, then the crop.
     */
    public File mAvatarFile;
    private File cropFile;

    public static void initPhotoRoute(String route) {
        photoRoute = route;
        File dir = new File(route);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public void doCamers(Activity activity, String photoName) {
        // Without a name the photo is named with the current millis plus .jpg.
        mAvatarFile = new File(photoRoute, TextUtils.isEmpty(photoName) ? System.currentTimeMillis() + ".jpg" : photoName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriOfFile(mAvatarFile));
        // The grant flags let the camera app write to the Uri it is given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, intent, REQUEST_CAMERA);
    }

    public void doAlbum(Activity activity, String photoName) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, intent, REQUEST_ALBUM);
    }

    /**
     * Crops the photo the camera has just taken.
     */
    public void photoClip(Activity activity) {
        // Only works after doCamers has set mAvatarFile; otherwise nothing starts.
        if (mAvatarFile != null) {
            photoClipFromGallery(activity, FileUtils.getUriOfFile(mAvatarFile));
        }
    }

    public void photoClipFromGallery(Activity activity, Uri uri) {
        // A new name on every crop, so earlier crops are never overwritten.
        cropFile = new File(photoRoute, "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // A square 1:1 crop, scaled to 300 by 300 pixels and written to cropFile.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", "JPEG");
        start(activity, intent, REQUEST_CROP);
    }

    /**
     * The crop's file: the one asked for, or else the one the crop app reports.
     */
    public File getCropFile(Context context, Uri uri) {
        // The requested file is used when the crop app wrote it. Otherwise the Uri the app
        // reported is resolved, and with neither, cropFile is returned even if it is missing.
        if (cropFile != null && cropFile.exists()) {
            return cropFile;
        }
        if (uri != null && context instanceof Activity) {
            return FileUtils.getFileOfUri((Activity) context, uri);
        }
        return cropFile;
    }

    private void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // When no app handles the intent, the error is only logged and no result comes back.
            LogUtils.e("PhotoUtils", e.getMessage());
        }
    }
}
