/*
 * Captures a view screenshot through ViewShotUtil and does one of three things with an image:
 * shrinks it, saves it and posts its path on the event bus, or sends it as a share request through
 * the IWXAPI SDK. Screenshot work runs only after ViewShotUtil reports success. A failed capture
 * shows its error text as a toast. shareImage chooses between two delivery paths. It sends a
 * content Uri to the file when checkVersionValid and checkAndroidNotBelowN both hold; otherwise it
 * sends raw bitmap data with a 150-pixel-wide thumbnail. Each share request gets its transaction
 * string from buildTransaction.
 */
package com.torsavel.commonlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.torsavel.android.loglibrary.events.EventBusUtils;
import com.torsavel.android.utilslibrary.FileUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShareUtils {
    /**
     * Thumbnail width in pixels for bitmap shares; the height is derived from it so the image
     * keeps its aspect ratio.
     */
    private static final int THUMB_SIZE_WIDTH = 150;

    public static void screenShot(final IWXAPI api, Activity context, final String targetScene, View ... goneViews) {
        // The varargs are copied into a list and turned back into an array for ViewShotUtil, which
        // takes them as the views to leave out of the capture.
        List<View> goneList = new ArrayList<>();
        for (View goneView : goneViews) {
            goneList.add(goneView);
        }
        ViewShotUtil.getShotOutputBitmap(context, new ViewShotUtil.OnViewShotCallback<Bitmap>() {
            @Override
            public void onSeccess(Bitmap mBitmap) {
                // Scales the capture to 80%; the captured bitmap is not recycled because
                // needRecycle is false.
                createBitmapThumbnail(mBitmap, false);
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        }, R.mipmap.common_bg_white, goneList.toArray(new View[goneList.size()]));
    }

    public static void screenShot(final Activity context, List<View> views) {
        ViewShotUtil.getShotOutputBitmap(context, new ViewShotUtil.OnViewShotCallback<Bitmap>() {
            @Override
            public void onSeccess(Bitmap mBitmap) {
                // The path goes out on the event bus only when saveBitmap returned a non-empty
                // path, so listeners never receive an empty string.
                String imgPath = saveShotImage(context.getApplicationContext(), mBitmap);
                if(!TextUtils.isEmpty(imgPath)){
                    EventBusUtils.post(imgPath);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        }, R.mipmap.common_bg_white, views.toArray(new View[views.size()]));
    }

    private static String saveShotImage(Context context, Bitmap mBitmap) {
        // Images go to an Images folder under the app's external files directory; mkdirs also
        // creates any missing parent folders.
        String sdcardPath = context.getExternalFilesDir(null) + File.separator + "Images" + File.separator;
        File storage = new File(sdcardPath);
        if (!storage.exists()) {
            storage.mkdirs();
        }
        // The name has one-second precision: JPEG_ followed by year, month-day and time joined by
        // underscores. Two shots taken within the same second get the same path.
        String mFileName = "JPEG" + "_" + (new SimpleDateFormat("yyyy_MMdd_HHmmss").format(new Date())) + ".jpg";
        String path = sdcardPath + mFileName;
        return ViewShotUtil.saveBitmap(context, mBitmap, path);
    }

    /**
     * On either path the method returns without sending anything or showing a message: on the Uri
     * path when the file is missing, and on the bitmap path when the bitmap can't be loaded.
     */
    public static void shareImage(Context context, IWXAPI api, String imagePath, String targetScene) {
        //微信与系统版本都支持时，通过文件Uri分享
        if(checkVersionValid(context,api)&&checkAndroidNotBelowN()){
            File file=new File(imagePath);
            if(!file.exists()){
                return;
            }
            Uri uriData = FileUtils.getUriOfFile(file);
            // Read access to the content Uri is granted to the package "com.tencent.mm" before
            // sending, because that app opens the file itself through the Uri.
            context.grantUriPermission("com.tencent.mm", uriData, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String uri = uriData.toString();
            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(uri);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // Only "WeChat" (chat session) and "WeChatMoment" (timeline) set a scene; any other
            // value leaves req.scene at its default.
            if (targetScene.equals("WeChat")) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (targetScene.equals("WeChatMoment")) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            api.sendReq(req);
        }else{//否则直接传图片数据
            // Bitmap path: the image at imagePath is loaded through ViewShotUtil, and the full
            // bitmap becomes the message's image object.
            Bitmap bmp = ViewShotUtil.getTempShotBitmap(context, imagePath);
            if (bmp == null) {
                return;
            }
            //初始化WXImageObject和WXMediaMessage对象
            WXImageObject imgObj = new WXImageObject(bmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            //设置缩略图
            int height = 150;
            if (bmp != null) {
                int bmpWidth = bmp.getWidth();
                int bmpHeight = bmp.getHeight();
                DecimalFormat df = new DecimalFormat("0.00");
                // The scale is rounded to two decimals before use. For a 1080x1920 image, 150/1080
                // = 0.1388 is formatted as "0.14", so height = (int)(1920 * 0.14) = 268.
                float perFloat = Float.parseFloat(df.format((float) THUMB_SIZE_WIDTH / bmpWidth));
                height = (int) (bmpHeight * perFloat);
            }
            // bmp is non-null here, so it can be scaled and recycled.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE_WIDTH, height, true);
            // Recycling must stay after createScaledBitmap, which reads the source pixels to build
            // the thumbnail.
            bmp.recycle();
            // The scaled thumbnail is encoded to bytes for msg.thumbData.
            msg.thumbData = ByteUtils.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            if (targetScene.equals("WeChat")) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (targetScene.equals("WeChatMoment")) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            api.sendReq(req);
        }


    }

    private static Bitmap createBitmapThumbnail(Bitmap bitmap, boolean needRecycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float bigScale = 0.8f;
        Matrix matrix = new Matrix();
        matrix.setScale(bigScale, bigScale);
        // The matrix scales both axes by 0.8, so 1000x2000 becomes 800x1600; filter false means no
        // bilinear filtering.
        Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // Recycling is optional so callers that still use the source bitmap can pass false.
        if (needRecycle) bitmap.recycle();
        return b;
    }

    public static String buildTransaction(final String type) {
        // Gives "img" followed by the current epoch millis; a null type gives the millis alone.
        // Two calls in the same millisecond return equal strings.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static boolean checkVersionValid(Context context, IWXAPI api) {
        // Compares the API level reported by the installed app with a fixed minimum; file-Uri
        // sharing is used only at or above it.
        return api.getWXAppSupportAPI() >= 654314752;
    }
    public static boolean checkAndroidNotBelowN() {
        // True only for SDK_INT 30 and above; lower versions make shareImage take the bitmap path.
        return Build.VERSION.SDK_INT >= 30;
    }
}
