/*
 * Shows one exercise video at a time from a list passed in the Intent, with its title,
 * description, purpose, a position counter and previous/next buttons labelled with the
 * neighbouring entries. onCreate reads the list and builds two structures: sourceList, the ids to
 * show in order, and resMap, which maps each id to its entry. It then calls setUI, which lays out
 * the current entry through Jump and wires the buttons. Playback starts in onResume and after each
 * button step through startPlay, which needs the VideoController made in onCreate; onPause stops
 * it. A list that is empty or yields no ids shows a toast and closes the screen.
 */
package cn.quateza.patient.sport.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.CustomOnPreparedListener;
import cn.quateza.patient.sport.common.VideoController;
import cn.quateza.patient.sport.entity.common.ResourcesEntity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.view.CommonVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Route(path = "/Assess/CoursePreview")
public class ActionVideoAnalysisActivity extends BaseLiveDataActivity {
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tvBack)
    TextView tvBack;
    @BindView(R2.id.tvDescription)
    TextView tvDescription;
    @BindView(R2.id.tvPurpose)
    TextView tvPurpose;
    @BindView(R2.id.tv_cur_pos)
    TextView tvCurPos;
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
     * Entries as passed in; resMap and sourceList are built from it, and Jump reads only those
     * two.
     */
    private List<ResourcesEntity> videoList;
    /**
     * Index into sourceList of the entry shown; Jump clamps it into range.
     */
    protected int position;
    @Autowired(name = "currentIndex")
    int currentPosition;
    /**
     * Created in onCreate only when there are ids to show; while it is null, startPlay does
     * nothing.
     */
    private VideoController videoController;
    /**
     * Entry that Jump last laid out; onResume and the buttons play this one.
     */
    private ResourcesEntity currentVideo;
    /**
     * Ids to show, in order; navigation and the counter use its size.
     */
    private List<Long> sourceList = new ArrayList<>();
    /**
     * Entry for each id; a later entry with the same id replaces an earlier one.
     */
    private Map<Long, ResourcesEntity> resMap = new HashMap<>();
    /**
     * Tablets get the landscape layout, and other devices get the portrait one.
     */
    @Override
    protected int initContentView() {
        if(DeviceInfoUtils.isTablet(this)){
            return R.layout.common_fragment_action_video_analysis_layout_land;
        }else{
            return R.layout.common_fragment_action_video_analysis_layout;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);
        // Must run before currentPosition is read below.
        ARouter.getInstance().inject(this);
        // The list may arrive either as a JSON string, which Gson parses, or as a serialized list.
        Object object = getIntent().getSerializableExtra("videoArray");
        if(object instanceof  String){
            videoList = GsonUtils.toList((String)getIntent().getSerializableExtra("videoArray"),new TypeToken<List<ResourcesEntity>>(){}.getType());
        }else{
            videoList = (ArrayList<ResourcesEntity>) getIntent().getSerializableExtra("videoArray");
        }
        // Optional list of strings, each holding comma-separated ids that choose the entries and
        // set their order.
        ArrayList<String> idArray = (ArrayList<String>) getIntent().getSerializableExtra("KEY_PARAMS");
        if(ListUtils.isNotEmpty(videoList)){

            for(ResourcesEntity domain:videoList){
                // Without KEY_PARAMS, every entry is shown in list order.
                if(ListUtils.isEmpty(idArray)){
                    sourceList.add(domain.getId());
                }
                resMap.put(domain.getId(),domain);
            }
            if(ListUtils.isNotEmpty(idArray)){
                // Each string adds at most one id: the first piece that parses as a long and is in
                // resMap. For example, "7,9" where only 9 is known adds 9, while "4,9" with both
                // known adds only 4. Pieces that are not numbers throw, and the catch skips them.
                for(String sId:idArray){
                    String []array = sId.split(",");
                    for(String s2:array){
                        try {
                            long toLong = Long.parseLong(s2);
                            ResourcesEntity res = resMap.get(toLong);
                            if(res!=null){
                                sourceList.add(res.getId());
                                break;
                            }
                        }catch (Exception e){

                        }

                    }
                }
            }
            // If "KEY_PARAMS" matches no ids, sourceList stays empty even though videoList is not;
            // the screen then shows the same toast and closes.
            if(sourceList.isEmpty()){
                ToastUtils.showImgToast(R.string.id_1574496698365614);
                this.finish();
                return;
            }
            mVideoView.setVisibility(View.VISIBLE);
            // The injected index may be out of range; Jump clamps it.
            position = currentPosition;
            videoController = new VideoController(mVideoView);
            setUI();
        }else{
            ToastUtils.showImgToast(R.string.id_1574496698365614);
            this.finish();
        }
    }
    /**
     * Removes repeated ids in place, keeping each first occurrence in its order: [3, 1, 3, 2]
     * becomes [3, 1, 2].
     */
    public static void removeDuplicateWithOrder(List<Long> list) {
        Set<Long> set = new HashSet<Long>();
        List<Long> newList = new ArrayList<Long>();
        for (Iterator<Long> iter = list.iterator(); iter.hasNext();) {
            Long element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        list.clear();
        list.addAll(newList);
    }
    /**
     * Lays out the starting entry, then wires previous, next and back; playback of the starting
     * entry waits for onResume.
     */
    protected void setUI() {
        Jump();
        cb_pre.setOnClickListener(v -> {
            // Each step moves one entry, lays the screen out again through Jump and restarts
            // playback with the new current entry.
            if(position!=0){
                position-=1;
                Jump();
                startPlay(currentVideo);
            }
        });
        cb_next.setOnClickListener(v -> {
            // At the last index, sourceList.size() - 1, a tap does nothing.
            if(position!=sourceList.size()-1){
                position+=1;
                Jump();
                startPlay(currentVideo);
            }
        });
        RxView.click(tvBack,view -> finish());
    }
    /**
     * Clamps position to [0, size - 1], labels and enables the neighbour buttons, then shows the
     * current entry. onCreate closes the screen before an empty sourceList gets here.
     */
    private void Jump() {
        // For example, with 3 ids a start index of 5 becomes 2 here, and an index of -1 becomes 0
        // below.
        position = Math.min(position, sourceList.size()-1);
        if(position<=0){
            position = 0;
            cb_pre.setText("");
            cb_pre.setEnabled(false);
        }else{
            Long id = sourceList.get(position-1);
            ResourcesEntity res = resMap.get(id);
            if(res!=null){
                // When the neighbour has no name, the button keeps the text it showed before.
                if (!TextUtils.isEmpty(res.getName())) {
                    cb_pre.setText(res.getName());
                }
            }
            cb_pre.setEnabled(true);
        }

        if(position>=sourceList.size()-1){
            position = sourceList.size()-1;
            cb_next.setText("");
            cb_next.setEnabled(false);
        }else{
            Long id = sourceList.get(position+1);
            ResourcesEntity res = resMap.get(id);
            if(res!=null){
                if (!TextUtils.isEmpty(res.getName())) {
                    cb_next.setText(res.getName());
                }
            }
            cb_next.setEnabled(true);
        }
        // If the id has no entry, currentVideo, currentPosition and the counter keep their earlier
        // values.
        Long id = sourceList.get(position);
        ResourcesEntity res = resMap.get(id);
        if(res!=null){
            if (TextUtils.isEmpty(res.getName())) {
                tvTitle.setText("");
            } else {
                tvTitle.setText(res.getName());
            }
            tvDescription.setText(res.getDescription());
            tvPurpose.setText(res.getPurpose());
            currentVideo = res;
            currentPosition = position;
            // The counter is one-based: index 0 of 3 ids shows "1/3".
            tvCurPos.setText(position+1 + "/" + sourceList.size());
        }

    }
    /**
     * Stops whatever is playing and plays the given entry; it returns early when there is no
     * controller or no entry.
     */
    private void startPlay(ResourcesEntity domain) {
        if (videoController == null) {
            return;
        }
        if(domain==null){
            return;
        }
        // Stops and releases the previous video before the new path is set.
        mVideoView.suspend();
        videoController.release();
        // Prefer the local file, fall back to the remote resource
        String videoPath = domain.getVideoUri();
        // If the local path does not exist on disk, the entry's resource URL is played instead.
        if(new File(videoPath).exists()==false){
            videoPath = domain.getResourceUrl();
        }
        videoController.setVideoPath(videoPath)
                .setOnPreparedListener(new CustomOnPreparedListener(true) {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        super.onPrepared(mp);


                    }
                })
                .setOnErrorListener((mp, what, extra) -> {
                    LogUtils.d("VideoController", "播放错误**extra:" + extra);
                    return true;
                }).start();
        // Buffering start shows the spinner and background image; buffering end or the first
        // rendered frame hides them.
        mVideoView.setOnInfoListener((mp, what, extra) -> {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    pb_loading.setVisibility(View.VISIBLE);
                    iv_bg.setVisibility(View.VISIBLE);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    pb_loading.setVisibility(View.GONE);
                    iv_bg.setVisibility(View.GONE);
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    pb_loading.setVisibility(View.GONE);
                    iv_bg.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return true;
        });
    }



    /**
     * Plays the entry that Jump laid out, so the first video starts here and a returning screen
     * plays its entry again.
     */
    @Override
    public void onResume() {
        super.onResume();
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
        // Drops the id map; the controller is released only if onCreate created it.
        resMap.clear();
        if (videoController != null) {
            videoController.onDestory();
        }
    }
}
