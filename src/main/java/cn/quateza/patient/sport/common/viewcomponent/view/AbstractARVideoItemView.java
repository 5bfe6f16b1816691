/*
 * Base for AR segments driven by a subclass timer rather than by audio: a view is valid whenever a
 * domain is set, loadView does nothing, and start goes straight to countDown. Pause and resume
 * first run the shared audio handling, then the subclass timer hooks.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

import cn.quateza.patient.sport.common.viewcomponent.domain.ARVideoViewDomain;
import cn.quateza.patient.sport.entity.InvalidateDomain;

import java.util.ArrayList;

/**
 * 说明：AR 视频相关子类类型VIew的抽象基类
 * <p>
 */

public abstract class AbstractARVideoItemView extends AbstractView<ARVideoViewDomain> {
    @Override
    protected boolean hasData() {
        return domain != null;
    }

    @Override
    protected boolean isValid() {
        if (hasData()) return true;
        return false;
    }

    /**
     * Since no pre-audios are played, this view never posts a start event from loadView.
     */
    @Override
    public void loadView() {
    }

    /**
     * Does not call super.start, so the start log and beforeStart are skipped.
     */
    @Override
    public void start() {
        countDown();
    }


    @Override
    public void pause() {
        super.pause();
        pauseTransition();
    }

    @Override
    public void resume() {
        super.resume();
        resumeTransition();
    }


    @Override
    protected InvalidateDomain getInvalidateDomain() {
        // The local variable shadows the field; this.domain is the view's data.
        InvalidateDomain domain = new InvalidateDomain();
        domain.layouts = getLayoutIds();
        domain.viewDetailType = this.domain.getType();
        domain.data = getLayoutData();
        return domain;
    }

    protected abstract ArrayList getLayoutIds();

    protected abstract Object getLayoutData();


    protected abstract void countDown();


    protected abstract void pauseTransition();

    protected abstract void resumeTransition();


}
