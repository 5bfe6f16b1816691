/*
 * Shows a guide screen for wearing a heart-rate belt. It picks a tablet or phone layout, then
 * plays a guide video in the device language from the server's /media path. A cover image and
 * spinner show while the video buffers. initView creates the VideoController before the first
 * startPlay. Playback restarts on every onResume, stops in onPause, and onDestroy releases the
 * controller.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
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

@Route(path = "/Device/WearHeartDevice")
public class WearHeartRateDeviceFragment extends BaseLiveDataFragment<ConnectDeviceViewModel> {

    @BindView(R.id.videoView)
    CommonVideoView videoView;
    @BindView(R.id.llSpO2)
    LinearLayout llSpO2;
    @BindView(R.id.llHR)
    LinearLayout llHR;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    private VideoController videoController;

    @Override
    protected int initContentView() {
        // Tablets get the landscape layout; initView repeats the same check to decide on the
        // toolbar and the metric rows.
        if (DeviceInfoUtils.isTablet(getActivity())){
            return R.layout.exercise_fragment_wear_heart_device_land;
        }else {
            return R.layout.exercise_fragment_wear_heart_device;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        if (mToolbar != null) {
            // The tablet layout hides the toolbar, so its tvFinish view becomes the way to close
            // the screen.
            if (DeviceInfoUtils.isTablet(getActivity())) {
                mToolbar.setVisibility(View.GONE);
                RxView.click(findViewById(R.id.tvFinish), v -> finish());
            }
        }
        setTitle(R.string.id_630ecc1de4b05aca14118994);
        // Keeps the display awake while the guide video plays.
        getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoController = new VideoController(videoView);
        videoView.setVisibility(View.VISIBLE);
        // onResume calls startPlay again right after creation. That is harmless because startPlay
        // suspends and releases the previous playback before setting the source.
        startPlay();

        // Tablets hide both metric rows; phones show only the heart-rate row, and the SpO2 row is
        // hidden in both cases.
        if (DeviceInfoUtils.isTablet(getActivity())) {
            llHR.setVisibility(View.GONE);
            llSpO2.setVisibility(View.GONE);
        } else {
            llHR.setVisibility(View.VISIBLE);
            llSpO2.setVisibility(View.GONE);
        }
    }

    private void startPlay() {
        // The guides' media come from the app's server (the backend serves them under /media).
        String host = ApiServiceFactory.getInstance().getBaseUrl() + "/media";
        String videoPath;
        // A locale of "zh-CN" picks the _zh.mp4 file, and any other locale, for example "en-US",
        // picks _en.mp4. Both files sit under the same /video/en/ folder.
        if (LocalUtils.getDefaultLanguageCountry().equals("zh-CN")){
            videoPath = host + "/app/patient/video/en/heartratebeltguide_2024_zh.mp4";
        }else {
            videoPath = host + "/app/patient/video/en/heartratebeltguide_2024_en.mp4";
        }
        // The cover image loads before the controller check, so it is requested even when the
        // controller is missing.
        GlideImageUtils.displayImage(getActivity(),host + "/app/patient/video/en/hearratebelt.png",ivBg);
        // Returns early if startPlay is reached before initView has created the controller.
        if (videoController == null)
            return;
        if (!TextUtils.isEmpty(videoPath)) {
            // Stops the current playback and frees the player so that every call starts again from
            // a fresh source.
            videoView.suspend();
            videoController.release();
            videoController
                .setVideoPath(videoPath)
                .setOnPreparedListener(new CustomOnPreparedListener(true) {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        super.onPrepared(mediaPlayer);
                    }
                })
                .setOnErrorListener((mp, what, extra) -> {
                    LogUtils.d("VideoController", "播放错误**extra:" + extra);
                    return true;
                })
                .start();
            //播放器信息缓冲监听
            videoView.setOnInfoListener((mediaPlayer, what, extra) -> {
                // When buffering starts, the spinner and cover image show. When buffering ends or
                // the first frame renders, both are hidden, so the cover stays only until there is
                // a picture.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        pbLoading.setVisibility(View.VISIBLE);
                        ivBg.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        ivBg.setVisibility(View.GONE);
                        pbLoading.setVisibility(View.GONE);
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
        // Playback stops before the base class pauses; onResume then restarts it through
        // startPlay.
        videoView.stopPlayback();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is null if the fragment is destroyed before initView ran.
        if (videoController!=null){
            videoController.onDestory();
        }
    }

}
