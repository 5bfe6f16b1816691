package cn.quateza.patient.sport.common.sport.exercise;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.AbstractStageController;
import cn.quateza.patient.sport.entity.RoundDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.entity.data.VideoDomain;
import cn.quateza.patient.sport.event.OperationInfoEvent;
import cn.quateza.patient.sport.viewholder.MotionPreparationViewHolder;

import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

public class RoundController extends AbstractStageController {

    private MotionPreparationViewHolder motionPreparation;
    private Queue<RoundDomain> rounds = new LinkedList<>();
    private RoundDomain currentRoundData;
    private CustomExoPlayer videoPlayer;

    private RoundController(CustomExoPlayer videoPlayer, MotionPreparationViewHolder mp, Queue<RoundDomain> r) {
        super(videoPlayer);
        this.rounds.addAll(r);
        this.videoPlayer = videoPlayer;
        this.motionPreparation = mp;
    }

    public static RoundController createController(CustomExoPlayer vp, MotionPreparationViewHolder mp, Queue<RoundDomain> r) {
        return new RoundController(vp, mp, r);
    }

    private synchronized boolean poll(String roundId) {
        currentRoundData = rounds.poll();
        if (currentRoundData == null) {
            completed();
            return false;
        } else { //指定了轮次时，跳过之前的轮次
            if (roundId != null) {
                if (roundId.equals(currentRoundData.roundId)) {
                    currentViewController = RoundViewController.createController(videoPlayer, motionPreparation, currentRoundData);
                    return true;
                } else {
                    return poll(roundId);
                }
            } else {
                currentViewController = RoundViewController.createController(videoPlayer, motionPreparation, currentRoundData);
                return true;
            }
        }
    }


    public void nextRound() {
        start();
    }

    private void sendOperationEvent(String operation) {
        String currentRoundId = ExerciseContext.getInstance().getCurrentStageId();
        String currentVideoId = ExerciseContext.getInstance().getCurrentViewData().viewId;
        OperationInfoEvent event = new OperationInfoEvent();
        event.setOperation(operation).setVideoId(currentVideoId).setRoundId(currentRoundId);
        EventBus.getDefault().post(event);
    }

    public void gotoRound(String roundId) {
        sendOperationEvent("gotoRound");
        isPause = false;
        if (currentViewController != null) {
            currentViewController.destroy();
            currentViewController = null;
        }
        if (poll(roundId)) {
            recordStageData();
            currentViewController.load();
            currentViewController.setAudioSwitcher(isPlayMp3);
            currentViewController.start();
        }
    }

    @Override
    public void next() {
        if (null != currentViewController)
            //如果是轮次里面的，进行第一层判断，跳还是不跳
            skipsAction();
    }

    public void gotoView(int movementIndex) {
        if (currentViewController != null) {
            ((RoundViewController) currentViewController).gotoView(movementIndex);
        }
    }

    public void finishView() {
        if (currentViewController != null) {
            ((RoundViewController) currentViewController).stopView();
        }
    }

    private void skipsAction() {
        AbstractContext context = ExerciseContext.getInstance();
        List<SegmentDomain> domains = context.getCurrentViewList();
        int currentViewIndex = context.getCurrentViewIndex();
        //当前为AR视频时直接进入下一个
        if (ListUtils.isNotEmpty(domains) &&
                currentViewIndex >= 0 &&
                currentViewIndex < domains.size() &&
                "ARVIDEO".equals(domains.get(currentViewIndex).getViewType())) {
            context.setIsRemoveAction(false);
            currentViewController.next();
            return;
        }

        if (TextUtils.isEmpty(context.getCurrentSkipQuestionnaireId())) {
            context.setIsRemoveAction(false);
            currentViewController.next();
            return;
        }

        VideoDomain videoData = GsonUtils.toDomain(GsonUtils.toJson(context.getCurrentViewData().viewDetail), VideoDomain.class);

        String category = ExerciseContext.getInstance().getCurrentStageId();

        if ("RESISTANCE".equals(category) || "AEROBIC".equals(category)) {
            for (int i = 0; i < domains.size(); i++) {
                SegmentDomain segmentDomain = domains.get(i);
                if ("VIDEO".equals(segmentDomain.getViewType()) ||
                        "ARACTION".equals(segmentDomain.getViewType())) {
                    VideoDomain videoData2 = GsonUtils.toDomain(GsonUtils.toJson(segmentDomain.viewDetail), VideoDomain.class);
                    if (videoData != null && !TextUtils.isEmpty(videoData.videoId) && videoData2 != null && !TextUtils.isEmpty(videoData2.videoId) && videoData.videoId.equals(videoData2.videoId)) {
                        domains.remove(i);
                        if (i <= currentViewIndex) {
                            context.setCurrentViewIndex(currentViewIndex - 1 < 0 ? 0 : currentViewIndex);
                        }
                        context.setIsRemoveAction(true);
                        i--;
                        if (i + 1 >= domains.size()) continue;

                        SegmentDomain segmentDomain2 = domains.get(i + 1);
                        if ("TRANSITION".equals(segmentDomain2.getViewType())) {
                            VideoDomain transitionData = GsonUtils.toDomain(GsonUtils.toJson(segmentDomain2.viewDetail), VideoDomain.class);
                            if (TextUtils.isEmpty(transitionData.transitionType) || !transitionData.transitionType.equals("ARPREPARE")) {
                                domains.remove(i + 1);
                            }
                        }
                    }
                }

            }
        }
        if (domains.size() < 1) {
            gotoRound(context.getNextStageId());
        } else
            currentViewController.next();
    }

    @Override
    protected void completedStage() {
        start();
    }

    @Override
    protected boolean nextStage() {
        return this.poll(ExerciseContext.getInstance().isNeedContinueExercise() && ExerciseDataHolder.hasExceptionExit() ? ExerciseDataHolder.getExitRoundId() : null);
    }

    @Override
    protected Object getCurrentState() {
        return currentRoundData;
    }

    @Override
    protected String getStageId() {
        return currentRoundData.roundId;
    }

    @Override
    protected String getSkipQuestionnaireId() {
        return currentRoundData.skipQuestionnaireId;
    }

    @Override
    protected String getStageName() {
        return currentRoundData.displayName;
    }

    @Override
    protected String getNextStageId() {
        return getNextRoundDomain().roundId;
    }

    public RoundDomain getNextRoundDomain() {
        LinkedList<RoundDomain> list = (LinkedList<RoundDomain>) rounds;
        int index = list.indexOf(currentRoundData);
        RoundDomain defaultRoundData = new RoundDomain();
        return (index + 1 < list.size()) ? list.get(index + 1) : defaultRoundData;
    }

    @Override
    protected String getNextStageName() {
        return getNextRoundDomain().displayName;
    }

    @Override
    public void destroy() {
        if (motionPreparation != null) {  //清理动作准备
            motionPreparation.clean();
            motionPreparation = null;
        }
        super.destroy(); //父类销毁视图控制
    }
}
