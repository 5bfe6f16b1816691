/*
 * Shows one exercise action's name, key points and purpose from a ResVideoDomain passed under the
 * "KEY_PARAMS" intent extra. It loops that action's video only when the local media store holds a
 * record for the same id with a video path. onCreate fills the labels from the passed object, then
 * reads the full record through MediaResDBDAO and hands it to startPlay. The player field is
 * shared with the lifecycle methods: onResume restarts it and onStop releases it. The finish view
 * goes through closePage, which tears the player down before finishing.
 */
package cn.quateza.patient.sport.activity.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.entity.res.ResVideoIntroductionDomain;
import cn.quateza.patient.sport.utils.sql.MediaResDBDAO;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.actionplay.utils.PlayerUtils;
import com.torsavel.actionplay.view.SportPlayerView;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.StatusBarUtils;

@Route(path = "/Exercise/MainPoint")
public class ActionMainPointActivity extends BaseLiveDataActivity {
    @BindView(R2.id.tvFinish)
    TextView tvFinish;
    @BindView(R2.id.videoPlayerView)
    SportPlayerView videoPlayerView;
    @BindView(R2.id.tvActionName)
    TextView tvActionName;
    @BindView(R2.id.tvActionPoint)
    TextView tvActionPoint;
    @BindView(R2.id.tvActionPurpose)
    TextView tvActionPurpose;
    public ResVideoDomain videoDomain;
    private CustomExoPlayer arGamePreparePlayer;

    @Override
    protected int initContentView() {
        // Tablets get the landscape layout, so both layouts must contain every view bound below.
        if (DeviceInfoUtils.isTablet(this)) {
            return R.layout.exercise_activity_action_main_point_land;
        } else {
            return R.layout.exercise_activity_action_main_point;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Resets the manual-pause flag on the PlayerUtils singleton, which holds state across
        // screens, before any player is created here.
        PlayerUtils.getInstance().setIsManualPause(false);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives null, which setInfo ignores and which also skips the database
            // lookup below.
            videoDomain = (ResVideoDomain) intent.getSerializableExtra("KEY_PARAMS");
            setInfo(videoDomain);
            if (videoDomain != null && !TextUtils.isEmpty(videoDomain.id)) {
                // Playback uses the stored record rather than the passed one and starts only if
                // that record exists with a non-empty videoPath. Otherwise the screen shows text
                // only, and arGamePreparePlayer stays null for every later lifecycle call.
                ResVideoDomain intactDomain = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).getVideoRes(videoDomain.id);
                if (intactDomain != null && !TextUtils.isEmpty(intactDomain.videoPath)) {
                    startPlay(intactDomain);
                }
            }
        }
        RxView.click(tvFinish, unused -> closePage());
    }

    /**
     * The first introduction entry fills the action point and the second fills the purpose, and
     * any entries after those two are ignored. For example, a one-entry list sets only
     * tvActionPoint. An empty name or content leaves that label at its layout text.
     */
    private void setInfo(ResVideoDomain domain) {
        if (domain != null) {
            if (!TextUtils.isEmpty(domain.name)) {
                tvActionName.setText(domain.name);
            }
            if (ListUtils.isNotEmpty(domain.introduction)) {
                ResVideoIntroductionDomain actionPoint = domain.introduction.get(0);
                if (!TextUtils.isEmpty(actionPoint.content)) {
                    tvActionPoint.setText(actionPoint.content);
                }
                if (domain.introduction.size() > 1) {
                    ResVideoIntroductionDomain actionPurpose = domain.introduction.get(1);
                    if (!TextUtils.isEmpty(actionPurpose.content)) {
                        tvActionPurpose.setText(actionPurpose.content);
                    }
                }
            }
        }
    }

    private void startPlay(ResVideoDomain domain) {
        // Image loading for the player view is delegated to GlideImageUtils.
        arGamePreparePlayer = new CustomExoPlayer(ActionMainPointActivity.this, videoPlayerView).setLoadImageMethod((context, url, view) -> GlideImageUtils.displayImage(context, url, view, 0));
        if (domain != null && arGamePreparePlayer != null) {
            // A loop count of Integer.MAX_VALUE keeps the video repeating for as long as the page
            // stays open.
            arGamePreparePlayer.setLooping(Integer.MAX_VALUE);
            arGamePreparePlayer.setPlayDomain(domain);
        }
    }

    /**
     * Stops the player, releases it and clears its resume position, then nulls the field so
     * onResume and onStop skip it while the activity finishes.
     */
    private void closePage() {
        if (arGamePreparePlayer != null) {
            arGamePreparePlayer.setStartOrPause(false);
            arGamePreparePlayer.releasePlayers();
            arGamePreparePlayer.clearResumePosition();
            arGamePreparePlayer = null;
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (arGamePreparePlayer != null) {
            // Restarts playback after onStop released the player. The field is kept across onStop
            // for this.
            arGamePreparePlayer.onPlayNoAlertVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Release happens in onStop, not onPause, which does nothing here, so the video keeps
        // running while the page is only partly covered.
        if (arGamePreparePlayer != null) {
            arGamePreparePlayer.releasePlayers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
