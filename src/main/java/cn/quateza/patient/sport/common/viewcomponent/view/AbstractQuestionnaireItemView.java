/*
 * Base for questionnaire segments, valid only when the domain holds at least one item. loadView
 * plays pre-audios, whose end posts the start event, and start runs the base start before playing
 * the main audios. Subclasses supply the layout ids and data put into the invalidation payload
 * that beforeLoad posts.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

import cn.quateza.patient.sport.common.viewcomponent.domain.QuestionnaireViewDomain;
import cn.quateza.patient.sport.entity.InvalidateDomain;

import java.util.ArrayList;

/**
 * 说明：问卷相关子类类型VIew的抽象基类
 * <p>
 */

public abstract class AbstractQuestionnaireItemView extends AbstractView<QuestionnaireViewDomain> {


    protected AbstractQuestionnaireItemView() {
        super();
    }

    @Override
    protected boolean hasData() {
        // A null or empty items list makes isValid false, so doLoadView reports completion and the
        // questionnaire is skipped.
        return domain != null && domain.items != null && domain.items.size() > 0;
    }

    @Override
    protected boolean isValid() {
        if (hasData()) return true;
        return false;
    }

    /**
     * synchronized on the view, like AbstractView.completed, so start and completed cannot
     * interleave.
     */
    @Override
    public synchronized void start() {
        super.start();
        playAudios(domain.audios);

    }


    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();

    }

    @Override
    public void beforeStart() {
    }

    @Override
    public void loadView() {
        playPreAudios(domain.preAudios);
    }

    @Override
    protected InvalidateDomain getInvalidateDomain() {
        InvalidateDomain domain = new InvalidateDomain();
        domain.layouts = getLayoutIds();
        domain.viewDetailType = this.domain.getType();
        domain.data = getLayoutData();
        return domain;
    }


    /**
     * Empty, so completed only clears data for questionnaires.
     */
    @Override
    public void afterCompleted() {

    }


    protected abstract ArrayList getLayoutIds();

    protected abstract Object getLayoutData();


}
