/*
 * Reads the address from the launching activity's intent bundle under KEY_PARAMS and hands it to a
 * player bound to the layout's SportPlayerView. The player is destroyed when the fragment's view
 * goes.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.os.Bundle;

import cn.quateza.patient.sport.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.actionplay.view.SportPlayerView;
import com.torsavel.android.commonlibrary.base.BaseFragment;

/**
 * Plays the guide video whose address the prepare pages pass as "videoUrl", once, full screen.
 */
@Route(path = "/Assess/PlayVideo")
public class PlayVideoFragment extends BaseFragment {

    private CustomExoPlayer videoPlayer;

    @Override
    protected int initContentView() {
        return R.layout.assess_fragment_play_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        // With no bundle, or no entry, the URL is null and is passed to the player as it is.
        String videoUrl = bundle == null ? null : bundle.getString("videoUrl");
        SportPlayerView playerView = findViewById(R.id.playerView);
        videoPlayer = new CustomExoPlayer(getBaseActivity(), playerView).setLooping(1);
        // The supplier returns the URL read once here; later changes to the intent are not seen.
        videoPlayer.setPlayDomain(() -> videoUrl);
    }

    @Override
    public void onDestroyView() {
        // The player is torn down first, then the fragment's own view teardown runs.
        videoPlayer.onDestroy();
        super.onDestroyView();
    }
}
