/*
 * Plays an armband-wearing guide video, showing a placeholder image and a loading bar while the
 * stream buffers. initView sets localized help images, keeps the screen on, wraps videoView in a
 * VideoController and starts playback. onResume starts playback again, onPause stops it and
 * onDestroy releases the controller. The video and the placeholder are both fetched from the API
 * base URL plus "/media", so their location follows ApiServiceFactory's configured base URL.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.CustomOnPreparedListener;
import cn.quateza.patient.sport.common.VideoController;
import cn.quateza.patient.sport.viewmodel.exercise.ConnectDeviceViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.httplibrary.factory.ApiServiceFactory;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.LocalUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.view.CommonVideoView;

@Route(path = "/Device/WearArmband")
public class ArmbandUseMthodFragment extends BaseLiveDataFragment<ConnectDeviceViewModel> {

    @BindView(R2.id.videoView)
    CommonVideoView videoView;
    @BindView(R2.id.ivBg)
    ImageView ivBg;
    @BindView(R2.id.ivHelpOne)
    ImageView ivHelpOne;
    @BindView(R2.id.ivHelpTwo)
    ImageView ivHelpTwo;
    @BindView(R2.id.pbLoading)
    ProgressBar pbLoading;
    /**
     * Created in initView. startPlay returns early while it is null, and onDestroy releases it
     * only when it has been set.
     */
    private VideoController videoController;

    @Override
    protected int initContentView() {
        // Tablets get the landscape layout, which must provide the tvFinish view that initView
        // binds.
        if (DeviceInfoUtils.isTablet(getActivity())) {
            return R.layout.fragment_use_method_armband_land;
        }
        return R.layout.fragment_use_method_armband;
    }

    @Override
    protected void initView(Bundle bundle) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        // Both conditions must hold: on a tablet without a toolbar, the screen neither hides
        // anything nor binds the tvFinish click.
        if (mToolbar != null && DeviceInfoUtils.isTablet(getActivity())) {
            mToolbar.setVisibility(View.GONE);
            RxView.click(findViewById(R.id.tvFinish),view->finish());
        }
        setTitle(R.string.id_630ecc1de4b05aca14118994);
        // Only the "zh" language swaps in the Chinese guide images; every other language keeps the
        // images set in the layout.
        if ("zh".equals(LocalUtils.getLocalLanguage())) {
            ivHelpOne.setImageResource(R.mipmap.sport_icon_device_armband01_zh);
            ivHelpTwo.setImageResource(R.mipmap.sport_icon_device_armband02_zh);
        }
        // Keeps the display awake while the guide plays; no shown code clears this flag.
        getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoController = new VideoController(videoView);
        videoView.setVisibility(View.VISIBLE);
        startPlay();
    }

    /**
     * Runs from initView and again from each onResume, so a first start reaches it twice.
     * Suspending and releasing before setting the path means each call begins with a fresh player.
     */
    private void startPlay() {
        // The guides' media come from the app's server (the backend serves them under /media).
        String host = ApiServiceFactory.getInstance().getBaseUrl() + "/media";
        String videoPath = host + "/app/patient/video/en/armbandguide_2024_en.mp4";
        // Only the exact "zh-CN" language-country pair selects the Chinese video file; all other
        // locales keep the English file name.
        if (LocalUtils.getDefaultLanguageCountry().equals("zh-CN")) {
            videoPath = host + "/app/patient/video/en/armbandguide_2024_zh.mp4";
        }
        // The placeholder loads on every call, before the controller check, even when no playback
        // follows.
        GlideImageUtils.displayImage(getActivity(), host + "/app/patient/video/en/armband.png", ivBg);
        if(videoController==null){
            return;
        }
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.suspend(); //使用之前先去除下，避免多次播放
            videoController.release();
            videoController.setVideoPath(videoPath).setOnPreparedListener(new CustomOnPreparedListener(true) {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    super.onPrepared(mp);
                }
            }).setOnErrorListener((MediaPlayer mp, int what, int extra) -> {
                LogUtils.d("VideoController", "播放错误**extra:" + extra);
                return true;
            }).start();
            videoView.setOnInfoListener((mp, what, extra) -> {
                // Rendering start and buffering end both hide the loader and the placeholder,
                // while buffering start shows them again. Other info codes change nothing, yet
                // every event is reported as handled.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        //隐藏加载进度条
                        pbLoading.setVisibility(View.GONE);
                        ivBg.setVisibility(View.GONE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        //显示加载进度条
                        pbLoading.setVisibility(View.VISIBLE);
                        ivBg.setVisibility(View.VISIBLE);
                        break;
                }
                return true;
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startPlay();
    }

    @Override
    public void onPause() {
        // Playback is stopped here, and onResume calls startPlay to set it up again.
        videoView.stopPlayback();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The controller is released after the base class teardown, and only if initView created
        // it.
        super.onDestroy();
        if(videoController!=null){
            videoController.onDestory();
        }
    }

}
