/*
 * Shows one action video at a time from the list passed in the Intent, with its title, a position
 * counter, previous/next buttons labelled with the neighbouring entries, and a list of
 * introduction sections. onCreate reads the list and, if it has entries, creates the
 * VideoController and calls setUI, which lays out the current entry through Jump and wires the
 * buttons. Jump copies the entry's introduction into contentList, and setIntroductionList shows it
 * through a single adapter that is reused for later entries. Playback starts in onResume and after
 * each button step through startPlay; onPause stops it. An empty or missing list shows a toast and
 * closes the screen.
 */
package cn.quateza.patient.sport.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.CustomOnPreparedListener;
import cn.quateza.patient.sport.common.VideoController;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.entity.res.ResVideoIntroductionDomain;
import cn.quateza.patient.sport.utils.RecyclerViewUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.view.CommonVideoView;

import java.util.ArrayList;
import java.util.List;

/**动作视频详细教程
 **/
@Route(path = "/Sport/VideoAnalysis")
public class ActionVideoDetailActivity extends BaseLiveDataActivity {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tv_cur_pos)
    TextView tvCurPos;
    @BindView(R2.id.tvBack)
    TextView tvBack;
    @BindView(R2.id.cb_pre)
    TextView cb_pre;
    @BindView(R2.id.cb_next)
    TextView cb_next;
    @BindView(R2.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R2.id.iv_bg)
    ImageView iv_bg;
    @BindView(R2.id.actionVideoView)
    CommonVideoView mVideoView;
    /**
     * Entries in display order, as passed in.
     */
    List<ResVideoDomain> videoList;
    /**
     * Refilled in place by Jump for each entry; the adapter is built on it once.
     */
    List<ResVideoIntroductionDomain> contentList = new ArrayList<>();
    /**
     * Created on the first non-empty introduction; after that it is only notified of changes.
     */
    BaseQuickAdapter<ResVideoIntroductionDomain, BaseViewHolder> adapter;
    /**
     * Index into videoList of the entry shown; Jump clamps it.
     */
    protected int position;
    /**
     * Starting index, set from the Intent; Jump writes the shown index back here.
     */
    @Autowired(name = "currentIndex")
    int currentPosition;
    /**
     * Null when onCreate closed the screen, in which case startPlay does nothing.
     */
    private VideoController videoController;
    private ResVideoDomain currentVideo;

    @Override
    protected int initContentView() {
        if(DeviceInfoUtils.isTablet(this)){
            return R.layout.sport_fragment_action_video_detail_layout_land;
        }else{
            return R.layout.sport_fragment_action_video_detail_layout;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets currentPosition from the Intent before it is read below.
        ARouter.getInstance().inject(this);
        StatusBarUtils.setWhiteColor(this);
        // The list may arrive either as a JSON string, which Gson parses, or as a serialized list.
        Object object = getIntent().getSerializableExtra("videoArray");
        if(object instanceof  String){
            videoList = GsonUtils.toList((String)getIntent().getSerializableExtra("videoArray"),new TypeToken<List<ResVideoDomain>>(){}.getType());
        }else{
            videoList = (ArrayList<ResVideoDomain>) getIntent().getSerializableExtra("videoArray");
        }
        if(ListUtils.isNotEmpty(videoList)){
            mVideoView.setVisibility(View.VISIBLE);
            position = currentPosition;
            videoController = new VideoController(mVideoView);
            setUI();
        }else{
            ToastUtils.showImgToast(R.string.id_1574496698365614);
            this.finish();
        }
    }

    protected void setUI() {
        // Playback of the starting entry waits for onResume.
        Jump();
        cb_pre.setOnClickListener(v -> {
            if(position!=0){
                position-=1;
                Jump();
                startPlay(currentVideo);
            }
        });
        cb_next.setOnClickListener(v -> {
            // At the last index, videoList.size() - 1, a tap does nothing; otherwise the step lays
            // the screen out again and plays the new entry.
            if(position!=videoList.size()-1){
                position+=1;
                Jump();
                startPlay(currentVideo);
            }
        });
        tvBack.setOnClickListener(v -> finish());
    }
    private void Jump() {
        // Clamps into range: with 4 entries, an index of 9 becomes 3 and a negative one becomes 0.
        position = Math.min(position, videoList.size()-1);
        if(position<=0){
            position = 0;
            cb_pre.setText("");
            cb_pre.setEnabled(false);
        }else{
            // A null or unnamed neighbour leaves the button text as it was, but the button is
            // still enabled.
            if(videoList.get(position-1)!=null){
                if (!TextUtils.isEmpty(videoList.get(position-1).name)) {
                    cb_pre.setText(videoList.get(position-1).name);
                }
            }
            cb_pre.setEnabled(true);
        }

        if(position>=videoList.size()-1){
            position = videoList.size()-1;
            cb_next.setText("");
            cb_next.setEnabled(false);
        }else{
            if(videoList.get(position+1)!=null){
                if (!TextUtils.isEmpty(videoList.get(position+1).name)) {
                    cb_next.setText(videoList.get(position+1).name);
                }
            }
            cb_next.setEnabled(true);
        }
        // Shows the current entry; a null entry leaves the title, introduction, currentVideo and
        // counter as they were.
        if(videoList!=null&&videoList.isEmpty()==false){
            ResVideoDomain res = videoList.get(position);
            if(res!=null){
                if (TextUtils.isEmpty(res.name)) {
                    tvTitle.setText("");
                } else {
                    tvTitle.setText(res.name);
                }
                // With no introduction, the sections of the previous entry stay on screen.
                if(res.introduction!=null){
                    contentList.clear();
                    contentList.addAll(res.introduction);
                    setIntroductionList();
                }
                currentVideo = res;
                currentPosition = position;
                // The counter is one-based: index 2 of 4 shows "3/4".
                tvCurPos.setText(position+1 + "/" + videoList.size());
            }
        }

    }
    /**
     * Does nothing for an empty list; otherwise it builds the adapter once and refreshes it on
     * later calls.
     */
    private void setIntroductionList() {
        if (contentList.size() > 0) {
            // Gives the list a linear layout that does not scroll.
            RecyclerViewUtils.setNoScrollLinearLayout(this, recyclerView);
            //如果适配器还没有创建
            if (adapter == null) {
                adapter = new BaseQuickAdapter<ResVideoIntroductionDomain, BaseViewHolder>(R.layout.app_item_action_introduction, contentList) {
                    @Override
                    protected void convert(BaseViewHolder helper, ResVideoIntroductionDomain item) {
                        if (!TextUtils.isEmpty(item.title)) {
                            helper.setText(R.id.tv_title, item.title);
                        }
                        if (!TextUtils.isEmpty(item.content)) {
                            // Content is HTML text, rendered with its markup.
                            helper.setText(R.id.tv_content, Html.fromHtml(item.content));
                        }
                    }
                };
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Releases the previous video, then plays the entry's videoUrl; it returns early when there is
     * no controller or no entry.
     */
    private void startPlay(ResVideoDomain videoDomain) {
        if (videoController == null) {
            return;
        }
        if(videoDomain==null){
            return;
        }
        mVideoView.suspend();
        videoController.release();
        videoController.setVideoPath(videoDomain.videoUrl)
                .setOnPreparedListener(new CustomOnPreparedListener(true) {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        // Hides the spinner and background once the video is ready.
                        pb_loading.setVisibility(View.GONE);
                        iv_bg.setVisibility(View.GONE);
                        super.onPrepared(mp);
                    }
                })
                .setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Errors are only logged; returning true marks them as handled.
                        LogUtils.d("VideoController", "播放错误**extra:" + extra);
                        return true;
                    }
                }).start();
        // The spinner and background show while buffering and hide when buffering ends.
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        pb_loading.setVisibility(View.VISIBLE);
                        iv_bg.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        pb_loading.setVisibility(View.GONE);
                        iv_bg.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Plays the entry that Jump laid out, so the first video starts here.
        startPlay(currentVideo);
    }

    @Override
    public void onPause() {
        // Stops playback before the base class pauses.
        mVideoView.stopPlayback();
        super.onPause();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when onCreate found no entries.
        if (videoController != null) {
            videoController.onDestory();
        }
    }
}
