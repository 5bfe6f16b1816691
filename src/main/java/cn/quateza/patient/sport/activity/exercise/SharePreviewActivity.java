/*
 * Shows an image whose path arrives as an intent extra and offers two buttons that share it
 * through WeChat. onCreate registers with the WeChat API and reads the path. It attaches the share
 * handlers and draws the preview only when the path is non-empty; otherwise the screen shows
 * nothing and the buttons do nothing. The preview is sized from the image's aspect ratio and the
 * screen width.
 */
package cn.quateza.patient.sport.activity.exercise;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.util.ShareUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.ViewShotUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@Route(path = "/Sport/SharePreview")
public class SharePreviewActivity extends BaseLiveDataActivity {

    /**
     * Passed both to createWXAPI and to registerApp, so the two calls always use the same id.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Name of the intent extra that holds the image path.
     */
    private static final String KEY_PARAMS = "KEY_PARAMS";

    @BindView(3584)
    ImageView ivShareImage;

    @BindView(4380)
    TextView tvShareMoment;
    @BindView(4379)
    TextView tvShareFriend;

    /**
     * Created in onCreate and captured by both click handlers.
     */
    private IWXAPI wxApi;

    @Override
    protected int initContentView() {
        // Its ids are the ones that SharePreviewActivity_ViewBinding looks up.
        return R.layout.sport_share_image_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);
        setTitle(R.string.id_5fb617d3e4b05aca394d993a);
        // The third argument turns on signature checking. The API is registered right after
        // creation, before any share can happen.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        // This is null when the extra is absent. TextUtils.isEmpty treats null and "" alike.
        String imagePath = getIntent().getStringExtra(KEY_PARAMS);
        if (!TextUtils.isEmpty(imagePath)) {
            // The two handlers differ only in the last argument passed to ShareUtils.shareImage.
            RxView.click(tvShareFriend, view -> ShareUtils.shareImage(getApplicationContext(), wxApi, imagePath, "WeChat"));
            RxView.click(tvShareMoment, view -> ShareUtils.shareImage(getApplicationContext(), wxApi, imagePath, "WeChatMoment"));
            displayPreview(imagePath);
        }
    }

    /**
     * Decodes the image only to measure it, then lets Glide load the path again for display. If
     * decoding returns null, nothing is shown. Example: for a 1080x1920 image, ww is 0.5625 and
     * ratio is 0.56. On a screen 1080 px wide where dip2px(54) gives 162, height is 918 / 0.56 ≈
     * 1639.3, which is stored as 1639.
     */
    private void displayPreview(String picUrl) {
        Bitmap bitmap = ViewShotUtil.getTempShotBitmap(this, picUrl);
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            float ww = w * 1.0f / h;
            // Rounded to two decimals through DecimalFormat, with a dot whatever the locale, so
            // parseFloat can read it back.
            float ratio = Float.parseFloat(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(ww));
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The image box is the screen width minus 54 dp of side space, and its height follows
            // the rounded ratio. Rounding the ratio down makes the box slightly taller than the
            // exact aspect would.
            float height = (dm.widthPixels - ViewUtils.dip2px(54.0F)) / ratio;
            ViewGroup.LayoutParams params = ivShareImage.getLayoutParams();
            params.height = Math.round(height);
            ivShareImage.setLayoutParams(params);
            // The box already has nearly the image's aspect, so FIT_XY stretches it only by the
            // rounding error.
            ivShareImage.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(picUrl).into(ivShareImage);
        }
    }

    @Override
    public void onNetReload(View v) {

    }
}
