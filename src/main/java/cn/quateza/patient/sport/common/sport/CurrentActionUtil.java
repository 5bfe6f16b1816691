/*
 * Static helpers answer questions about the exercise step now playing. They read the session
 * position (stage, view list, view index, current view data) from the ExerciseContext singleton
 * and the loaded exercise result from ExerciseDataHolder. An action is a segment whose view type
 * is VIDEO, ARVIDEO or ARACTION, and every lookup skips other segments. Video details are read by
 * serializing a segment's viewDetail to JSON with GsonUtils and parsing it back as VideoDomain,
 * then matching its videoId against the video list in the exercise detail's video metas.
 * notifySwitchDisplay posts events saying whether a next and a previous action exist.
 */
package cn.quateza.patient.sport.common.sport;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.entity.RoundDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.entity.data.VideoDomain;
import cn.quateza.patient.sport.entity.data.VideoMetaDomain;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;

import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 获取当前正在进行时的动作<br/>
 */

public class CurrentActionUtil {
    /**
     * One static map shared by every caller. getRoundMap returns the map itself, so entries one
     * caller adds are seen by all others. Nothing in this class writes to it.
     */
    private static HashMap<String, Boolean> roundMap = new HashMap<>();
    public static HashMap<String,Boolean> getRoundMap(){
        return roundMap;
    }
    /**
     * 获取当前轮次名
     *
     * @return 当前轮次名字
     */
    public static String getCurrentRoundName() {
        return ExerciseContext.getInstance().getCurrentStageName();
    }

    /**
     * 获取当前轮次Id
     *
     * @return 当前轮次Id
     */
    public static String getCurrentRoundId() {
        AbstractContext instance = ExerciseContext.getInstance();
        // Falls back to an empty string, not null, when the context has no instance.
        if (instance != null) {
            return instance.getCurrentStageId();
        } else {
            return "";
        }
    }

    /**
     * 获取当前正在进行的轮次
     *
     * @return 当前正在进行的轮次
     */
    public static RoundDomain getCurrentRound() {
        // The stage object is cast to RoundDomain, so a stage of any other type throws
        // ClassCastException here.
        return (RoundDomain) ExerciseContext.getInstance().getCurrentStage();
    }

    /**
     * 获取当前进行时的动作
     *
     * @return 当前进行时的动作
     */
    public static SegmentDomain getCurrentAction() {
        AbstractContext instance = ExerciseContext.getInstance();
        int currentViewIndex = instance.getCurrentViewIndex();
        List<SegmentDomain> currentViewList = instance.getCurrentViewList();
        // The index must lie in 0..size-1. An index of -1, or one equal to the list size, makes
        // the method return null instead of throwing.
        if (ListUtils.isNotEmpty(currentViewList) && (currentViewIndex > -1 && currentViewIndex < currentViewList.size())) {
            SegmentDomain domain = currentViewList.get(currentViewIndex);
            // Each of the three type matches already implies a non-empty view type, so in effect
            // the result depends only on the view type being one of the three.
            boolean viewData = domain != null && !TextUtils.isEmpty(domain.getViewType());
            boolean isVideo = domain != null && "VIDEO".equals(domain.getViewType());
            boolean isArVideo = domain != null && "ARVIDEO".equals(domain.getViewType());
            boolean isArAction = domain != null && "ARACTION".equals(domain.getViewType());

            if (viewData && (isVideo || isArVideo || isArAction)) {
                return domain;
            }
        }
        // Null covers an empty list, an out-of-range index, a null entry, and a segment that is
        // not an action.
        return null;
    }

    /**
     * 获取当前正在进行时的动作名称
     */
    public static String getCurrentActionName() {
        AbstractContext instance = ExerciseContext.getInstance();
        int currentViewIndex = instance.getCurrentViewIndex();
        List<SegmentDomain> currentViewList = instance.getCurrentViewList();
        if (ListUtils.isNotEmpty(currentViewList) && (currentViewIndex > -1 && currentViewIndex < currentViewList.size())) {
            SegmentDomain domain = currentViewList.get(currentViewIndex);
            if (domain != null) {
                if ("VIDEO".equals(domain.getViewType()) ||
                        "ARVIDEO".equals(domain.getViewType()) ||
                        "ARACTION".equals(domain.getViewType())) {
                    // The name comes straight from the viewName field. It may itself be null even
                    // though the fallback below is an empty string.
                    return domain.viewName;
                }
            }
        }
        return "";
    }

