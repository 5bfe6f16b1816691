/*
 * Moves an exercise forward to the next playable segment and reports the move as "switchToRight".
 * nextIndex sets the first step from the stage id, the context's remove-action flag and whether
 * the current segment is ARVIDEO, then wraps to 0 when looping. It accepts ARVIDEO, VIDEO,
 * ARACTION and TRANSITION segments whose transitionType is ARPREPARE, and recurses past anything
 * else. canSwitch uses a simpler test that ignores the stage and transition rules and posts its
 * answer as a "layout_show_or_hide_next" LayoutInvalidateEvent.
 */
package cn.quateza.patient.sport.common.sport.operation;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.entity.data.VideoDomain;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;

import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExerciseSwitchToRightOperation extends AbstractSwitchOperation {

    @Override
    public SegmentDomain switchTo() {
        AbstractContext context = ExerciseContext.getInstance();
        List<SegmentDomain> segmentDomainList = context.getCurrentViewList();
        // A null list returns null without touching the current index, unlike the out-of-range
        // case in getViewDomain.
        if (segmentDomainList == null) {
            return null;
        }
        int index = context.getCurrentViewIndex();
        index = nextIndex(index, segmentDomainList);
        return getViewDomain(index, segmentDomainList, "switchToRight");
    }

    /**
     * 计算向右切换的目标下标，跳过非视频类的视图
     */
    private int nextIndex(int index, List<SegmentDomain> list) {
        AbstractContext context = ExerciseContext.getInstance();
        String currentStageId = context.getCurrentStageId();
        boolean isRemoveAction = context.getIsRemoveAction();
        SegmentDomain domain = null;
        boolean isArVideo = false;//当前是属于ARVideo类型
        if (!ListUtils.isEmpty(list) && index < list.size() && index >= 0) {
            domain = list.get(index);
            isArVideo = domain != null && "ARVIDEO".equals(domain.getViewType());//当前是属于ARVideo类型
        }
        // In AEROBIC and RESISTANCE stages the index advances here only when the current segment
        // is ARVIDEO and the remove-action flag is off; otherwise the current position itself
        // becomes the candidate checked below. In any other stage the index always steps one
        // forward.
        switch (currentStageId) {
            case "AEROBIC"://有氧
            case "RESISTANCE"://抗阻
                if (isArVideo && !isRemoveAction) {
                    index++;
                }
                break;
            default:
                index++;
                break;
        }
        boolean isNeedLoop = ((ExerciseContext) context).isNeedLoop();
        // For example, with 6 segments, index 5 stepping to 6 becomes 0 when looping.
        if (isNeedLoop) {//需要重新开始
            if (index >= list.size()) {
                index = 0;//如果超过数量就从新开始
            }
        }
        // An in-range index is a candidate; ARVIDEO segments and ARPREPARE transitions are
        // returned at once.
        if (index < list.size() && index >= 0) {
            SegmentDomain nextDomain = list.get(index);
            if ("ARVIDEO".equals(nextDomain.getViewType())) {
                return index;
            } else if ("TRANSITION".equals(nextDomain.getViewType())) {
                // The TRANSITION detail is read through VideoDomain to reach transitionType; a
                // transition of any other kind falls through to the skip below.
                VideoDomain videoDomain = GsonUtils.toDomain(GsonUtils.toJson(nextDomain.viewDetail), VideoDomain.class);
                if (!TextUtils.isEmpty(videoDomain.transitionType) && videoDomain.transitionType.equals("ARPREPARE")) {
                    return index;
                }
            }
            // Any type other than VIDEO or ARACTION continues the search. For example, in an
            // AEROBIC stage with entry 2 current, a non-ARPREPARE transition, and entry 3 VIDEO:
            // no first step is taken, entry 2 is skipped to 3, and the recursive call finds entry
            // 3 is VIDEO and returns 3.
            if (!"VIDEO".equals(nextDomain.getViewType())
                    && !"ARACTION".equals(nextDomain.getViewType())) {
                switch (currentStageId) {
                    case "AEROBIC"://有氧
                    case "RESISTANCE"://抗阻
                        // The next call does not advance from a non-ARVIDEO segment, so step
                        // forward one here to move past the current entry.
                        if (null == domain || !"ARVIDEO".equals(domain.getViewType())) {//当前不是ARVideo时前进一位再继续查找
                            index++;
                        } else {
                            // With an ARVIDEO current segment, the non-playable candidate is
                            // returned as is, with no further search.
                            return index;
                        }
                        break;
                    default:
                        break;
                }
                // In other stages the recursive call takes the forward step itself, so no
                // increment is needed before it.
                return nextIndex(index, list);

            }
        }
        // Without looping, an index past the end is returned unchanged; getViewDomain then sets
        // the current index to -1 and returns null.
        return index;
    }

    @Override
    public boolean canSwitch() {
        AbstractContext context = ExerciseContext.getInstance();
        String roundId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();
        List<SegmentDomain> segmentDomainList = context.getCurrentViewList();
        int index = context.getCurrentViewIndex();
        boolean hasNext = hasNext(index, segmentDomainList);
        // Every canSwitch call posts the answer with the stage and view ids, whether or not a
        // switch follows.
        EventBus.getDefault().post(new LayoutInvalidateEvent<>(roundId, viewId).setType("layout_show_or_hide_next").setData(hasNext));
        return hasNext;
    }

    /**
     * Looping makes every position switchable; otherwise a later VIDEO, ARACTION or ARVIDEO entry
     * must exist, with no stage or transition checks.
     */
    private boolean hasNext(int index, List<SegmentDomain> list) {
        AbstractContext context = ExerciseContext.getInstance();
        boolean isNeedLoop = ((ExerciseContext) context).isNeedLoop();
        if (isNeedLoop) {
            return true;
        }
        index++;
        if (index < list.size()) {
            SegmentDomain domain = list.get(index);
            if ("ARVIDEO".equals(domain.getViewType())) {//AR视频
                return true;
            } else if (!"VIDEO".equals(domain.getViewType())
                    && !"ARACTION".equals(domain.getViewType())) {
                return hasNext(index, list);

            } else {
                return true;
            }
        }
        return false;
    }
}
