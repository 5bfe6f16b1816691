/*
 * Drives one exercise round on a video player and a preparation view holder. init() first filters
 * the round's segments and publishes them to the shared ExerciseContext. It then records which
 * looping video segments, and the transitions that follow them, can repeat. After that it posts
 * the round data and the pause operations over EventBus. Skipping left, right or to the next view
 * uses exercise-specific operations. A finished view advances to the next one. stopView and
 * gotoView act only when the round itself is marked needLoop.
 */
package cn.quateza.patient.sport.common.sport.exercise;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.AbstractViewController;
import cn.quateza.patient.sport.common.sport.operation.AbstractSwitchOperation;
import cn.quateza.patient.sport.common.sport.operation.CompletedWithDataOperation;
import cn.quateza.patient.sport.common.sport.operation.ExerciseSwitchToLeftOperation;
import cn.quateza.patient.sport.common.sport.operation.ExerciseSwitchToNextOperation;
import cn.quateza.patient.sport.common.sport.operation.ExerciseSwitchToRightOperation;
import cn.quateza.patient.sport.common.viewcomponent.strategy.RoundViewDataFilter;
import cn.quateza.patient.sport.entity.OperationDomain;
import cn.quateza.patient.sport.entity.RoundDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.entity.data.VideoDomain;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;
import cn.quateza.patient.sport.viewholder.MotionPreparationViewHolder;

import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.android.utilslibrary.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoundViewController extends AbstractViewController {

    private RoundDomain currentRoundData;

    /**
     * Private, so instances come only from createController; the round data is kept until
     * destroy().
     */
    private RoundViewController(CustomExoPlayer vp, MotionPreparationViewHolder mp, RoundDomain rd) {
        super(vp, mp);
        this.currentRoundData = rd;
    }

    public static RoundViewController createController(CustomExoPlayer vp, MotionPreparationViewHolder mp, RoundDomain rd) {
        return new RoundViewController(vp, mp, rd);
    }

    /**
     * before() must run first, because loadRound posts currentRoundData and so needs the filtered
     * fitnessViews already written back.
     */
    @Override
    protected void init() {
        this.before();
        this.loadRound();
        invalidateWithComponentsOnVideoView(currentRoundData.withComponentsOnVideoView);
    }


    /**
     * 过滤视图数据，并记录可循环的动作及其后的转场。
     */
    @Override
    protected void before() {

        // The filtered list replaces the round's own fitnessViews and is also shared as the
        // context's current view list, so both refer to the same data.
        RoundViewDataFilter dataFilter = new RoundViewDataFilter();
        List<SegmentDomain> list = dataFilter.checkDataValid(currentRoundData.fitnessViews);
        currentRoundData.fitnessViews = list;
        ExerciseContext.getInstance().setCurrentViewList(currentRoundData.fitnessViews);


        // Cleared at the start of every round so that a flag left over from an earlier round does
        // not carry into this one.
        ExerciseContext.getInstance().setDeleteCycleAction(false);  //是否因跳动作把循环的动作删除了
        List<SegmentDomain> loopList = new ArrayList<>();
        // For example, [VIDEO looping, TRANSITION, VIDEO not looping] yields a loop list of the
        // first two segments; a looping video that is last in the list adds only itself.
        for (int i = 0; i < list.size(); i++) {
            SegmentDomain segmentDomain = list.get(i);
            if ("VIDEO".equals(segmentDomain.getViewType()) || "ARVIDEO".equals(segmentDomain.getViewType()) || "ARACTION".equals(segmentDomain.getViewType())) {
                // viewDetail is serialized and parsed again so that its generic form can be read
                // as a VideoDomain.
                String viewDetail = GsonUtils.toJson(segmentDomain.viewDetail);
                VideoDomain videoData = GsonUtils.toDomain(viewDetail, VideoDomain.class);
                if (videoData.enableLoop == 1) {
                    loopList.add(segmentDomain);

                    if (i + 1 < list.size()) {
                        SegmentDomain segmentDomain1 = list.get(i + 1);
                        if ("TRANSITION".equals(segmentDomain1.getViewType())) {
                            loopList.add(segmentDomain1);
                        }
                    }
                }
            }
        }
        ExerciseContext.getInstance().setLoopViewList(loopList);
        // Set to true only if at least one looping video was found, and, like the other context
        // setters, it takes effect only while the context is initialised.
        ExerciseContext.getInstance().setNeedLoop(loopList.size() > 0);
    }

    /**
     * 底部层的加载，通过eventbus通知轮次数据和暂停操作。
     */
    private void loadRound() {
        // Both events carry the same stage and view ids, so listeners can match the round data to
        // its pause operations.
        AbstractContext context = ExerciseContext.getInstance();
        String roundId = context.getCurrentStageId();
        String videoId = context.getCurrentViewId();
        LayoutInvalidateEvent<RoundDomain> event = new LayoutInvalidateEvent<>(roundId, videoId);
        EventBus.getDefault().post(event.setType("layout_load_round").setData(this.currentRoundData));
        LayoutInvalidateEvent<List<OperationDomain>> event2 = new LayoutInvalidateEvent<>(roundId, videoId);
        EventBus.getDefault().post(event2.setType("layout_pause_operation").setData(this.currentRoundData.pauseOperations));
    }

    @Override
    protected List<String> getDontPlayAudioTypes() {
        return this.currentRoundData.dontPlayAudioTypes;
    }

    @Override
    protected List<String> getMustPlayAudioTypes() {
        return this.currentRoundData.mustPlayAudioTypes;
    }

    @Override
    protected AbstractSwitchOperation getSwitchToRightOperation() {
        return new ExerciseSwitchToRightOperation();
    }

    @Override
    protected AbstractSwitchOperation getSwitchToLeftOperation() {
        return new ExerciseSwitchToLeftOperation();
    }

    @Override
    protected AbstractSwitchOperation getSwitchToNextOperation() {
        return new ExerciseSwitchToNextOperation();
    }

    //前一动作的视图播放完成，进入下一个动作

    @Override
    protected void afterViewCompleted() {
        // Any completed view moves straight on, with no extra check at round level.
        this.nextView();
    }

    public void stopView() {
        // This checks the round's own needLoop field, not the context flag set in before().
        if (currentRoundData.needLoop) {
            CompletedWithDataOperation operation = new CompletedWithDataOperation();
            operation.defaultOperation();
        }
    }

    /**
     * Stores movementIndex - 1 as the current index (for example, 3 stores 2) before nextView()
     * runs. The method is synchronized so two jumps on this controller cannot interleave.
     */
    public synchronized void gotoView(int movementIndex) {
        if (currentRoundData.needLoop) {
            ExerciseContext.getInstance().setCurrentViewIndex(movementIndex - 1);
            nextView();
        }
    }

    @Override
    public void destroy() {
        // The base class cleanup runs first and the round data is released afterwards.
        super.destroy();
        this.currentRoundData = null;
    }
}