    /**
     * 获取当前动作视频
     */
    public static ResVideoDomain getCurrentActionVideo() {
        // Reads the context's current view data directly, rather than the view list and index pair
        // the methods above use.
        SegmentDomain currentViewData = ExerciseContext.getInstance().getCurrentViewData();
        List<ResVideoDomain> videoList = CurrentActionUtil.getVideoList();
        if (ListUtils.isNotEmpty(videoList) && currentViewData != null &&
                ("VIDEO".equals(currentViewData.getViewType()) ||
                        "ARVIDEO".equals(currentViewData.getViewType())
                        || "ARACTION".equals(currentViewData.getViewType()))) {
            // The video is taken from the segment's motionPrepare child, not from the segment's
            // own viewDetail as in getVideoBySegmentDomain.
            SegmentDomain motionPrepare = currentViewData.motionPrepare;
            if (motionPrepare != null && motionPrepare.viewDetail != null) {
                // The JSON round trip turns whatever object viewDetail holds into a VideoDomain by
                // matching field names.
                VideoDomain videoDomain = GsonUtils.toDomain(GsonUtils.toJson(motionPrepare.viewDetail), VideoDomain.class);
                if (videoDomain != null && !TextUtils.isEmpty(videoDomain.videoId)) {
                    for (ResVideoDomain resVideo : videoList) {
                        // The first video whose id equals videoId wins; later entries with the
                        // same id are never reached.
                        if (resVideo.id.equals(videoDomain.videoId)) {
                            return resVideo;
                        }
                    }
                }
            }
        }
        // Null when there is no video list, the current view is not an action, it has no
        // preparation detail, the videoId is empty, or no video matches.
        return null;
    }


