/*
 * Template for loading one segment view: loadView runs a fixed setup, then the subclass hooks
 * loading and afterLoaded. Setup runs a CompletedWithDataOperation's default operation and builds
 * the view through ViewFactory. It then stores the segment and the view in the shared
 * ExerciseContext and posts whether the next and previous controls should show, before calling
 * beforeLoad. The next and previous checks use the context's current view list and index as they
 * stand when loadView is called.
 */
package cn.quateza.patient.sport.common.sport.operation.interf;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.sport.operation.CompletedWithDataOperation;
import cn.quateza.patient.sport.common.viewcomponent.interf.ISportView;
import cn.quateza.patient.sport.common.viewcomponent.view.ViewFactory;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;

import com.torsavel.android.utilslibrary.ListUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractLoadViewOperation {

    /**
     * Null until loadView builds it; subclass hooks can rely on it from beforeLoad onward.
     */
    protected ISportView viewInstance;
    /**
     * Can be replaced through setViewDomain before loadView runs; the replacement is the segment
     * that gets built.
     */
    protected SegmentDomain viewDomain;

    public AbstractLoadViewOperation(SegmentDomain viewDomain) {
        this.viewDomain = viewDomain;
    }

    public void setViewDomain(SegmentDomain viewDomain) {
        this.viewDomain = viewDomain;
    }

    /**
     * Order matters here: the context must hold the new view data and view before beforeLoad and
     * afterLoaded, because those hooks read them back from the context.
     */
    private void before(){
        CompletedWithDataOperation completedWithDataOperation = new CompletedWithDataOperation();
        completedWithDataOperation.defaultOperation();
        AbstractContext context = ExerciseContext.getInstance();
        viewInstance = ViewFactory.createView(viewDomain);
        context.setCurrentViewData(viewDomain);
        context.addParam("context_current_view",viewInstance);
        canSwitch();
        beforeLoad();
    }

    private void canSwitch(){
        AbstractContext context = ExerciseContext.getInstance();
        String stageId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();

        List<SegmentDomain> viewList = context.getCurrentViewList();
        int viewIndex = context.getCurrentViewIndex();
        boolean isCanNext = hasNext(viewIndex,viewList);
        LayoutInvalidateEvent layoutInvalidateEvent = new LayoutInvalidateEvent<Boolean>(stageId,viewId);
        layoutInvalidateEvent.setType("layout_show_or_hide_next").setData(isCanNext);
        EventBus.getDefault().post(layoutInvalidateEvent);

        boolean isCanPre = hasPre(viewIndex,viewList);
        layoutInvalidateEvent = new LayoutInvalidateEvent<>(stageId,viewId);
        layoutInvalidateEvent.setType("layout_show_or_hide_pre").setData(isCanPre);
        EventBus.getDefault().post(layoutInvalidateEvent);
    }

    /**
     * Looks forward for a segment of type ARVIDEO, ARACTION or VIDEO, skipping any other type by
     * recursing; loop mode always answers true. For example, with types [VIDEO, another, ARVIDEO]
     * and index 0, index 1 is skipped and index 2 gives true. A null entry or running past the end
     * gives false.
     */
    private boolean hasNext(int index,List<SegmentDomain> viewList){
        AbstractContext context = ExerciseContext.getInstance();
        if(context instanceof ExerciseContext && ((ExerciseContext) context).isNeedLoop()){
            return true;
        }
        int nextIndex = index+1;
        if(ListUtils.isEmpty(viewList) || nextIndex >= viewList.size()){
            return false;
        }

        SegmentDomain segmentDomain = viewList.get(nextIndex);
        if(segmentDomain == null){
            return false;
        }
        if(("ARVIDEO".equals(segmentDomain.getViewType()))
                || ("ARACTION".equals(segmentDomain.getViewType()))
                || ("VIDEO".equals(segmentDomain.getViewType())))
        {
            return true;
        }else{
            return hasNext(nextIndex,viewList);
        }
    }

    /**
     * Mirror of hasNext that walks backward and has no loop shortcut; at index 0 the previous
     * index is -1, so it returns false at once.
     */
    private boolean hasPre(int index,List<SegmentDomain> viewList){
        int preIndex = index - 1;
        if(ListUtils.isEmpty(viewList) || preIndex < 0 || preIndex >= viewList.size()){
            return false;
        }

        SegmentDomain segmentDomain = viewList.get(preIndex);
        if(segmentDomain == null){
            return false;
        }
        if(("VIDEO".equals(segmentDomain.getViewType()))
                || ("ARVIDEO".equals(segmentDomain.getViewType())
                || ("ARACTION".equals(segmentDomain.getViewType()))))
        {
            return true;
        }else{
            return hasPre(preIndex,viewList);
        }
    }

    /**
     * Final, so subclasses cannot change the before, loading, afterLoaded order.
     */
    public final void loadView(){
        before();
        loading();
        afterLoaded();
    }

    protected abstract void beforeLoad();
    protected abstract void loading();
    protected abstract void afterLoaded();
}
