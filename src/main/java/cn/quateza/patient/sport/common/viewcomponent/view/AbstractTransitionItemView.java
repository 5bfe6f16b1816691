/*
 * Base for timed transition segments. loadView plays pre-audios, start plays the main audios and
 * then the subclass countdown, and pause and resume act on both the audio controllers and the
 * subclass timer. Validity only requires a domain to be set.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

import cn.quateza.patient.sport.common.viewcomponent.domain.TransitionViewDomain;
import cn.quateza.patient.sport.entity.InvalidateDomain;

import java.util.ArrayList;

/**
 * 说明：过渡时 体式类型VIew的抽象基类
 * <p>
 */

public abstract class AbstractTransitionItemView extends AbstractView<TransitionViewDomain> {
    @Override
    protected boolean hasData() {
        return domain != null;
    }

    @Override
    protected boolean isValid() {
        if (hasData()) return true;
        return false;
    }

    @Override
    public void loadView() {
        playPreAudios(domain.preAudios);
    }

    /**
     * Does not call super.start, so the start log and beforeStart are skipped.
     */
    @Override
    public void start() {
        playAudios(domain.audios);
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


    /**
     * Layout ids and data come from the subclass; viewDetailType becomes the event type in
     * beforeLoad.
     */
    @Override
    protected InvalidateDomain getInvalidateDomain() {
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