    /**
     * 根据SegmentDomain获取动作视频
     */
    public static ResVideoDomain getVideoBySegmentDomain(SegmentDomain segment) {
        List<ResVideoDomain> videoList = CurrentActionUtil.getVideoList();
        if (ListUtils.isNotEmpty(videoList) && segment != null &&
                ("VIDEO".equals(segment.getViewType()) ||
                        "ARVIDEO".equals(segment.getViewType())
                        || "ARACTION".equals(segment.getViewType()))) {
            // Unlike getCurrentActionVideo, this uses the given segment's own viewDetail.
            if (segment.viewDetail != null) {
                VideoDomain videoDomain = GsonUtils.toDomain(GsonUtils.toJson(segment.viewDetail), VideoDomain.class);
                if (videoDomain != null && !TextUtils.isEmpty(videoDomain.videoId)) {
                    for (ResVideoDomain resVideo : videoList) {
                        if (resVideo.id.equals(videoDomain.videoId)) {
                            return resVideo;
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * 获取轮次中的所有动作
     */
    public static List<SegmentDomain> getActionsInRound() {
        //所有的SegmentDomain
        List<SegmentDomain> currentViewList = ExerciseContext.getInstance().getCurrentViewList();
        //符合条件的所有的SegmentDomain
        List<SegmentDomain> temp = new ArrayList<>();
        // List order is kept and null entries and non-action segments are dropped. For views
        // [VIDEO, REST, ARACTION] the result holds the first and third.
        for (SegmentDomain segmentDomain : currentViewList) {
            if (segmentDomain != null &&
                    ("VIDEO".equals(segmentDomain.getViewType()) ||
                            "ARVIDEO".equals(segmentDomain.getViewType())
                            || "ARACTION".equals(segmentDomain.getViewType()))) {
                temp.add(segmentDomain);
            }
        }
        return temp;
    }

    /**
     * 获取当前进行时的动作在轮次中的序号
     *
     * @return 当前进行时的动作在轮次中的序号
     */
    public static int getCurrentActionIndex() {
        List<SegmentDomain> actionsInRound = CurrentActionUtil.getActionsInRound();
        SegmentDomain currentAction = CurrentActionUtil.getCurrentAction();
        // Matching uses contains and indexOf, which compare with equals. A missing current action
        // and the first action both give 0.
        if (currentAction == null || actionsInRound.isEmpty() || (!actionsInRound.contains(currentAction))) {
            return 0;
        }
        // The position counts only actions. With views [REST, VIDEO, REST, ARVIDEO] and the view
        // index at 3, the result is 1.
        return actionsInRound.indexOf(currentAction);
    }

    //获取当前训练的视频时长
    public static int getCurrentActionDuration() {
        AbstractContext instance = ExerciseContext.getInstance();
        int currentViewIndex = instance.getCurrentViewIndex();
        List<SegmentDomain> currentViewList = instance.getCurrentViewList();
        if (ListUtils.isNotEmpty(currentViewList) && (currentViewIndex > -1 && currentViewIndex < currentViewList.size())) {
            SegmentDomain domain = currentViewList.get(currentViewIndex);
            if (domain != null && ("VIDEO".equals(domain.getViewType()) ||
                    "ARVIDEO".equals(domain.getViewType()) ||
                    "ARACTION".equals(domain.getViewType()))) {
                // The duration is the value field of the parsed VideoDomain. It is read whatever
                // the play type is, unlike getCountActionTotalTime.
                VideoDomain videoDomain = GsonUtils.toDomain(GsonUtils.toJson(domain.viewDetail), VideoDomain.class);
                if (videoDomain != null) {
                    return videoDomain.value;
                }
            }
        }
        return 0;
    }

    /**
     * 判断当前视频是否为倒计时时长
     *
     * @return 是否为倒计时时长
     */
    public static boolean isCountVideo() {
        SegmentDomain currentViewData = ExerciseContext.getInstance().getCurrentViewData();
        if (currentViewData != null && ("VIDEO".equals(currentViewData.getViewType()) ||
                "ARVIDEO".equals(currentViewData.getViewType()) ||
                "ARACTION".equals(currentViewData.getViewType()))) {
            VideoDomain videoDomain = GsonUtils.toDomain(GsonUtils.toJson(currentViewData.viewDetail), VideoDomain.class);
            // Only the play type COUNT qualifies; an empty or different play type gives false.
            if (videoDomain != null && !TextUtils.isEmpty(videoDomain.originPlayType) && videoDomain.originPlayType.equals("COUNT")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 动作倒计时的总时长
     *
     * @return 动作倒数时的总时长
     */
    public static long getCountActionTotalTime() {
        SegmentDomain currentViewData = ExerciseContext.getInstance().getCurrentViewData();
        if (currentViewData != null && ("VIDEO".equals(currentViewData.getViewType()) ||
                "ARVIDEO".equals(currentViewData.getViewType()) ||
                "ARACTION".equals(currentViewData.getViewType()))) {
            VideoDomain videoDomain = GsonUtils.toDomain(GsonUtils.toJson(currentViewData.viewDetail), VideoDomain.class);
            if (videoDomain != null && !TextUtils.isEmpty(videoDomain.originPlayType) && videoDomain.originPlayType.equals("COUNT")) {
                // For COUNT videos the value field is read as the total time of the whole
                // countdown.
                return videoDomain.value;
            }
        }
        return 0;
    }

    /**
     * 获取计时单个视频时长
     *
     * @return 单个视频的时长
     */
    public static long getSingleVideoTime() {
        SegmentDomain currentViewData = ExerciseContext.getInstance().getCurrentViewData();
        if (currentViewData != null && ("VIDEO".equals(currentViewData.getViewType()) ||
                "ARVIDEO".equals(currentViewData.getViewType()) ||
                "ARACTION".equals(currentViewData.getViewType()))) {
            VideoDomain videoDomain = GsonUtils.toDomain(GsonUtils.toJson(currentViewData.viewDetail), VideoDomain.class);
            if (videoDomain != null && !TextUtils.isEmpty(videoDomain.originPlayType) && videoDomain.originPlayType.equals("COUNT")) {
                // The single-play duration comes from the matching entry in the video list, not
                // from the segment itself. With no list or no match the result is 0.
                List<ResVideoDomain> videoList = getVideoList();
                if (videoList != null) {
                    for (ResVideoDomain resVideo : videoList) {
                        if (resVideo.id.equals(videoDomain.videoId)) {
                            return resVideo.duration;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 计数倒计时的总次数
     * 获取倒数时视频，倒计时的时间
     */
    public static int getCurrentVideoCountDown() {
        long countActionTotalTime = getCountActionTotalTime();
        long singleVideoTime = getSingleVideoTime();
        // Both values must be positive, which also keeps the division from dividing by zero.
        if (countActionTotalTime > 0 && singleVideoTime > 0) {
            // Integer division drops the remainder. A total of 10000 with a single time of 3000
            // gives 3.
            return (int) (countActionTotalTime / singleVideoTime);
        }
        return 0;
    }

    /**
     * 获取所有的视频
     *
     * @return 所有的视频
     */
    public static List<ResVideoDomain> getVideoList() {
        ResultExerciseDomain resultExerciseDomain = ExerciseDataHolder.getResultExerciseDomain();
        if (resultExerciseDomain != null && resultExerciseDomain.exerciseDetail != null) {
            VideoMetaDomain videoMetaDomain = resultExerciseDomain.exerciseDetail.videoMetas;
            if (videoMetaDomain != null) {
                // Returns the videos field of the metas as is; it may itself be null.
                return videoMetaDomain.videos;
            }
        }
        return null;
    }

    /**
     * 获取今日有效训练时长计划 下限
     *
     * @return 有效训练时长下限
     */
    public static long getTodayGoalLowerTime() {
        ResultExerciseDomain resultExerciseDomain = ExerciseDataHolder.getResultExerciseDomain();
        if (resultExerciseDomain != null && resultExerciseDomain.exerciseDetail != null
                && resultExerciseDomain.exerciseDetail.exercise != null) {
            // Each step of the chain is null-checked, and a missing link yields 0.
            return resultExerciseDomain.exerciseDetail.exercise.effectiveTimeTargetLower;
        }
        return 0;
    }

    public static long getTodayGoalUperTime() {
        ResultExerciseDomain resultExerciseDomain = ExerciseDataHolder.getResultExerciseDomain();
        if (resultExerciseDomain != null && resultExerciseDomain.exerciseDetail != null
                && resultExerciseDomain.exerciseDetail.exercise != null) {
            // Same chain as the lower bound, returning the upper target; 0 when any link is
            // missing.
            return resultExerciseDomain.exerciseDetail.exercise.effectiveTimeTargetHigher;
        }
        return 0;
    }

    // 是不是已经完成今天的目标
    public static boolean isAchieveTodayGoal() {
        ResultExerciseDomain resultExerciseDomain = ExerciseDataHolder.getResultExerciseDomain();
        if (resultExerciseDomain != null) {
            // Reports the stored flag; false when no exercise result has been loaded.
            return resultExerciseDomain.achieveTodayGoal;
        }
        return false;

    }
    /**
     * Both events carry the current stage id and view id and differ only in type string and flag.
     * The next event is posted before the previous event.
     */
    public static void notifySwitchDisplay() {
        AbstractContext instance = ExerciseContext.getInstance();
        String currentStageId = instance.getCurrentStageId();
        String currentViewId = instance.getCurrentViewId();
        List<SegmentDomain> currentViewList = instance.getCurrentViewList();
        int currentViewIndex = instance.getCurrentViewIndex();
        boolean hasNext = hasNext(currentViewIndex, currentViewList);
        EventBus.getDefault().post(new LayoutInvalidateEvent<Boolean>(currentStageId, currentViewId)
                .setType("layout_show_or_hide_next")
                .setData(hasNext));
        boolean hasPre = hasPre(currentViewIndex, currentViewList);
        EventBus.getDefault().post(new LayoutInvalidateEvent<Boolean>(currentStageId, currentViewId)
                .setType("layout_show_or_hide_pre")
                .setData(hasPre));


    }
    /**
     * When the context reports looping, a next action always exists. Otherwise the method walks
     * forward one entry per recursive call, skipping non-action segments. From index 0 in [VIDEO,
     * REST, REST, ARACTION] it recurses at 1 and 2 and returns true at 3. Recursion depth grows
     * with the run of non-action segments.
     */
    private static boolean hasNext(int index, List<SegmentDomain> segmentList) {
        ExerciseContext instance = ExerciseContext.getInstance();
        if (instance instanceof ExerciseContext) {
            if (instance.isNeedLoop()) {
                return true;
            }
        }
        int i = index + 1;
        if (!ListUtils.isEmpty(segmentList) && i < segmentList.size()) {
            SegmentDomain segmentDomain = segmentList.get(i);
            // A null entry ends the search with false rather than being skipped.
            if (segmentDomain == null) {
                return false;
            } else if ("ARVIDEO".equals(segmentDomain.getViewType()) ||
                    "ARACTION".equals(segmentDomain.getViewType()) ||
                    "VIDEO".equals(segmentDomain.getViewType())) {
                return true;
            } else {
                return hasNext(i, segmentList);
            }
        }
        return false;
    }

    /**
     * Walks backward the same way as hasNext but ignores looping, stopping with false once the
     * index passes 0.
     */
    private static boolean hasPre(int index, List<SegmentDomain> segmentList) {
        int i = index - 1;
        if (!ListUtils.isEmpty(segmentList) && i >= 0 && i < segmentList.size()) {
            SegmentDomain segmentDomain = segmentList.get(i);
            if (segmentDomain == null) {
                return false;
            } else if ("VIDEO".equals(segmentDomain.getViewType()) ||
                    "ARVIDEO".equals(segmentDomain.getViewType()) ||
                    "ARACTION".equals(segmentDomain.getViewType())) {
                return true;
            } else {
                return hasPre(i, segmentList);
            }
        }
        return false;
    }

    /**
     * True only when the current action's position among actions is above 0. Because
     * getCurrentActionIndex returns 0 with no current action, that case is false too.
     */
    public static boolean isPreShow() {
        int currentIndex = getCurrentActionIndex();
        return !(currentIndex == 0 || currentIndex <= 0);
    }
}
